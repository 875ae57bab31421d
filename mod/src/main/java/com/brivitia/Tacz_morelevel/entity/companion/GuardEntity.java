/*
 * Defines an elite guard companion that fights with TaCZ guns, falls back to melee, and is claimed
 * by any player who uses an empty hand on it while it is untamed, since no item counts as a taming
 * item. On the server, spawn setup rolls one of ten synched skins, applies armor from the guard's
 * JSON pool and may equip a random gun from its gun pool. Each server tick runs an officer-link
 * watchdog and a helmet night-vision toggle, and every tick re-adds three hidden long-lasting
 * effects. Skin index, bond id and link countdown persist through NBT.
 */
package com.brivitia.Tacz_morelevel.entity.companion;

import com.brivitia.Tacz_morelevel.BodyguardProfile;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.api.SpawnArmorConfigurableMob;
import com.brivitia.Tacz_morelevel.api.SpawnArmorEnchantableMob;
import com.brivitia.Tacz_morelevel.api.TaczPlayerLikeMob;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorNightVisionHandler;
import com.brivitia.Tacz_morelevel.armor.skill.officer.OfficerGuardRosterHelper;
import com.brivitia.Tacz_morelevel.entity.ConfiguredLivingAttributes;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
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
import com.brivitia.Tacz_morelevel.entity.custom.MarshalFactionHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczOrdinaryGunCatalog;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.registries.RegistryObject;

/**
 * 元帥護衛 — 精英 TaCZ 護衛，不接受馴服物品。
 */
public final class GuardEntity extends AbstractFriendEntity
        implements TaczPlayerLikeMob, SpawnArmorConfigurableMob, SpawnArmorEnchantableMob {
    /**
     * NBT keys written by m_7380_ and read back by m_7378_.
     */
    private static final String TAG_SKIN_INDEX = "TaczMoreLevelGuardSkinIdx";
    private static final String TAG_OFFICER_BOND = "OfficerBondId";
    private static final String TAG_LINK_TTL = "OfficerLinkTtl";
    /**
     * Number of skin textures; skin indices are kept in the range 0 to SKIN_COUNT - 1.
     */
    public static final int SKIN_COUNT = 10;

    /**
     * The same pool id string is handed to the gun catalog at spawn and returned as the spawn
     * armor pool id.
     */
    private static final String GUN_POOL_ID = "marshal_guard";
    private static final String ARMOR_POOL_ID = "marshal_guard";

    /**
     * Synched so the client's texture lookup sees the skin the server rolled at spawn; m_8097_
     * registers it with default 0.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX =
            SynchedEntityData.m_135353_(GuardEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Only while this is non-null does tickOfficerLink count down or recall; a null bond exempts
     * the guard from link-based discarding.
     */
    @Nullable
    private UUID officerBondId;
    /**
     * Countdown in server ticks before an unlinked, bonded guard is discarded; 100 is both the
     * start value and the reset value.
     */
    private int officerLinkTtl = 100;
    /**
     * Grace countdown that keeps night vision on after the target is lost; it is not saved, so it
     * restarts at 0 after loading.
     */
    private int nightVisionOffTtl;

    private static final int NIGHT_VISION_OFF_TTL_TICKS = 60;

    /**
     * Built once per entity from Config values read at construction, so later config changes only
     * affect guards created afterwards.
     */
    private final MobGunRangedPassthroughAttackGoal<GuardEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
            this,
            Config.marshalGuardGunGoalSpeedModifier,
            Config.marshalGuardAttributes.gunAttackIntervalMin,
            (float) Config.marshalGuardAttributes.gunRadius,
            (float) Config.marshalGuardAttributes.gunMeleeFrac,
            Config.marshalGuardAttributes.seeTimeToStopMove,
            (float) Config.marshalGuardAttributes.gunStrafeOuterRingFrac,
            (float) Config.marshalGuardAttributes.gunStrafeInnerRingFrac,
            Config.marshalGuardAttributes.seeTimeToShoot);

    /**
     * Melee fallback goal, swapped with gunGoal by reassessWeaponGoal depending on the held
     * weapon.
     */
    private final MeleeAttackGoal meleeGoal = newTameMeleeGoal(Config.marshalGuardAttributes.meleeSpeed);

    public GuardEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Java runs field initializers after super returns, so gunGoal and meleeGoal already exist
        // when this picks between them.
        reassessWeaponGoal();
    }

    @Override
    protected BodyguardProfile bodyguardProfile() {
        return BodyguardProfile.ELITE;
    }

    @Override
    protected void applyConfiguredLivingAttributes(boolean fillHealth) {
        ConfiguredLivingAttributes.apply(this, Config.marshalGuardAttributes, fillHealth);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default skin 0 applies until spawn setup or NBT loading overwrites it.
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
    }

    public int getSoldierSkinIndex() {
        // Clamps whatever value is synched, e.g. 12 becomes 9 and -1 becomes 0, so the texture
        // path always names an existing skin.
        return Mth.m_14045_(this.f_19804_.m_135370_(DATA_SKIN_INDEX), 0, SKIN_COUNT - 1);
    }

    @Nullable
    public UUID getOfficerBondId() {
        return officerBondId;
    }

    public void setOfficerBondId(@Nullable UUID bondId) {
        this.officerBondId = bondId;
    }

    public void resetOfficerLinkTimeout() {
        // Restores the full 100-tick grace period for the officer link.
        this.officerLinkTtl = 100;
    }

    public boolean isOfficerLinkAlive() {
        // Both conditions are needed: a bonded guard whose countdown has run out reports the link
        // as dead.
        return this.officerBondId != null && this.officerLinkTtl > 0;
    }

    @Override
    public ResourceLocation getSoldierSkinTextureLocation() {
        // Built from the clamped index, e.g. index 3 gives
        // textures/entity/super_special_soldier/skin_3.png in the tacz_morelevel namespace.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/entity/super_special_soldier/skin_" + getSoldierSkinIndex() + ".png");
    }

    @Override
    public String spawnArmorPoolId() {
        return ARMOR_POOL_ID;
    }

    @Override
    public boolean shouldEnchantSpawnArmorPiece(EquipmentSlot slot, ItemStack stack, RandomSource random) {
        // Spawn armor for this guard is never enchanted, whatever the slot or stack.
        return false;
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
        // Derived from the same gunAttackIntervalMin as gunGoal, mapped through
        // Config.mapNpcGunBurstInterval.
        return Config.mapNpcGunBurstInterval(Config.marshalGuardAttributes.gunAttackIntervalMin);
    }

    @Override
    protected void registerCompanionGunReloadGoal() {
        // Reloading shares top-level priority 1 with the avoidance, crawl, sneak and jump goals.
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
    }

    @Override
    protected void m_8099_() {
        // GoalSelector prefers lower priority numbers, so floating and grenade or fire avoidance
        // outrank following the owner, which outranks strolling and looking at players.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CompanionAvoidGrenadeAndFireGoal(this));
        this.f_21345_.m_25352_(4, new CompanionFollowOwnerGoal(this, 1.0D, 25.0F, 10.0F, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Target order: whoever hurt the owner first, then whoever hurt this guard, then whatever
        // the owner attacks, and monsters last.
        this.f_21346_.m_25352_(1, new CompanionOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new CompanionHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new CompanionOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(4, new CompanionAttackMonsterGoal(this));
        // Crawl, sneak and jump tuning shared across these goals, with per-goal enabled flags read
        // from the same stats object.
        Config.CombatGoalStats g = Config.marshalGuardCombatGoals;
        this.f_21345_.m_25352_(1, new CompanionMobTaczCombatCrawlGoal(
                this,
                g.crawlRandomDenominator,
                g.crawlExitRandomDenominator,
                g.crawlMaxHealthExclusive,
                g.crawlMinPlanarDistance,
                g.crawlMinHeightToDistanceRatio,
                g.crawlEnabled));
        this.f_21345_.m_25352_(3, new CompanionMobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInLongDistanceGoal(
                this, g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime, g.longSneakDistance,
                g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInShortDistanceGoal(
                this, g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime, g.shortSneakDistance,
                g.shortSneakEnabled));
        this.f_21345_.m_25352_(1, new CompanionMobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled, g.jumpMaxDistance));
        // Registered last through the overridable hook rather than inline.
        registerCompanionGunReloadGoal();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Default mob attributes overridden with this guard's configured health, speed, damage and
        // follow range.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, Config.marshalGuardMaxHealth)
                .m_22268_(Attributes.f_22279_, Config.marshalGuardAttributes.movementSpeed)
                .m_22268_(Attributes.f_22281_, Config.marshalGuardAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.marshalGuardAttributes.followRange);
    }

    @Override
    public boolean isTameItem(ItemStack stack) {
        // With no taming item, the empty-hand branch in m_6071_ is the only way shown here to
        // claim the guard.
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On the client, predicts whether the server may act: only an empty-handed interaction
        // with an untamed guard is consumed.
        if (this.m_9236_().f_46443_) {
            boolean usable = stack.m_41619_() && !this.isTame();
            return usable ? InteractionResult.CONSUME : InteractionResult.PASS;
        }
        // Server side: claims the guard for the interacting player only when it is untamed and the
        // hand is empty.
        if (!this.isTame() && stack.m_41619_()) {
            this.setTame(true);
            this.setOwnerUUID(player.m_20148_());
            // Stops current navigation and clears the target so the guard does not keep chasing
            // what it had before being claimed.
            this.f_21344_.m_26573_();
            this.m_6710_(null);
            // Broadcasts entity event byte 7 to clients for this guard.
            this.m_9236_().m_7605_(this, (byte) 7);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnReason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag) {
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        // Skin, armor and gun are rolled only on the server, and all three use the level's random
        // source.
        if (!level.m_5776_()) {
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, level.m_213780_().m_188503_(SKIN_COUNT));
            applySpawnArmorFromJson(level.m_213780_());
            ResourceLocation gunId = TaczOrdinaryGunCatalog.pickRandomForPoolId(level.m_213780_(), GUN_POOL_ID);
            // When the catalog returns null, no gun is equipped and the main hand keeps whatever
            // it held.
            if (gunId != null) {
                equipTaCZGunMainHand(gunId);
            }
        }
        return spawnData;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Link and night-vision logic run only on the server; the effect refresh below runs on
        // both sides.
        if (!this.m_9236_().m_5776_()) {
            tickOfficerLink();
            tickTargetNightVision();
        }
        // Each effect is re-added whenever absent, so removing one only lasts until the next tick;
        // the two false flags make it non-ambient and hide its particles.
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

    private void tickOfficerLink() {
        // Unbonded guards and ownerless guards return early without touching the countdown.
        if (this.officerBondId == null) {
            return;
        }
        UUID ownerId = this.m_21805_();
        if (ownerId == null) {
            return;
        }
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        Entity raw = server.m_8791_(ownerId);
        // The link fails if the owner is not loaded in this level, is dead, or
        // OfficerGuardRosterHelper.chestAgreesLink rejects the pairing.
        if (!(raw instanceof Player player) || !player.m_6084_()
                || !OfficerGuardRosterHelper.chestAgreesLink(player, this)) {
            // Decrements once per failing tick, so from the full 100 the guard is discarded
            // without drops after 100 consecutive failing ticks.
            this.officerLinkTtl--;
            if (this.officerLinkTtl <= 0) {
                MarshalFactionHelper.discardWithoutDrops(this);
            }
            return;
        }
        resetOfficerLinkTimeout();
        // The leash shrinks from 64 to 32 blocks while either of the owner's two tracked combat
        // entities is alive.
        double limit = player.m_21214_() != null && player.m_21214_().m_6084_()
                || player.m_21188_() != null && player.m_21188_().m_6084_() ? 32.0D : 64.0D;
        // Compares squared distances, e.g. a limit of 32 checks against 1024, to avoid a square
        // root.
        if (this.m_20280_(player) > limit * limit) {
            OfficerGuardRosterHelper.recallGuard(this, player);
            // Reset again after the recall, although the link already passed its check this tick.
            resetOfficerLinkTimeout();
        }
    }

    private void tickTargetNightVision() {
        ItemStack helmet = this.m_6844_(EquipmentSlot.HEAD);
        // A helmet that cannot toggle night vision also cancels any running grace period.
        if (!ArmorNightVisionHandler.isEligibleHelmet(helmet)) {
            nightVisionOffTtl = 0;
            return;
        }
        LivingEntity target = this.m_5448_();
        boolean want = target != null && target.m_6084_();
        boolean now = ArmorNightVisionHandler.isEnabled(helmet);
        if (want) {
            nightVisionOffTtl = 0;
            if (!now) {
                ArmorNightVisionHandler.setEnabled(helmet, true);
            }
            // While a live target exists, the effect is reapplied every 20 game ticks, or
            // immediately on the tick the helmet is switched on.
            if (this.m_9236_().m_46467_() % 20L == 0L || !now) {
                ArmorNightVisionHandler.applyNightVision(this);
            }
            return;
        }
        // Nothing to do when the helmet is off, the effect is absent and no grace period is
        // running.
        if (!now && !this.m_21023_(MobEffects.f_19611_) && nightVisionOffTtl <= 0) {
            return;
        }
        // Starts a 60-tick grace period on the first tick without a live target.
        if (nightVisionOffTtl <= 0) {
            nightVisionOffTtl = NIGHT_VISION_OFF_TTL_TICKS;
        }
        // Trace: 60 becomes 59 on the first tick and night vision stays on; on the 60th tick the
        // counter reaches 0 and the helmet is switched off.
        nightVisionOffTtl--;
        if (nightVisionOffTtl > 0) {
            if (!now) {
                ArmorNightVisionHandler.setEnabled(helmet, true);
            }
            if (this.m_9236_().m_46467_() % 20L == 0L || !now) {
                ArmorNightVisionHandler.applyNightVision(this);
            }
            return;
        }
        if (now) {
            ArmorNightVisionHandler.setEnabled(helmet, false);
        }
        // The effect is cleared only if it is present, then the counter stays 0 until a target
        // returns.
        if (this.m_21023_(MobEffects.f_19611_)) {
            ArmorNightVisionHandler.clearNightVision(this);
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Writes the clamped index, so saved data never holds an out-of-range skin.
        compound.m_128405_(TAG_SKIN_INDEX, getSoldierSkinIndex());
        if (this.officerBondId != null) {
            // The bond is saved only when present, so a load without it leaves officerBondId
            // unchanged.
            compound.m_128362_(TAG_OFFICER_BOND, this.officerBondId);
        }
        // The countdown is saved so a guard that was close to discard resumes from the same point.
        compound.m_128405_(TAG_LINK_TTL, this.officerLinkTtl);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Tag type 3 is the NBT int type; a missing or differently typed entry keeps the current
        // skin.
        if (compound.m_128425_(TAG_SKIN_INDEX, 3)) {
            this.f_19804_.m_135381_(
                    DATA_SKIN_INDEX,
                    Mth.m_14045_(compound.m_128451_(TAG_SKIN_INDEX), 0, SKIN_COUNT - 1));
        }
        if (compound.m_128403_(TAG_OFFICER_BOND)) {
            this.officerBondId = compound.m_128342_(TAG_OFFICER_BOND);
        }
        if (compound.m_128425_(TAG_LINK_TTL, 3)) {
            // Loaded as stored, without clamping, so a stored value of 0 or less makes
            // isOfficerLinkAlive false at once.
            this.officerLinkTtl = compound.m_128451_(TAG_LINK_TTL);
        }
    }

    /**
     * Empty override: for this guard the callback does nothing, whatever the damage source or
     * hit-by-player flag.
     */
    protected void m_7625_(DamageSource damageSource, boolean hitByPlayer) {
    }

    public boolean m_6149_() {
        // Always answers false for this guard.
        return false;
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Target-acquired voices play only on the server and only for a tamed guard.
        if (self.m_9236_().m_5776_() || !this.isTame()) {
            return;
        }
        self.m_5496_(pickVoice(TARGET_VOICES, self.m_217043_()), 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Uses the combat idle pool only while the current target exists and is alive.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        return pickVoice(hasTarget ? COMBAT_IDLE_VOICES : IDLE_VOICES, this.f_19796_);
    }

    @Override
    protected SoundEvent m_5592_() {
        return pickVoice(DEATH_VOICES, this.f_19796_);
    }

    private static final RegistryObject<SoundEvent>[] IDLE_VOICES = new RegistryObject[] {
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
    private static final RegistryObject<SoundEvent>[] COMBAT_IDLE_VOICES = new RegistryObject[] {
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_1,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_2,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_3,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_4,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_5,
            ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_6
    };
    private static final RegistryObject<SoundEvent>[] TARGET_VOICES = new RegistryObject[] {
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_1,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_2,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_3,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_4,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_5,
            ModSounds.SOUND_MARSHAL_GUARD_TARGET_6
    };
    private static final RegistryObject<SoundEvent>[] DEATH_VOICES = new RegistryObject[] {
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_1,
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_2,
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_3,
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_4,
            ModSounds.SOUND_MARSHAL_GUARD_DEATH_5
    };

    private static SoundEvent pickVoice(RegistryObject<SoundEvent>[] pool, RandomSource random) {
        // Picks uniformly from the pool; every pool declared here is non-empty, so the bound
        // passed to the random source is at least 5.
        return pool[random.m_188503_(pool.length)].get();
    }
}
