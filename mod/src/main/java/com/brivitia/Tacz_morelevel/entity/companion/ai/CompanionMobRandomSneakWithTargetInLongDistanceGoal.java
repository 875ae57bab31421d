/*
 * Switches a companion between crouching and standing in random bursts while a living target is at
 * least minTargetDistance away. m_8036_ and m_8045_ share three tests: the CompanionMobSneakGuard
 * permission, positive settings, and the squared distance. In m_8037_, sneakTicksLeft counts down
 * a burst and stands the companion up when it reaches zero.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 有仇恨目标且 <strong>距离平方 ≥ {@code minTargetDistanceSqr}</strong> 时，
 * 随机周期性切换潜行/站立。
 */
public class CompanionMobRandomSneakWithTargetInLongDistanceGoal extends Goal {
    private final AbstractFriendEntity companion;
    private int sneakTicksLeft;
    private final int timeDelay;
    private final int sneakTime;
    private final int sneakRandomTime;
    private final double minTargetDistanceSqr;
    private final boolean enabled;

    public CompanionMobRandomSneakWithTargetInLongDistanceGoal(AbstractFriendEntity companion) {
        // Defaults: a 1-in-100 chance per idle call to start, bursts of 20 plus 0 to 39 extra
        // calls, and a minimum distance of 5 blocks.
        this(companion, 100, 20, 40, 25.0D, true);
    }

    public CompanionMobRandomSneakWithTargetInLongDistanceGoal(
            AbstractFriendEntity companion,
            int timeDelay,
            int sneakTime,
            int sneakRandomTime,
            double minTargetDistance,
            boolean enabled
    ) {
        this.companion = companion;
        this.timeDelay = timeDelay;
        this.sneakTime = sneakTime;
        this.sneakRandomTime = sneakRandomTime;
        // Squared once here so it can be compared with m_20280_ directly; 5.0 becomes 25.0.
        this.minTargetDistanceSqr = minTargetDistance * minTargetDistance;
        this.enabled = enabled;
    }

    private boolean isRunnable() {
        return enabled && this.timeDelay > 0 && this.sneakTime > 0 && this.sneakRandomTime > 0
                && this.minTargetDistanceSqr > 0.0D;
    }

    @Override
    public boolean m_8036_() {
        return CompanionMobSneakGuard.maySneak(companion)
                && isRunnable()
                && targetValidAndInLongSneakDistance();
    }

    @Override
    public boolean m_8045_() {
        return CompanionMobSneakGuard.maySneak(companion)
                && isRunnable()
                && targetValidAndInLongSneakDistance();
    }

    private boolean targetValidAndInLongSneakDistance() {
        LivingEntity target = companion.m_5448_();
        return target != null && target.m_6084_() && companion.m_20280_(target) >= minTargetDistanceSqr;
    }

    @Override
    public void m_8037_() {
        if (!CompanionMobSneakGuard.maySneak(companion)) {
            // When sneaking is not allowed, the guard clears any crouch and the countdown is left
            // unchanged.
            CompanionMobSneakGuard.clearCrouchIfBlocked(companion);
            return;
        }
        if (sneakTicksLeft > 0) {
            sneakTicksLeft--;
            // The last countdown call stands the companion up. Earlier calls re-apply CROUCHING,
            // except while m_20069_ is true.
            if (sneakTicksLeft == 0) {
                companion.m_20124_(Pose.STANDING);
            } else if (!companion.m_20069_()) {
                companion.m_20124_(Pose.CROUCHING);
            }
        } else {
            if (companion.m_217043_().m_188503_(timeDelay) == 0) {
                // Example: a roll of 0 plus an extra 15 gives 35. The next 34 calls keep the
                // crouch and the 35th stands up.
                sneakTicksLeft = sneakTime + companion.m_217043_().m_188503_(sneakRandomTime);
            }
        }
    }
}
