/*
 * Runs skill 304 as a repeating walk-then-freeze loop. Each cycle draws a walk length, a stop
 * length and a stop pose from CeilingDuelStaggerStepPresets, and rolls a forward axis from the
 * target distance. The boss walks while circling to one side, then zeroes its horizontal motion
 * and holds a crouch or crawl. Every new walk may flip the circling side with FLIP_SIDE_CHANCE.
 * The loop needs SKILL phase with skill id 304, a living target and a gun in the main hand;
 * falling under ABORT_DISTANCE clears pose and motion and hands off to the boss's bridge.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id304;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * 交错步 id=304
 *
 * 走 x1 tick → 急停 x2 tick（蹲或匍匐）→ 重新抽取预设后再走，如此循环；
 * 每次重新起步时有概率翻转绕行方向。距离目标过近时中断并转入 bridge。
 */
public final class CeilingDuelStaggerStepGoal extends Goal {

    /**
     * 与目标距离小于此值时中断并转入 bridge。
     */
    private static final float ABORT_DISTANCE = 16.0F;
    /**
     * 与目标距离不小于此值时更倾向于前进。
     */
    private static final float MID_BAND = 40.0F;

    /**
     * DONE is both the idle state and the end signal: the continue check returns false on it, so
     * finishToBridge only has to set it.
     */
    private enum Stage {
        MOVE,
        STOP,
        DONE
    }

    private final CeilingDuelEntity boss;

    private Stage stage = Stage.DONE;
    /**
     * Counts ticks since the current MOVE or STOP began; every stage change resets it to 0 before
     * it is compared with x1 or x2.
     */
    private int ticksInStage;
    /**
     * 一段走的 tick。
     */
    private int x1;
    /**
     * 急停持续 tick。
     */
    private int x2;
    private CeilingDuelStaggerStepPresets.StopPose stopPose = CeilingDuelStaggerStepPresets.StopPose.CROUCH;
    /**
     * Either 1, -1 or 0, set only by rollForwardForDistance and passed as the first argument of
     * setMoveDir.
     */
    private int forwardAxis = 1;
    /**
     * true maps to side 1 and false to side -1 in setMoveDir.
     */
    private boolean clockwise = true;

    public CeilingDuelStaggerStepGoal(CeilingDuelEntity boss) {
        this.boss = boss;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    /**
     * Rechecked on every tick, so a change of phase or skill id halts the loop at once, even
     * mid-stage.
     */
    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
                && boss.getManeuverSkillId() == 304;
    }

    @Override
    public boolean m_8036_() {
        if (!skillActive()) {
            return false;
        }
        if (boss.m_5448_() == null || !boss.m_5448_().m_6084_()) {
            return false;
        }
        return IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_8045_() {
        if (!skillActive()) {
            return false;
        }
        // Unlike the start check, continuing also needs a stage other than DONE, so finishToBridge
        // ends the goal at the next check.
        if (stage == Stage.DONE) {
            return false;
        }
        if (boss.m_5448_() == null || !boss.m_5448_().m_6084_()) {
            return false;
        }
        return IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Presets are drawn before the axis roll and the random side, and clearStopPose runs
        // before applyMove, so a pose left by an earlier run does not carry into the first walk.
        pickSegment();
        rollForwardForDistance();
        clockwise = boss.m_217043_().m_188499_();
        stage = Stage.MOVE;
        ticksInStage = 0;
        clearStopPose();
        applyMove();
    }

    @Override
    public void m_8041_() {
        // Resetting to DONE and zeroing the move direction means no strafe outlives the goal.
        stage = Stage.DONE;
        ticksInStage = 0;
        clearStopPose();
        boss.setMoveDir(0, 0);
    }

    @Override
    public void m_8037_() {
        if (!skillActive() || stage == Stage.DONE) {
            return;
        }
        if (boss.m_5448_() == null) {
            return;
        }

        // The distance test comes before the stage switch, so an abort can cut a STOP short as
        // well as a MOVE.
        if (boss.distanceToTarget() < ABORT_DISTANCE) {
            finishToBridge();
            return;
        }

        boss.m_21573_().m_26573_();
        // The count rises before it is compared: with x1 = 7, the switch to STOP happens on the
        // seventh tick after the walk started.
        ticksInStage++;

        switch (stage) {
            case MOVE -> {
                // Pose and movement are reapplied on every MOVE tick, not only on entry, so
                // movement changed elsewhere between ticks is overwritten.
                clearStopPose();
                applyMove();
                if (ticksInStage >= x1) {
                    enterStop();
                }
            }
            case STOP -> {
                holdStopPose();
                // Zeroing horizontal motion on every STOP tick, not only in enterStop, keeps the
                // boss pinned for all x2 ticks.
                hardStopHorizontal();
                if (ticksInStage >= x2) {
                    enterNextMove();
                }
            }
            default -> {
            }
        }
    }

    private void pickSegment() {
        CeilingDuelStaggerStepPresets.StaggerPreset p =
                CeilingDuelStaggerStepPresets.pickWeighted(boss.m_217043_());
        x1 = p.x1();
        x2 = p.x2();
        stopPose = p.stopPose();
    }

    private void enterStop() {
        stage = Stage.STOP;
        ticksInStage = 0;
        hardStopHorizontal();
        holdStopPose();
    }

    private void enterNextMove() {
        // New timing and pose are drawn before the side flip and axis roll, so each walk–stop pair
        // uses one consistent preset.
        pickSegment();
        clearStopPose();
        // At 0.50, about half of all restarts reverse the circling side.
        if (boss.m_217043_().m_188501_() < CeilingDuelStaggerStepPresets.FLIP_SIDE_CHANCE) {
            clockwise = !clockwise;
        }
        rollForwardForDistance();
        stage = Stage.MOVE;
        ticksInStage = 0;
        applyMove();
    }

    /**
     * 按与目标的距离随机决定前进(1)、后退(-1)或不动(0)。
     */
    private void rollForwardForDistance() {
        // Example: d = 30 lies in [16, 40), so r = 0.5 gives -1 (back) and r = 0.95 gives 0. At d
        // ≥ 40 the split is 75% forward, 15% back and 10% still. The last branch runs when the
        // goal starts already under ABORT_DISTANCE, because the start check does not test
        // distance.
        double d = boss.distanceToTarget();
        float r = boss.m_217043_().m_188501_();
        if (d >= MID_BAND) {
            if (r < 0.75F) {
                forwardAxis = 1;
            } else if (r < 0.90F) {
                forwardAxis = -1;
            } else {
                forwardAxis = 0;
            }
        } else if (d >= ABORT_DISTANCE) {
            if (r < 0.45F) {
                forwardAxis = 1;
            } else if (r < 0.90F) {
                forwardAxis = -1;
            } else {
                forwardAxis = 0;
            }
        } else {
            forwardAxis = r < 0.85F ? -1 : 1;
        }
    }

    private void holdStopPose() {
        // CRAWL sets both crawl flags and drops sneaking. CROUCH clears only the crawl flags, then
        // sneaks and sets CROUCHING unless m_20069_ is true.
        if (stopPose == CeilingDuelStaggerStepPresets.StopPose.CRAWL) {
            boss.setManeuverSneaking(false);
            boss.setManeuverCrawling(true);
            boss.setTaczCrawling(true);
        } else {
            clearCrawlOnly();
            boss.setManeuverSneaking(true);
            if (!boss.m_20069_()) {
                boss.m_20124_(Pose.CROUCHING);
            }
        }
    }

    private void clearStopPose() {
        boss.setManeuverSneaking(false);
        clearCrawlOnly();
        // Only a CROUCHING or SWIMMING pose is reset to STANDING; any other pose is left as it is.
        if (!boss.m_20069_()
                && (boss.m_20089_() == Pose.CROUCHING || boss.m_20089_() == Pose.SWIMMING)) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    private void clearCrawlOnly() {
        boss.setManeuverCrawling(false);
        // The Tacz crawl flag is cleared only when isTaczCrawlingSynced reports it set.
        if (boss.isTaczCrawlingSynced()) {
            boss.setTaczCrawling(false);
        }
    }

    private void applyMove() {
        boss.setMoveDir(forwardAxis, clockwise ? 1 : -1);
        boss.applyStrafeFromMoveDir();
    }

    /**
     * Stops horizontal motion in three ways: it clears the move direction, sets m_21566_ to (0,
     * 0), and keeps only the f_82480_ component of the m_20184_ vector.
     */
    private void hardStopHorizontal() {
        boss.setMoveDir(0, 0);
        boss.m_21566_().m_24988_(0.0F, 0.0F);
        Vec3 v = boss.m_20184_();
        boss.m_20334_(0.0D, v.f_82480_, 0.0D);
    }

    private void finishToBridge() {
        // stage is set to DONE before enterBridge, so the continue check fails even if the skill
        // id still reads 304.
        stage = Stage.DONE;
        clearStopPose();
        hardStopHorizontal();
        boss.enterBridge();
    }
}
