/*
 * Arms a soldier mob with one TaCZ gun in the main hand and a second gun in the offhand, and
 * remembers the main gun it spawned with as its preferred primary. At spawn, equipDualGunLoadout
 * draws one id from each catalog pool. swapActiveAndBackGun then trades the two hands when the gun
 * operator is idle. The tick loop counts ticks without a live target and swaps back once the
 * preferred gun is sitting in the offhand. Both ids are saved to NBT and restored on load, and a
 * flag keeps reassessWeaponGoal quiet while the hands are exchanged.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.integration.tacz.DualGunCatalog;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * 主手 TaCZ 枪 + 副手（背）枪；无目标一段时间后换回偏好主枪。
 * 主手枪协议：{@link #getPreferredPrimaryGunDataId()}；副手：{@link #getPersistedBackGunDataId()}。
 */
public abstract class AbstractDualGunSoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * NBT string keys written by m_7380_ and read back by m_7378_; each is only written when its
     * id is non-null.
     */
    private static final String TAG_BACK_GUN_DATA_ID = "TaczMoreLevelBackGunDataId";
    private static final String TAG_PREFERRED_PRIMARY_GUN_DATA_ID = "TaczMoreLevelPreferredPrimaryGunDataId";

    /**
     * Consecutive targetless ticks before a swap back is tried; the swap is first attempted on the
     * 20th such tick.
     */
    protected static final int NO_TARGET_SWAP_PRIMARY_TTL = 20;

    /**
     * Id of the gun currently in the offhand, or null when the offhand holds no gun; kept in step
     * by the m_8061_ override and syncPersistedGunIdsFromEquipment.
     */
    @Nullable
    private ResourceLocation persistedBackGunDataId;

    /**
     * A null preference counts as already satisfied in isHoldingPreferredPrimaryGun, so no swap
     * back is ever attempted.
     */
    @Nullable
    private ResourceLocation preferredPrimaryGunDataId;

    private int noTargetTicks;

    /** 换枪期间禁用 {@link #reassessWeaponGoal()}。 */
    private boolean suppressWeaponReassess;

    protected AbstractDualGunSoldierEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    protected abstract String primaryGunPoolId();

    protected abstract String backGunPoolId();

    /**
     * The main gun is recorded as preferred right after it is equipped, so the preference always
     * matches the id drawn for the main hand; the ammo tick runs once both guns are held.
     */
    protected void equipDualGunLoadout() {
        RandomSource rnd = this.m_217043_();
        ResourceLocation primary = DualGunCatalog.pickRandom(primaryGunPoolId(), rnd);
        equipTaCZGunMainHand(primary);
        setPreferredPrimaryGunDataId(primary);
        equipTaCZGunBack(DualGunCatalog.pickRandom(backGunPoolId(), rnd));
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
    }

    protected void setPreferredPrimaryGunDataId(@Nullable ResourceLocation gunDataId) {
        this.preferredPrimaryGunDataId = gunDataId;
    }

    @Nullable
    public ResourceLocation getPreferredPrimaryGunDataId() {
        return this.preferredPrimaryGunDataId;
    }

    /**
     * Only an offhand stack that resolves to a TaCZ gun counts; any other offhand item reads as no
     * back gun.
     */
    public boolean hasBackGun() {
        return IGun.getIGunOrNull(m_21206_()) != null;
    }

    @Nullable
    public ResourceLocation getPersistedBackGunDataId() {
        return this.persistedBackGunDataId;
    }

    /** 主手枪、副手枪、无拔枪冷却、未换弹/拉栓。 */
    public boolean canSwapGun() {
        if (m_9236_().m_5776_() || !IGun.mainHandHoldGun(this) || !hasBackGun()) {
            return false;
        }

        IGunOperator op = IGunOperator.fromLivingEntity(this);

        // All three operator states must be idle, so a swap never cuts into a draw cooldown, a
        // bolt cycle or a reload.
        return op.getSynDrawCoolDown() == 0
                && !op.getSynIsBolting()
                && !op.getSynReloadState().getStateType().isReloading();
    }

    /** 已持有偏好主枪（无偏好 id 时视为满足）。 */
    public boolean isHoldingPreferredPrimaryGun() {
        if (preferredPrimaryGunDataId == null) {
            return true;
        }
        IGun gun = IGun.getIGunOrNull(m_21205_());
        return gun != null && preferredPrimaryGunDataId.equals(gun.getGunId(m_21205_()));
    }

    /**
     * The m_8061_ override has already set the back id from the stack; this branch then stores the
     * requested id, or null when the created stack is empty.
     */
    public void equipTaCZGunBack(ResourceLocation gunDataId) {
        if (m_9236_().m_5776_()) {
            return;
        }
        ItemStack gunStack = TaczGunMobHelper.createGunStack(gunDataId);
        m_8061_(EquipmentSlot.OFFHAND, gunStack);
        if (gunStack.m_41619_()) {
            this.persistedBackGunDataId = null;
        }
        else {
            this.persistedBackGunDataId = gunDataId;
        }
    }

    /**
     * 交换主手与副手枪，播放拉枪 draw 动画，并刷新主手与副手的持久化枪 id。
     */
    public boolean swapActiveAndBackGun() {
        if (!canSwapGun()) {
            return false;
        }

        IGunOperator op = IGunOperator.fromLivingEntity(this);

        // Aiming and any reload are cancelled before the hands change, so that state isn't carried
        // onto the incoming gun.
        op.aim(false);
        op.cancelReload();

        // Between the two slot writes both hands briefly hold the same gun, so goal reassessment
        // is blocked until both are done; finally clears the flag even if a step throws.
        suppressWeaponReassess = true;
        try {
            // Both stacks are copied before either slot is written, because writing the main hand
            // first would otherwise lose the original main stack.
            ItemStack main = m_21205_().m_41777_();
            ItemStack back = m_21206_().m_41777_();
            m_8061_(EquipmentSlot.MAINHAND, back);
            m_8061_(EquipmentSlot.OFFHAND, main);
            syncPersistedGunIdsFromEquipment();

            op.draw(this::m_21205_);
            TaczGunMobHelper.tickInfiniteMobAmmo(this);
        }
        finally {
            suppressWeaponReassess = false;
        }
        return true;
    }

    /**
     * 副手背枪为偏好主枪时，切回主枪位（如无目标后等待枪型换回）。
     *
     * @return 是否执行了 {@link #swapActiveAndBackGun()}
     */
    public boolean trySwapBackToPreferredPrimary() {
        // Example: preferred A, main hand B, offhand A leads to a swap; offhand C, or main hand
        // already A, returns false.
        if (preferredPrimaryGunDataId == null || isHoldingPreferredPrimaryGun()) {
            return false;
        }
        IGun backGun = IGun.getIGunOrNull(m_21206_());
        if (backGun == null || !preferredPrimaryGunDataId.equals(backGun.getGunId(m_21206_()))) {
            return false;
        }
        return swapActiveAndBackGun();
    }

    /**
     * Refreshes both the inherited main-hand id and the back id from the actual stacks after a
     * swap.
     */
    private void syncPersistedGunIdsFromEquipment() {
        IGun mainGun = IGun.getIGunOrNull(m_21205_());
        IGun backGun = IGun.getIGunOrNull(m_21206_());
        this.persistedGunDataId = mainGun == null ? null : mainGun.getGunId(m_21205_());
        this.persistedBackGunDataId = backGun == null ? null : backGun.getGunId(m_21206_());
    }

    @Override
    public void reassessWeaponGoal() {
        if (suppressWeaponReassess) {
            return;
        }
        super.reassessWeaponGoal();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().m_5776_()) {
            return;
        }

        // A live target resets the count and returns, so only an unbroken run of targetless ticks
        // reaches the threshold.
        LivingEntity target = m_5448_();
        if (target != null && target.m_6084_()) {
            noTargetTicks = 0;
            return;
        }

        noTargetTicks++;
        // The counter keeps rising past 20, so a swap refused by canSwapGun (for example, during a
        // reload) is retried on every later tick.
        if (noTargetTicks >= NO_TARGET_SWAP_PRIMARY_TTL && !isHoldingPreferredPrimaryGun()) {
            trySwapBackToPreferredPrimary();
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
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);

        if (!level.m_5776_()) {
            equipDualGunLoadout();
        }

        return spawnData;
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        // 8 = 字符串标签类型
        if (compound.m_128425_(TAG_PREFERRED_PRIMARY_GUN_DATA_ID, 8)) {
            preferredPrimaryGunDataId = ResourceLocation.m_135820_(compound.m_128461_(TAG_PREFERRED_PRIMARY_GUN_DATA_ID));
        }

        // The back gun is rebuilt as a fresh stack through equipTaCZGunBack, and only on the
        // server side.
        if (compound.m_128425_(TAG_BACK_GUN_DATA_ID, 8)) {
            ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_(TAG_BACK_GUN_DATA_ID));
            Level level = this.m_9236_();
            if (id != null && level != null && !level.m_5776_()) {
                equipTaCZGunBack(id);
            }
        }

        // For saves without the preferred key, the main gun id loaded by the superclass becomes
        // the preference.
        if (preferredPrimaryGunDataId == null && persistedGunDataId != null) {
            preferredPrimaryGunDataId = persistedGunDataId;
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);

        if (persistedBackGunDataId != null) {
            compound.m_128359_(TAG_BACK_GUN_DATA_ID, persistedBackGunDataId.toString());
        }
        if (preferredPrimaryGunDataId != null) {
            compound.m_128359_(TAG_PREFERRED_PRIMARY_GUN_DATA_ID, preferredPrimaryGunDataId.toString());
        }
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        super.m_8061_(slot, stack);

        // Every server-side offhand write updates the back id, including swaps; a non-gun item
        // sets it to null.
        if (this.m_9236_() != null && !this.m_9236_().m_5776_() && slot == EquipmentSlot.OFFHAND) {
            IGun gun = IGun.getIGunOrNull(stack);
            this.persistedBackGunDataId = gun == null ? null : gun.getGunId(stack);
        }
    }
}
