/*
 * Runs a holster cycle for a gun-armed soldier mob. At spawn it puts a subclass-chosen gun in the
 * off hand and leaves the main hand empty. A live target makes it draw the gun into the main hand,
 * and NO_TARGET_HOLSTER_TTL consecutive ticks without one put it back. Equip, draw and holster
 * raise suppressWeaponReassess while they rewrite the hands, so any reassessWeaponGoal call in
 * that window returns early, and they call it once the hands are settled. reassessWeaponGoal keeps
 * at most one of the gun goal and the melee goal mounted, and persistedGunDataId lets m_7378_
 * re-holster or rebuild the gun after loading.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.entity.ai.MobGunSoldierRangedGoal;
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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class AbstractHolsterGunSoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * With 20, a soldier holding a gun whose target is lost holsters on the 20th consecutive tick
     * without a live target.
     */
    protected static final int NO_TARGET_HOLSTER_TTL = 20;

    private int noTargetTicks;
    private boolean suppressWeaponReassess;
    /**
     * These flags mirror the goal selector so reassessWeaponGoal adds or removes a goal only on a
     * change and never adds one twice; editing the selector elsewhere without updating them would
     * break that.
     */
    private boolean gunGoalMounted;
    private boolean meleeGoalMounted;

    protected AbstractHolsterGunSoldierEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Called from m_6518_ with the level's random; the returned id goes straight to
     * equipHolsteredGun.
     */
    protected abstract ResourceLocation pickHolsterGunId(RandomSource random);

    @Nullable
    protected Map<AttachmentType, ResourceLocation> pickHolsterGunAttachments() {
        return null;
    }

    public void equipHolsteredGun(ResourceLocation gunDataId) {
        equipHolsteredGun(gunDataId, pickHolsterGunAttachments());
    }

    /** 枪放副手，主手空手；写上 persistedGunDataId 供 NBT 读回后恢复。 */
    public void equipHolsteredGun(ResourceLocation gunDataId, @Nullable Map<AttachmentType, ResourceLocation> attachments) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        this.suppressWeaponReassess = true;
        try {
            // A null map and an empty map both take the plain path.
            var gunStack = attachments == null || attachments.isEmpty()
                    ? TaczGunMobHelper.createGunStack(gunDataId)
                    : TaczGunMobHelper.createGunStackWithAttachments(gunDataId, attachments);
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            this.m_8061_(EquipmentSlot.OFFHAND, gunStack);
            // If the built stack is empty, the saved id is cleared, so m_7378_ will not try to
            // rebuild it.
            this.persistedGunDataId = gunStack.m_41619_() ? null : gunDataId;
            this.noTargetTicks = 0;
        } finally {
            this.suppressWeaponReassess = false;
        }
        // Called after the finally block has cleared the flag; inside the try it would return
        // immediately.
        reassessWeaponGoal();
    }

    public boolean hasHolsteredGun() {
        return IGun.getIGunOrNull(this.m_21206_()) != null;
    }

    public boolean canDrawHolsteredGun() {
        if (this.m_9236_().m_5776_() || !hasHolsteredGun() || IGun.mainHandHoldGun(this)) {
            return false;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(this);
        // A draw is refused while the synced draw cooldown is nonzero, while bolting, or during
        // any reload state.
        return op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting() && !op.getSynReloadState().getStateType().isReloading();
    }

    public boolean drawHolsteredGun() {
        if (!canDrawHolsteredGun()) {
            return false;
        }
        this.suppressWeaponReassess = true;
        try {
            ItemStack holstered = this.m_21206_().m_41777_();
            this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            this.m_8061_(EquipmentSlot.MAINHAND, holstered);
            syncPersistedGunIdFromHands();
            IGunOperator op = IGunOperator.fromLivingEntity(this);
            op.initialData();
            // draw gets a method reference, so it reads the main-hand slot as it stands after the
            // swap above.
            op.draw(this::m_21205_);
            TaczGunMobHelper.tickInfiniteMobAmmo(this);
            this.m_21561_(true);
            this.noTargetTicks = 0;
        } finally {
            this.suppressWeaponReassess = false;
        }
        reassessWeaponGoal();
        return true;
    }

    public boolean holsterGun() {
        if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this)) {
            return false;
        }
        this.suppressWeaponReassess = true;
        try {
            IGunOperator op = IGunOperator.fromLivingEntity(this);
            // Aiming and any reload are cancelled before the gun leaves the hand.
            op.aim(false);
            op.cancelReload();
            ItemStack main = this.m_21205_().m_41777_();
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            // If the off hand is occupied, the copied main-hand gun is not placed anywhere, and
            // the sync below records the off-hand gun's id or null.
            if (this.m_21206_().m_41619_()) {
                this.m_8061_(EquipmentSlot.OFFHAND, main);
            }
            syncPersistedGunIdFromHands();
            this.m_21561_(false);
            this.noTargetTicks = 0;
        } finally {
            this.suppressWeaponReassess = false;
        }
        reassessWeaponGoal();
        return true;
    }

    /** 根据当前主/副手把手持枪 id 同步到 persistedGunDataId（不改变手持），主手优先。 */
    private void syncPersistedGunIdFromHands() {
        // With guns in both hands the main-hand id wins; with no gun in either hand the id becomes
        // null.
        IGun main = IGun.getIGunOrNull(this.m_21205_());
        if (main != null) {
            this.persistedGunDataId = main.getGunId(this.m_21205_());
            return;
        }
        IGun off = IGun.getIGunOrNull(this.m_21206_());
        this.persistedGunDataId = off == null ? null : off.getGunId(this.m_21206_());
    }

    @Override
    public void reassessWeaponGoal() {
        if (this.suppressWeaponReassess || this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        MeleeAttackGoal melee = meleeGoal();
        Goal gun = gunGoal();
        LivingEntity target = this.m_5448_();
        boolean hasTarget = target != null && target.m_6084_();
        boolean wantGun = hasTarget && IGun.mainHandHoldGun(this);
        // A holstered gun blocks melee: with a target, no gun in hand and a gun in the off hand,
        // neither goal is mounted, which leaves the draw to m_6710_ or m_8119_.
        boolean wantMelee = hasTarget && !IGun.mainHandHoldGun(this) && !hasHolsteredGun();
        if (wantGun) {
            if (this.meleeGoalMounted) {
                this.f_21345_.m_25363_(melee);
                this.meleeGoalMounted = false;
            }
            if (gun instanceof MobGunSoldierRangedGoal ranged) {
                // The interval is refreshed on every reassessment, even when the gun goal is
                // already mounted.
                ranged.setMinAttackInterval(mobGunBurstIntervalTicks());
            }
            if (!this.gunGoalMounted) {
                this.f_21345_.m_25352_(2, gun);
                this.gunGoalMounted = true;
            }
        } else if (wantMelee) {
            if (this.gunGoalMounted) {
                this.f_21345_.m_25363_(gun);
                this.gunGoalMounted = false;
            }
            if (!this.meleeGoalMounted) {
                this.f_21345_.m_25352_(2, melee);
                this.meleeGoalMounted = true;
            }
        } else {
            if (this.gunGoalMounted) {
                this.f_21345_.m_25363_(gun);
                this.gunGoalMounted = false;
            }
            if (this.meleeGoalMounted) {
                this.f_21345_.m_25363_(melee);
                this.meleeGoalMounted = false;
            }
        }
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Read before super so that a change from some target to null can be detected below.
        LivingEntity previous = this.m_5448_();
        super.m_6710_(target);
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (target != null && target.m_6084_()) {
            this.noTargetTicks = 0;
            if (!IGun.mainHandHoldGun(this)) {
                // drawHolsteredGun reassesses on success, so only a failed draw needs this
                // explicit call.
                if (!drawHolsteredGun()) {
                    reassessWeaponGoal();
                }
            } else {
                this.m_21561_(true);
                reassessWeaponGoal();
            }
        } else if (target == null && previous != null) {
            this.m_21561_(false);
            reassessWeaponGoal();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity target = this.m_5448_();
        boolean hasAliveTarget = target != null && target.m_6084_();
        if (hasAliveTarget) {
            this.noTargetTicks = 0;
            // Retried every tick with a live target, so a draw blocked by cooldown, bolting or
            // reload succeeds once those clear.
            if (!IGun.mainHandHoldGun(this) && hasHolsteredGun()) {
                drawHolsteredGun();
            }
            return;
        }
        this.noTargetTicks++;
        // Example: after the target is lost the counter reaches 20 on the 20th tick and the gun is
        // holstered, which resets it to 0; with no gun in the main hand it keeps counting without
        // effect.
        if (this.noTargetTicks >= NO_TARGET_HOLSTER_TTL && IGun.mainHandHoldGun(this)) {
            holsterGun();
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData spawnData, @Nullable net.minecraft.nbt.CompoundTag dataTag) {
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            // The gun is chosen and equipped only after super has finished its own spawn setup.
            equipHolsteredGun(pickHolsterGunId(level.m_213780_()));
        }
        return spawnData;
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag compound) {
        super.m_7378_(compound);
        if (this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        // With no target, a main-hand gun and an empty off hand are holstered; a soldier with no
        // gun in either hand but a saved id gets the gun rebuilt in the off hand.
        if (this.m_5448_() == null && IGun.mainHandHoldGun(this) && this.m_21206_().m_41619_()) {
            holsterGun();
        } else if (this.m_5448_() == null && !IGun.mainHandHoldGun(this) && this.persistedGunDataId != null && !hasHolsteredGun()) {
            equipHolsteredGun(this.persistedGunDataId);
        }
    }
}
