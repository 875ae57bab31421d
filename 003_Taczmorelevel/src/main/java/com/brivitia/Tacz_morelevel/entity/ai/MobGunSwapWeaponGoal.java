package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractDualGunSoldierEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/** When the held gun is nearly empty and a back-slot gun exists, swaps the two guns during combat. */
public final class MobGunSwapWeaponGoal extends Goal {

    /**
     * Cooldown is counted in start checks, not in ticks, because this goal never stays active past
     * its first tick.
     */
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
        // tick() only runs while the goal is active, so the cooldown also counts down here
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
        // The swap triggers at one round or fewer, so an empty magazine also swaps. It needs a
        // live target, a main-hand gun and a back gun.
        return iGun.getCurrentAmmoCount(mob.m_21205_()) <= 1;
    }

    @Override
    public void m_8056_() {
        // The path is stopped before swapping. The continue check is always false, so the goal
        // ends right after start.
        this.mob.m_21573_().m_26573_();
        if (this.mob.swapActiveAndBackGun()) {
            // Cooldown is set only on a successful swap; a failed swap can retry at the next
            // check. 80 ticks is 4 seconds.
            this.cooldown = SWAP_COOLDOWN_TICKS;
        }
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8037_() {
        if (this.cooldown > 0) {
            this.cooldown--;
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    /** Delay before another swap. */
    private static final int SWAP_COOLDOWN_TICKS = 80;
}
