/*
 * Makes a mob crouch for random stretches while a living target is within a set distance. While
 * idle, each tick has a one in timeDelay chance to start a stretch of sneakTime plus 0 to
 * sneakRandomTime minus one ticks. During a stretch the pose is held at crouching except in water,
 * and the mob is set standing on the stretch's last tick.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

public class MobRandomSneakWithTargetInShortDistanceGoal extends Goal {
    private final Mob mob;
    /**
     * Holds the ticks left in the current stretch; zero means idle. The value is not reset when
     * the goal stops, so a stretch resumes on restart.
     */
    private int sneakTicksLeft;

    private final int timeDelay;
    private final int sneakTime;
    private final int sneakRandomTime;
    private final double maxTargetDistanceSqr;
    private final boolean enabled;

    public MobRandomSneakWithTargetInShortDistanceGoal(Mob mob) {
        // By default the chance is one in 45 per tick, stretches last 15 to 64 ticks, and the
        // target must be within 12 blocks.
        this(mob, 45, 15, 50, 12.0D, true);
    }

    public MobRandomSneakWithTargetInShortDistanceGoal(Mob mob, int timeDelay, int sneakTime, int sneakRandomTime, double maxTargetDistance, boolean enabled) {
        this.mob = mob;
        this.timeDelay = timeDelay;
        this.sneakTime = sneakTime;
        this.sneakRandomTime = sneakRandomTime;
        // The distance is stored squared so it compares directly with the squared distance to the
        // target.
        this.maxTargetDistanceSqr = maxTargetDistance * maxTargetDistance;
        this.enabled = enabled;
    }

    @Override
    public boolean m_8036_() {
        return enabled && targetValidAndWithinSneakDistance();
    }

    @Override
    public boolean m_8045_() {
        return enabled && targetValidAndWithinSneakDistance();
    }

    private boolean targetValidAndWithinSneakDistance() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && mob.m_20280_(target) <= maxTargetDistanceSqr;
    }

    @Override
    public void m_8037_() {
        if (sneakTicksLeft > 0) {
            sneakTicksLeft--;
            // On the last tick the mob stands instead of crouching; a stretch of N ticks gives N−1
            // crouched ticks.
            if (sneakTicksLeft == 0) {
                mob.m_20124_(Pose.STANDING);
            } else if (!mob.m_20069_()) {
                mob.m_20124_(Pose.CROUCHING);
            }
        } else if (mob.m_217043_().m_188503_(timeDelay) == 0) {
            // With the defaults the random draw gives 0 to 49, so N is 15 to 64. Crouching starts
            // on the following tick.
            sneakTicksLeft = sneakTime + mob.m_217043_().m_188503_(sneakRandomTime);
        }
    }
}
