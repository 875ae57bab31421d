/*
 * Defines an elite bodyguard companion that picks one of 15 skins, fights mainly with a ranged gun
 * goal backed by a melee goal, and always carries three hidden effects. A synced integer holds the
 * skin index. It is registered with a default of 0, set at random when the entity spawns on the
 * server, written to and read from saved data, and turned into a texture path for rendering. Goal
 * and attribute values come from the config entries for the ELITE profile. The sound methods
 * choose their voice lines at random from the entity's random source.
 */
package com.brivitia.Tacz_morelevel.entity.companion;

import com.brivitia.Tacz_morelevel.BodyguardProfile;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionAttackMonsterGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionFollowOwnerGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobRandomSneakWithTargetInLongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionOwnerHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionOwnerHurtTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionSitWhenOrderedGoal;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** Elite bodyguard companion with a random synced skin; ranged combat via {@link MobGunRangedPassthroughAttackGoal}. */
public final class EliteBodyguardEntity extends AbstractFriendlyCompanionEntity {

    /**
     * NBT key under which the skin index is saved; it must stay stable or saved bodyguards fall
     * back to skin 0.
     */
    private static final String TAG_SKIN_INDEX = "TaczMoreLevelEliteSkinIdx";
    /**
     * Number of skin textures; valid indices run from 0 to 14, and both the spawn roll and every
     * clamp depend on this value.
     */
    public static final int ELITE_SKIN_COUNT = 15;
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX =
        SynchedEntityData.m_135353_(EliteBodyguardEntity.class, EntityDataSerializers.f_135028_);

    private static final BodyguardProfile PROFILE = BodyguardProfile.ELITE;

    /**
     * The config values are read once, when the entity is built, so config changes reach only
     * bodyguards created afterwards. The 1.05 is the goal's speed argument.
     */
    private final MobGunRangedPassthroughAttackGoal<EliteBodyguardEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
        this,
        1.05,
        Config.bodyguardGunAttackIntervalMinFor(PROFILE),
        Config.bodyguardGunRadiusFor(PROFILE),
        Config.bodyguardGunMeleeFracFor(PROFILE),
        Config.bodyguardSeeTimeToStopMoveFor(PROFILE),
        Config.bodyguardGunStrafeOuterRingFracFor(PROFILE),
        Config.bodyguardGunStrafeInnerRingFracFor(PROFILE),
        Config.bodyguardSeeTimeToShootFor(PROFILE)
    );
    private final MeleeAttackGoal meleeGoal = newTameMeleeGoal(Config.bodyguardMeleeSpeedFor(PROFILE));

    public EliteBodyguardEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Field initializers have run by this point, so the gunGoal() and meleeGoal() overrides
        // return non-null goals when the parent reassesses which weapon goal to use.
        this.reassessWeaponGoal();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the synced skin slot with default 0; the spawn roll and the load from saved
        // data overwrite it later.
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
    }

    public int getEliteSkinIndex() {
        // Clamps whatever value is synced into 0..14, so a stray 20 yields 14 and -3 yields 0, and
        // the texture path always names an existing skin number.
        return Mth.m_14045_(this.f_19804_.m_135370_(DATA_SKIN_INDEX), 0, ELITE_SKIN_COUNT - 1);
    }

    public ResourceLocation getEliteSkinTextureLocation() {
        int i = this.getEliteSkinIndex();
        // For index 7 this gives tacz_morelevel:textures/entity/elite_bodyguard/skin_7.png.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/entity/elite_bodyguard/skin_" + i + ".png");
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
        ServerLevelAccessor level,
        DifficultyInstance difficulty,
        MobSpawnType spawnReason,
        @Nullable SpawnGroupData spawnData,
        @Nullable CompoundTag dataTag
    ) {
        // Runs the parent's spawn setup first and keeps the spawn data it returns.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        // The skin is rolled only when the level is not client-side. The synced data then carries
        // the value to clients.
        if (!level.m_5776_()) {
            // nextInt(15) yields 0..14 with equal odds, one value for each skin.
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, level.m_213780_().m_188503_(ELITE_SKIN_COUNT));
        }
        return spawnData;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Saves the clamped index rather than the raw synced value, so an out-of-range value is
        // never written.
        compound.m_128405_(TAG_SKIN_INDEX, this.getEliteSkinIndex());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Tag type 3 is the NBT int type. A missing or differently typed key leaves the current
        // skin unchanged, and a freshly created entity then keeps 0.
        if (compound.m_128425_(TAG_SKIN_INDEX, 3)) {
            // The value is clamped on load as well, so an edited save file cannot push the index
            // outside the skin range.
            int idx = Mth.m_14045_(compound.m_128451_(TAG_SKIN_INDEX), 0, ELITE_SKIN_COUNT - 1);
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, idx);
        }
    }

    @Override
    protected BodyguardProfile bodyguardProfile() {
        return PROFILE;
    }

    @Override
    protected Goal gunGoal() {
        return gunGoal;
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return meleeGoal;
    }

    @Override
    protected int bodyguardGunBurstIntervalTicks() {
        // Reuses the configured minimum attack interval as the burst interval, so both timings
        // follow one config entry.
        return Config.bodyguardGunAttackIntervalMinFor(PROFILE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed and follow range come from the ELITE config. The other two attributes are
        // fixed at 20.0 and 2.0.
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, Config.bodyguardMovementSpeedFor(PROFILE))
            .m_22268_(Attributes.f_22276_, 20.0)
            .m_22268_(Attributes.f_22277_, Config.bodyguardFollowRangeFor(PROFILE))
            .m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    protected void m_8099_() {
        // Within each selector a lower priority number wins. Floating sits alone at 0, above
        // everything else.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CompanionAvoidGrenadeAndFireGoal(this));
        this.f_21345_.m_25352_(1, new CompanionSitWhenOrderedGoal(this));
        this.f_21345_.m_25352_(4, new CompanionFollowOwnerGoal(this, 1.0, 25.0F, 10.0F, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Goals given to f_21346_ choose targets, in priority order: who hurt the owner, who hurt
        // this entity, what the owner attacks, then monsters.
        this.f_21346_.m_25352_(1, new CompanionOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new CompanionHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new CompanionOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(4, new CompanionAttackMonsterGoal(this));
        // A single stats object feeds the crawl, sneak and jump goals, and each of these goals
        // takes its own enabled flag.
        Config.CombatGoalStats g = Config.bodyguardCombatGoalsFor(PROFILE);
        this.f_21345_.m_25352_(
            1,
            new CompanionMobTaczCombatCrawlGoal(
                this,
                g.crawlRandomDenominator,
                g.crawlExitRandomDenominator,
                g.crawlMaxHealthExclusive,
                g.crawlMinPlanarDistance,
                g.crawlMinHeightToDistanceRatio,
                g.crawlEnabled
            )
        );
        // This sneak goal takes no tuning values and runs at priority 3, below the priority-1
        // movement tricks.
        this.f_21345_.m_25352_(3, new CompanionMobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(
            1,
            new CompanionMobRandomSneakWithTargetInLongDistanceGoal(
                this,
                g.longSneakTimeDelay,
                g.longSneakTime,
                g.longSneakRandomTime,
                g.longSneakDistance,
                g.longSneakEnabled
            )
        );
        this.f_21345_.m_25352_(
            1,
            new CompanionMobRandomSneakWithTargetInShortDistanceGoal(
                this,
                g.shortSneakTimeDelay,
                g.shortSneakTime,
                g.shortSneakRandomTime,
                g.shortSneakDistance,
                g.shortSneakEnabled
            )
        );
        this.f_21345_.m_25352_(1, new CompanionMobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled));
        // Registered last, after every other goal has been added.
        this.registerCompanionGunReloadGoal();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 2, false, false));
        }
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // nextInt(10) returns 0..9, so each of the ten voice lines below has a 10% chance.
        int WhichToChoice = this.f_19796_.m_188503_(10);


        return  WhichToChoice == 0 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_I_STAND_READY.get() :
                WhichToChoice == 1 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_YOUR_ORDERS.get() :
                WhichToChoice == 2 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_AT_YOUR_COMMAND.get() :
                WhichToChoice == 3 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_READY_FOR_THE_THINGS.get() :
                WhichToChoice == 4 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_READY_TO_SIR.get() :
                WhichToChoice == 5 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_WHAT_WOULD_MEDO.get() :
                WhichToChoice == 6 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_YES_SIR.get() :
                WhichToChoice == 7 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_YOUR_COMMANDSIR.get() :
                WhichToChoice == 8 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_YOUR_WISHSIR.get() :
                WhichToChoice == 9 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_HERE_I_STAND.get() :
                (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_YOUR_WISHSIR.get();

    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // No combat voice plays on the client side, when the bodyguard is untamed, or when it has
        // been ordered to sit.
        if (self.m_9236_().m_5776_() || !this.isTame() || this.isOrderedToSit()) {
            return;
        }
        // nextInt(4) yields 0..3, so each of the four battle cries has a 25% chance.
        int pick = self.m_217043_().m_188503_(4);


        SoundEvent sound =
                pick == 0 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_FORWARD_WE_GO.get() :
                pick == 1 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_NO_ENEMY_SHALL_STAND_BEFORE_US.get() :
                pick == 2 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_DEFEND_YOURSELF.get() :
                pick == 3 ? (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_FOR_HONOR_AND_GLORY.get() :
                (SoundEvent) ModSounds.SOUND_MALE_BODYGUARD_FOR_HONOR_AND_GLORY.get();

        // Plays through the passed-in mob at volume 1.0, with pitch taken from that mob's own
        // m_6100_ value.
        self.m_5496_(sound, 1.0F, self.m_6100_());
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // nextInt(2) gives an even split between the two hurt sounds.
        int WhichChoose = this.f_19796_.m_188503_(2);
        return WhichChoose == 0 ? (SoundEvent) ModSounds.SOUND_SOLDIER_HURT_2.get() :
                WhichChoose == 1 ? (SoundEvent) ModSounds.SOUND_SOLDIER_HURT_1.get() :
                (SoundEvent) ModSounds.SOUND_SOLDIER_HURT_2.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        // One of four death sounds, each with a 25% chance. The fourth branch uses DIED_4 and
        // DIED_5 takes the third, so DIED_3 is never played.
        int WhichChoose = this.f_19796_.m_188503_(4);


        return WhichChoose == 0 ? (SoundEvent) ModSounds.SOUND_SOLDIER_DIED_1.get() :
                WhichChoose == 1 ? (SoundEvent) ModSounds.SOUND_SOLDIER_DIED_2.get() :
                WhichChoose == 2 ? (SoundEvent) ModSounds.SOUND_SOLDIER_DIED_5.get() :
                WhichChoose == 3 ? (SoundEvent) ModSounds.SOUND_SOLDIER_DIED_4.get() :
                (SoundEvent) ModSounds.SOUND_SOLDIER_DIED_1.get();
    }
}
