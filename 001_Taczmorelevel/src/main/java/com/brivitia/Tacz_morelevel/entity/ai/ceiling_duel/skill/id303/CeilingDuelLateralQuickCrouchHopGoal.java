/*
 * Runs the crouch rhythm of skill 303 and a landing hop. Each cycle draws a preset from the 301
 * crouch presets and rolls a stand wait and a crouch length from it. The boss stands for the wait,
 * then crouches for the crouch length. When a crouch ends while the boss has a move direction, a
 * hop valve opens. From then on each tick rolls a rising chance of a LOW performJump, with an X
 * drawn from CeilingDuelHopJumpPresets as the deadline. stage, ticksLeft and pendingCrouchTicks
 * pass between beginCycle, beginCrouch and m_8037_. The valve state outlives cycle restarts, so a
 * crouch that ends while the valve is already open keeps its X.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id303;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelJumpHeight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301.CeilingDuelLateralQuickCrouchPresets;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 左右怪步 左右蹲伏 落地突跳（使用 301 的蹲伏时间表预设；蹲伏结束后开启短跳阀门）。
 */
public final class CeilingDuelLateralQuickCrouchHopGoal extends Goal {

    private final CeilingDuelEntity boss;

    private enum Stage {
        STAND_WAIT,
        CROUCH
    }

    private Stage stage = Stage.STAND_WAIT;
    /**
     * Counts down the ticks left in the current stage; the stage ends on the tick it reaches 0.
     */
    private int ticksLeft;
    /** 每轮开始时掷出的蹲伏时长，站立等待结束转入蹲伏时使用 */
    private int pendingCrouchTicks = 1;

    /**
     * hopArmedTicks counts ticks since the valve opened. hopXTicks keeps its default of 8 until
     * the first arming replaces it.
     */
    private boolean hopValveOpen;
    private int hopArmedTicks;
    private int hopXTicks = 8;

    public CeilingDuelLateralQuickCrouchHopGoal(CeilingDuelEntity boss) {
        this.boss = boss;
    }

    /**
     * Gates both m_8036_ and each tick, so the goal idles as soon as the maneuver phase or skill
     * id changes.
     */
    private boolean hopSkillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
            && boss.getManeuverSkillId() == 303;
    }

    @Override
    public boolean m_8036_() {
        return hopSkillActive() && boss.m_5448_() != null && boss.m_5448_().m_6084_();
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
        // Clears any valve left open from an earlier run before a fresh cycle starts.
        closeHopValve();
        beginCycle();
    }

    @Override
    public void m_8041_() {
        ticksLeft = 0;
        closeHopValve();
        boss.setManeuverSneaking(false);
        // Puts back STANDING only when the goal itself left the boss CROUCHING. It uses the same
        // m_20069_ guard as every other pose change here.
        if (!boss.m_20069_() && boss.m_20089_() == Pose.CROUCHING) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        if (!hopSkillActive()) return;

        // The valve ticks before the stage countdown, so a valve armed at crouch end is first
        // tested on the next tick with hopArmedTicks at 1.
        tickHopValve();

        // The countdown is decremented before it is checked, so a stand of 3 switches to crouch on
        // the third tick.
        if (ticksLeft > 0) ticksLeft--;

        if (stage == Stage.STAND_WAIT) {
            if (!boss.m_20069_()) boss.m_20124_(Pose.STANDING);
            if (ticksLeft <= 0) beginCrouch();
            return;
        }

        if (stage == Stage.CROUCH) {
            if (!boss.m_20069_()) boss.m_20124_(Pose.CROUCHING);
            boss.setManeuverSneaking(true);
            if (ticksLeft <= 0) {
                // The arming decision reads the move direction at the moment the crouch ends.
                // beginCycle then starts the next stand wait on this same tick.
                onCrouchFinished();
                beginCycle();
            }
        }
    }

    /**
     * 蹲伏结束时：若阀门未开且当前有移动方向，则开启落地突跳阀门并抽取本次的 X。
     */
    private void onCrouchFinished() {
        if (hopValveOpen) return;
        // The move direction comes from setMoveDir, which CeilingDuelLateralYankHopGoal writes. It
        // is (0, 0) while that goal is chasing rather than strafing, and in that case no hop is
        // armed.
        if (boss.getMoveDirForward() == 0 && boss.getMoveDirStrafe() == 0) return;
        hopValveOpen = true;
        hopArmedTicks = 0;
        hopXTicks = CeilingDuelHopJumpPresets.pickWeighted(boss.m_217043_()).xTicks();
    }

    private void tickHopValve() {
        if (!hopValveOpen) return;
        hopArmedTicks++;
        // Worked example with X = 10: after 5 armed ticks, ratio is 0.5 and chance is 0.25. At 10
        // ticks the chance is forced to 1.
        float ratio = (float) hopArmedTicks / Math.max(1, hopXTicks);
        float chance = ratio * ratio;
        if (hopArmedTicks >= hopXTicks) {
            chance = 1.0f;
        } else {
            chance = Mth.m_14036_(chance, 0.0f, 1.0f);
        }
        if (boss.m_217043_().m_188501_() >= chance) return;
        // If performJump returns false, the valve stays open. Later ticks retry, and once X has
        // been reached each retry has chance 1.
        if (boss.performJump(CeilingDuelJumpHeight.LOW)) {
            closeHopValve();
        }
    }

    private void closeHopValve() {
        hopValveOpen = false;
        hopArmedTicks = 0;
    }

    private void beginCycle() {
        CeilingDuelLateralQuickCrouchPresets.CrouchPreset preset =
            CeilingDuelLateralQuickCrouchPresets.pickWeighted(boss.m_217043_());
        // 站立与蹲伏时长分别掷骰；蹲伏时长暂存，待站立等待结束后使用
        int stand = CeilingDuelLateralQuickCrouchPresets.rollTicks(
            preset.standBaseTicks(), preset.standOffsetPct(), 0, boss.m_217043_());
        pendingCrouchTicks = CeilingDuelLateralQuickCrouchPresets.rollTicks(
            preset.crouchBaseTicks(), preset.crouchOffsetPct(), 1, boss.m_217043_());

        boss.setManeuverSneaking(false);
        if (!boss.m_20069_()) boss.m_20124_(Pose.STANDING);
        // A rolled stand of 0 or less skips the wait and crouches at once.
        if (stand <= 0) {
            beginCrouch();
        } else {
            stage = Stage.STAND_WAIT;
            ticksLeft = stand;
        }
    }

    private void beginCrouch() {
        stage = Stage.CROUCH;
        // Clamped so every crouch lasts at least one tick.
        ticksLeft = Math.max(1, pendingCrouchTicks);
        boss.setManeuverSneaking(true);
        if (!boss.m_20069_()) boss.m_20124_(Pose.CROUCHING);
    }
}
