/*
 * Makes a mob jump at random while it has a living target, optionally only when the target is
 * closer than a horizontal limit. Start and continue use the same checks. Each running tick rolls
 * one in jumpChance and, if the mob is on ground and out of water and lava, triggers its jump
 * control.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class MobRandomJumpGoal extends Goal {
    /**
     * Any negative limit turns the distance check off.
     */
    private static final double NO_MAX_DISTANCE = -1.0D;
    private final Mob mob;
    private final int jumpChance;
    private final boolean enabled;
    private final double maxJumpDistance;

    public MobRandomJumpGoal(Mob mob) {
        // By default the mob has a one in 28 chance per eligible tick and no distance limit.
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
        return enabled && hasLivingTarget() && isWithinJumpDistance();
    }

    @Override
    public boolean m_8045_() {
        return enabled && hasLivingTarget() && isWithinJumpDistance();
    }

    private boolean hasLivingTarget() {
        return mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }

    private boolean isWithinJumpDistance() {
        if (maxJumpDistance < 0.0D) {
            return true;
        }
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return false;
        }
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        // The squared horizontal distance must be strictly less than the limit squared. With a
        // limit of 5 and a target 3 and 4 blocks away on x and z, the result is 25, which is not
        // less than 25, so the mob does not jump.
        return dx * dx + dz * dz < maxJumpDistance * maxJumpDistance;
    }

    @Override
    public void m_8037_() {
        // A chance of zero or below never jumps and keeps a bound that is not positive away from
        // the random draw.
        if (jumpChance <= 0) {
            return;
        }
        if (mob.m_20096_() && !mob.m_20069_() && !mob.m_20077_() && mob.m_217043_().m_188503_(jumpChance) == 0) {
            doJump();
        }
    }

    /**
     * This is an overridable hook; by default it only triggers the jump control.
     */
    protected void doJump() {
        mob.m_21569_().m_24901_();
    }
}
