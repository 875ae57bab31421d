/*
 * A tamable bodyguard companion that fights with both a gun and melee, and gets one of 15 skins. A
 * random skin index is chosen at spawn, held in synced entity data, saved to and loaded from NBT
 * under its own key, and clamped to the valid range whenever it is read. The two attack goals are
 * built from Config values for the STANDARD profile and handed to the parent class through the
 * gunGoal, meleeGoal and profile overrides. Goal registration adds movement, targeting and
 * Config-tuned combat goals. Each tick, missing status effects are re-applied, and random voice
 * lines are picked for idle, hurt, death and target-acquired events.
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

/** 标准军容雇佣兵：近战 + 远程共用一个实体（移速、跟随范围见 {@link Config} 标准分组）。 */
public final class StandardBodyguardEntity extends AbstractFriendlyCompanionEntity {

    /**
     * NBT key for the skin index; m_7380_ writes it and m_7378_ reads it back, so renaming it
     * makes saved entities load with the default skin 0.
     */
    private static final String TAG_SKIN_INDEX = "TaczMoreLevelStandardSkinIdx";
    /** {@code textures/entity/standard_bodyguard/skin_0.png … skin_14.png} */
    public static final int STANDARD_SKIN_COUNT = 15;

    /**
     * Synced slot for the raw skin index; m_8097_ defines it with default 0, and readers go
     * through getStandardSkinIndex so an out-of-range value never reaches a texture path.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX =
            SynchedEntityData.m_135353_(StandardBodyguardEntity.class, EntityDataSerializers.f_135028_);

    private static final BodyguardProfile PROFILE = BodyguardProfile.STANDARD;

    public StandardBodyguardEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Java runs field initializers right after super returns, so gunGoal and meleeGoal already
        // exist when this call runs.
        reassessWeaponGoal();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default 0 is what an entity keeps if it is neither given a skin at spawn nor loaded from
        // a tag carrying the key.
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
    }

    /** 材质贴图编号 {@code 0 … STANDARD_SKIN_COUNT-1}。 */
    public int getStandardSkinIndex() {
        // Clamps into 0..14, so a stored 20 reads as 14 and -3 reads as 0.
        return Mth.m_14045_(this.f_19804_.m_135370_(DATA_SKIN_INDEX), 0, STANDARD_SKIN_COUNT - 1);
    }

    /** 与 {@link #getStandardSkinIndex()} 一致，供渲染层使用。 */
    public ResourceLocation getStandardSkinTextureLocation() {
        // The path is built from the clamped index, e.g. index 7 gives
        // textures/entity/standard_bodyguard/skin_7.png.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/entity/standard_bodyguard/skin_" + this.getStandardSkinIndex() + ".png");
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            // nextInt(15) yields 0..14, each with chance 1/15; writing to synced data lets every
            // viewer render the same skin.
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, level.m_213780_().m_188503_(STANDARD_SKIN_COUNT));
        }
        return spawnData;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Writes the clamped value rather than the raw synced one.
        compound.m_128405_(TAG_SKIN_INDEX, this.getStandardSkinIndex());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // 3 = int 类型标签
        if (compound.m_128425_(TAG_SKIN_INDEX, 3)) {
            // A tag holding the key with another type is ignored, and the current index (default
            // 0) is kept; an int value is clamped before it is stored, so an edited tag cannot
            // push the index past 14.
            int idx = Mth.m_14045_(compound.m_128451_(TAG_SKIN_INDEX), 0, STANDARD_SKIN_COUNT - 1);
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, idx);
        }
    }

    /**
     * The Config values are read once when the entity is constructed, so changed settings only
     * affect bodyguards created afterwards; 1.05 is a fixed speed value and is not configurable.
     */
    private final MobGunRangedPassthroughAttackGoal<StandardBodyguardEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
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

    /**
     * Built from the parent's newTameMeleeGoal with the profile's melee speed, and exposed through
     * meleeGoal() below.
     */
    private final MeleeAttackGoal meleeGoal = newTameMeleeGoal(Config.bodyguardMeleeSpeedFor(PROFILE));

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

    /**
     * Shares the same Config value as the gun goal's minimum attack interval, so the two stay in
     * step.
     */
    @Override
    protected int bodyguardGunBurstIntervalTicks() {
        return Config.bodyguardGunAttackIntervalMinFor(PROFILE);
    }

    /**
     * Movement speed and follow range come from Config for the STANDARD profile; the other two
     * attributes are fixed at 20.0 and 2.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, Config.bodyguardMovementSpeedFor(PROFILE))
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22277_, Config.bodyguardFollowRangeFor(PROFILE))
                .m_22268_(Attributes.f_22281_, 2.0D);
    }

    @Override
    protected void m_8099_() {
        // In f_21345_, a lower priority number runs first, so floating (0) outranks the priority-1
        // avoidance, sit, crawl, sneak and jump goals, and following (4) outranks wandering (5)
        // and looking (6).
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        // 规避手雷与火焰
        this.f_21345_.m_25352_(1, new CompanionAvoidGrenadeAndFireGoal(this));

        // 坐下
        this.f_21345_.m_25352_(1, new CompanionSitWhenOrderedGoal(this));

        this.f_21345_.m_25352_(4, new CompanionFollowOwnerGoal(this, 1.00D, 25.0F, 10.0F, false));

        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));

        // Target goals are tried in ascending order: owner-hurt-by, own hurt-by, owner-hurt, then
        // general monster attack at 4.
        this.f_21346_.m_25352_(1, new CompanionOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new CompanionHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new CompanionOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(4, new CompanionAttackMonsterGoal(this));

        // One CombatGoalStats snapshot feeds the crawl, sneak and jump goals below, each of which
        // also takes an enabled flag from it.
        Config.CombatGoalStats g = Config.bodyguardCombatGoalsFor(PROFILE);

        this.f_21345_.m_25352_(1, new CompanionMobTaczCombatCrawlGoal(this, g.crawlRandomDenominator, g.crawlExitRandomDenominator,
                g.crawlMaxHealthExclusive, g.crawlMinPlanarDistance, g.crawlMinHeightToDistanceRatio, g.crawlEnabled));

        // Unlike the long- and short-distance sneak goals, this one takes no Config parameters and
        // sits at priority 3.
        this.f_21345_.m_25352_(3, new CompanionMobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInLongDistanceGoal(this, g.longSneakTimeDelay, g.longSneakTime,
                g.longSneakRandomTime, g.longSneakDistance, g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInShortDistanceGoal(this, g.shortSneakTimeDelay, g.shortSneakTime,
                g.shortSneakRandomTime, g.shortSneakDistance, g.shortSneakEnabled));

        this.f_21345_.m_25352_(1, new CompanionMobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled));

        // Registered after all the other goals.
        registerCompanionGunReloadGoal();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each effect is re-added only when absent, with a 999999-tick duration and both boolean
        // flags false; amplifiers are 1, 0 and 1, so even a cleared effect returns on the next
        // tick.
        if (!m_21023_(MobEffects.f_19603_)) {
            m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 1, false, false));
        }
        if (!m_21023_(MobEffects.f_19605_)) {
            m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!m_21023_(MobEffects.f_19593_)) {
            m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 1, false, false));
        }
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        // 生成0到9的随机数
        int WhichToChoice = f_19796_.m_188503_(10);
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
        // Returns early when the level check is true, when the bodyguard is not tame, or when it
        // is ordered to sit; the tame and sit state is read from this entity, while the level,
        // random and playback use self.
        if (self.m_9236_().m_5776_() || !this.isTame() || this.isOrderedToSit()) {
            return;
        }
        // Four combat lines with chance 1/4 each; the default branch cannot be reached.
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
        // Plays at volume 1.0 with self's own pitch value.
        self.m_5496_(sound, 1.0F, self.m_6100_());
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // 生成0到1的随机数
        int WhichChoose = f_19796_.m_188503_(2);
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
        // 生成0到3的随机数
        int WhichChoose = f_19796_.m_188503_(4);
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
