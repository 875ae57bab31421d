/*
 * Runs the boss's BASE, SKILL and BRIDGE maneuver cycle while a target is set and m_6084_ holds
 * for it, leaving each skill's movement to goals that watch the phase. Each tick it updates
 * telemetry, and when the current phase times out it advances: BASE tries a picked skill, SKILL
 * moves to BRIDGE, and BRIDGE returns to BASE.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel;

import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 巅峰对决机动总导演：只维护 BASE / SKILL / BRIDGE 主循环，不直接承载 skill 实现代码。
 */
public final class CeilingDuelManeuverDirectorGoal extends Goal {
    private final CeilingDuelEntity boss;

    public CeilingDuelManeuverDirectorGoal(CeilingDuelEntity boss) {
        this.boss = boss;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.boss.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Restarting from any non-BASE phase resets to a fresh BASE, while an ongoing BASE keeps
        // its timer and only ensures a skill id.
        if (this.boss.getManeuverPhase() != CeilingDuelManeuverPhase.BASE) {
            this.boss.enterBaseFresh();
        } else {
            this.boss.ensureBaseSkillId();
        }
    }

    @Override
    public void m_8041_() {
        this.boss.onTargetLost();
    }

    @Override
    public void m_8037_() {
        this.boss.tickManeuverTelemetry();
        switch (this.boss.getManeuverPhase()) {
            case BASE -> this.tickBase();
            case SKILL -> this.tickSkill();
            case BRIDGE -> this.tickBridge();
        }
    }

    private void tickBase() {
        if (!this.boss.isPhaseTimedOut()) {
            return;
        }
        // A negative pick means no skill is available; that, or a refused tryEnterSkill, keeps
        // BASE with a new duration, so it retries at the next timeout.
        int picked = this.boss.pickSkillIdOrEmpty();
        if (picked >= 0 && this.boss.tryEnterSkill(picked)) {
            return;
        }
        this.boss.refreshBasePhaseDuration();
    }

    private void tickSkill() {
        // If BRIDGE cannot be entered, the skill falls straight back to BASE.
        if (this.boss.isPhaseTimedOut() && !this.boss.enterBridge()) {
            this.boss.failToBase();
        }
    }

    private void tickBridge() {
        if (this.boss.isPhaseTimedOut()) {
            this.boss.enterBaseFromBridge();
        }
    }
}
