/*
 * Makes a mob crouch for random stretches while a living target is at least a set distance away.
 * While idle, each tick has a one in timeDelay chance to start a stretch of sneakTime plus 0 to
 * sneakRandomTime minus one ticks. During a stretch the pose is held at crouching except in water,
 * and the mob is set standing on the stretch's last tick.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

public class MobRandomSneakWithTargetInlongDistanceGoal extends Goal {
    private final Mob mob;
    /**
     * Holds the ticks left in the current stretch; zero means idle. The value is kept across stop
     * and restart.
     */
    private int sneakTicksLeft;

    private final int timeDelay;
    private final int sneakTime;
    private final int sneakRandomTime;
    /**
     * This is the squared minimum. A target exactly at the minimum distance still counts.
     */
    private final double minTargetDistanceSqr;
    private final boolean enabled;

    public MobRandomSneakWithTargetInlongDistanceGoal(Mob mob) {
        // By default the chance is one in 45 per tick, stretches last 15 to 64 ticks, and the
        // target must be 12 or more blocks away.
        this(mob, 45, 15, 50, 12.0D, true);
    }

    public MobRandomSneakWithTargetInlongDistanceGoal(Mob mob, int timeDelay, int sneakTime, int sneakRandomTime,
            double minTargetDistance, boolean enabled) {
        this.mob = mob;
        this.timeDelay = timeDelay;
        this.sneakTime = sneakTime;
        this.sneakRandomTime = sneakRandomTime;
        this.minTargetDistanceSqr = minTargetDistance * minTargetDistance;
        this.enabled = enabled;
    }

    @Override
    public boolean m_8036_() {
        return enabled && targetValidAndInLongSneakDistance();
    }

    @Override
    public boolean m_8045_() {
        return enabled && targetValidAndInLongSneakDistance();
    }

    private boolean targetValidAndInLongSneakDistance() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && mob.m_20280_(target) >= minTargetDistanceSqr;
    }

    @Override
    public void m_8037_() {
        if (sneakTicksLeft > 0) {
            sneakTicksLeft--;
            if (sneakTicksLeft == 0) {
                // A stretch of N ticks crouches for N−1 ticks and stands on the N-th.
                mob.m_20124_(Pose.STANDING);
            } else if (!mob.m_20069_()) {
                mob.m_20124_(Pose.CROUCHING);
            }
        } else if (mob.m_217043_().m_188503_(timeDelay) == 0) {
            // With the defaults N is 15 plus a draw of 0 to 49, so 15 to 64.
            sneakTicksLeft = sneakTime + mob.m_217043_().m_188503_(sneakRandomTime);
        }
    }
}
