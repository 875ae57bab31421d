package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 伙伴的枪械 Goal 包装：仅当 {@link AbstractFriendEntity#canUseCompanionGunCombatGoal()} 允许（已驯服）时才射击，
 * 其余全部交给被包装的枪械 Goal。
 */
public final class CompanionTamedGunGoal extends Goal {
    private final AbstractFriendEntity companion;
    private final Goal gun;

    public CompanionTamedGunGoal(AbstractFriendEntity companion, Goal gun) {
        this.companion = companion;
        this.gun = gun;
        // The wrapper's own MOVE and LOOK flags are what the goal selector uses, matching the
        // gun goals' default flags. The wrapped goal's flags are not.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return companion.canUseCompanionGunCombatGoal() && gun.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        // Untaming mid-fight ends the goal on the next check.
        return companion.canUseCompanionGunCombatGoal() && gun.m_8045_();
    }

    @Override
    public void m_8056_() {
        gun.m_8056_();
    }

    @Override
    public void m_8041_() {
        gun.m_8041_();
    }

    @Override
    public void m_8037_() {
        gun.m_8037_();
    }

    @Override
    public boolean m_183429_() {
        // Forwards the tick-rate need, so the wrapped gun goal keeps its own update timing.
        return gun.m_183429_();
    }
}
