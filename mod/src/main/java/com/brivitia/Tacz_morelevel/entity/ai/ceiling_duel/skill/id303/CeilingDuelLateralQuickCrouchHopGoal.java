/*
 * Runs skill 303's crouch rhythm: a stand-wait stage and a crouch stage alternate, and both
 * lengths are rolled from the weighted presets of skill 301, while a separate hop valve can fire a
 * low jump. m_8056_ closes the valve and starts a cycle. Each m_8037_ call first gives the valve a
 * chance to jump, then counts ticksLeft down and switches stage when it reaches zero. If a crouch
 * ends while the boss has a nonzero move direction, the valve opens with a delay drawn from the
 * hop presets. It stays open across later cycles until a jump succeeds or m_8041_ closes it.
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
 * skill 303：快速蹲起循环；蹲起结束且有移动方向时打开跳跃阀，由权重预设决定跳跃时机。
 */
public final class CeilingDuelLateralQuickCrouchHopGoal extends Goal {

    private enum Stage {
        STAND_WAIT,
        CROUCH
    }

    private final CeilingDuelEntity boss;

    private Stage stage = Stage.STAND_WAIT;
    private int ticksLeft;
    /**
     * Crouch length is rolled in beginCycle together with the stand length, so a crouch that
     * follows a stand wait uses the value from the same preset.
     */
    private int pendingCrouchTicks = 1;

    /**
     * Open from the end of a moving crouch until a jump succeeds; hopArmedTicks counts valve
     * checks since opening, and hopXTicks is the check at which the jump chance reaches 1.
     */
    private boolean hopValveOpen;
    private int hopArmedTicks;
    private int hopXTicks = 8;

    public CeilingDuelLateralQuickCrouchHopGoal(CeilingDuelEntity boss) {
        this.boss = boss;
    }

    private boolean hopSkillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL && boss.getManeuverSkillId() == 303;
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
        closeHopValve();
        beginCycle();
    }

    @Override
    public void m_8041_() {
        ticksLeft = 0;
        closeHopValve();
        boss.setManeuverSneaking(false);
        // Only a CROUCHING pose is reset, and the pose is not touched at all while m_20069_ is
        // true.
        if (!boss.m_20069_() && boss.m_20089_() == Pose.CROUCHING) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        if (!hopSkillActive()) {
            return;
        }
        // Checked before the stage logic, so a valve opened in onCrouchFinished gets its first
        // roll on the following call, with hopArmedTicks at 1.
        tickHopValve();
        if (ticksLeft > 0) {
            ticksLeft--;
        }
        if (stage == Stage.STAND_WAIT) {
            if (!boss.m_20069_()) {
                boss.m_20124_(Pose.STANDING);
            }
            if (ticksLeft <= 0) {
                beginCrouch();
            }
            return;
        }
        if (stage == Stage.CROUCH) {
            if (!boss.m_20069_()) {
                boss.m_20124_(Pose.CROUCHING);
            }
            boss.setManeuverSneaking(true);
            // The valve may open and a new cycle is rolled on the same call, so the boss stands up
            // as soon as the crouch countdown hits zero.
            if (ticksLeft <= 0) {
                onCrouchFinished();
                beginCycle();
            }
        }
    }

    private void onCrouchFinished() {
        // An already open valve keeps its armed count and X, so a later crouch does not restart
        // the delay.
        if (hopValveOpen) {
            return;
        }
        // Both move-direction axes at zero leaves the valve shut for this crouch.
        if (boss.getMoveDirForward() == 0 && boss.getMoveDirStrafe() == 0) {
            return;
        }
        hopValveOpen = true;
        hopArmedTicks = 0;
        hopXTicks = CeilingDuelHopJumpPresets.pickWeighted(boss.m_217043_()).xTicks();
    }

    /**
     * u=t/X，概率 u²，t≥X 必跳；本 tick 未中仍会在后续 tick 再判。
     */
    private void tickHopValve() {
        if (!hopValveOpen) {
            return;
        }
        hopArmedTicks++;
        // Example with X = 8: after 4 armed checks u = 0.5 and the chance is 0.25; at 8 the chance
        // is forced to 1. Math.max keeps an X of 0 from dividing by zero.
        float u = (float) hopArmedTicks / Math.max(1, hopXTicks);
        float prob = u * u;
        if (hopArmedTicks >= hopXTicks) {
            prob = 1.0F;
        } else {
            prob = Mth.m_14036_(prob, 0.0F, 1.0F);
        }
        // A random float at or above prob means no jump on this call, and the valve stays open for
        // the next roll.
        if (boss.m_217043_().m_188501_() >= prob) {
            return;
        }
        // The valve closes only when performJump reports success, so a refused jump is retried on
        // later calls, with certainty once past X.
        if (boss.performJump(CeilingDuelJumpHeight.LOW)) {
            closeHopValve();
        }
    }

    private void closeHopValve() {
        hopValveOpen = false;
        hopArmedTicks = 0;
    }

    private void beginCycle() {
        var preset = CeilingDuelLateralQuickCrouchPresets.pickWeighted(boss.m_217043_());
        int stand = CeilingDuelLateralQuickCrouchPresets.rollTicks(
                preset.standBaseTicks(), preset.standOffsetPct(), 0, boss.m_217043_());
        pendingCrouchTicks = CeilingDuelLateralQuickCrouchPresets.rollTicks(
                preset.crouchBaseTicks(), preset.crouchOffsetPct(), 1, boss.m_217043_());
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.STANDING);
        }
        // A rolled stand length of 0 or less skips the stand stage, and the crouch starts on this
        // same call.
        if (stand <= 0) {
            beginCrouch();
        } else {
            stage = Stage.STAND_WAIT;
            ticksLeft = stand;
        }
    }

    private void beginCrouch() {
        stage = Stage.CROUCH;
        // Floored at 1 so that the crouch stage lasts at least one decrement before the next
        // cycle.
        ticksLeft = Math.max(1, pendingCrouchTicks);
        boss.setManeuverSneaking(true);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.CROUCHING);
        }
    }
}
