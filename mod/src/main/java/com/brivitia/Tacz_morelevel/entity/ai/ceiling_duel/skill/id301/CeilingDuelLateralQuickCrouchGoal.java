/*
 * Alternates a boss between standing and crouching while its maneuver phase is SKILL with skill id
 * 301 and m_5448_ returns a living entity. Each cycle draws a weighted preset, rolls a stand
 * duration and a pending crouch duration, stands for the first, then crouches for the second and
 * starts a new cycle. Progress is held in stage and ticksLeft, which m_8037_ counts down once per
 * call. Pose changes are skipped whenever m_20069_ is true, but the sneaking flag is set either
 * way.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * <b>技能301（横向平移）</b><br>
 * 技能进行中在站立与蹲下之间循环切换（按权重抽取预设，站立/蹲下时长各带百分比浮动）<br>
 * 需要存活的目标才会运行
 */
public final class CeilingDuelLateralQuickCrouchGoal extends Goal {
    private final CeilingDuelEntity boss;

    private enum Stage { STAND_WAIT, CROUCH }

    private Stage stage = Stage.STAND_WAIT;
    /**
     * Calls left in the current stage. It is decremented before the stage check, so a value of 3
     * ends the stage on the third m_8037_ call.
     */
    private int ticksLeft;
    /** 本轮站立结束后进入蹲下的时长（在 beginCycle 中抽取） */
    private int pendingCrouchTicks = 1;

    public CeilingDuelLateralQuickCrouchGoal(CeilingDuelEntity boss) {
        this.boss = boss;
    }

    private boolean lateralSkillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
                && boss.getManeuverSkillId() == 301;
    }

    @Override
    public boolean m_8036_() {
        return this.lateralSkillActive() && boss.m_5448_() != null && boss.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // Re-runs the start conditions, so the goal ends as soon as the skill changes or the
        // target dies.
        return this.m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.beginCycle();
    }

    @Override
    public void m_8041_() {
        // Zeroing ticksLeft and clearing sneaking means a restart begins from beginCycle with no
        // leftover crouch state. Pose is reset only if it is still CROUCHING, so other poses are
        // left alone.
        this.ticksLeft = 0;
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_() && boss.m_20089_() == Pose.CROUCHING) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        // Outside skill 301 the call does nothing, which leaves ticksLeft and pose frozen until
        // the goal stops.
        if (!this.lateralSkillActive()) {
            return;
        }
        if (this.ticksLeft > 0) {
            this.ticksLeft--;
        }
        if (this.stage == Stage.STAND_WAIT) {
            if (!boss.m_20069_()) {
                // The stage pose is re-applied on every call, not only when the stage changes.
                boss.m_20124_(Pose.STANDING);
            }
            if (this.ticksLeft <= 0) {
                this.beginCrouch();
            }
            return;
        }
        if (this.stage == Stage.CROUCH) {
            if (!boss.m_20069_()) {
                boss.m_20124_(Pose.CROUCHING);
            }
            boss.setManeuverSneaking(true);
            if (this.ticksLeft <= 0) {
                this.beginCycle();
            }
        }
    }

    private void beginCycle() {
        CeilingDuelLateralQuickCrouchPresets.CrouchPreset preset =
                CeilingDuelLateralQuickCrouchPresets.pickWeighted(boss.m_217043_());
        // Stand may roll to zero (third argument 0) while crouch passes 1. A stand of zero or less
        // skips STAND_WAIT and crouches at once.
        int stand = CeilingDuelLateralQuickCrouchPresets.rollTicks(
                preset.standBaseTicks(), preset.standOffsetPct(), 0,
                boss.m_217043_());
        this.pendingCrouchTicks = CeilingDuelLateralQuickCrouchPresets.rollTicks(
                preset.crouchBaseTicks(), preset.crouchOffsetPct(), 1,
                boss.m_217043_());
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.STANDING);
        }
        if (stand <= 0) {
            this.beginCrouch();
        } else {
            this.stage = Stage.STAND_WAIT;
            this.ticksLeft = stand;
        }
    }

    private void beginCrouch() {
        this.stage = Stage.CROUCH;
        // Clamped to at least 1, so a crouch lasts at least one call. With pendingCrouchTicks 2,
        // the next call drops it to 1 and the one after to 0, which starts a new cycle.
        this.ticksLeft = Math.max(1, this.pendingCrouchTicks);
        boss.setManeuverSneaking(true);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.CROUCHING);
        }
    }
}
