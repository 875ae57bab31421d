/*
 * Wraps a MeleeAttackGoal so it runs only while the mob may fight unarmed, passing the lifecycle
 * calls and m_183429_ straight through to it. allowMelee defers to canUseUnarmedMeleeGoal on
 * AbstractPlayerLikeSoldierEntity and AbstractFriendEntity. For any other mob it allows melee only
 * when IGun.mainHandHoldGun is false.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * 持枪时不使用近战；空手时再用近战。
 */
public final class SoldierUnarmedMeleeGoal extends Goal {
    private final PathfinderMob mob;
    private final MeleeAttackGoal melee;

    public SoldierUnarmedMeleeGoal(PathfinderMob mob, MeleeAttackGoal melee) {
        this.mob = mob;
        this.melee = melee;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // allowMelee comes first, so the wrapped goal's own check is skipped while melee is not
        // allowed. Rechecking it in m_8045_ stops the melee as soon as allowMelee turns false.
        return allowMelee() && melee.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return allowMelee() && melee.m_8045_();
    }

    private boolean allowMelee() {
        if (mob instanceof AbstractPlayerLikeSoldierEntity soldier) {
            return soldier.canUseUnarmedMeleeGoal();
        }
        if (mob instanceof AbstractFriendEntity friend) {
            return friend.canUseUnarmedMeleeGoal();
        }
        return !IGun.mainHandHoldGun(mob);
    }

    @Override
    public void m_8056_() {
        melee.m_8056_();
    }

    @Override
    public void m_8041_() {
        melee.m_8041_();
    }

    @Override
    public void m_8037_() {
        melee.m_8037_();
    }

    @Override
    public boolean m_183429_() {
        return melee.m_183429_();
    }
}
