/*
 * Base for neutral NPC mobs that carry a TaCZ gun. The gun sits in the offhand while the mob is
 * calm, moves to the main hand when m_6710_ receives a new live entity, and goes back when that
 * value is cleared to null. enterCombatStance and enterPeacefulStance call drawHolsteredGun and
 * holsterGun. Every hand change ends in reassessCombatGoals, so subclasses can rebuild goals for
 * the gun now held. persistedHolsteredGunId follows whichever hand holds the gun and is saved to
 * and restored from NBT along with a synced skin index. Heard gunshots are remembered for a fixed
 * tick window, and crawling and pose sizes are handled through helpers and synced data.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.google.common.collect.ImmutableList;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.api.GunEquippedMob;
import com.brivitia.Tacz_morelevel.api.PlayerLikeHeadBodyYawMob;
import com.brivitia.Tacz_morelevel.api.TaczCombatCrawlMob;
import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;
import com.brivitia.Tacz_morelevel.api.TaczGunSoundInvestigatingMob;
import com.brivitia.Tacz_morelevel.api.TaczPlayerLikeMob;
import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeBodyRotationControl;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeLookControl;
import com.brivitia.Tacz_morelevel.integration.tacz.SoldierTaczCrawlHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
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
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Subclasses supply pickSpawnGunId and skinTextureFolder and may override reassessCombatGoals.
 * Most gun-handling methods return early, or return false, when m_9236_().m_5776_() is true, so
 * hand and id changes happen only when it is false.
 */
public abstract class AbstractNeutralGunNpcEntity extends PathfinderMob
 implements RangedAttackMob, GunEquippedMob, PlayerLikeHeadBodyYawMob, TaczCombatCrawlMob, TaczCrawlCapableMob,
 TaczGunSoundInvestigatingMob, TaczPlayerLikeMob {

    /**
     * NBT key for persistedHolsteredGunId, written as a string by m_7380_ and parsed back in
     * m_7378_.
     */
    private static final String TAG_GUN_DATA_ID = "TaczMoreLevelHolsteredGunDataId";
    private static final String TAG_SKIN_INDEX = "TaczMoreLevelSkinIdx";
    /**
     * Skin indices are clamped to 0..9 on every read and write, so only skin_0.png through
     * skin_9.png are ever requested.
     */
    public static final int SOLDIER_SKIN_COUNT = 10;
    /** 枪声听觉半径（方块）。 */
    public static final double GUN_SOUND_HEAR_RANGE_BLOCKS = 40.0D;

    /**
     * A heard shot stays pending for 200 ticks after notifyGunFireHeard, which is 10 seconds at
     * the standard 20 ticks per second.
     */
    private static final int GUN_SOUND_MEMORY_TICKS = 200;

    /**
     * Skin index lives in synced entity data with default 0 from m_8097_, and
     * getSoldierSkinTextureLocation builds its path from it.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX = SynchedEntityData.m_135353_(AbstractNeutralGunNpcEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Written by syncTaczCrawlingFlag and read by isTaczCrawlingSynced. The tick passes this
     * entity to SoldierTaczCrawlHelper.maintainCrawlFromSync under the m_5776_ guard.
     */
    private static final EntityDataAccessor<Boolean> DATA_TACZ_CRAWLING = SynchedEntityData.m_135353_(AbstractNeutralGunNpcEntity.class,
        EntityDataSerializers.f_135035_);

    /**
     * Id that m_7380_ saves. It is null when no gun stack could be created or neither hand holds a
     * gun. It is kept current by equipHolsteredGun, equipTaCZGunMainHand and both sync helpers.
     */
    @Nullable
    protected ResourceLocation persistedHolsteredGunId;

    /**
     * Counts as pending only while f_19797_ is below investigateGunSoundUntilTick, so an old
     * position can stay set yet be ignored by both getters.
     */
    @Nullable
    private BlockPos investigateGunSoundPos;
    private int investigateGunSoundUntilTick;

    /**
     * Sets f_21365_ to a SoldierPlayerLikeLookControl and applies drop chances. Two setters get
     * true if the navigation is a GroundPathNavigation. DOOR_WOOD_CLOSED gets 0.0F via m_21441_,
     * and an OpenDoorGoal is added at priority 1.
     */
    protected AbstractNeutralGunNpcEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_21365_ = new SoldierPlayerLikeLookControl(this);
        applyEquipmentDropChances();

        if (this.m_21573_() instanceof GroundPathNavigation groundNavigation) {
            groundNavigation.m_26477_(true);
            groundNavigation.m_148214_(true);
        }

        this.m_21441_(BlockPathTypes.DOOR_WOOD_CLOSED, 0.0F);
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        // m_21559_(false) runs after super here, and m_7378_ makes the same call after loading, so
        // spawned and loaded mobs end with the same value.
        SpawnGroupData spawnGroupData = super.m_6518_(level, difficulty, spawnType, groupData, tag);
        this.m_21559_(false);
        return spawnGroupData;
    }

    /**
     * Used by initializeNeutralGunLoadout. The result goes to equipHolsteredGun, where an id that
     * yields an empty stack leaves persistedHolsteredGunId null.
     */
    protected abstract ResourceLocation pickSpawnGunId(RandomSource random);

    /**
     * Inserted as the folder in tacz_morelevel:textures/entity/<folder>/skin_<n>.png.
     */
    protected abstract String skinTextureFolder();

    /** 注册躲避手雷与火焰的 goal。 */
    protected void registerNeutralGunCombatGoals() {
        this.f_21345_.m_25352_(1, new SoldierAvoidGrenadeAndFireGoal(this));
    }

    /** 子类可覆写：手持枪改变后，根据新的枪重建 goals。 */
    protected void reassessCombatGoals() {
    }

    @Override
    protected BodyRotationControl m_7560_() {
        return new SoldierPlayerLikeBodyRotationControl(this);
    }

    @Override
    public boolean isGunCombatAiming() {
        // Requires both a gun in the main hand and m_5912_() true. m_8024_ uses it to set f_20885_
        // from m_146908_.
        return IGun.mainHandHoldGun(this) && this.m_5912_();
    }

    public boolean isInCombatStance() {
        return IGun.mainHandHoldGun(this);
    }

    public boolean canTradePeacefully() {
        // A gun held only in the offhand does not block this; trading is refused only with a value
        // from m_5448_, a main-hand gun or m_5912_ true.
        return m_5448_() == null && !isInCombatStance() && !this.m_5912_();
    }

    @Override
    protected float m_5632_(float bodyRotationIn, float walkDistanceIn) {
        // Head-turn and body-follow are delegated to MobGunPlayerLikeAimHelper using the current
        // f_20885_, and walkDistanceIn is returned unchanged.
        MobGunPlayerLikeAimHelper.tickHeadTurnBodyFollow(this, this.f_20885_);
        return walkDistanceIn;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
        this.f_19804_.m_135372_(DATA_TACZ_CRAWLING, false);
    }

    public int getSoldierSkinIndex() {
        // Clamped on read as well, so a synced value out of range still names an existing texture;
        // for example, 12 becomes 9.
        return Mth.m_14045_((Integer) this.f_19804_.m_135370_(DATA_SKIN_INDEX), 0, SOLDIER_SKIN_COUNT - 1);
    }

    protected void setSoldierSkinIndex(int index) {
        this.f_19804_.m_135381_(DATA_SKIN_INDEX, Mth.m_14045_(index, 0, SOLDIER_SKIN_COUNT - 1));
    }

    @Override
    public ResourceLocation getSoldierSkinTextureLocation() {
        // Example: folder "soldier" with index 3 gives
        // tacz_morelevel:textures/entity/soldier/skin_3.png.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/entity/" + skinTextureFolder() + "/skin_" + getSoldierSkinIndex() + ".png");
    }

    @Override
    public boolean isTaczCrawlingSynced() {
        return (Boolean) this.f_19804_.m_135370_(DATA_TACZ_CRAWLING);
    }

    @Override
    public void syncTaczCrawlingFlag(boolean crawling) {
        this.f_19804_.m_135381_(DATA_TACZ_CRAWLING, crawling);
    }

    @Override
    public boolean isTaczCrawling() {
        // Unlike isTaczCrawlingSynced, which reads the synced flag directly, this result comes
        // from SoldierTaczCrawlHelper.
        return SoldierTaczCrawlHelper.isCrawling(this);
    }

    @Override
    public SoldierTaczCrawlState getTaczCrawlState() {
        return SoldierTaczCrawlHelper.getCrawlState(this);
    }

    public boolean setTaczCrawling(boolean crawl) {
        return SoldierTaczCrawlHelper.applyCrawl(this, crawl);
    }

    /**
     * Config.equipmentDropChance goes to both hands and to each slot whose type is ARMOR. m_7378_
     * calls this again, so the config value replaces any loaded chances.
     */
    protected void applyEquipmentDropChances() {
        float chance = Config.equipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, chance);
        this.m_21409_(EquipmentSlot.OFFHAND, chance);

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, chance);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Drops the entity from m_5448_ once it fails m_6084_, or once it is a Player with m_7500_
        // or m_5833_ true. The drop goes through m_6710_(null), which holsters the gun. The crawl
        // pose is applied on both sides after the sync step.
        if (!this.m_9236_().m_5776_()) {
            LivingEntity target = this.m_5448_();
            if (target != null) {
                if (!target.m_6084_()
                    || (target instanceof Player player && (player.m_7500_() || player.m_5833_()))) {
                    this.m_6710_(null);
                }
            }
            SoldierTaczCrawlHelper.maintainCrawlFromSync(this);
        }
        SoldierTaczCrawlHelper.applyCrawlPose(this);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // previous is read before super, so the stance changes only on a real change. A new live
        // entity draws the gun, and null after a non-null value holsters it. Setting the same
        // entity again, a non-live entity, or null when already null changes nothing here.
        LivingEntity previous = this.m_5448_();
        super.m_6710_(target);
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (target != null && target.m_6084_() && previous != target) {
            enterCombatStance();
        } else if (target == null && previous != null) {
            enterPeacefulStance();
        }
    }

    protected void enterCombatStance() {
        // drawHolsteredGun can return false, for example during a draw cooldown or reload. In that
        // case the gun stays holstered, but goals are still reassessed.
        drawHolsteredGun();
        reassessCombatGoals();
    }

    protected void enterPeacefulStance() {
        this.m_21561_(false);
        holsterGun();
        reassessCombatGoals();
    }

    /** 将枪型装入副手（收枪待命），并记录持久化枪型。 */
    public void equipHolsteredGun(ResourceLocation gunDataId) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        ItemStack gunStack = TaczGunMobHelper.createGunStack(gunDataId);
        // The main hand is set to ItemStack.f_41583_ before the offhand gets the new stack. If
        // m_41619_ is true for the created stack, the saved id is cleared rather than kept for a
        // gun that does not exist.
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        this.m_8061_(EquipmentSlot.OFFHAND, gunStack);
        if (gunStack.m_41619_()) {
            this.persistedHolsteredGunId = null;
        } else {
            this.persistedHolsteredGunId = gunDataId;
        }
        reassessCombatGoals();
    }

    public boolean hasHolsteredGun() {
        // Looks only at the m_21206_ stack, so a gun in the main hand does not count.
        return IGun.getIGunOrNull(this.m_21206_()) != null;
    }

    /** 副手有枪、主手未持枪、无拔枪冷却且未在拉栓/换弹时才允许拔枪。 */
    public boolean canDrawHolsteredGun() {
        if (this.m_9236_().m_5776_() || !hasHolsteredGun() || IGun.mainHandHoldGun(this)) {
            return false;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(this);
        // The draw cooldown must be exactly 0L; any remaining cooldown, bolting or reload state
        // blocks the draw.
        return op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting() && !op.getSynReloadState().getStateType().isReloading();
    }

    /** 拔枪：副手枪 → 主手，走 TACZ draw 动画与战斗 goals。 */
    public boolean drawHolsteredGun() {
        if (!canDrawHolsteredGun()) {
            return false;
        }
        // The m_21206_ stack passes through m_41777_ before the offhand slot is overwritten, and
        // that result goes into the main hand.
        ItemStack holstered = this.m_21206_().m_41777_();
        this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        this.m_8061_(EquipmentSlot.MAINHAND, holstered);
        syncPersistedGunIdFromMainHand();
        IGunOperator op = IGunOperator.fromLivingEntity(this);
        // TaCZ draw is given a supplier of the main-hand stack. tickInfiniteMobAmmo then runs once
        // at once instead of waiting for the next m_8024_.
        op.draw(this::m_21205_);
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
        this.m_21561_(true);
        reassessCombatGoals();
        return true;
    }

    /** 收枪：主手枪 → 副手，停止瞄准/换弹并重新评估 goals。 */
    public boolean holsterGun() {
        if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this)) {
            return false;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(this);
        // Aiming and any reload are stopped before the stack leaves the main hand.
        op.aim(false);
        op.cancelReload();

        ItemStack main = this.m_21205_().m_41777_();
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        // If the offhand already holds something, the main-hand stack is not moved there and the
        // offhand item is kept.
        if (this.m_21206_().m_41619_()) {
            this.m_8061_(EquipmentSlot.OFFHAND, main);
        }
        syncPersistedGunIdFromHolsteredHand();
        reassessCombatGoals();
        return true;
    }

    private void syncPersistedGunIdFromMainHand() {
        // A main hand that is not a gun yields a null id.
        IGun gun = IGun.getIGunOrNull(this.m_21205_());
        this.persistedHolsteredGunId = gun == null ? null : gun.getGunId(this.m_21205_());
    }

    private void syncPersistedGunIdFromHolsteredHand() {
        ItemStack holstered = this.m_21206_();
        // A non-empty offhand decides the id, which is null if it is not a gun. An empty offhand
        // clears the id only when the main hand also holds no gun, so a main-hand gun keeps its
        // id.
        if (!holstered.m_41619_()) {
            IGun gun = IGun.getIGunOrNull(holstered);
            this.persistedHolsteredGunId = gun == null ? null : gun.getGunId(holstered);
        } else if (!IGun.mainHandHoldGun(this)) {
            this.persistedHolsteredGunId = null;
        }
    }

    /** 直接将枪装备到主手。 */
    @Override
    public void equipTaCZGunMainHand(ResourceLocation gunDataId) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // The boolean from equipMainHand decides whether gunDataId is kept for saving; on false
        // the id is cleared.
        if (TaczGunMobHelper.equipMainHand(this, gunDataId)) {
            this.persistedHolsteredGunId = gunDataId;
        } else {
            this.persistedHolsteredGunId = null;
        }
        reassessCombatGoals();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Runs each call. With a gun in the main hand, an invalid fire mode is normalized before
        // the auto-fire preference is applied.
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
        if (IGun.mainHandHoldGun(this)) {
            ItemStack main = this.m_21205_();
            TaczGunMobHelper.normalizeFireModeIfInvalid(main);
            TaczGunMobHelper.preferAutoFireModeForMobMainHandGun(main);
        }
        if (this.isGunCombatAiming()) {
            // While isGunCombatAiming holds, f_20885_ is copied from m_146908_ on every call.
            this.f_20885_ = this.m_146908_();
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this)) {
            return;
        }

        IGunOperator op = IGunOperator.fromLivingEntity(this);
        // m_6858_(false) and a zero sprintTimeS are set before the shot. If TaCZ still answers
        // IS_SPRINTING, both are reset and the shot is retried exactly once.
        this.m_6858_(false);
        ShooterDataHolder dh = op.getDataHolder();
        if (dh != null) {
            dh.sprintTimeS = 0.0F;
        }

        ShootResult result = op.shoot(this::m_146909_, this::m_146908_);
        if (result == ShootResult.IS_SPRINTING && dh != null) {
            dh.sprintTimeS = 0.0F;
            this.m_6858_(false);
            result = op.shoot(this::m_146909_, this::m_146908_);
        }

        // Each failed result turns into its recovery step: NOT_DRAW draws, NEED_BOLT bolts and
        // NO_AMMO reloads. Any other result leads to no further action here.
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
        super.m_8061_(slot, stack);
        Level level = this.m_9236_();
        // Only the two hand slots trigger reassessCombatGoals; armor changes do not.
        if (level != null && !level.m_5776_()
            && (slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND)) {
            reassessCombatGoals();
        }
    }

    @Override
    public void notifyGunFireHeard(Vec3 sourceWorldPos, double hearRangeSq) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Squared distances are compared. A 40-block range means hearRangeSq 1600.0, so a shot 41
        // blocks away (1681) is ignored.
        if (this.m_20275_(sourceWorldPos.f_82479_, sourceWorldPos.f_82480_, sourceWorldPos.f_82481_) > hearRangeSq) {
            return;
        }
        // A newer shot replaces the position and restarts the window. Heard with f_19797_ at 1000,
        // it stays pending through 1199 and expires at 1200.
        this.investigateGunSoundPos = BlockPos.m_274446_(sourceWorldPos);
        this.investigateGunSoundUntilTick = this.f_19797_ + GUN_SOUND_MEMORY_TICKS;
    }

    @Override
    public boolean hasPendingGunSoundInvestigation() {
        return this.investigateGunSoundPos != null && this.f_19797_ < this.investigateGunSoundUntilTick;
    }

    @Override
    public void clearGunSoundInvestigation() {
        // Only the position is cleared. The old end tick is left as is, since both getters also
        // require a non-null position.
        this.investigateGunSoundPos = null;
    }

    @Nullable
    @Override
    public BlockPos getGunSoundInvestigatePos() {
        // Uses the same test as hasPendingGunSoundInvestigation, so null is returned after the
        // window ends even if clearGunSoundInvestigation was never called.
        if (this.investigateGunSoundPos != null && this.f_19797_ < this.investigateGunSoundUntilTick) {
            return this.investigateGunSoundPos;
        }
        return null;
    }

    protected void initializeNeutralGunLoadout(RandomSource random) {
        // The skin index comes from random.m_188503_(SOLDIER_SKIN_COUNT) and is clamped again by
        // the setter. The spawn gun then goes into the offhand.
        setSoldierSkinIndex(random.m_188503_(SOLDIER_SKIN_COUNT));
        equipHolsteredGun(pickSpawnGunId(random));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The skin index is always written. The gun id is written only when non-null, so without
        // the key m_7378_ leaves the hands as super.m_7378_ restored them.
        tag.m_128405_(TAG_SKIN_INDEX, getSoldierSkinIndex());
        if (this.persistedHolsteredGunId != null) {
            tag.m_128359_(TAG_GUN_DATA_ID, this.persistedHolsteredGunId.toString());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.m_21559_(false);
        if (tag.m_128425_(TAG_SKIN_INDEX, 3)) {
            setSoldierSkinIndex(Mth.m_14045_(tag.m_128451_(TAG_SKIN_INDEX), 0, SOLDIER_SKIN_COUNT - 1));
        }
        if (tag.m_128425_(TAG_GUN_DATA_ID, 8)) {
            // The gun is rebuilt from its id. With a value from m_5448_ it goes straight to the
            // main hand, otherwise it is holstered. If m_135820_ returns null, no gun is equipped.
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(TAG_GUN_DATA_ID));
            Level level = this.m_9236_();
            if (id != null && level != null && !level.m_5776_()) {
                if (this.m_5448_() != null) {
                    equipTaCZGunMainHand(id);
                } else {
                    equipHolsteredGun(id);
                }
            }
        }
        // Re-applied last, so Config.equipmentDropChance wins over whatever super.m_7378_ loaded.
        applyEquipmentDropChances();
    }

    @Override
    public EntityDimensions m_6972_(Pose pPose) {
        // SLEEPING and any pose outside the switch use the superclass size. STANDING, CROUCHING
        // and the swimming-type poses use the fixed boxes, passed through m_20388_ with m_6134_().
        if (pPose == Pose.SLEEPING) {
            return super.m_6972_(pPose);
        }
        EntityDimensions likePlayer = switch (pPose) {
            case STANDING -> Player.f_36088_;
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
            default -> null;
        };
        if (likePlayer != null) {
            return likePlayer.m_20388_(this.m_6134_());
        }
        return super.m_6972_(pPose);
    }

    @Override
    protected float m_6431_(Pose pPose, EntityDimensions pDimensions) {
        // Eye heights for the same poses as the boxes in m_6972_; other poses defer to super.
        return switch (pPose) {
            case STANDING -> 1.62F;
            case CROUCHING -> 1.27F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            default -> super.m_6431_(pPose, pDimensions);
        };
    }

    @Override
    public ImmutableList<Pose> m_7431_() {
        return ImmutableList.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING);
    }
}
