/*
 * Runs a four-stage footwork routine for the boss while its maneuver phase is BRIDGE with skill
 * 201, then jumps and hands the boss back to the base phase. m_8056_ draws a timing preset, picks
 * a distance band and rolls from it a forward/back axis and whether that axis flips later, plus a
 * random circling sense. m_8037_ counts ticks in the current stage and moves PULL, CROUCH,
 * REVERSED, STAND in order, re-applying posture and strafe direction on every tick. Stage DONE
 * means both idle and finished, and m_8045_ reads it to let the goal end.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.bridge.id201;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelJumpHeight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * BRIDGE 阶段、技能 id 为 201：
 * 站立移动 → 蹲行移动 → 蹲行反向环绕 → 站立移动 → 跳到<strong>高中</strong>并回到 BASE 阶段。
 * <p>
 * 前后方向按与目标的距离分带（near / mid / far）随机抽取。
 */
public final class CeilingDuelCatStepJumpGoal extends Goal {

    private enum Stage {
        PULL,
        CROUCH,
        REVERSED,
        STAND,
        DONE
    }

    private final CeilingDuelEntity boss;

    /**
     * Starts as DONE so m_8045_ fails until m_8056_ sets PULL; set back to DONE by the jump or by
     * m_8041_.
     */
    private Stage stage = Stage.DONE;
    /**
     * Reset to 0 on every stage change, so x1..x4 are per-stage lengths, not cumulative tick
     * marks.
     */
    private int ticksInStage;
    private int x1;
    private int x2;
    private int x3;
    private int x4;

    /**
     * +1, 0 or -1 from rollForwardAxis; sent as the first argument of setMoveDir.
     */
    private int forwardAxis;
    /**
     * Picks the sign of the second setMoveDir argument; inverted once when REVERSED begins.
     */
    private boolean clockwise;
    private boolean flipForwardOnReverse;
    private CeilingDuelCatStepJumpPresets.BandQuad activeBand;

    public CeilingDuelCatStepJumpGoal(CeilingDuelEntity boss) {
        this.boss = boss;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private boolean bridgeActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.BRIDGE
                && boss.getManeuverSkillId() == 201;
    }

    @Override
    public boolean m_8036_() {
        // Needs the BRIDGE/201 phase, a non-null target whose m_6084_ is true, and
        // IGun.mainHandHoldGun holding for the boss.
        return bridgeActive()
                && boss.m_5448_() != null
                && boss.m_5448_().m_6084_()
                && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_8045_() {
        // Same conditions plus a stage other than DONE, so once doJumpAndFinish sets DONE this
        // check fails.
        return bridgeActive() && stage != Stage.DONE
                && boss.m_5448_() != null && boss.m_5448_().m_6084_()
                && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        CeilingDuelCatStepJumpPresets.CatStepPreset p =
                CeilingDuelCatStepJumpPresets.pickWeighted(boss.m_217043_());
        x1 = p.x1();
        x2 = p.x2();
        x3 = p.x3();
        x4 = p.x4();
        // Distance is read only here, so the band stays fixed for the whole routine even if the
        // target moves.
        double dist = boss.distanceToTarget();
        activeBand = CeilingDuelCatStepJumpPresets.bandForDistance(p, dist);
        forwardAxis = CeilingDuelCatStepJumpPresets.rollForwardAxis(activeBand, boss.m_217043_());
        flipForwardOnReverse = CeilingDuelCatStepJumpPresets.rollFlipForward(activeBand, boss.m_217043_());
        clockwise = boss.m_217043_().m_188499_();
        stage = Stage.PULL;
        ticksInStage = 0;
        boss.setManeuverSneaking(false);
        // The pose is only forced when m_20069_ is false; holdStanding and holdCrouch use the same
        // guard.
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.STANDING);
        }
        // Sum of all four stage lengths plus 2, at least 1; preset (7, 2, 4, 1) gives 14 + 2 = 16.
        boss.setPhaseDurationMax(Math.max(1, p.totalTicks() + 2));
        // Sets the direction at once instead of waiting for the first m_8037_ call.
        this.applyMove();
    }

    @Override
    public void m_8041_() {
        // Clears stage, sneaking and movement; a crouching boss is stood up unless m_20069_ is
        // true.
        stage = Stage.DONE;
        ticksInStage = 0;
        boss.setManeuverSneaking(false);
        boss.setMoveDir(0, 0);
        if (!boss.m_20069_() && boss.m_20089_() == Pose.CROUCHING) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        if (!bridgeActive() || stage == Stage.DONE) {
            return;
        }
        if (boss.m_5448_() == null) {
            return;
        }
        boss.m_21573_().m_26573_();
        // Incremented before the limit checks, so a stage with limit n ends on its nth tick; a
        // limit of 0 or 1 still lasts one tick. With preset (7, 2, 4, 1) the jump comes on the
        // 14th tick.
        ++ticksInStage;
        switch (stage) {
            case PULL -> {
                holdStanding();
                // Each stage re-applies its posture and direction on every tick, not only when it
                // is entered.
                applyMove();
                if (ticksInStage >= x1) {
                    enterCrouch();
                }
            }
            case CROUCH -> {
                holdCrouch();
                applyMove();
                if (ticksInStage >= x2) {
                    enterReversed();
                }
            }
            case REVERSED -> {
                holdCrouch();
                applyMove();
                if (ticksInStage >= x3) {
                    enterStand();
                }
            }
            case STAND -> {
                holdStanding();
                applyMove();
                if (ticksInStage >= x4) {
                    doJumpAndFinish();
                }
            }
            default -> {
            }
        }
    }

    private void enterCrouch() {
        stage = Stage.CROUCH;
        ticksInStage = 0;
        holdCrouch();
    }

    private void enterReversed() {
        stage = Stage.REVERSED;
        ticksInStage = 0;
        // Circling always reverses here; the forward axis flips only when the roll said so, and an
        // axis of 0 stays 0.
        clockwise = !clockwise;
        if (flipForwardOnReverse) {
            forwardAxis = -forwardAxis;
        }
        holdCrouch();
        // On the transition tick the CROUCH case already applied the old direction; this call
        // overwrites it, so the reversed direction takes effect at once.
        applyMove();
    }

    private void enterStand() {
        stage = Stage.STAND;
        ticksInStage = 0;
        holdStanding();
    }

    private void doJumpAndFinish() {
        // DONE is set before the jump so m_8045_ fails from here on; enterBaseFromBridge then
        // changes the phase, which also makes bridgeActive false.
        stage = Stage.DONE;
        boss.performJump(CeilingDuelJumpHeight.HIGH_MID);
        boss.setManeuverSneaking(false);
        holdStanding();
        boss.setMoveDir(0, 0);
        boss.enterBaseFromBridge();
    }

    private void holdStanding() {
        boss.setManeuverSneaking(false);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.STANDING);
        }
    }

    private void holdCrouch() {
        boss.setManeuverSneaking(true);
        if (!boss.m_20069_()) {
            boss.m_20124_(Pose.CROUCHING);
        }
    }

    private void applyMove() {
        // Clockwise true sends 1 as the second argument and false sends -1; applyStrafeFromMoveDir
        // turns the stored direction into strafing.
        boss.setMoveDir(forwardAxis, clockwise ? 1 : -1);
        boss.applyStrafeFromMoveDir();
    }

}
