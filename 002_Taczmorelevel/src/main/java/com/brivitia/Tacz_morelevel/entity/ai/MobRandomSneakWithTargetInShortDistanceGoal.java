/*
 * While a living target is within maxTargetDistance, puts the mob into a crouch at random for a
 * limited number of ticks and then stands it up. sneakTicksLeft carries the countdown between
 * m_8037_ calls. While it is zero, each tick rolls one in timeDelay to start a new crouch.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 短距离有目标时随机进入潜行态：计时结束后恢复站立，否则保持潜行；潜行时间 = 基础时长 + {@code random.nextInt(sneakRandomTime)}。
 */
public class MobRandomSneakWithTargetInShortDistanceGoal extends Goal {

    private final Mob mob;
    private int sneakTicksLeft;
    private final int timeDelay;
    private final int sneakTime;
    private final int sneakRandomTime;
    private final double maxTargetDistanceSqr;
    private final boolean enabled;

    public MobRandomSneakWithTargetInShortDistanceGoal(Mob mob) {
        // Defaults: a 1 in 45 roll per tick to start, a crouch of 15 plus 0 to 49 ticks, and a
        // target within 12 blocks.
        this(mob, 45, 15, 50, 12.0D, true);
    }

    public MobRandomSneakWithTargetInShortDistanceGoal(
            Mob mob,
            int timeDelay,
            int sneakTime,
            int sneakRandomTime,
            double maxTargetDistance,
            boolean enabled) {
        this.mob = mob;
        this.timeDelay = timeDelay;
        this.sneakTime = sneakTime;
        this.sneakRandomTime = sneakRandomTime;
        // Kept squared so it can be compared directly with m_20280_; 12.0 becomes 144.0.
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
        LivingEntity target = this.mob.m_5448_();
        return target != null
                && target.m_6084_()
                && this.mob.m_20280_(target) <= maxTargetDistanceSqr;
    }

    @Override
    public void m_8037_() {
        // A running crouch is counted down before any new roll. With 3 left, the next two ticks
        // set CROUCHING and the third sets STANDING as the count reaches 0. The crouch is not
        // reapplied while m_20069_ is true.
        if (sneakTicksLeft > 0) {
            sneakTicksLeft--;
            if (sneakTicksLeft == 0) {
                this.mob.m_20124_(Pose.STANDING);
            } else if (!this.mob.m_20069_()) {
                this.mob.m_20124_(Pose.CROUCHING);
            }
            return;
        }
        if (this.mob.m_217043_().m_188503_(timeDelay) == 0) {
            // Crouch length is sneakTime plus the random extra, so the defaults give 15 to 64
            // ticks.
            sneakTicksLeft = sneakTime + this.mob.m_217043_().m_188503_(sneakRandomTime);
        }
    }
}
