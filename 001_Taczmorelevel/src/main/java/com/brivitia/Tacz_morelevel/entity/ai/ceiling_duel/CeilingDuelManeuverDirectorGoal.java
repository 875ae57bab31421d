/*
 * Director goal that cycles the boss through BASE, SKILL and BRIDGE maneuver phases while it has a
 * live target. On start it forces a fresh BASE phase, or keeps BASE and makes sure a base skill id
 * is set. Each tick it records telemetry and then acts only when the current phase has timed out:
 * BASE tries to enter a picked skill, SKILL tries a bridge, and BRIDGE returns to BASE. Losing the
 * target calls onTargetLost. No goal flags are claimed, so it runs alongside the movement and gun
 * goals.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel;

import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 引擎：基础 → 技能 → 桥接 → 基础（仅有效技能/桥接入口）。
 * <p>寻怪瞬间：回到基础；丢怪瞬间：onTargetLost。
 */
public final class CeilingDuelManeuverDirectorGoal extends Goal {
    private final CeilingDuelEntity boss;

    public CeilingDuelManeuverDirectorGoal(CeilingDuelEntity boss) {
        this.boss = boss;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = boss.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        if (boss.getManeuverPhase() != CeilingDuelManeuverPhase.BASE) {
            boss.enterBaseFresh();
        } else {
            boss.ensureBaseSkillId();
        }
    }

    @Override
    public void m_8041_() {
        boss.onTargetLost();
    }

    @Override
    public void m_8037_() {
        boss.tickManeuverTelemetry();
        switch (boss.getManeuverPhase()) {
            case BASE -> tickBase();
            case SKILL -> tickSkill();
            case BRIDGE -> tickBridge();
        }
    }

    private void tickBase() {
        if (!boss.isPhaseTimedOut()) {
            return;
        }
        int picked = boss.pickSkillIdOrEmpty();
        // A negative pick or a refused entry keeps the boss in BASE with a new duration instead of
        // advancing.
        if (picked < 0 || !boss.tryEnterSkill(picked)) {
            boss.refreshBasePhaseDuration();
        }
    }

    private void tickSkill() {
        if (!boss.isPhaseTimedOut()) {
            return;
        }
        // If no bridge can be entered, the boss drops straight back to BASE.
        if (!boss.enterBridge()) {
            boss.failToBase();
        }
    }

    private void tickBridge() {
        if (!boss.isPhaseTimedOut()) {
            return;
        }
        boss.enterBaseFromBridge();
    }
}
