/*
 * Makes a companion hop at random while it has a living target. m_8036_ and m_8045_ both require
 * the shared isRunnable gate plus a live target. m_8037_ checks the gate again, then rolls once
 * per call and jumps only while the companion is on the ground and outside water and lava.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 随机跳：有存活仇恨目标时，以低概率主动起跳，便于翻越微小落差/碎块。
 */
public class CompanionMobRandomJumpGoal extends Goal {
    private final AbstractFriendlyCompanionEntity companion;
    private final int jumpChance;
    private final boolean enabled;

    public CompanionMobRandomJumpGoal(AbstractFriendlyCompanionEntity companion) {
        // With the default of 28, a roll of 0 comes up about once in 28 calls, roughly 3.6 percent
        // per roll.
        this(companion, 28, true);
    }

    public CompanionMobRandomJumpGoal(AbstractFriendlyCompanionEntity companion, int jumpChance, boolean enabled) {
        this.companion = companion;
        this.jumpChance = jumpChance;
        this.enabled = enabled;
    }

    /**
     * A positive jumpChance is required because it becomes the bound of m_188503_ in m_8037_, and
     * that bound must be positive. Sitting or crawling companions never jump.
     */
    private boolean isRunnable() {
        return enabled
                && jumpChance > 0
                && companion.mayUseCombatCrouchOrCrawl()
                && !companion.isTaczCrawling()
                && !companion.isOrderedToSit();
    }

    @Override
    public boolean m_8036_() {
        return isRunnable() && hasLivingTarget();
    }

    @Override
    public boolean m_8045_() {
        return isRunnable() && hasLivingTarget();
    }

    private boolean hasLivingTarget() {
        return companion.m_5448_() != null && companion.m_5448_().m_6084_();
    }

    @Override
    public void m_8037_() {
        if (!isRunnable()) {
            return;
        }
        // 在地面且不在水中/岩浆中时，每 tick 以 1/jumpChance 的概率起跳。
        if (companion.m_20096_() && !companion.m_20069_() && !companion.m_20077_()) {
            if (companion.m_217043_().m_188503_(jumpChance) == 0) {
                companion.m_21569_().m_24901_();
            }
        }
    }
}
