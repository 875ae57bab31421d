/*
 * Keeps a soldier's single TaCZ gun slung in the offhand while idle and moves it to the main hand
 * when a live target appears. At spawn, pickHolsterGunId and equipHolsteredGun supply the gun.
 * m_6710_ and each server tick call drawHolsteredGun while a live target exists. After
 * NO_TARGET_HOLSTER_TTL targetless ticks, holsterGun moves the gun back. Every move wraps its slot
 * writes in suppressWeaponReassess and calls reassessWeaponGoal once afterwards.
 * persistedGunDataId tracks whichever hand holds the gun, so loading can restore the slung state.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;

import java.util.Map;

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
 * 背挂 TaCZ 枪；有目标时拔枪，无目标一段时间后收枪。
 */
public abstract class AbstractHolsterGunSoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * The gun is holstered on the 20th consecutive tick without a live target while it is in the
     * main hand.
     */
    protected static final int NO_TARGET_HOLSTER_TTL = 20;

    /**
     * Reset by every draw, holster, equip, and live-target tick.
     */
    private int noTargetTicks;
    private boolean suppressWeaponReassess;

    protected AbstractHolsterGunSoldierEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    protected abstract ResourceLocation pickHolsterGunId(RandomSource rnd);

    /**
     * The default null makes equipHolsteredGun build a plain gun stack; subclasses may return
     * attachment ids to fit.
     */
    @Nullable
    protected Map<AttachmentType, ResourceLocation> pickHolsterGunAttachments() {
        return null;
    }

    public void equipHolsteredGun(ResourceLocation gunDataId) {
        equipHolsteredGun(gunDataId, pickHolsterGunAttachments());
    }

    /**
     * A null or empty attachment map takes the plain createGunStack path.
     */
    public void equipHolsteredGun(ResourceLocation gunDataId, @Nullable Map<AttachmentType, ResourceLocation> attachments) {
        if (m_9236_().m_5776_()) {
            return;
        }

        suppressWeaponReassess = true;
        try {
            ItemStack gunStack = attachments == null || attachments.isEmpty()
                    ? TaczGunMobHelper.createGunStack(gunDataId)
                    : TaczGunMobHelper.createGunStackWithAttachments(gunDataId, attachments);
            // The main hand is cleared first, so the new gun exists only in the offhand; an empty
            // created stack leaves persistedGunDataId null.
            m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            m_8061_(EquipmentSlot.OFFHAND, gunStack);
            this.persistedGunDataId = gunStack.m_41619_() ? null : gunDataId;
            this.noTargetTicks = 0;
        } finally {
            suppressWeaponReassess = false;
        }
        // Runs after the flag is cleared, so the goal sees the final loadout once instead of the
        // intermediate slot states.
        reassessWeaponGoal();
    }

    public boolean hasHolsteredGun() {
        return IGun.getIGunOrNull(m_21206_()) != null;
    }

    public boolean canDrawHolsteredGun() {
        // This is the reverse of the dual-gun check: the main hand must not already hold a gun,
        // and the offhand must.
        if (m_9236_().m_5776_() || !hasHolsteredGun() || IGun.mainHandHoldGun(this)) {
            return false;
        }

        IGunOperator op = IGunOperator.fromLivingEntity(this);
        return op.getSynDrawCoolDown() == 0
                && !op.getSynIsBolting()
                && !op.getSynReloadState().getStateType().isReloading();
    }

    public boolean drawHolsteredGun() {
        if (!canDrawHolsteredGun()) {
            return false;
        }

        suppressWeaponReassess = true;
        try {
            // The offhand stack is copied before that slot is cleared, and the copy is what lands
            // in the main hand.
            ItemStack holstered = m_21206_().m_41777_();
            m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            m_8061_(EquipmentSlot.MAINHAND, holstered);
            syncPersistedGunIdFromHands();

            IGunOperator op = IGunOperator.fromLivingEntity(this);
            op.initialData();
            op.draw(this::m_21205_);
            TaczGunMobHelper.tickInfiniteMobAmmo(this);
            // The flag set through m_21561_ is turned on when the gun is drawn and off when it is
            // holstered.
            m_21561_(true);
            this.noTargetTicks = 0;
        } finally {
            suppressWeaponReassess = false;
        }
        reassessWeaponGoal();
        return true;
    }

    public boolean holsterGun() {
        if (m_9236_().m_5776_() || !IGun.mainHandHoldGun(this)) {
            return false;
        }

        suppressWeaponReassess = true;
        try {
            IGunOperator op = IGunOperator.fromLivingEntity(this);
            op.aim(false);
            op.cancelReload();

            ItemStack main = m_21205_().m_41777_();
            m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            // The gun moves to the offhand only when that slot is empty.
            if (m_21206_().m_41619_()) {
                m_8061_(EquipmentSlot.OFFHAND, main);
            }

            syncPersistedGunIdFromHands();
            m_21561_(false);
            this.noTargetTicks = 0;
        } finally {
            suppressWeaponReassess = false;
        }
        reassessWeaponGoal();
        return true;
    }

    /**
     * The main hand wins. A gun in hand gives its id; otherwise the offhand gun's id is used; with
     * no gun in either hand, the id becomes null.
     */
    private void syncPersistedGunIdFromHands() {
        IGun main = IGun.getIGunOrNull(m_21205_());
        if (main != null) {
            this.persistedGunDataId = main.getGunId(m_21205_());
            return;
        }
        IGun off = IGun.getIGunOrNull(m_21206_());
        this.persistedGunDataId = off == null ? null : off.getGunId(m_21206_());
    }

    @Override
    public void reassessWeaponGoal() {
        // Also skipped on the client side and while no level is attached.
        if (suppressWeaponReassess || m_9236_() == null || m_9236_().m_5776_()) {
            return;
        }
        super.reassessWeaponGoal();
    }

    @Override
    public boolean canUseUnarmedMeleeGoal() {
        // Unarmed melee is allowed only when there is no gun in the hand and none slung.
        return !IGun.mainHandHoldGun(this) && !hasHolsteredGun();
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // The previous target is captured before super runs, so a change from some target to null
        // can be detected below.
        LivingEntity previous = m_5448_();
        super.m_6710_(target);

        if (m_9236_().m_5776_()) {
            return;
        }

        if (target != null && target.m_6084_()) {
            this.noTargetTicks = 0;
            if (!IGun.mainHandHoldGun(this)) {
                // If the draw is refused (for example, during a cooldown), the goal is still
                // reassessed; the tick loop keeps retrying the draw.
                if (!drawHolsteredGun()) {
                    reassessWeaponGoal();
                }
            } else {
                m_21561_(true);
                reassessWeaponGoal();
            }
        } else if (target == null && previous != null) {
            m_21561_(false);
            reassessWeaponGoal();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().m_5776_()) {
            return;
        }

        LivingEntity target = m_5448_();
        boolean hasAliveTarget = target != null && target.m_6084_();

        if (hasAliveTarget) {
            this.noTargetTicks = 0;
            // Retried every tick while the target lives, since canDrawHolsteredGun can refuse
            // during a cooldown or reload.
            if (!IGun.mainHandHoldGun(this) && hasHolsteredGun()) {
                drawHolsteredGun();
            }
            return;
        }

        this.noTargetTicks++;
        if (this.noTargetTicks >= NO_TARGET_HOLSTER_TTL && IGun.mainHandHoldGun(this)) {
            holsterGun();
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
            equipHolsteredGun(pickHolsterGunId(level.m_213780_()));
        }
        return spawnData;
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        if (m_9236_() == null || m_9236_().m_5776_()) {
            return;
        }

        // With no target on load, a gun in hand with an empty offhand is holstered, while a saved
        // id with no gun in either slot is rebuilt in the offhand.
        if (m_5448_() == null && IGun.mainHandHoldGun(this) && m_21206_().m_41619_()) {
            holsterGun();
        } else if (m_5448_() == null && !IGun.mainHandHoldGun(this) && persistedGunDataId != null && !hasHolsteredGun()) {
            equipHolsteredGun(persistedGunDataId);
        }
    }
}
