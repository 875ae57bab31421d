/*
 * Makes a companion crouch in random bursts while its current target is alive and within a set
 * distance, if the shared sneak guard allows it. Both boolean checks use the same test: the guard,
 * positive settings, and a live target in range. Each tick either counts down an active burst,
 * crouching until the last tick restores standing, or rolls a 1-in-timeDelay chance to start a new
 * burst lasting sneakTime plus a random extra.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 友方随从版：目标在近距离内时随机潜行。
 */
public class CompanionMobRandomSneakWithTargetInShortDistanceGoal extends Goal {
    private final AbstractFriendEntity companion;
    /**
     * Ticks left in the current crouch burst. Zero means idle, and a new burst can only be rolled
     * while it is zero.
     */
    private int sneakTicksLeft;
    private final int timeDelay;
    private final int sneakTime;
    private final int sneakRandomTime;
    private final double maxTargetDistanceSqr;
    private final boolean enabled;

    public CompanionMobRandomSneakWithTargetInShortDistanceGoal(AbstractFriendEntity companion) {
        this(companion, 20, 3, 12, 15D, true);
    }

    public CompanionMobRandomSneakWithTargetInShortDistanceGoal(
        AbstractFriendEntity companion,
        int timeDelay,
        int sneakTime,
        int sneakRandomTime,
        double maxTargetDistance,
        boolean enabled
    ) {
        this.companion = companion;
        this.timeDelay = timeDelay;
        this.sneakTime = sneakTime;
        this.sneakRandomTime = sneakRandomTime;
        // Stored squared so it can be compared with the squared entity distance without a square
        // root. The default 15 gives 225.
        this.maxTargetDistanceSqr = maxTargetDistance * maxTargetDistance;
        this.enabled = enabled;
    }

    private boolean isRunnable() {
        // The random rolls below use timeDelay and sneakRandomTime as bounds, so the goal refuses
        // to run unless every value is positive.
        return enabled && timeDelay > 0 && sneakTime > 0 && sneakRandomTime > 0 && maxTargetDistanceSqr > 0D;
    }

    @Override
    public boolean m_8036_() {
        return CompanionMobSneakGuard.maySneak(companion)
            && isRunnable()
            && targetValidAndWithinSneakDistance();
    }

    @Override
    public boolean m_8045_() {
        return CompanionMobSneakGuard.maySneak(companion)
            && isRunnable()
            && targetValidAndWithinSneakDistance();
    }

    private boolean targetValidAndWithinSneakDistance() {
        LivingEntity target = companion.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        double dSq = companion.m_20280_(target);
        return dSq <= maxTargetDistanceSqr;
    }

    @Override
    public void m_8037_() {
        // When the guard blocks sneaking mid-burst, any crouch is reset to standing.
        if (!CompanionMobSneakGuard.maySneak(companion)) {
            CompanionMobSneakGuard.clearCrouchIfBlocked(companion);
            return;
        }
        if(sneakTicksLeft > 0) {
            sneakTicksLeft--;
            if(sneakTicksLeft == 0){
                companion.m_20124_(Pose.STANDING);
            } else if(!companion.m_20069_()){
                companion.m_20124_(Pose.CROUCHING);
            }
        } else if(companion.m_217043_().m_188503_(timeDelay) == 0){
            // With the defaults, a roll of 5 gives 3 + 5 = 8 ticks. The full range is 3 to 14.
            sneakTicksLeft = sneakTime + companion.m_217043_().m_188503_(sneakRandomTime);
        }
    }
}
