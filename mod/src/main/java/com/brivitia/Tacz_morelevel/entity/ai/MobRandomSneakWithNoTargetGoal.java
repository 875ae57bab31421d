/*
 * Stands a mob back up when it has no target but is still crouching, on the server side only.
 * Start, continue and tick all repeat this one check, so the goal ends once the pose is no longer
 * crouching or a target appears.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

public class MobRandomSneakWithNoTargetGoal extends Goal {
    private final Mob mob;

    public MobRandomSneakWithNoTargetGoal(Mob mob) {
        this.mob = mob;
    }

    /**
     * 交火中蹲伏后失去目标时站回站立（不随机起蹲）。
     * <p>
     * 仅当没有目标却仍蹲着时才执行站起。
     */
    private boolean shouldStandUpFromCombatCrouch() {
        if (mob.m_9236_().m_5776_()) {
            return false;
        }
        LivingEntity target = mob.m_5448_();
        return target == null && mob.m_20089_() == Pose.CROUCHING;
    }

    @Override
    public boolean m_8036_() {
        return shouldStandUpFromCombatCrouch();
    }

    @Override
    public boolean m_8045_() {
        return shouldStandUpFromCombatCrouch();
    }

    @Override
    public void m_8037_() {
        if (!shouldStandUpFromCombatCrouch()) {
            return;
        }
        // In water the pose is left alone, so the goal keeps running until the mob leaves water or
        // gains a target.
        if (!mob.m_20069_()) {
            mob.m_20124_(Pose.STANDING);
        }
    }
}
