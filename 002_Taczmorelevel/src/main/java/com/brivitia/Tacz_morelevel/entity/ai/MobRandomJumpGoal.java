/*
 * Makes a mob hop at random while it has a living target. Each m_8037_ call rolls one in
 * jumpChance and, when the m_20096_, m_20069_ and m_20077_ checks pass, triggers a jump through
 * m_21569_.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 仅在有存活目标时，以 {@code 1/jumpChance} 随机起跳；无目标、对象死亡或该 Goal 停用时不跳。
 */
public class MobRandomJumpGoal extends Goal {

    private final Mob mob;
    private final int jumpChance;
    private final boolean enabled;

    public MobRandomJumpGoal(Mob mob) {
        // Defaults give a 1 in 28 roll on every qualifying tick, with the goal enabled.
        this(mob, 28, true);
    }

    public MobRandomJumpGoal(Mob mob, int jumpChance, boolean enabled) {
        this.mob = mob;
        this.jumpChance = jumpChance;
        this.enabled = enabled;
    }

    @Override
    public boolean m_8036_() {
        return enabled && hasLivingTarget();
    }

    @Override
    public boolean m_8045_() {
        return enabled && hasLivingTarget();
    }

    private boolean hasLivingTarget() {
        return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8037_() {
        // A zero or negative jumpChance turns jumping off before any random roll is made.
        if (jumpChance <= 0) {
            return;
        }
        if (this.mob.m_20096_()
                && !this.mob.m_20069_()
                && !this.mob.m_20077_()
                && this.mob.m_217043_().m_188503_(jumpChance) == 0) {
            this.mob.m_21569_().m_24901_();
        }
    }
}
