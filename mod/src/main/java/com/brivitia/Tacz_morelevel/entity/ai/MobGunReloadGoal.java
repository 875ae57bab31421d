/*
 * Lets a mob reload its main-hand TACZ gun on the server. m_8036_ runs a chain of checks, m_8056_
 * issues a single reload(), and m_8045_ keeps the goal active only while the operator reports a
 * reloading state. Guns that use inventory ammo are skipped. With no target any partly filled
 * magazine is topped up; with a target the mob waits until the magazine is empty.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.util.AttachmentDataUtils;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * TACZ 槍枝換彈：主手槍枝不使用背包供彈且彈匣未滿時換彈；有目標時只在彈匣打空後換彈。
 */
public class MobGunReloadGoal extends Goal {
    private final Mob mob;

    public MobGunReloadGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_9236_().m_5776_()) {
            return false;
        }
        if (!IGun.mainHandHoldGun(this.mob)) {
            return false;
        }
        ItemStack stack = this.mob.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return false;
        }
        if (gun.useInventoryAmmo(stack)) {
            return false;
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gun.getGunId(stack));
        if (indexOpt.isEmpty()) {
            return false;
        }
        // Capacity includes attachments and is floored at 1, so a gun that reports 0 still counts
        // as reloadable when empty.
        int max = Math.max(1, AttachmentDataUtils.getAmmoCountWithAttachment(stack, indexOpt.get().getGunData()));
        int cur = gun.getCurrentAmmoCount(stack);
        if (cur >= max) {
            return false;
        }
        LivingEntity target = this.mob.m_5448_();
        // E.g. 3 of 30 rounds with a target gives no reload so the mob keeps firing, while 0 of 30
        // proceeds to reload.
        if (target != null && cur >= 1) {
            return false;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(this.mob);
        ReloadState.StateType reloadType = op.getSynReloadState().getStateType();
        if (reloadType.isReloading()) {
            return false;
        }
        // Waits while TACZ still reports a draw cooldown or bolting, so the reload is not issued
        // mid-action.
        if (op.getSynDrawCoolDown() != 0L || op.getSynIsBolting()) {
            return false;
        }
        return target == null || cur < 1 || op.getSynShootCoolDown() == 0L;
    }

    @Override
    public boolean m_8045_() {
        return IGun.mainHandHoldGun(this.mob) && IGunOperator.fromLivingEntity(this.mob).getSynReloadState().getStateType().isReloading();
    }

    @Override
    public void m_8056_() {
        IGunOperator.fromLivingEntity(this.mob).reload();
    }
}
