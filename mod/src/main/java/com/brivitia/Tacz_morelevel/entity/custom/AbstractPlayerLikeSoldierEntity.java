/*
 * Base class for player-shaped hostile soldiers that fight with TaCZ guns. On spawn it rolls a
 * synced skin index, picks a gun from the profile's pool and applies armor; the gun and the skin
 * are written to NBT and restored from it. Each gun equip, main-hand change or load with a gun
 * calls reassessWeaponGoal, which mounts the gun and melee goals once and reapplies the ranged
 * goal's minimum fire interval. Gunshots reported through alertSoldiersInRangeToGunshot store a
 * position that expires after GUN_SOUND_MEMORY_TICKS. Crawling is kept in a synced flag that
 * SoldierTaczCrawlHelper maintains every tick.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.google.common.collect.ImmutableList;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.api.GunEquippedMob;
import com.brivitia.Tacz_morelevel.api.MilitiaAcquireTargetVoice;
import com.brivitia.Tacz_morelevel.api.PlayerLikeHeadBodyYawMob;
import com.brivitia.Tacz_morelevel.api.SpawnArmorConfigurableMob;
import com.brivitia.Tacz_morelevel.api.TaczCombatCrawlMob;
import com.brivitia.Tacz_morelevel.api.TaczGunSoundInvestigatingMob;
import com.brivitia.Tacz_morelevel.api.TaczPlayerLikeMob;
import com.brivitia.Tacz_morelevel.entity.ConfiguredLivingAttributes;
import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunNearestAttackablePassthroughTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunSoldierRangedGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeBodyRotationControl;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeLookControl;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierUnarmedMeleeGoal;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.integration.tacz.SoldierTaczCrawlHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczOrdinaryGunCatalog;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 类玩家敌对士兵基类：TaCZ 枪械、枪声调查、匍匐与敌对目标 AI。
 */
public abstract class AbstractPlayerLikeSoldierEntity extends Monster
        implements RangedAttackMob,
        GunEquippedMob,
        MilitiaAcquireTargetVoice,
        PlayerLikeHeadBodyYawMob,
        SpawnArmorConfigurableMob,
        TaczCombatCrawlMob,
        TaczGunSoundInvestigatingMob,
        TaczPlayerLikeMob {

    /**
     * NBT keys for the gun id as a string, the whole gun stack as a compound, and the clamped skin
     * index as an int.
     */
    private static final String TAG_GUN_DATA_ID = "TaczMoreLevelGunDataId";
    private static final String TAG_GUN_STACK = "TaczMoreLevelGunStack";
    private static final String TAG_SKIN_INDEX = "TaczMoreLevelSkinIdx";

    /** {@code textures/entity/<skinTextureFolder>/skin_i.png}，i=0..SOLDIER_SKIN_COUNT-1 ({@code skin_<i>.png}). */
    public static final int SOLDIER_SKIN_COUNT = 10;

    /**
     * Synced skin index. getSoldierSkinIndex clamps it on every read, so even an out-of-range
     * stored value selects a texture from skin_0 to skin_9.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX =
            SynchedEntityData.m_135353_(AbstractPlayerLikeSoldierEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Synced crawl flag. syncTaczCrawlingFlag writes it, and isTaczCrawlingSynced returns it raw
     * for SoldierTaczCrawlHelper.
     */
    private static final EntityDataAccessor<Boolean> DATA_TACZ_CRAWLING =
            SynchedEntityData.m_135353_(AbstractPlayerLikeSoldierEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Together with MOB_GUN_MELEE_LINEAR_FRAC_OF_RADIUS, this gives a straight-line approach
     * distance of about 20 * 0.65 = 13 blocks.
     */
    public static final float MOB_GUN_ATTACK_RADIUS_BLOCKS = 20.0f;

    /** 持枪时直线接敌距离约为 radius * 此值。 */
    public static final float MOB_GUN_MELEE_LINEAR_FRAC_OF_RADIUS = 0.65f;

    /**
     * alertSoldiersInRangeToGunshot squares this value: 40 * 40 = 1600 is the distance-squared
     * limit passed to notifyGunFireHeard, and 40 is also the half-size of the search box.
     */
    public static final double GUN_SOUND_HEAR_RANGE_BLOCKS = 40.0;
    /**
     * A heard shot stays actionable for 200 ticks after notifyGunFireHeard. After that, both
     * getters treat the position as expired even if it was never cleared.
     */
    private static final int GUN_SOUND_MEMORY_TICKS = 200;

    /** 永久战斗 goal 是否已挂载（避免重复挂载） */
    private boolean combatGoalsMounted;

    /**
     * Holds the id of the last successful equip, or the id found at save time; a failed equip sets
     * it to null. It is saved as a fallback in case the full stack cannot be restored on load.
     */
    @Nullable
    protected ResourceLocation persistedGunDataId;
    /**
     * The newest heard shot replaces this position. It is read only while f_19797_ is below
     * investigateGunSoundUntilTick.
     */
    @Nullable
    private BlockPos investigateGunSoundPos;
    private int investigateGunSoundUntilTick;

    /**
     * This is called again on every reassessWeaponGoal after mounting. The interval update reaches
     * the mounted goal only if the same instance is returned each time.
     */
    protected abstract Goal gunGoal();

    /** 永久挂载的近战 goal（由 SoldierUnarmedMeleeGoal 包装）。 */
    protected abstract MeleeAttackGoal meleeGoal();

    /**
     * True whenever IGun.mainHandHoldGun reports no gun in the main hand.
     */
    public boolean canUseUnarmedMeleeGoal() {
        return !IGun.mainHandHoldGun(this);
    }

    /**
     * This profile keys every per-troop config lookup in this class: attribute stats, far-away
     * removal, the fire interval and, lowercased, the gun pool id.
     */
    protected abstract SoldierSpawnArmorProfile spawnArmorWeightProfile();

    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.npcAttributesFor(spawnArmorWeightProfile());
    }

    /**
     * The flag is passed as true when spawning and as false after loading from NBT.
     */
    protected void applyConfiguredLivingAttributes(boolean fillHealthToConfiguredMax) {
        ConfiguredLivingAttributes.apply(this, configuredAttributeStats(), fillHealthToConfiguredMax);
    }

    /**
     * A profile constant named ABC yields the pool id "abc". The no-argument toLowerCase uses the
     * default locale.
     */
    protected String troopGunPoolId() {
        return spawnArmorWeightProfile().name().toLowerCase();
    }

    @Override
    public abstract String spawnArmorPoolId();

    /** {@code tacz_morelevel:textures/entity/<此处>/skin_<i>.png} 的目录名。 */
    protected abstract String skinTextureFolder();

    /**
     * The distance argument is ignored; removal depends only on the profile's config setting.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return Config.removeWhenFarAwayFor(spawnArmorWeightProfile());
    }

    /**
     * The constructor installs the custom look control and the equipment drop chances. It also
     * sets two ground-navigation flags and a 0 path malus for closed wooden doors, then adds
     * OpenDoorGoal at priority 1.
     */
    protected AbstractPlayerLikeSoldierEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21365_ = new SoldierPlayerLikeLookControl(this);
        applyEquipmentDropChances();
        // Only a GroundPathNavigation gets the two flags; any other navigation keeps its defaults.
        if (this.m_21573_() instanceof GroundPathNavigation ground) {
            ground.m_26477_(true);
            ground.m_148214_(true);
        }
        this.m_21441_(BlockPathTypes.DOOR_WOOD_CLOSED, 0.0f);
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
    }

    @Override
    protected BodyRotationControl m_7560_() {
        return new SoldierPlayerLikeBodyRotationControl(this);
    }

    /**
     * Needs both a main-hand gun and m_5912_() to be true. While it holds, m_8024_ copies
     * m_146908_ into f_20885_.
     */
    @Override
    public boolean isGunCombatAiming() {
        return IGun.mainHandHoldGun(this) && this.m_5912_();
    }

    /**
     * Skips the base computation: it passes the current f_20885_ to MobGunPlayerLikeAimHelper and
     * returns animStep unchanged, without using yRot.
     */
    @Override
    protected float m_5632_(float yRot, float animStep) {
        MobGunPlayerLikeAimHelper.tickHeadTurnBodyFollow(this, this.f_20885_);
        return animStep;
    }

    /**
     * Registers both synced values with their defaults, skin 0 and not crawling. Every getter and
     * setter here expects these entries to exist.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
        this.f_19804_.m_135372_(DATA_TACZ_CRAWLING, false);
    }

    /**
     * A stored 12 reads as 9, and -1 reads as 0.
     */
    public int getSoldierSkinIndex() {
        return Mth.m_14045_(this.f_19804_.m_135370_(DATA_SKIN_INDEX), 0, SOLDIER_SKIN_COUNT - 1);
    }

    protected void setSoldierSkinIndex(final int index) {
        this.f_19804_.m_135381_(DATA_SKIN_INDEX, Mth.m_14045_(index, 0, SOLDIER_SKIN_COUNT - 1));
    }

    /**
     * A folder named "x" with index 3 yields tacz_morelevel:textures/entity/x/skin_3.png.
     */
    @Override
    public ResourceLocation getSoldierSkinTextureLocation() {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel",
                "textures/entity/" + skinTextureFolder() + "/skin_" + getSoldierSkinIndex() + ".png");
    }

    @Override
    public boolean isTaczCrawlingSynced() {
        return this.f_19804_.m_135370_(DATA_TACZ_CRAWLING);
    }

    @Override
    public void syncTaczCrawlingFlag(final boolean crawling) {
        this.f_19804_.m_135381_(DATA_TACZ_CRAWLING, crawling);
    }

    /**
     * isTaczCrawling and getTaczCrawlState are computed by SoldierTaczCrawlHelper, while
     * isTaczCrawlingSynced only returns the raw synced flag.
     */
    @Override
    public boolean isTaczCrawling() {
        return SoldierTaczCrawlHelper.isCrawling(this);
    }

    @Override
    public SoldierTaczCrawlState getTaczCrawlState() {
        return SoldierTaczCrawlHelper.getCrawlState(this);
    }

    /**
     * Returns whatever SoldierTaczCrawlHelper.applyCrawl reports.
     */
    public boolean setTaczCrawling(final boolean crawling) {
        return SoldierTaczCrawlHelper.applyCrawl(this, crawling);
    }

    @Override
    public void m_8119_() {
        // After super, target pruning and crawl maintenance run only when m_5776_() is false.
        // applyCrawlPose runs in both cases.
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            final var target = this.m_5448_();
            // The target is dropped when it fails m_6084_, or when it is a Player for whom m_7500_
            // or m_5833_ is true.
            if (target != null && (!target.m_6084_() || (target instanceof Player p && (p.m_7500_() || p.m_5833_())))) {
                this.m_6710_(null);
            }
            SoldierTaczCrawlHelper.maintainCrawlFromSync(this);
        }
        SoldierTaczCrawlHelper.applyCrawlPose(this);
    }


    /**
     * One config chance covers the main hand, the off hand and every ARMOR-type slot. This also
     * runs at the end of m_7378_, so the current config value is the one that remains after
     * loading.
     */
    protected void applyEquipmentDropChances() {
        final float chance = Config.equipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, chance);
        this.m_21409_(EquipmentSlot.OFFHAND, chance);
        for (final EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, chance);
            }
        }
    }

    /**
     * Returns the plain Monster builder. Per-profile stats are applied later, per instance,
     * through applyConfiguredLivingAttributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_();
    }

    @Override
    public void notifyGunFireHeard(final Vec3 sourceWorldPos, final double hearRangeSq) {
        // Callers must pass a squared range. With the default 40-block range, a shot 30 blocks
        // away gives 900, which is within 1600, so it is stored.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (this.m_20275_(sourceWorldPos.f_82479_, sourceWorldPos.f_82480_, sourceWorldPos.f_82481_)
                > hearRangeSq) {
            return;
        }
        // The block position overwrites any pending one, and the 200-tick window restarts.
        this.investigateGunSoundPos = BlockPos.m_274446_(sourceWorldPos);
        this.investigateGunSoundUntilTick = this.f_19797_ + GUN_SOUND_MEMORY_TICKS;
    }

    @Override
    public boolean hasPendingGunSoundInvestigation() {
        // Both checks are needed because clearGunSoundInvestigation only nulls the position, while
        // an uncleared one simply expires when f_19797_ reaches the deadline.
        return this.investigateGunSoundPos != null && this.f_19797_ < this.investigateGunSoundUntilTick;
    }

    @Override
    public void clearGunSoundInvestigation() {
        // The deadline is left as it is; the next notifyGunFireHeard overwrites both fields.
        this.investigateGunSoundPos = null;
    }

    @Override
    @Nullable
    public BlockPos getGunSoundInvestigatePos() {
        if (this.investigateGunSoundPos == null || this.f_19797_ >= this.investigateGunSoundUntilTick) {
            return null;
        }
        return this.investigateGunSoundPos;
    }

    /** 在给定坐标半径 {@link #GUN_SOUND_HEAR_RANGE_BLOCKS} 内通知 AI 进行枪声调查。 */
    public static void alertSoldiersInRangeToGunshot(final Level level, final Vec3 soundOrigin,
                                                     @Nullable final LivingEntity shooter) {
        // Queries a cube of half-size 40 around the origin, then each soldier's notifyGunFireHeard
        // narrows it to a sphere using 1600. The shooter is excluded, and a null shooter excludes
        // nobody.
        if (level.m_5776_()) {
            return;
        }
        final double r = GUN_SOUND_HEAR_RANGE_BLOCKS;
        final double rsq = r * r;
        final AABB box = new AABB(soundOrigin.f_82479_ - r, soundOrigin.f_82480_ - r, soundOrigin.f_82481_ - r,
                soundOrigin.f_82479_ + r, soundOrigin.f_82480_ + r, soundOrigin.f_82481_ + r);
        for (final AbstractPlayerLikeSoldierEntity solo : level.m_6443_(AbstractPlayerLikeSoldierEntity.class, box, e -> e != shooter)) {
            solo.notifyGunFireHeard(soundOrigin, rsq);
        }
    }

    @Override
    protected void m_8024_() {
        // After super, infinite ammo is ticked first. A main-hand gun then gets an invalid fire
        // mode repaired and auto mode preferred.
        super.m_8024_();
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
        if (IGun.mainHandHoldGun(this)) {
            final ItemStack main = this.m_21205_();
            TaczGunMobHelper.normalizeFireModeIfInvalid(main);
            TaczGunMobHelper.preferAutoFireModeForMobMainHandGun(main);
        }
        if (this.isGunCombatAiming()) {
            // Copies m_146908_ into f_20885_, the same field m_5632_ hands to the aim helper.
            this.f_20885_ = this.m_146908_();
        }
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
        // Super runs first, so a gun already in the main hand afterwards is kept and no random gun
        // is picked.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        // m_7378_ makes the same m_21559_(false) call, so spawned and loaded soldiers end up
        // alike.
        this.m_21559_(false);

        if (!level.m_5776_()) {
            applyConfiguredLivingAttributes(true);
            // One RandomSource drives the skin roll, the gun pick and the armor, in that order.
            final RandomSource rnd = level.m_6018_().m_213780_();
            // This writes the synced value directly, bypassing setSoldierSkinIndex. The bound
            // equals SOLDIER_SKIN_COUNT, and the getter clamps anyway.
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, rnd.m_188503_(SOLDIER_SKIN_COUNT));
            if (!IGun.mainHandHoldGun(this)) {
                final ResourceLocation gid = TaczOrdinaryGunCatalog.pickRandomForPoolId(rnd, this.troopGunPoolId());
                // equipTaCZGunMainHand records the id, or null on failure, and calls
                // reassessWeaponGoal.
                this.equipTaCZGunMainHand(gid);
            }
            applyMilitiaSpawnArmor(rnd);
        }
        return spawnData;
    }

    protected void applyMilitiaSpawnArmor(RandomSource random) {
        // Armor is added only when appliesSpawnArmorOnFinalize allows it.
        if (this.appliesSpawnArmorOnFinalize()) {
            this.applySpawnArmorFromJson(random);
        }
    }

    /** 注册目标选择 goal 与躲避手雷 goal；由 Mob 构造时调用。 */
    @Override
    protected void m_8099_() {
        // Players are targeted at priority 2, AbstractFriendEntity at 3, and WitherBoss and Warden
        // at 5. The gun and melee goals are not added here; mountPermanentCombatGoals adds them
        // later.
        this.f_21346_.m_25352_(5, new MobGunNearestAttackablePassthroughTargetGoal<>(this, WitherBoss.class, false));
        this.f_21346_.m_25352_(5, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Warden.class, false));
        this.f_21346_.m_25352_(2, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(3,
                new MobGunNearestAttackablePassthroughTargetGoal<>(this, AbstractFriendEntity.class, false));
        // Priority 1 matches OpenDoorGoal and sits ahead of the priority-2 combat goals.
        this.f_21345_.m_25352_(1, new SoldierAvoidGrenadeAndFireGoal(this));
    }

    /**
     * 挂载永久的枪械与近战 goal（仅一次）。
     */
    protected void mountPermanentCombatGoals() {
        // The flag is set only when both goals are non-null. If a subclass returns null, mounting
        // is retried on the next reassessWeaponGoal.
        if (this.combatGoalsMounted || this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        final Goal gun = this.gunGoal();
        final MeleeAttackGoal melee = this.meleeGoal();
        if (gun != null && melee != null) {
            this.combatGoalsMounted = true;
            this.f_21345_.m_25352_(2, gun);
            this.f_21345_.m_25352_(2, new SoldierUnarmedMeleeGoal(this, melee));
        }
    }

    /**
     * Lets subclasses check the flag. markCombatGoalsMounted sets it without adding goals, after
     * which mountPermanentCombatGoals adds nothing.
     */
    protected final boolean areCombatGoalsMounted() {
        return this.combatGoalsMounted;
    }

    protected final void markCombatGoalsMounted() {
        this.combatGoalsMounted = true;
    }

    /** 主手换枪时：确保战斗 goal 已挂载，并刷新射击间隔下限。 */
    public void reassessWeaponGoal() {
        // Called from equipTaCZGunMainHand, from main-hand slot changes and after loading, so it
        // can run many times. Mounting happens once, and the interval is reapplied on every call.
        if (this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        this.mountPermanentCombatGoals();
        final Goal gun = this.gunGoal();
        if (gun instanceof MobGunSoldierRangedGoal ranged) {
            ranged.setMinAttackInterval(mobGunBurstIntervalTicks());
        }
    }

    protected int mobGunBurstIntervalTicks() {
        // The profile's configured minimum attack interval, passed through
        // Config.mapNpcGunBurstInterval.
        return Config.mapNpcGunBurstInterval(Config.gunAttackIntervalMinFor(spawnArmorWeightProfile()));
    }

    @Override
    public void equipTaCZGunMainHand(final ResourceLocation gunDataId) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // persistedGunDataId follows the outcome, the id on success and null on failure. Goals are
        // reassessed in either case.
        if (TaczGunMobHelper.equipMainHand(this, gunDataId)) {
            this.persistedGunDataId = gunDataId;
        } else {
            this.persistedGunDataId = null;
        }
        this.reassessWeaponGoal();
    }

    @Override
    public void m_6504_(final LivingEntity target, final float power) {
        // Returns at once without a main-hand gun; power is not used.
        if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this)) {
            return;
        }
        final IGunOperator op = IGunOperator.fromLivingEntity(this);
        // m_6858_(false) and a zero sprintTimeS come before the shot. If TaCZ still answers
        // IS_SPRINTING, both are reset and exactly one retry is made.
        this.m_6858_(false);
        ShooterDataHolder dh = op.getDataHolder();
        if (dh != null) {
            dh.sprintTimeS = 0.0f;
        }
        // Pitch and yaw are passed as method references, so shoot reads m_146909_ and m_146908_ at
        // the moment it calls them.
        ShootResult result = op.shoot(this::m_146909_, this::m_146908_);
        if (result == ShootResult.IS_SPRINTING && dh != null) {
            dh.sprintTimeS = 0.0f;
            this.m_6858_(false);
            result = op.shoot(this::m_146909_, this::m_146908_);
        }
        // Only these refusals trigger a recovery step: draw for NOT_DRAW, bolt for NEED_BOLT,
        // reload for NO_AMMO. Any other result does nothing this call, so the caller's
        // next attack retries.
        if (result == ShootResult.NOT_DRAW) {
            op.draw(this::m_21205_);
        } else if (result == ShootResult.NEED_BOLT) {
            op.bolt();
        } else if (result == ShootResult.NO_AMMO) {
            op.reload();
        }
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // Super runs first, so reassessWeaponGoal sees the new main-hand item. Other slots, and
        // calls while m_5776_() is true, do nothing more.
        super.m_8061_(slot, stack);
        var level = this.m_9236_();
        if (level == null || level.m_5776_()) {
            return;
        }
        if (slot == EquipmentSlot.MAINHAND) {
            this.reassessWeaponGoal();
        }
    }

    @Override
    public void m_7380_(final CompoundTag compound) {
        super.m_7380_(compound);
        // The skin is saved in clamped form, so loading never has to restore an out-of-range
        // index.
        compound.m_128405_(TAG_SKIN_INDEX, this.getSoldierSkinIndex());
        final ItemStack gunStack = this.gunStackForPersistence();
        final IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun != null) {
            // Saving updates the field as a side effect, so a gun that exists only in the off hand
            // becomes the recorded id. Without any gun, an earlier id is still written.
            this.persistedGunDataId = gun.getGunId(gunStack);
            compound.m_128365_(TAG_GUN_STACK, gunStack.m_41739_(new CompoundTag()));
        }
        if (this.persistedGunDataId != null) {
            compound.m_128359_(TAG_GUN_DATA_ID, this.persistedGunDataId.toString());
        }
    }

    @Override
    public void m_7378_(final CompoundTag compound) {
        super.m_7378_(compound);
        // Mirrors the spawn path's m_21559_(false) call.
        this.m_21559_(false);

        // The skin is restored only when the key exists with the expected int type; otherwise the
        // synced default 0 stays.
        if (compound.m_128425_(TAG_SKIN_INDEX, 3)) {
            final int idx = Mth.m_14045_(compound.m_128451_(TAG_SKIN_INDEX), 0, SOLDIER_SKIN_COUNT - 1);
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, idx);
        }

        // Gun restore has two stages: the saved stack first, keeping its per-stack data, then the
        // id only if that failed. An id that does not parse or does not equip clears
        // persistedGunDataId.
        if (this.m_9236_() != null && !this.m_9236_().m_5776_()) {
            var equipped = false;
            if (compound.m_128425_(TAG_GUN_STACK, 10)) {
                final ItemStack savedGunStack = ItemStack.m_41712_(compound.m_128469_(TAG_GUN_STACK));
                if (TaczGunMobHelper.equipMainHandFromStack(this, savedGunStack)) {
                    final IGun g = IGun.getIGunOrNull(this.m_21205_());
                    this.persistedGunDataId = g == null ? null : g.getGunId(this.m_21205_());
                    // This counts as equipped only when the item now in the main hand resolves to
                    // a gun id.
                    equipped = this.persistedGunDataId != null;
                }
            }
            if (!equipped && compound.m_128425_(TAG_GUN_DATA_ID, 8)) {
                // The parse result may be null, which is checked before equipping.
                final ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_(TAG_GUN_DATA_ID));
                if (id != null && TaczGunMobHelper.equipMainHand(this, id)) {
                    this.persistedGunDataId = id;
                    equipped = true;
                } else {
                    this.persistedGunDataId = null;
                }
            }
            // Goals are reassessed only when a gun id survived; otherwise mounting waits for a
            // later main-hand change.
            if (equipped || this.persistedGunDataId != null) {
                this.reassessWeaponGoal();
            }
            applyConfiguredLivingAttributes(false);
        }
        applyEquipmentDropChances();
    }

    protected ItemStack gunStackForPersistence() {
        // A main-hand gun wins. Otherwise an off-hand gun is used, and failing both, the empty
        // stack.
        if (IGun.mainHandHoldGun(this)) {
            return this.m_21205_();
        }
        final ItemStack off = this.m_21206_();
        return IGun.getIGunOrNull(off) != null ? off : ItemStack.f_41583_;
    }

    /** 类玩家尺寸；SLEEPING 及其余姿态使用原版尺寸。 */
    @Override
    public EntityDimensions m_6972_(final Pose pose) {
        // SLEEPING goes straight to super. The mapped poses pass m_6134_ to m_20388_, and any
        // unmapped pose also falls back to super.
        if (pose == Pose.SLEEPING) {
            return super.m_6972_(pose);
        }
        final EntityDimensions likePlayer = switch (pose) {
            case STANDING -> Player.f_36088_;
            case CROUCHING -> EntityDimensions.m_20395_(0.6f, 1.5f);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6f, 0.6f);
            default -> null;
        };
        if (likePlayer != null) {
            return likePlayer.m_20388_(this.m_6134_());
        }
        return super.m_6972_(pose);
    }

    @Override
    protected float m_6431_(final Pose pose, final EntityDimensions dimensions) {
        // These eye heights match the boxes above: 1.62 standing, 1.27 in the 1.5-high crouch box,
        // and 0.4 in the 0.6 box. They are fixed and do not use m_6134_.
        return switch (pose) {
            case STANDING -> 1.62f;
            case CROUCHING -> 1.27f;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4f;
            default -> super.m_6431_(pose, dimensions);
        };
    }

    @Override
    public ImmutableList<Pose> m_7431_() {
        return ImmutableList.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING);
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // The check and the sound both use the self parameter rather than this. SOUND_FIRE plays
        // with 1 and 1 as the remaining arguments.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        self.m_5496_(ModSounds.SOUND_FIRE.get(), 1f, 1f);
    }

    @Override
    protected SoundEvent m_7515_() {
        // With no living target, the roll takes 20 values. XIANGSHOU comes up on 1 and on 7
        // through 10 (5 in 20), HENHEN on 6 and on 11 through 19 (10 in 20), and each other sound
        // on 1 in 20. With a target, FIGHT_2 and FIGHT1_1 each get 1 in 10 and HENHEN 8 in 10.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();

        if (!hasTarget) {
            int WhichChoose = f_19796_.m_188503_(20);
            return switch (WhichChoose) {
                case 0 -> ModSounds.SOUND_SOLDIER_5.get();
                case 1 -> ModSounds.SOUND_XIANGSHOU.get();
                case 2 -> ModSounds.SOUND_SOLDIER_1.get();
                case 3 -> ModSounds.SOUND_SOLDIER_4.get();
                case 4 -> ModSounds.SOUND_SOLDIER_3.get();
                case 5 -> ModSounds.SOUND_SOLDIER_6.get();
                case 6 -> ModSounds.SOUND_HENHEN.get();
                case 7 -> ModSounds.SOUND_XIANGSHOU.get();
                case 8 -> ModSounds.SOUND_XIANGSHOU.get();
                case 9 -> ModSounds.SOUND_XIANGSHOU.get();
                case 10 -> ModSounds.SOUND_XIANGSHOU.get();
                default -> ModSounds.SOUND_HENHEN.get();
            };
        } else {
            int WhichChoose = f_19796_.m_188503_(10);
            return switch (WhichChoose) {
                case 0 -> ModSounds.SOUND_SOLDIER_FIGHT_2.get();
                case 1 -> ModSounds.SOUND_SOLDIER_FIGHT1_1.get();
                default -> ModSounds.SOUND_HENHEN.get();
            };
        }
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // Two hurt sounds, one for each of the values 0 and 1. The default arm only repeats case
        // 0.
        int WhichChoose = f_19796_.m_188503_(2);
        return switch (WhichChoose) {
            case 0 -> ModSounds.SOUND_SOLDIER_HURT_2.get();
            case 1 -> ModSounds.SOUND_SOLDIER_HURT_1.get();
            default -> ModSounds.SOUND_SOLDIER_HURT_2.get();
        };
    }

    @Override
    protected SoundEvent m_5592_() {
        // Four death sounds, one for each value from 0 to 3. The default arm repeats case 0.
        int WhichChoose = f_19796_.m_188503_(4);
        return switch (WhichChoose) {
            case 0 -> ModSounds.SOUND_SOLDIER_DIED_1.get();
            case 1 -> ModSounds.SOUND_SOLDIER_DIED_2.get();
            case 2 -> ModSounds.SOUND_SOLDIER_DIED_5.get();
            case 3 -> ModSounds.SOUND_SOLDIER_DIED_4.get();
            default -> ModSounds.SOUND_SOLDIER_DIED_1.get();
        };
    }
}
