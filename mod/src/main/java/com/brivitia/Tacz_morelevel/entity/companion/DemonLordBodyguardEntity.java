/*
 * Defines a companion mob tied to the DEMON_LORD profile, with one of fifteen skins chosen at
 * spawn, kept in synced entity data and saved to NBT. Its gun and melee goals are built from
 * Config when the object is created and handed to the superclass through the gunGoal(),
 * meleeGoal() and bodyguardProfile() overrides. m_8099_ registers the movement, targeting, crawl,
 * sneak, jump and reload goals. Each m_8119_ call puts back any of three long status effects that
 * has run out. The sound methods each pick a voice clip at random from a fixed set.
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

/**
 * 随从：{@link BodyguardProfile#DEMON_LORD}。
 */
public final class DemonLordBodyguardEntity extends AbstractFriendlyCompanionEntity {

    /**
     * NBT key for the skin index; m_7380_ writes it and m_7378_ reads it back.
     */
    private static final String TAG_SKIN_INDEX = "TaczMoreLevelDemonLordSkinIdx";
    /** {@code assets/tacz_morelevel/textures/entity/demon_lord_bodyguard/skin_0.png} … {@code skin_14.png} */
    public static final int DEMON_LORD_SKIN_COUNT = 15;

    /**
     * Synced int holding the skin index; m_8097_ registers it with 0 as its starting value.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX =
            SynchedEntityData.m_135353_(DemonLordBodyguardEntity.class, EntityDataSerializers.f_135028_);

    private static final BodyguardProfile PROFILE = BodyguardProfile.DEMON_LORD;

    /**
     * Field initializers run only after super(type, level) returns, so this goal and meleeGoal are
     * still null while the superclass constructor runs. All of its numbers come from Config for
     * PROFILE except the fixed 1.05 passed as the second argument.
     */
    private final MobGunRangedPassthroughAttackGoal<DemonLordBodyguardEntity> gunGoal =
            new MobGunRangedPassthroughAttackGoal<>(
                    this,
                    1.05D,
                    Config.bodyguardGunAttackIntervalMinFor(PROFILE),
                    Config.bodyguardGunRadiusFor(PROFILE),
                    Config.bodyguardGunMeleeFracFor(PROFILE),
                    Config.bodyguardSeeTimeToStopMoveFor(PROFILE),
                    Config.bodyguardGunStrafeOuterRingFracFor(PROFILE),
                    Config.bodyguardGunStrafeInnerRingFracFor(PROFILE),
                    Config.bodyguardSeeTimeToShootFor(PROFILE));

    private final MeleeAttackGoal meleeGoal = newTameMeleeGoal(Config.bodyguardMeleeSpeedFor(PROFILE));

    public DemonLordBodyguardEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Runs in the constructor body, where gunGoal and meleeGoal already exist, so the weapon
        // choice can refer to both.
        reassessWeaponGoal();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
    }

    /**
     * Clamps whatever the synced value holds into 0..14, so every caller gets a valid index; for
     * example a stored 20 reads as 14 and -3 reads as 0.
     */
    public int getDemonLordSkinIndex() {
        return Mth.m_14045_(this.f_19804_.m_135370_(DATA_SKIN_INDEX), 0, DEMON_LORD_SKIN_COUNT - 1);
    }

    /**
     * Builds the path from the clamped index, so index 7 gives
     * textures/entity/demon_lord_bodyguard/skin_7.png, and an out-of-range value never points at a
     * texture that does not exist.
     */
    public ResourceLocation getDemonLordSkinTextureLocation() {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/entity/demon_lord_bodyguard/skin_" + getDemonLordSkinIndex() + ".png");
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnReason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag) {
        // The superclass result is kept and returned unchanged; this override only adds the skin
        // roll.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            // nextInt(15) gives 0..14, so each of the fifteen skins has a 1 in 15 chance. The roll
            // is skipped when level.m_5776_() is true.
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, level.m_213780_().m_188503_(DEMON_LORD_SKIN_COUNT));
        }
        return spawnData;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Saves the clamped index rather than the raw synced value, so the saved number is always
        // in 0..14.
        compound.m_128405_(TAG_SKIN_INDEX, getDemonLordSkinIndex());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Reads the key only if it is present with NBT type id 3 (an int tag). If the key is
        // missing, the synced value stays at its default or at what the spawn roll set.
        if (compound.m_128425_(TAG_SKIN_INDEX, 3)) {
            // Clamps again because saved data may hold any int; a stored 99 loads as skin 14.
            int idx = Mth.m_14045_(compound.m_128451_(TAG_SKIN_INDEX), 0, DEMON_LORD_SKIN_COUNT - 1);
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, idx);
        }
    }

    @Override
    protected BodyguardProfile bodyguardProfile() {
        return PROFILE;
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    @Override
    protected int bodyguardGunBurstIntervalTicks() {
        // Returns the same Config minimum interval that was passed to gunGoal, so the superclass
        // burst timing and the goal's attack interval stay equal.
        return Config.bodyguardGunAttackIntervalMinFor(PROFILE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed and follow range come from Config for PROFILE; the other two attributes
        // are fixed at 20.0 and 2.0.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, Config.bodyguardMovementSpeedFor(PROFILE))
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22277_, Config.bodyguardFollowRangeFor(PROFILE))
                .m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    protected void m_8099_() {
        // A lower number gives a goal higher priority in a GoalSelector. Several goals share
        // priority 1 and compete on equal terms, subject to the flags each goal declares.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CompanionAvoidGrenadeAndFireGoal(this));
        this.f_21345_.m_25352_(1, new CompanionSitWhenOrderedGoal(this));
        // The owner-follow goal gets speed 1.0, 25.0 and 10.0 as its two distance arguments, and
        // false as its last flag.
        this.f_21345_.m_25352_(4, new CompanionFollowOwnerGoal(this, 1.0, 25.0F, 10.0F, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(1, new CompanionOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new CompanionHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new CompanionOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(4, new CompanionAttackMonsterGoal(this));

        // Fetched once, and its fields are passed to the crawl, sneak and jump goals below. Each
        // goal also receives its own enabled flag, so turning a behaviour off in Config takes
        // effect inside the goal while the goal stays registered.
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
                        g.crawlEnabled));
        // This sneak goal takes no Config values, unlike the two distance-based sneak goals that
        // follow.
        this.f_21345_.m_25352_(3, new CompanionMobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(
                1,
                new CompanionMobRandomSneakWithTargetInLongDistanceGoal(
                        this,
                        g.longSneakTimeDelay,
                        g.longSneakTime,
                        g.longSneakRandomTime,
                        g.longSneakDistance,
                        g.longSneakEnabled));
        this.f_21345_.m_25352_(
                1,
                new CompanionMobRandomSneakWithTargetInShortDistanceGoal(
                        this,
                        g.shortSneakTimeDelay,
                        g.shortSneakTime,
                        g.shortSneakRandomTime,
                        g.shortSneakDistance,
                        g.shortSneakEnabled));
        this.f_21345_.m_25352_(1, new CompanionMobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled));

        // Called after every other goal here, so the reload goal is registered last.
        registerCompanionGunReloadGoal();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each tick, any of the three effects that is missing is added again with a duration of
        // 999999 ticks and its amplifier (2, 1 and 3, meaning levels III, II and IV). The two
        // false arguments mark the effect as not ambient and hide its particles. Effects that are
        // still active are left alone, so their timers are not reset.
        if (!m_21023_(MobEffects.f_19603_)) {
            m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 2, false, false));
        }
        if (!m_21023_(MobEffects.f_19605_)) {
            m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
        }
        if (!m_21023_(MobEffects.f_19593_)) {
            m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 3, false, false));
        }
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        // nextInt(10) gives 0..9, and each value maps to its own clip, so each of the ten lines
        // has a 1 in 10 chance per ambient sound.
        int WhichToChoice = this.f_19796_.m_188503_(10);
        SoundEvent event;
        switch (WhichToChoice) {
            case 0:
                event = ModSounds.SOUND_MALE_BODYGUARD_I_STAND_READY.get();
                break;
            case 1:
                event = ModSounds.SOUND_MALE_BODYGUARD_YOUR_ORDERS.get();
                break;
            case 2:
                event = ModSounds.SOUND_MALE_BODYGUARD_AT_YOUR_COMMAND.get();
                break;
            case 3:
                event = ModSounds.SOUND_MALE_BODYGUARD_READY_FOR_THE_THINGS.get();
                break;
            case 4:
                event = ModSounds.SOUND_MALE_BODYGUARD_READY_TO_SIR.get();
                break;
            case 5:
                event = ModSounds.SOUND_MALE_BODYGUARD_WHAT_WOULD_MEDO.get();
                break;
            case 6:
                event = ModSounds.SOUND_MALE_BODYGUARD_YES_SIR.get();
                break;
            case 7:
                event = ModSounds.SOUND_MALE_BODYGUARD_YOUR_COMMANDSIR.get();
                break;
            case 8:
                event = ModSounds.SOUND_MALE_BODYGUARD_YOUR_WISHSIR.get();
                break;
            case 9:
                event = ModSounds.SOUND_MALE_BODYGUARD_HERE_I_STAND.get();
                break;
            default:
                event = ModSounds.SOUND_MALE_BODYGUARD_YOUR_WISHSIR.get();
                break;
        }
        return event;
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Plays nothing when self's level m_5776_() is true, when the companion is not tame, or
        // when it is ordered to sit. The tame and sit checks read this entity's state, while the
        // level, random source and playback use self.
        if (self.m_9236_().m_5776_() || !isTame() || isOrderedToSit()) {
            return;
        }
        // nextInt(4) picks one of the four battle cries with equal chance.
        int pick = self.m_217043_().m_188503_(4);
        SoundEvent event;
        switch (pick) {
            case 0:
                event = ModSounds.SOUND_MALE_BODYGUARD_FORWARD_WE_GO.get();
                break;
            case 1:
                event = ModSounds.SOUND_MALE_BODYGUARD_NO_ENEMY_SHALL_STAND_BEFORE_US.get();
                break;
            case 2:
                event = ModSounds.SOUND_MALE_BODYGUARD_DEFEND_YOURSELF.get();
                break;
            case 3:
                event = ModSounds.SOUND_MALE_BODYGUARD_FOR_HONOR_AND_GLORY.get();
                break;
            default:
                event = ModSounds.SOUND_MALE_BODYGUARD_FOR_HONOR_AND_GLORY.get();
                break;
        }
        SoundEvent sound = event;
        // Plays at volume 1.0, with pitch taken from self.m_6100_().
        self.m_5496_(sound, 1.0F, self.m_6100_());
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // nextInt(2) picks either hurt clip with a 1 in 2 chance.
        int WhichChoose = this.f_19796_.m_188503_(2);
        SoundEvent event;
        switch (WhichChoose) {
            case 0:
                event = ModSounds.SOUND_SOLDIER_HURT_2.get();
                break;
            case 1:
                event = ModSounds.SOUND_SOLDIER_HURT_1.get();
                break;
            default:
                event = ModSounds.SOUND_SOLDIER_HURT_2.get();
                break;
        }
        return event;
    }

    @Override
    protected SoundEvent m_5592_() {
        // nextInt(4) picks one of four death clips with equal chance. Value 2 maps to
        // SOUND_SOLDIER_DIED_5 and value 3 maps to SOUND_SOLDIER_DIED_4.
        int WhichChoose = this.f_19796_.m_188503_(4);
        SoundEvent event;
        switch (WhichChoose) {
            case 0:
                event = ModSounds.SOUND_SOLDIER_DIED_1.get();
                break;
            case 1:
                event = ModSounds.SOUND_SOLDIER_DIED_2.get();
                break;
            case 2:
                event = ModSounds.SOUND_SOLDIER_DIED_5.get();
                break;
            case 3:
                event = ModSounds.SOUND_SOLDIER_DIED_4.get();
                break;
            default:
                event = ModSounds.SOUND_SOLDIER_DIED_1.get();
                break;
        }
        return event;
    }
}
