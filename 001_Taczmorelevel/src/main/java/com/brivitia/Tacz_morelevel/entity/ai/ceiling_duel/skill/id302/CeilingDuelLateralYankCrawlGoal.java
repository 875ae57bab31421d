package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id302;

import com.brivitia.Tacz_morelevel.entity.ai.SoldierGunPassthroughSight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Skill 302: strafes around the target while holding a gun, flipping the strafe direction and
 * re-rolling the forward axis at intervals taken from a weighted preset.
 *
 * <p>After each AI tick: sets {@link CeilingDuelEntity#setMoveDir} for the client.
 */
public final class CeilingDuelLateralYankCrawlGoal extends Goal {

    // Strafe target band (blocks).
    private static final float STRAFE_INNER_BLOCKS = 12.0f;
    private static final float STRAFE_OUTER_BLOCKS = 32.0f;
    /**
     * Kept squared to compare with distSqr: 12 blocks is 144, 32 blocks is 1024.
     */
    private static final float STRAFE_INNER_BLOCKS_SQ = STRAFE_INNER_BLOCKS * STRAFE_INNER_BLOCKS;
    private static final float STRAFE_OUTER_BLOCKS_SQ = STRAFE_OUTER_BLOCKS * STRAFE_OUTER_BLOCKS;

    /** Outside the mid band: chance to flip forward/backward on each roll. */
    private static final float BASE_FWD_FLIP_CHANCE = 0.30f;
    /** Mid-band roll: probability to opt for A/D only (skip fwd bucket). */
    private static final float MID_HOLD_CHANCE = 0.50f;
    /** Mid-band roll: probability to opt for W fwd plus A/D; the remainder goes to S. */
    private static final float MID_FORWARD_CHANCE = 0.35f;
    private final CeilingDuelEntity boss;
    private final double speedModifier;
    /**
     * Squared for the same comparison; a radius of 20 stores 400.
     */
    private final float attackRadiusSqr;
    private final int seeTimeToStopMove;
    private int seeTime;
    /**
     * Not reset in m_8056_ or m_8041_, so the strafe side carries over between runs.
     */
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /** Mid-band strafe hold: when true, only A/D (no W or S). */
    private boolean forwardZero;
    private boolean lastHadLineOfSight;
    /**
     * -1 means approaching, not strafing; otherwise ticks since strafing began or since the last
     * roll.
     */
    private int strafingTime = -1;
    // Defaults; replaced by a weighted preset in m_8056_().
    private int flipIntervalTicks = 8;
    private float flipChance = 0.8f;

    public CeilingDuelLateralYankCrawlGoal(
            CeilingDuelEntity boss,
            double speedModifier,
            float attackRadius,
            int seeTimeToStopMove
    ) {
        this.boss = boss;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        this.attackRadiusSqr = attackRadius * attackRadius;
        // Only the MOVE flag is claimed, so goals using other flags can run alongside.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
                && boss.getManeuverSkillId() == 302;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.boss.m_5448_();
        // Needs a gun in the main hand; m_8045_ repeats the same test every tick.
        return this.skillActive() && target != null && target.m_6084_() && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public boolean m_8045_() {
        return this.skillActive() && this.boss.m_5448_() != null && this.boss.m_5448_().m_6084_() && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public void m_8056_() {
        CeilingDuelLateralYankCrawlPresets.FlipPreset preset =
                CeilingDuelLateralYankCrawlPresets.pickWeighted(this.boss.m_217043_());
        this.flipIntervalTicks = preset.intervalTicks();
        this.flipChance = preset.chanceFraction();

        // Fresh skill, re-enable both A/D and W/S.
        this.forwardZero = false;
        this.strafingTime = -1;
        this.seeTime = 0;
        this.lastHadLineOfSight = false;
    }

    @Override
    public void m_8041_() {
        // Reset per-run state.
        this.seeTime = 0;
        this.strafingTime = -1;
        this.forwardZero = false;
        this.lastHadLineOfSight = false;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (!this.skillActive()) {
            return;
        }
        LivingEntity target = this.boss.m_5448_();
        if (target == null) {
            return;
        }

        this.boss.m_6858_(false);

        double distSqr = this.boss.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean hasSight = SoldierGunPassthroughSight.hasLineOfSight(this.boss, target);
        // seeTime restarts on every change of sight, so it counts consecutive ticks with sight
        // upward and without sight downward.
        if (hasSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasSight;
        if (hasSight) {
            this.seeTime++;
        } else {
            this.seeTime--;
        }

        // Out of attack radius, or sight held for fewer than seeTimeToStopMove ticks, means path
        // toward the target and stop strafing.
        if (distSqr > (double) this.attackRadiusSqr || this.seeTime < this.seeTimeToStopMove) {
            this.boss.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        } else {
            this.boss.m_21573_().m_26573_();
            this.strafingTime++;
        }

        // strafingTime goes from -1 to 0 on the first strafing tick, so with interval 8 the first
        // roll comes on the 9th strafing tick and then every 8th.
        if (this.strafingTime >= this.flipIntervalTicks) {
            if (this.boss.m_217043_().m_188501_() < this.flipChance) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            rollForwardAxis(distSqr);
            this.strafingTime = 0;
        }

        if (this.strafingTime > -1) {
            // Hysteresis: only recompute enable bits when distance exits the [INNER, OUTER] band.
            if (distSqr > STRAFE_OUTER_BLOCKS_SQ) {
                this.strafingBackwards = false;
                this.forwardZero = false;
            } else if (distSqr < STRAFE_INNER_BLOCKS_SQ) {
                this.strafingBackwards = true;
                this.forwardZero = false;
            }

            // Strafe speed is fixed at 2; speedModifier only applies to the approach path.
            float speed = 2.0f;
            float fwd = this.forwardZero ? 0.0f : this.strafingBackwards ? -speed : speed;
            float side = this.strafingClockwise ? speed : -speed;
            this.boss.m_21566_().m_24988_(fwd, side);
            int fwdDir = this.forwardZero ? 0 : (this.strafingBackwards ? -1 : 1);
            int sideDir = this.strafingClockwise ? 1 : -1;
            // Mirrors the signs just sent to m_24988_: forward is -1, 0 or 1, side is ±1.
            this.boss.setMoveDir(fwdDir, sideDir);
        }
    }

    /**
     * Re-roll the forward axis after the strafe direction flip check. In the mid-strafe band one of
     * three horizontal holds is picked — A/D only ({@link #MID_HOLD_CHANCE}), W+A/D
     * ({@link #MID_FORWARD_CHANCE}) or S+A/D (the rest). Outside the band forward-zero is cleared
     * and the backwards flag flips with a 30% chance.
     *
     * <p>Distance uses squared bands: [{@link #STRAFE_INNER_BLOCKS_SQ}, {@link #STRAFE_OUTER_BLOCKS_SQ}].
     */
    private void rollForwardAxis(double distSqr) {
        // r below 0.5 holds A/D only, 0.5 to 0.85 gives W, the rest S: a 50/35/15 split.
        if (isMidStrafeBand(distSqr)) {
            float r = this.boss.m_217043_().m_188501_();
            if (r < MID_HOLD_CHANCE) {
                this.forwardZero = true;
            } else if (r < MID_HOLD_CHANCE + MID_FORWARD_CHANCE) {
                this.forwardZero = false;
                this.strafingBackwards = false;
            } else {
                this.forwardZero = false;
                this.strafingBackwards = true;
            }
        } else {
            this.forwardZero = false;
            if (this.boss.m_217043_().m_188501_() < 0.30f) {
                this.strafingBackwards = !this.strafingBackwards;
            }
        }
    }

    private boolean isMidStrafeBand(double distSqr) {
        // Both ends are inclusive, so exactly 12 or 32 blocks counts as mid band, matching the
        // strict < and > used in m_8037_.
        return distSqr <= STRAFE_OUTER_BLOCKS_SQ && distSqr >= STRAFE_INNER_BLOCKS_SQ;
    }
}
