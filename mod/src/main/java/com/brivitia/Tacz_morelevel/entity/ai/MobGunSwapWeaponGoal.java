/*
 * Lets a dual-gun soldier in combat swap the gun in its hand for the one on its back once the held
 * gun has one round or none left. The start check counts the cooldown down and rejects the swap
 * while it is positive. A swap that reports success sets the cooldown to 80.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractDualGunSoldierEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 双枪士兵：交战中手持枪弹药快空时与背后的枪交换，交换成功后进入冷却。
 */
public final class MobGunSwapWeaponGoal extends Goal {
    private static final int SWAP_COOLDOWN_TICKS = 80;

    private final AbstractDualGunSoldierEntity mob;
    private int cooldown;

    public MobGunSwapWeaponGoal(AbstractDualGunSoldierEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_()) {
            return false;
        }
        // The cooldown counts down in this check as well as in tick, so it is spent only while the
        // goal is being evaluated or run.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        if (!IGun.mainHandHoldGun(mob) || !mob.hasBackGun()) {
            return false;
        }
        if (mob.m_5448_() == null) {
            return false;
        }
        IGun iGun = IGun.getIGunOrNull(mob.m_21205_());
        if (iGun == null) {
            return false;
        }
        // At most one round triggers the swap: a count of 1 or 0 swaps, a count of 2 does not.
        return iGun.getCurrentAmmoCount(mob.m_21205_()) <= 1;
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26573_();
        // Navigation is stopped first. The cooldown is set only when the swap reports success, so
        // a failed swap can be tried again at the next check.
        if (mob.swapActiveAndBackGun()) {
            cooldown = SWAP_COOLDOWN_TICKS;
        }
    }

    @Override
    public boolean m_8045_() {
        // The swap is one action, so the goal never continues past its start.
        return false;
    }

    @Override
    public void m_8037_() {
        if (cooldown > 0) {
            cooldown--;
        }
    }

    @Override
    public boolean m_183429_() {
        // Asks to be ticked every game tick rather than at the selector's reduced rate.
        return true;
    }
}
