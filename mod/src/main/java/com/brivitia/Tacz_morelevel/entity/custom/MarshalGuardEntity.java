/*
 * Defines a gun-carrying guard mob tied to an owner by UUID, with its own target goals, voice
 * lines and a night-vision helmet routine. The owner UUID lives in synched entity data and is
 * saved to NBT with the link countdown. Each server-side m_8119_ runs tickOwnerLink and then
 * tickTargetNightVision. tickOwnerLink recalls the guard when it strays too far from its owner,
 * and discards it when the owner is found dead or has been missing for linkTtl ticks.
 * wantsToAttack is a public target filter that spares the owner, its allies, LevMarshalEntity and
 * guards sharing this guard's owner.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.api.SpawnArmorEnchantableMob;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorNightVisionHandler;
import com.brivitia.Tacz_morelevel.entity.ai.MarshalGuardHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MarshalGuardOwnerHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MarshalGuardOwnerHurtTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MarshalGuardShareTargetToOwnerGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public final class MarshalGuardEntity extends AbstractPlayerLikeSoldierEntity implements SpawnArmorEnchantableMob {

    /**
     * Holds the owner as an Optional UUID in synched data. When it is empty, tickOwnerLink returns
     * at once and the guard never times out.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID = SynchedEntityData.m_135353_(
            MarshalGuardEntity.class,
            EntityDataSerializers.f_135041_
    );

    /**
     * NBT key for the owner UUID. It is written only when an owner is set.
     */
    private static final String TAG_OWNER = "MarshalOwner";
    /**
     * NBT key for the remaining link countdown. It is written on every save.
     */
    private static final String TAG_LINK_TTL = "MarshalLinkTtl";
    /**
     * With 60, the helmet and its effect are switched off on the 60th consecutive tick without a
     * live target.
     */
    private static final int NIGHT_VISION_OFF_TTL_TICKS = 60;

    /**
     * Built from Config values when the guard is created, so later config changes reach only
     * guards created afterwards.
     */
    private final MobGunRangedPassthroughAttackGoal<MarshalGuardEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
            this,
            Config.marshalGuardGunGoalSpeedModifier,
            Config.marshalGuardAttributes.gunAttackIntervalMin,
            (float) Config.marshalGuardAttributes.gunRadius,
            (float) Config.marshalGuardAttributes.gunMeleeFrac,
            Config.marshalGuardAttributes.seeTimeToStopMove,
            (float) Config.marshalGuardAttributes.gunStrafeOuterRingFrac,
            (float) Config.marshalGuardAttributes.gunStrafeInnerRingFrac,
            Config.marshalGuardAttributes.seeTimeToShoot
    );
    /**
     * Anonymous subclass that keeps m_21561_ in step with the goal: true when m_8056_ runs and
     * false when m_8041_ runs.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, Config.marshalGuardAttributes.meleeSpeed, false) {
        @Override
        public void m_8041_() {
            super.m_8041_();
            MarshalGuardEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            MarshalGuardEntity.this.m_21561_(true);
        }
    };

    /**
     * Counts the ticks the owner may go unfound before the guard is discarded. It is 100 at start
     * and after every reset, and it is saved so a reload keeps the remaining count.
     */
    private int linkTtl = 100;
    /**
     * Ticks of lingering night vision left after the target is lost. Zero means no countdown is
     * running.
     */
    private int nightVisionOffTtl;

    public MarshalGuardEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        // Called in the constructor, so every guard, whether spawned or loaded, starts with the
        // configured drop chances.
        applyEquipmentDropChances();
        reassessWeaponGoal();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the owner slot with an empty default before anything can read it.
        this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
    }

    public void setMarshalOwnerUUID(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getMarshalOwnerUUID() {
        return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
    }

    /**
     * Passing null clears the owner but leaves linkTtl unchanged. A non-null owner also restarts
     * the countdown at 100.
     */
    public void setMarshalOwner(@Nullable LivingEntity owner) {
        setMarshalOwnerUUID(owner == null ? null : owner.m_20148_());
        if (owner != null) {
            resetLinkTimeout();
        }
    }

    public void resetLinkTimeout() {
        this.linkTtl = 100;
    }

    /**
     * Becomes false only after tickOwnerLink has counted linkTtl down to zero, which is the same
     * tick it discards the guard.
     */
    public boolean isOwnerLinkAlive() {
        return this.linkTtl > 0;
    }

    /**
     * Returns null when no owner is set or when the level is not a ServerLevel. The lookup can
     * return a dead entity, so getMarshalOwner filters with m_6084_, while tickOwnerLink uses the
     * raw result to tell a dead owner from a missing one.
     */
    @Nullable
    public Entity findOwnerEntityRaw() {
        UUID uuid = getMarshalOwnerUUID();
        if (uuid == null || !(this.m_9236_() instanceof ServerLevel server)) {
            return null;
        }
        return server.m_8791_(uuid);
    }

    @Nullable
    public LivingEntity getMarshalOwner() {
        Entity entity = findOwnerEntityRaw();
        if (entity instanceof LivingEntity living && living.m_6084_()) {
            return living;
        }
        return null;
    }

    /**
     * Each tick has three outcomes. A found owner failing m_6084_ discards the guard at once. A
     * found owner that passes resets the countdown and may trigger a recall. No LivingEntity found
     * decrements linkTtl, so from the default 100 the guard is discarded on the 100th consecutive
     * miss.
     */
    private void tickOwnerLink() {
        UUID ownerId = getMarshalOwnerUUID();
        if (ownerId == null) {
            return;
        }
        Entity raw = findOwnerEntityRaw();
        if (raw instanceof LivingEntity living) {
            if (!living.m_6084_()) {
                MarshalFactionHelper.discardWithoutDrops(this);
                return;
            }
            resetLinkTimeout();
            // Only a Mob owner is passed to recallDistanceLimit. Any other living owner, such as a
            // player, passes null.
            double limit = MarshalFactionHelper.recallDistanceLimit(living instanceof net.minecraft.world.entity.Mob mob ? mob : null);
            // m_20280_ is compared with limit * limit, so it is treated as a squared distance. For
            // example, a limit of 32 triggers a recall once the value exceeds 1024.
            if (this.m_20280_(living) > limit * limit) {
                MarshalFactionHelper.recallToMarshal(this, living);
                // Reset again after the recall, so the countdown starts fresh from the new
                // position.
                resetLinkTimeout();
            }
            return;
        }
        this.linkTtl--;
        if (this.linkTtl <= 0) {
            MarshalFactionHelper.discardWithoutDrops(this);
        }
    }

    /** 持有带夜视的头盔且有锁定目标时开启夜视；失去目标后保持 {@link #NIGHT_VISION_OFF_TTL_TICKS} tick 再关闭 */
    private void tickTargetNightVision() {
        // Only helmets that ArmorNightVisionHandler accepts take part. Any other helmet clears the
        // countdown and leaves the effect alone.
        ItemStack helmet = this.m_6844_(EquipmentSlot.HEAD);
        if (!ArmorNightVisionHandler.isEligibleHelmet(helmet)) {
            this.nightVisionOffTtl = 0;
            return;
        }
        LivingEntity target = this.m_5448_();
        boolean want = target != null && target.m_6084_();
        boolean now = ArmorNightVisionHandler.isEnabled(helmet);
        // A live target cancels any running off-countdown and keeps the helmet switched on.
        if (want) {
            this.nightVisionOffTtl = 0;
            if (!now) {
                ArmorNightVisionHandler.setEnabled(helmet, true);
            }
            // The effect is reapplied every 20 game ticks, and also on the tick the helmet was
            // just switched on, so it starts without waiting for the next multiple of 20.
            if (this.m_9236_().m_46467_() % 20L == 0L || !now) {
                ArmorNightVisionHandler.applyNightVision(this);
            }
            return;
        }
        // Nothing to turn off: helmet off, no f_19611_ effect and no countdown. Returning here
        // avoids starting a countdown for a guard that never had night vision.
        if (!now && !this.m_21023_(MobEffects.f_19611_) && this.nightVisionOffTtl <= 0) {
            return;
        }
        // The first targetless tick starts the countdown. Later ticks only decrement it.
        if (this.nightVisionOffTtl <= 0) {
            this.nightVisionOffTtl = NIGHT_VISION_OFF_TTL_TICKS;
        }
        this.nightVisionOffTtl--;
        if (this.nightVisionOffTtl > 0) {
            if (!now) {
                ArmorNightVisionHandler.setEnabled(helmet, true);
            }
            if (this.m_9236_().m_46467_() % 20L == 0L || !now) {
                ArmorNightVisionHandler.applyNightVision(this);
            }
            return;
        }
        // Countdown finished: the helmet flag and the effect are each cleared only if they are
        // still set.
        if (now) {
            ArmorNightVisionHandler.setEnabled(helmet, false);
        }
        if (this.m_21023_(MobEffects.f_19611_)) {
            ArmorNightVisionHandler.clearNightVision(this);
        }
    }

    /**
     * Checks are ordered. First come null, dead or self targets. Next come the owner and anything
     * m_7307_ reports as allied with it. Then LevMarshalEntity, which is never targeted. Last,
     * another guard is a valid target only if this guard has no owner or the owners differ. So two
     * unowned guards may fight, and an owned guard attacks an unowned one, because equals(null) is
     * false.
     */
    public boolean wantsToAttack(@Nullable LivingEntity target, @Nullable LivingEntity owner) {
        if (target == null || !target.m_6084_() || target == this) {
            return false;
        }
        if (owner != null && (target == owner || target.m_7307_(owner))) {
            return false;
        }
        if (target instanceof LevMarshalEntity) {
            return false;
        }
        if (target instanceof MarshalGuardEntity other) {
            UUID selfOwner = getMarshalOwnerUUID();
            UUID otherOwner = other.getMarshalOwnerUUID();
            return selfOwner == null || !selfOwner.equals(otherOwner);
        }
        return true;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.MERCENARY;
    }

    @Override
    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.marshalGuardAttributes;
    }

    @Override
    protected String troopGunPoolId() {
        return "marshal_guard";
    }

    @Override
    public String spawnArmorPoolId() {
        return "marshal_guard";
    }

    @Override
    public boolean shouldEnchantSpawnArmorPiece(EquipmentSlot slot, ItemStack stack, RandomSource random) {
        return false;
    }

    @Override
    public boolean appliesSpawnArmorOnFinalize() {
        return true;
    }

    @Override
    protected void applyEquipmentDropChances() {
        // One configured chance applies to both hands and to every slot whose type is ARMOR.
        float p = Config.marshalGuardEquipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, p);
        this.m_21409_(EquipmentSlot.OFFHAND, p);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, p);
            }
        }
    }

    /**
     * Empty body, so none of the inherited behaviour for this call runs.
     */
    @Override
    protected void m_7625_(DamageSource damageSource, boolean hitByPlayer) {
    }

    /**
     * Returns false unconditionally.
     */
    @Override
    public boolean m_6149_() {
        return false;
    }

    /**
     * Returns false for any distance to the nearest player.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return false;
    }

    @Override
    protected String skinTextureFolder() {
        return "super_special_soldier";
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // Mapped from the same minimum interval the gun goal uses, so burst timing and attack
        // timing come from one config value.
        return Config.mapNpcGunBurstInterval(Config.marshalGuardAttributes.gunAttackIntervalMin);
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    /**
     * Target goals run in order: owner's attacker, own attacker, owner's target, then sharing its
     * target with the owner. Several movement goals share priority 1 (reload, both sneaks and
     * crawl) and two share priority 2. Combat settings are read from Config when the goals are
     * registered.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21346_.m_25352_(1, new MarshalGuardOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new MarshalGuardHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new MarshalGuardOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(4, new MarshalGuardShareTargetToOwnerGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        Config.CombatGoalStats g = Config.marshalGuardCombatGoals;
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(
                this, g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime, g.longSneakDistance, g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(
                this, g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime, g.shortSneakDistance, g.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(
                this, g.crawlRandomDenominator, g.crawlExitRandomDenominator,
                g.crawlMaxHealthExclusive, g.crawlMinPlanarDistance, g.crawlMinHeightToDistanceRatio, g.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled, g.jumpMaxDistance));
    }

    /**
     * Builds on the Monster defaults and reads the Config values each time it is called.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.marshalGuardMaxHealth)
                .m_22268_(Attributes.f_22279_, Config.marshalGuardAttributes.movementSpeed)
                .m_22268_(Attributes.f_22281_, Config.marshalGuardAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.marshalGuardAttributes.followRange);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Blocked faction damage returns false before super runs, so none of the usual hurt
        // handling happens.
        if (MarshalFactionHelper.shouldBlockFactionDamage(this, source)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The owner link and night vision run only when the level's m_5776_ is false. That matches
        // findOwnerEntityRaw needing a ServerLevel.
        if (!this.m_9236_().m_5776_()) {
            tickOwnerLink();
            tickTargetNightVision();
        }
        // The three effects are re-added whenever they are missing, so removing one lasts at most
        // a tick. Each has duration 999999 and ambient and visible both false. The amplifiers are
        // 2, 0 and 2.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 2, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 2, false, false));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        UUID owner = getMarshalOwnerUUID();
        if (owner != null) {
            compound.m_128362_(TAG_OWNER, owner);
        }
        // linkTtl is saved even without an owner, so a later load restores the exact count.
        compound.m_128405_(TAG_LINK_TTL, this.linkTtl);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // The owner is restored only when m_128403_ finds TAG_OWNER.
        if (compound.m_128403_(TAG_OWNER)) {
            setMarshalOwnerUUID(compound.m_128342_(TAG_OWNER));
        }
        // Data saved without TAG_LINK_TTL but with an owner restarts at 100, so the guard is not
        // discarded immediately.
        if (compound.m_128441_(TAG_LINK_TTL)) {
            this.linkTtl = compound.m_128451_(TAG_LINK_TTL);
        } else if (getMarshalOwnerUUID() != null) {
            resetLinkTimeout();
        }
    }

    /**
     * Pools are resolved lazily through get() in pickVoice, so the sounds only need to be
     * registered by the time a voice plays.
     */
    private static final RegistryObject<SoundEvent>[] IDLE_VOICES = new RegistryObject[]{
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_1,
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_2,
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_3,
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_4,
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_5,
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_6,
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_7,
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_8,
            ModSounds.SOUND_MARSHAL_GUARD_IDLE_9
    };
    private static final RegistryObject<SoundEvent>[] COMBAT_IDLE_VOICES = new RegistryObject[]{
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_1,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_2,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_3,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_4,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_5,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_6
    };
    private static final RegistryObject<SoundEvent>[] TARGET_VOICES = new RegistryObject[]{
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_1,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_2,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_3,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_4,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_5,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_6
    };
    private static final RegistryObject<SoundEvent>[] DEATH_VOICES = new RegistryObject[]{
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_1,
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_2,
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_3,
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_4,
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_5
    };

    /**
     * Picks one pool entry by an index drawn from random.m_188503_(pool.length). Nine idle lines
     * and six combat lines give each pool its own spread.
     */
    private static SoundEvent pickVoice(RegistryObject<SoundEvent>[] pool, RandomSource random) {
        return pool[random.m_188503_(pool.length)].get();
    }

    /** 开始锁敌：随机播放目标台词 */
    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // When m_5776_ on the level is true nothing is played, so the line plays only where the
        // owner link also runs.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        self.m_5496_(pickVoice(TARGET_VOICES, self.m_217043_()), 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        // The combat pool is used only while the current target is non-null and passes m_6084_.
        // Otherwise the plain idle pool is used.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        return pickVoice(hasTarget ? COMBAT_IDLE_VOICES : IDLE_VOICES, this.f_19796_);
    }

    @Override
    protected SoundEvent m_5592_() {
        // Picks one of the five death lines using the entity's own random source.
        return pickVoice(DEATH_VOICES, this.f_19796_);
    }
}
