/*
 * Runs bridge skill 201, a four-stage strafe that ends in a jump. m_8056_ draws a weighted preset,
 * picks a band from the current target distance, and rolls the forward axis, the reverse flip and
 * the circling direction. m_8037_ then steps through PULL standing, CROUCH, REVERSED with circling
 * flipped, and STAND, each lasting its own x1..x4 tick count. After STAND the boss does a HIGH_MID
 * jump and the maneuver returns to BASE. The goal runs only in BRIDGE with skill id 201, while a
 * target is set, m_6084_ holds for it and a gun is held.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.bridge.id201;

import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelJumpHeight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;

/** skill 201：猫步转向后起跳（预设见 CeilingDuelCatStepJumpPresets）。 */
public final class CeilingDuelCatStepJumpGoal extends Goal {
    /**
     * DONE means the sequence is over or not yet started, and m_8045_ stops the goal on it.
     */
    private enum Stage { PULL, CROUCH, REVERSED, STAND, DONE }

    private final CeilingDuelEntity boss;
    private Stage stage = Stage.DONE;
    private int ticksInStage;
    private int x1;
    private int x2;
    private int x3;
    private int x4;
    private int forwardAxis;
    private boolean clockwise;
    private boolean flipForwardOnReverse;
    /**
     * The band is chosen once at start from target distance and decides the forward-axis and flip
     * rolls.
     */
    private CeilingDuelCatStepJumpPresets.BandQuad activeBand;

    public CeilingDuelCatStepJumpGoal(CeilingDuelEntity boss) {
        this.boss = boss;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    private boolean bridgeActive() {
        return this.boss.getManeuverPhase() == CeilingDuelManeuverPhase.BRIDGE && this.boss.getManeuverSkillId() == 201;
    }

    @Override
    public boolean m_8036_() {
        return this.bridgeActive() && this.boss.m_5448_() != null && this.boss.m_5448_().m_6084_() && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public boolean m_8045_() {
        // Unlike m_8036_, this also requires an unfinished stage, so the goal ends right after the
        // jump.
        return this.bridgeActive() && this.stage != Stage.DONE && this.boss.m_5448_() != null && this.boss.m_5448_().m_6084_() && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        CeilingDuelCatStepJumpPresets.CatStepPreset preset = CeilingDuelCatStepJumpPresets.pickWeighted(this.boss.m_217043_());
        this.x1 = preset.x1();
        this.x2 = preset.x2();
        this.x3 = preset.x3();
        this.x4 = preset.x4();
        double d = this.boss.distanceToTarget();
        this.activeBand = CeilingDuelCatStepJumpPresets.bandForDistance(preset, d);
        this.forwardAxis = CeilingDuelCatStepJumpPresets.rollForwardAxis(this.activeBand, this.boss.m_217043_());
        this.flipForwardOnReverse = CeilingDuelCatStepJumpPresets.rollFlipForward(this.activeBand, this.boss.m_217043_());
        this.clockwise = this.boss.m_217043_().m_188499_();
        this.stage = Stage.PULL;
        this.ticksInStage = 0;
        this.boss.setManeuverSneaking(false);
        // Pose is left alone while m_20069_ is true, here and in each hold helper.
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.STANDING);
        }
        // The phase timeout is the preset total plus 2 ticks of slack and at least 1, so the
        // director's BRIDGE timeout normally comes after the jump; e.g. a 30-tick preset gets 32.
        this.boss.setPhaseDurationMax(Math.max(1, preset.totalTicks() + 2));
        this.applyMove();
    }

    @Override
    public void m_8041_() {
        this.stage = Stage.DONE;
        this.ticksInStage = 0;
        this.boss.setManeuverSneaking(false);
        this.boss.setMoveDir(0, 0);
        if (!this.boss.m_20069_() && this.boss.m_20089_() == Pose.CROUCHING) {
            this.boss.m_20124_(Pose.STANDING);
        }
    }

    @Override
    public void m_8037_() {
        if (!this.bridgeActive() || this.stage == Stage.DONE) {
            return;
        }
        if (this.boss.m_5448_() == null) {
            return;
        }
        this.boss.m_21573_().m_26573_();
        // The counter is raised before the stage check, so a stage of length n ends on its nth
        // tick, and a length of 0 or 1 ends on the first tick.
        ++this.ticksInStage;
        switch (this.stage) {
            case PULL -> {
                this.holdStanding();
                this.applyMove();
                if (this.ticksInStage >= this.x1) {
                    this.enterCrouch();
                }
            }
            case CROUCH -> {
                this.holdCrouch();
                this.applyMove();
                if (this.ticksInStage >= this.x2) {
                    this.enterReversed();
                }
            }
            case REVERSED -> {
                this.holdCrouch();
                this.applyMove();
                if (this.ticksInStage >= this.x3) {
                    this.enterStand();
                }
            }
            case STAND -> {
                this.holdStanding();
                this.applyMove();
                if (this.ticksInStage >= this.x4) {
                    this.doJumpAndFinish();
                }
            }
        }
    }

    private void enterCrouch() {
        this.stage = Stage.CROUCH;
        this.ticksInStage = 0;
        this.holdCrouch();
    }

    private void enterReversed() {
        this.stage = Stage.REVERSED;
        this.ticksInStage = 0;
        // Reversing always flips the circling direction, and flips the forward axis only when the
        // band roll chose it.
        this.clockwise = !this.clockwise;
        if (this.flipForwardOnReverse) {
            this.forwardAxis = -this.forwardAxis;
        }
        this.holdCrouch();
        this.applyMove();
    }

    private void enterStand() {
        this.stage = Stage.STAND;
        this.ticksInStage = 0;
        this.holdStanding();
    }

    private void doJumpAndFinish() {
        // DONE is set before the jump and the switch to BASE, so later ticks and m_8045_ treat the
        // sequence as finished.
        this.stage = Stage.DONE;
        this.boss.performJump(CeilingDuelJumpHeight.HIGH_MID);
        this.boss.setManeuverSneaking(false);
        this.holdStanding();
        this.boss.setMoveDir(0, 0);
        this.boss.enterBaseFromBridge();
    }

    private void holdStanding() {
        this.boss.setManeuverSneaking(false);
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.STANDING);
        }
    }

    private void holdCrouch() {
        this.boss.setManeuverSneaking(true);
        if (!this.boss.m_20069_()) {
            this.boss.m_20124_(Pose.CROUCHING);
        }
    }

    private void applyMove() {
        // forwardAxis gives the forward component and clockwise picks +1 or -1 sideways, which
        // applyStrafeFromMoveDir then applies.
        this.boss.setMoveDir(this.forwardAxis, this.clockwise ? 1 : -1);
        this.boss.applyStrafeFromMoveDir();
    }
}
