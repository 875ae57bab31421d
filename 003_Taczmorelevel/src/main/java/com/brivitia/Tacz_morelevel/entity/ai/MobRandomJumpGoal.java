/*
 * Makes a mob hop at random while it has a living target, optionally only within a horizontal
 * range of it. The start and continue checks test the same three conditions. m_8037_ rolls a
 * 1-in-jumpChance chance on each call and jumps only when m_20096_ holds and neither m_20069_ nor
 * m_20077_ does.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class MobRandomJumpGoal extends Goal {
    /**
     * A negative maxJumpDistance turns the range test off. Both shorter constructors pass this
     * value, and the one-argument form also uses a chance of 28 with the goal enabled.
     */
    private static final double NO_MAX_DISTANCE = -1.0;

    private final Mob mob;
    private final int jumpChance;
    private final boolean enabled;
    private final double maxJumpDistance;

    public MobRandomJumpGoal(Mob mob) {
        this(mob, 28, true);
    }

    public MobRandomJumpGoal(Mob mob, int jumpChance, boolean enabled) {
        this(mob, jumpChance, enabled, NO_MAX_DISTANCE);
    }

    public MobRandomJumpGoal(Mob mob, int jumpChance, boolean enabled, double maxJumpDistance) {
        this.mob = mob;
        this.jumpChance = jumpChance;
        this.enabled = enabled;
        this.maxJumpDistance = maxJumpDistance;
    }

    @Override
    public boolean m_8036_() {
        return this.enabled && hasLivingTarget() && isWithinJumpDistance();
    }

    @Override
    public boolean m_8045_() {
        return this.enabled && hasLivingTarget() && isWithinJumpDistance();
    }

    private boolean hasLivingTarget() {
        return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
    }

    private boolean isWithinJumpDistance() {
        if (this.maxJumpDistance < 0.0) {
            return true;
        }
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return false;
        }
        double dx = target.m_20185_() - this.mob.m_20185_();
        double dz = target.m_20189_() - this.mob.m_20189_();
        // The comparison is squared and strict. With maxJumpDistance 5, a target 3 and 4 blocks
        // off (25) counts as out of range.
        return dx * dx + dz * dz < this.maxJumpDistance * this.maxJumpDistance;
    }

    @Override
    public void m_8037_() {
        // A chance of zero or less disables jumping, and it keeps a non-positive bound from
        // reaching m_188503_.
        if (this.jumpChance <= 0) {
            return;
        }
        if (this.mob.m_20096_()
                && !this.mob.m_20069_()
                && !this.mob.m_20077_()
                && this.mob.m_217043_().m_188503_(this.jumpChance) == 0) {
            this.mob.m_21569_().m_24901_();
        }
    }
}
