/*
 * A tameable, gun-carrying bodyguard built on the friendly companion base, with its stats and
 * combat tuning taken from the BEAUTY profile in Config. Its look is one of 15 skins. A synced
 * index is rolled at spawn on the server, clamped on every read, saved and loaded under its own
 * tag, and turned into a texture path. Gun and melee goals are built from config when the fields
 * initialize and are handed to the parent through the gunGoal and meleeGoal accessors. Goal
 * registration adds movement, sitting, targeting and stance goals. Each tick the entity keeps
 * three status effects on itself, and it picks its voice lines at random.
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

import net.minecraft.core.particles.ParticleTypes;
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
 * Friendly Beauty bodyguard companion.
 *
 * <p>Beauty: 15 skins; AI / HP / speed / weapon / melee tuning come from {@link Config} for the {@code BEAUTY} profile.
 */
public final class BeautyBodyguardEntity extends AbstractFriendlyCompanionEntity {
    /**
     * Save key for the skin index, separate from the parent's Sitting and CompanionInventory keys.
     */
    private static final String TAG_SKIN_INDEX = "TaczMoreLevelBeautySkinIdx";

    public static final int BEAUTY_SKIN_COUNT = 15;

    /**
     * Synced int key with a default of 0, so a companion that never went through spawn setup shows
     * skin 0.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX =
            SynchedEntityData.m_135353_(BeautyBodyguardEntity.class, EntityDataSerializers.f_135028_);

    private static final BodyguardProfile PROFILE = BodyguardProfile.BEAUTY;

    @Override
    protected BodyguardProfile bodyguardProfile() {
        return PROFILE;
    }

    /** Gun / melee goals are config-driven for Beauty via the {@code BEAUTY} profile. */
    private final MobGunRangedPassthroughAttackGoal<BeautyBodyguardEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
            this,
            Config.bodyguardGunGoalSpeedModifierFor(PROFILE),
            Config.bodyguardGunAttackIntervalMinFor(PROFILE),
            Config.bodyguardGunRadiusFor(PROFILE),
            Config.bodyguardGunMeleeFracFor(PROFILE),
            Config.bodyguardSeeTimeToStopMoveFor(PROFILE),
            Config.bodyguardGunStrafeOuterRingFracFor(PROFILE),
            Config.bodyguardGunStrafeInnerRingFracFor(PROFILE),
            Config.bodyguardSeeTimeToShootFor(PROFILE));

    /**
     * Built by the parent's newTameMeleeGoal with the profile's melee speed; like the gun goal, it
     * reads config once per entity at field initialization, so later config changes reach only
     * entities created afterwards.
     */
    private final MeleeAttackGoal meleeGoal =
            newTameMeleeGoal(Config.bodyguardMeleeSpeedFor(PROFILE));


    public BeautyBodyguardEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // Field initializers run before the rest of the constructor body, so gunGoal and meleeGoal
        // already exist when the parent's weapon-goal choice runs here.
        reassessWeaponGoal();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the skin index next to the parent's sit flag.
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
    }

    public int getBeautySkinIndex() {
        // Clamped to 0..14 so any synced value maps to an existing texture: 20 reads as 14, and -3
        // as 0.
        return Mth.m_14045_(this.f_19804_.m_135370_(DATA_SKIN_INDEX), 0, BEAUTY_SKIN_COUNT - 1);
    }

    public ResourceLocation getBeautySkinTextureLocation() {
        // Index 7 gives textures/entity/beauty_bodyguard/skin_7.png in the tacz_morelevel
        // namespace.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/entity/beauty_bodyguard/skin_" + getBeautySkinIndex() + ".png");
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag) {
        spawnData = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // Rolled only on the server, uniformly in 0..14; the synced value then reaches clients, so
        // every viewer sees the same skin.
        if (!level.m_5776_()) {
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, level.m_213780_().m_188503_(BEAUTY_SKIN_COUNT));
        }
        return spawnData;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Writes the clamped index, so the save never holds a value outside 0..14.
        compound.m_128405_(TAG_SKIN_INDEX, getBeautySkinIndex());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // 3 = int tag type
        if (compound.m_128425_(TAG_SKIN_INDEX, 3)) {
            // A missing or non-int entry keeps the current index; a present one is clamped the
            // same way as on read, so 99 becomes 14.
            int idx = Mth.m_14045_(compound.m_128451_(TAG_SKIN_INDEX), 0, BEAUTY_SKIN_COUNT - 1);
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, idx);
        }
    }

    @Override
    protected Goal gunGoal() {
        return gunGoal;
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return meleeGoal;
    }

    /** Beauty: burst delay is derived from the gun attack interval. */
    @Override
    protected int bodyguardGunBurstIntervalTicks() {
        return Config.mapNpcGunBurstInterval(Config.bodyguardGunAttackIntervalMinFor(PROFILE));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each of the four attribute values is read from Config when this builder is made, on top
        // of the base mob attributes.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, Config.bodyguardMovementSpeedFor(PROFILE))
                .m_22268_(Attributes.f_22276_, Config.bodyguardMaxHealthFor(PROFILE))
                .m_22268_(Attributes.f_22277_, Config.bodyguardFollowRangeFor(PROFILE))
                .m_22268_(Attributes.f_22281_, Config.bodyguardAttackDamageFor(PROFILE));
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win in the goal selector. This override does not call the parent's, so the
        // sit-order goal is added here at priority 1 instead of 2, and the gun and melee goals are
        // not part of this list.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CompanionAvoidGrenadeAndFireGoal(this));
        this.f_21345_.m_25352_(1, new CompanionSitWhenOrderedGoal(this));
        this.f_21345_.m_25352_(4, new CompanionFollowOwnerGoal(this, 1.0D, 25.0F, 10.0F, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));

        // Target goals in priority order 1 to 4, so a higher-priority target goal can take over
        // from a lower one.
        this.f_21346_.m_25352_(1, new CompanionOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new CompanionHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new CompanionOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(4, new CompanionAttackMonsterGoal(this));
        // Combat stats are read once here and shared by the crawl, sneak and jump goals below.
        Config.CombatGoalStats goalStats = Config.bodyguardCombatGoalsFor(PROFILE);
        // Several stance goals share priority 1 with the grenade-avoid and sit goals, and at equal
        // priority a running goal is not interrupted by another.
        this.f_21345_.m_25352_(1, new CompanionMobTaczCombatCrawlGoal(this,
                goalStats.crawlRandomDenominator,
                goalStats.crawlExitRandomDenominator,
                goalStats.crawlMaxHealthExclusive,
                goalStats.crawlMinPlanarDistance,
                goalStats.crawlMinHeightToDistanceRatio,
                goalStats.crawlEnabled));
        this.f_21345_.m_25352_(3, new CompanionMobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInLongDistanceGoal(this,
                goalStats.longSneakTimeDelay,
                goalStats.longSneakTime,
                goalStats.longSneakRandomTime,
                goalStats.longSneakDistance,
                goalStats.longSneakEnabled));
        this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInShortDistanceGoal(this,
                goalStats.shortSneakTimeDelay,
                goalStats.shortSneakTime,
                goalStats.shortSneakRandomTime,
                goalStats.shortSneakDistance,
                goalStats.shortSneakEnabled));
        this.f_21345_.m_25352_(1, new CompanionMobRandomJumpGoal(this, goalStats.jumpChance, goalStats.jumpEnabled, goalStats.jumpMaxDistance));
        // The parent supplies the reload goal, which is added after all the others.
        registerCompanionGunReloadGoal();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each effect is added only when absent, with amplifier 0, no ambient flag and no
        // particles, so one removed by any means comes back on the next tick.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 0, false, false));
        }
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // The combat voice plays only on the server, for a tamed companion that is not ordered to
        // sit; wild or sitting ones stay silent when they take a target.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        if (!isTame()) {
            return;
        }
        if (isOrderedToSit()) {
            return;
        }
        // nextInt(3) gives 0, 1 or 2, each a third of the time, so one of the first three sounds
        // plays.
        int pick = self.m_217043_().m_188503_(3);
        SoundEvent sound = switch (pick) {
            case 0 -> ModSounds.SOUND_MIAOZHUN_NALI.get();
            case 1 -> ModSounds.SOUND_JIUSHI_NALI_LE.get();
            case 2 -> ModSounds.SOUND_HEI.get();
            default -> ModSounds.SOUND_BU_ZUO_HAO_XINLI_ZHUNBEI_BUXING.get();
        };
        // Played at volume 1.0 with the mob's own voice pitch.
        self.m_5496_(sound, 1.0F, self.m_6100_());
    }
    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        // Even odds between the two sounds.
        int WhichToChoice = f_19796_.m_188503_(2);
        SoundEvent choice =null;
        switch (WhichToChoice){
            case 0: choice = ModSounds.SOUND_HAIPA.get();break;
            case 1: choice = ModSounds.SOUND_BAIBEI.get();break;
            default:
                choice = ModSounds.SOUND_BAIBEI.get();
        }
        return  choice;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        // The damage source is not used; each of the two sounds has even odds.
        int WhichToChoice = f_19796_.m_188503_(2);
        SoundEvent choice =null;
        switch (WhichToChoice){
            case 0: choice = ModSounds.SOUND_A.get();break;
            case 1: choice = ModSounds.SOUND_TENG.get();break;
            default:
                choice = ModSounds.SOUND_A.get();
        }
        return  choice;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Four-way pick with a 25% chance for each sound.
        int WhichToChoice = f_19796_.m_188503_(4);
        SoundEvent choice =null;
        switch (WhichToChoice){
            case 0: choice = ModSounds.SOUND_KANQILAI_HEN_QIANGZHUANG.get();break;
            case 1: choice = ModSounds.SOUND_QINGDUO_ZHIJIAO.get();break;
            case 2: choice = ModSounds.SOUND_ZHIYU_DE_LILIANG.get();break;
            case 3: choice = ModSounds.SOUND_QING_WENROU_YIDIAN.get();break;
            default:
                choice = ModSounds.SOUND_QING_WENROU_YIDIAN.get();
        }
        return  choice;
    }
    @Override
    protected void spawnTamingParticles(boolean success) {
        // Seven particles, each placed at a random point around the body and raised by 0.5, with a
        // small velocity of a Gaussian sample times 0.02 on every axis; success selects the first
        // particle type, failure the second.
        for (int i = 0; i < 7; ++i) {
            double d0 = this.f_19796_.m_188583_() * 0.02D;
            double d1 = this.f_19796_.m_188583_() * 0.02D;
            double d2 = this.f_19796_.m_188583_() * 0.02D;
            this.m_9236_().m_7106_(
                    success ? ParticleTypes.f_123750_ : ParticleTypes.f_123762_,
                    this.m_20208_(1.0D),
                    this.m_20187_() + 0.5D,
                    this.m_20262_(1.0D),
                    d0,
                    d1,
                    d2);
        }
    }
}
