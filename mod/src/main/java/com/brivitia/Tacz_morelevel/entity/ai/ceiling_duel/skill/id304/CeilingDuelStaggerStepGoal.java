/*
 * Runs skill 304's stagger stepping. A MOVE stage of x1 ticks strafes along rolled forward and
 * side axes, then a STOP stage of x2 ticks holds a crouch or crawl with horizontal motion zeroed,
 * and the two repeat. Each new move segment rolls a fresh preset, may flip the side and re-rolls
 * the forward axis by distance band. Once the target is nearer than 16 blocks, the goal marks
 * itself DONE, clears its pose and calls enterBridge, after which m_8045_ fails. Stop poses set
 * both the maneuver flags and TACZ crawling, and clearStopPose undoes both.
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
 * skill 304：错步（步法）。
 * X1 移动 -> X2 原地（蹲或趴）-> 再移动，循环；与目标距离过近时结束并进入桥接。
 * <p>
 * 步法执行时同时维护下半身姿态与 TACZ crawling。
 */
public final class CeilingDuelStaggerStepGoal extends Goal {

    /**
     * Below this distance the step ends; the same value is the lower edge of the middle
     * forward-axis band.
     */
    private static final float ABORT_DISTANCE = 16.0f;
    /**
     * Distances at or above 40 count as far when the forward axis is rolled.
     */
    private static final float MID_BAND = 40.0f;

    private enum Stage {
        MOVE,
        STOP,
        DONE
    }

    private final CeilingDuelEntity boss;

    /**
     * Starts at DONE, so m_8045_ stays false until m_8056_ sets MOVE.
     */
    private Stage stage = Stage.DONE;
    private int ticksInStage;
    /**
     * x1 is the MOVE length and x2 the STOP length; both are reloaded from a preset for every
     * segment.
     */
    private int x1;
    private int x2;
    private CeilingDuelStaggerStepPresets.StopPose stopPose = CeilingDuelStaggerStepPresets.StopPose.CROUCH;
    private int forwardAxis = 1;
    private boolean clockwise = true;

    public CeilingDuelStaggerStepGoal(CeilingDuelEntity boss) {
        this.boss = boss;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL && boss.getManeuverSkillId() == 304;
    }

    @Override
    public boolean m_8036_() {
        return skillActive()
                && boss.m_5448_() != null
                && boss.m_5448_().m_6084_()
                && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_8045_() {
        return skillActive()
                && stage != Stage.DONE
                && boss.m_5448_() != null
                && boss.m_5448_().m_6084_()
                && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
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
        // The abort check runs before stage work on every call, so bridging can cut a STOP stage
        // short.
        if (boss.distanceToTarget() < ABORT_DISTANCE) {
            finishToBridge();
            return;
        }

        boss.m_21573_().m_26573_();
        ticksInStage++;

        switch (stage) {
            case MOVE -> {
                // Pose and move direction are reapplied on every MOVE call, not only when the
                // stage is entered.
                clearStopPose();
                applyMove();
                if (ticksInStage >= x1) {
                    enterStop();
                }
            }
            case STOP -> {
                holdStopPose();
                // Horizontal velocity is zeroed on every STOP call while vertical speed is kept,
                // so the boss holds its spot for all x2 ticks.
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
        CeilingDuelStaggerStepPresets.StaggerPreset preset = CeilingDuelStaggerStepPresets.pickWeighted(boss.m_217043_());
        x1 = preset.x1();
        x2 = preset.x2();
        stopPose = preset.stopPose();
    }

    private void enterStop() {
        stage = Stage.STOP;
        ticksInStage = 0;
        hardStopHorizontal();
        holdStopPose();
    }

    private void enterNextMove() {
        pickSegment();
        clearStopPose();
        // The side direction flips with probability one half for each new segment.
        if (boss.m_217043_().m_188501_() < 0.5f) {
            clockwise = !clockwise;
        }
        rollForwardForDistance();
        stage = Stage.MOVE;
        ticksInStage = 0;
        applyMove();
    }

    /**
     * Far (40 or more): forward 75%, back 15%, hold 10%. Middle (16 up to 40): forward 45%, back
     * 45%, hold 10%. Nearer than 16: back 85%, forward 15%. For example, at distance 30 a roll of
     * 0.60 gives -1.
     */
    private void rollForwardForDistance() {
        double distance = boss.distanceToTarget();
        float roll = boss.m_217043_().m_188501_();
        if (distance >= MID_BAND) {
            if (roll < 0.75f) {
                forwardAxis = 1;
            } else if (roll < 0.90f) {
                forwardAxis = -1;
            } else {
                forwardAxis = 0;
            }
            return;
        }
        if (distance >= ABORT_DISTANCE) {
            if (roll < 0.45f) {
                forwardAxis = 1;
            } else if (roll < 0.90f) {
                forwardAxis = -1;
            } else {
                forwardAxis = 0;
            }
            return;
        }
        forwardAxis = (roll < 0.85f) ? -1 : 1;
    }

    private void holdStopPose() {
        // Crawl stops sneaking and sets both crawl flags; crouch clears the crawl first and sets
        // CROUCHING unless m_20069_ is true.
        if (stopPose == CeilingDuelStaggerStepPresets.StopPose.CRAWL) {
            boss.setManeuverSneaking(false);
            boss.setManeuverCrawling(true);
            boss.setTaczCrawling(true);
            return;
        }
        clearCrawlOnly();
        boss.setManeuverSneaking(true);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.CROUCHING);
        }
    }

    private void clearStopPose() {
        boss.setManeuverSneaking(false);
        clearCrawlOnly();
        // Only a CROUCHING or SWIMMING pose is reset to STANDING, and only when m_20069_ is false.
        if (!boss.m_20069_() && (boss.m_20089_() == Pose.CROUCHING || boss.m_20089_() == Pose.SWIMMING)) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    private void clearCrawlOnly() {
        boss.setManeuverCrawling(false);
        // The TACZ flag is cleared only when its synced value reports crawling.
        if (boss.isTaczCrawlingSynced()) {
            boss.setTaczCrawling(false);
        }
    }

    private void applyMove() {
        // The side axis is +1 for clockwise and -1 otherwise; applyStrafeFromMoveDir then applies
        // both axes.
        boss.setMoveDir(forwardAxis, clockwise ? 1 : -1);
        boss.applyStrafeFromMoveDir();
    }

    private void hardStopHorizontal() {
        boss.setMoveDir(0, 0);
        // Zeroes both the move-control input and the horizontal velocity, keeping the y component.
        boss.m_21566_().m_24988_(0f, 0f);
        Vec3 v = boss.m_20184_();
        boss.m_20334_(0.0, v.f_82480_, 0.0);
    }

    private void finishToBridge() {
        // Setting DONE makes both m_8037_ and m_8045_ stop the step after bridging.
        stage = Stage.DONE;
        clearStopPose();
        hardStopHorizontal();
        boss.enterBridge();
    }
}
