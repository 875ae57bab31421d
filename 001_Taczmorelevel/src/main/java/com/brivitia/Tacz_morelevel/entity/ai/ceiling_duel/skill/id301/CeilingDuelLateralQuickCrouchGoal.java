/*
 * Runs the crouch half of skill 301: while the maneuver phase is SKILL with id 301 and a target
 * exists with m_6084_ true, the boss alternates standing and crouching. Each cycle draws a preset,
 * rolls a stand time and a crouch time, stands first, crouches next, then begins a new cycle. A
 * stand roll of 0 goes straight to the crouch. No control flags are set, unlike the strafe goal of
 * the same skill.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 高闪避横移：站立→蹲下→站立…循环，每轮时长由预设随机决定。
 */
public final class CeilingDuelLateralQuickCrouchGoal extends Goal {
    private enum Stage {
        STAND_WAIT,
        CROUCH
    }

    private final CeilingDuelEntity boss;
    private Stage stage = Stage.STAND_WAIT;
    private int ticksLeft;
    /**
     * Crouch length rolled at cycle start and held until the crouch begins.
     */
    private int pendingCrouchTicks = 1;

    public CeilingDuelLateralQuickCrouchGoal(CeilingDuelEntity boss) {
        this.boss = boss;
    }

    private boolean lateralSkillActive() {
        return this.boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
            && this.boss.getManeuverSkillId() == 301;
    }

    @Override
    public boolean m_8036_() {
        return this.lateralSkillActive() && this.boss.m_5448_() != null && this.boss.m_5448_().m_6084_();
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
        this.beginCycle();
    }

    @Override
    public void m_8041_() {
        // Clears sneaking and turns CROUCHING back to STANDING; stage is left as is because the
        // next start calls beginCycle, which sets it again.
        this.ticksLeft = 0;
        this.boss.setManeuverSneaking(false);
        if (!this.boss.m_20069_() && this.boss.m_20089_() == Pose.CROUCHING) {
            this.boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        if (!this.lateralSkillActive()) {
            return;
        }
        // ticksLeft drops once per tick; with a stand of 3, the crouch begins on the third tick.
        if (this.ticksLeft > 0) {
            --this.ticksLeft;
        }
        if (this.stage == Stage.STAND_WAIT) {
            // Pose is reapplied every tick in both stages unless m_20069_ is true.
            if (!this.boss.m_20069_()) {
                this.boss.m_20124_(Pose.STANDING);
            }
            if (this.ticksLeft <= 0) {
                this.beginCrouch();
            }
            return;
        }
        if (this.stage == Stage.CROUCH) {
            if (!this.boss.m_20069_()) {
                this.boss.m_20124_(Pose.CROUCHING);
            }
            this.boss.setManeuverSneaking(true);
            if (this.ticksLeft <= 0) {
                this.beginCycle();
            }
        }
    }

    private void beginCycle() {
        CeilingDuelLateralQuickCrouchPresets.CrouchPreset preset =
            CeilingDuelLateralQuickCrouchPresets.pickWeighted(this.boss.m_217043_());
        int stand = CeilingDuelLateralQuickCrouchPresets.rollTicks(
            preset.standBaseTicks(), preset.standOffsetPct(), 0, this.boss.m_217043_());
        this.pendingCrouchTicks = CeilingDuelLateralQuickCrouchPresets.rollTicks(
            preset.crouchBaseTicks(), preset.crouchOffsetPct(), 1, this.boss.m_217043_());
        this.boss.setManeuverSneaking(false);
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.STANDING);
        }
        // A stand roll of 0 (only the base-2 presets with offset can't reach it, but offset rolls
        // can round low) starts the crouch in this same call.
        if (stand <= 0) {
            this.beginCrouch();
        } else {
            this.stage = Stage.STAND_WAIT;
            this.ticksLeft = stand;
        }
    }

    private void beginCrouch() {
        this.stage = Stage.CROUCH;
        // Math.max keeps the crouch at 1 tick or more, whatever pendingCrouchTicks holds.
        this.ticksLeft = Math.max(1, this.pendingCrouchTicks);
        this.boss.setManeuverSneaking(true);
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.CROUCHING);
        }
    }
}
