/*
 * Stands a companion up from a crouch once it has no target. The shared test is server-side only,
 * skips crawling companions, and needs a null target and the CROUCHING pose. m_8037_ sets STANDING
 * unless m_20069_ is true; in that case the goal keeps running while the crouch stays.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 当 <strong>没有</strong>仇恨目标时，若仍处于潜行（非匍匐）姿态，则站起。
 */
public class CompanionMobRandomSneakWithNoTargetGoal extends Goal {
    private final AbstractFriendEntity companion;

    public CompanionMobRandomSneakWithNoTargetGoal(AbstractFriendEntity companion) {
        this.companion = companion;
    }

    private boolean shouldStandUpFromCombatCrouch() {
        if (companion.m_9236_().m_5776_()) {
            return false;
        }
        if (companion.isTaczCrawling()) {
            return false;
        }
        return companion.m_5448_() == null && companion.m_20089_() == Pose.CROUCHING;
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
        if (!companion.m_20069_()) {
            companion.m_20124_(Pose.STANDING);
        }
    }
}
