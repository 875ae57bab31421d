/*
 * Makes a companion jump at random while it fights a living target. The start test and the
 * continue test are the same: the goal must be enabled with a positive chance, the companion must
 * be allowed to crouch or crawl in combat, must not be crawling or ordered to sit, and its target
 * must be alive and within range. Each tick, when the companion is on the ground and neither
 * m_20069_ nor m_20077_ is true, a roll bounded by jumpChance that lands on zero triggers the jump
 * control.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 伙伴战斗时的随机起跳。
 * 使用 2D 水平距离判定目标是否在起跳范围内；maxJumpDistance 为负数时不限制距离。
 */
public class CompanionMobRandomJumpGoal extends Goal {

    /**
     * A negative value is the sentinel that turns the distance check off.
     */
    private static final double MAX_DISTANCE = -1.0D;

    private final AbstractFriendEntity companion;
    private final int jumpChance;
    private final boolean enabled;
    private final double maxJumpDistance;

    public CompanionMobRandomJumpGoal(AbstractFriendEntity companion) {
        // Defaults are a chance of 28, enabled, and no distance limit.
        this(companion, 28, true);
    }

    public CompanionMobRandomJumpGoal(AbstractFriendEntity companion, int avgJumpChance, boolean enabled) {
        this(companion, avgJumpChance, enabled, MAX_DISTANCE);
    }

    public CompanionMobRandomJumpGoal(AbstractFriendEntity companion, int avgJumpChance, boolean enabled, double maxJumpDistance) {
        this.companion = companion;
        this.jumpChance = avgJumpChance;
        this.enabled = enabled;
        this.maxJumpDistance = maxJumpDistance;
    }

    /**
     * jumpChance must be positive because it is the bound of the random roll in m_8037_.
     */
    private boolean isRunnable() {
        return this.enabled && this.jumpChance > 0
                && this.companion.mayUseCombatCrouchOrCrawl()
                && !this.companion.isTaczCrawling()
                && !this.companion.isOrderedToSit();
    }

    @Override
    public boolean m_8036_() {
        return this.isRunnable()
                && this.hasLivingTarget() && this.isWithinJumpDistance();
    }

    /**
     * Because this repeats the start test, the goal ends once the target dies or leaves range.
     */
    @Override
    public boolean m_8045_() {
        return this.isRunnable()
                && this.hasLivingTarget() && this.isWithinJumpDistance();
    }

    private boolean hasLivingTarget() {
        return this.companion.m_5448_() != null
                && this.companion.m_5448_().m_6084_();
    }

    private boolean isWithinJumpDistance() {
        if (this.maxJumpDistance < 0.0D) {
            return true;
        }
        LivingEntity target = this.companion.m_5448_();
        if (target == null) {
            return false;
        }
        double dx = target.m_20185_() - this.companion.m_20185_();
        double dz = target.m_20189_() - this.companion.m_20189_();
        // Squared horizontal distance is used and height is ignored; with a limit of 5, dx 3 and
        // dz 4 give 25, which is not below 25, so that target is out of range.
        return dx * dx + dz * dz < this.maxJumpDistance * this.maxJumpDistance;
    }

    @Override
    public void m_8037_() {
        // The runnable conditions are checked again on every tick as well as in the continue test.
        if (!this.isRunnable()) {
            return;
        }
        // The roll comes last, so with short-circuit evaluation no random number is drawn unless
        // the companion is grounded and both m_20069_ and m_20077_ are false.
        if (this.companion.m_20096_()
                && !this.companion.m_20069_()
                && !this.companion.m_20077_()
                && this.companion.m_217043_().m_188503_(jumpChance) == 0) {
            this.companion.m_21569_().m_24901_();
        }
    }

}
