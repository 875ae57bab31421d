/*
 * Stands a mob back up once it has no target but is still in the CROUCHING pose. m_8036_, m_8045_
 * and m_8037_ share one check, which returns false when m_5776_ on the level is true, and each
 * tick sets STANDING unless m_20069_ is true.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 无目标时若处于蹲伏态（{@link Pose#CROUCHING}）则立即站起，不掷骰。
 */
public class MobRandomSneakWithNoTargetGoal extends Goal {

    private final Mob mob;

    public MobRandomSneakWithNoTargetGoal(Mob mob) {
        this.mob = mob;
    }

    private boolean shouldStandUpFromCombatCrouch() {
        if (this.mob.m_9236_().m_5776_()) {
            return false;
        }
        LivingEntity target = this.mob.m_5448_();
        return target == null && this.mob.m_20089_() == Pose.CROUCHING;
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
        // When m_20069_ is true the pose is left alone, so the goal keeps running until that
        // changes or a target appears.
        if (!this.mob.m_20069_()) {
            this.mob.m_20124_(Pose.STANDING);
        }
    }
}
