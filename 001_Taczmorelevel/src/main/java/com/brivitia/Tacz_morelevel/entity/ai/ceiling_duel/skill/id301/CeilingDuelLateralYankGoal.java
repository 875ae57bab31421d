/*
 * Drives the strafing half of skill 301 while the skill is active and the boss holds a gun. Each
 * tick it counts how long line of sight has held, then either strafes in place when in range and
 * seen long enough, or calls m_5624_ toward the target. A preset drawn at start sets how often the
 * strafe is rerolled and the chance the side flips at each reroll. Each reroll also rerolls the
 * forward axis: weighted hold, forward or back inside the 12 to 24 block band, a plain reversal
 * chance outside it. Outside the band the forward axis is forced every tick: back from a target
 * nearer than 12, forward to one beyond 24.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301;

import com.brivitia.Tacz_morelevel.entity.ai.SoldierGunPassthroughSight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public final class CeilingDuelLateralYankGoal extends Goal {
    private static final float STRAFE_INNER_BLOCKS = 12.0F;
    private static final float STRAFE_OUTER_BLOCKS = 24.0F;
    /**
     * Squares of 12 and 24, compared directly with the squared distance.
     */
    private static final float STRAFE_INNER_BLOCKS_SQ = 144.0F;
    private static final float STRAFE_OUTER_BLOCKS_SQ = 576.0F;
    /**
     * Outside the band, the chance per reroll that forward and backward swap.
     */
    private static final float BASE_FWD_FLIP_CHANCE = 0.30F;
    /**
     * Inside the band a roll below 0.50 holds forward at 0, 0.50 up to 0.85 moves forward, and
     * 0.85 or more backs away.
     */
    private static final float MID_HOLD_CHANCE = 0.50F;
    private static final float MID_FORWARD_CHANCE = 0.35F;

    private final CeilingDuelEntity boss;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private final int seeTimeToStopMove;

    private int seeTime;
    /**
     * -1 means not strafing; it counts up from 0 while in range and seen, and goes back to 0 at
     * each reroll.
     */
    private int strafingTime = -1;

    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /**
     * When true the forward part is 0, so the boss only sidesteps.
     */
    private boolean forwardZero;

    /**
     * Defaults only; the preset replaces both on start.
     */
    private int flipIntervalTicks = 8;
    private float flipChance = 0.8F;
    private boolean lastHadLineOfSight;

    public CeilingDuelLateralYankGoal(CeilingDuelEntity boss, double speedModifier, float attackRadius, int seeTimeToStopMove) {
        this.boss = boss;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        // Stored squared so it can be compared with a squared distance without a square root.
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    private boolean skillActive() {
        return this.boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
            && this.boss.getManeuverSkillId() == 301;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.boss.m_5448_();
        return this.skillActive() && target != null && target.m_6084_() && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public boolean m_8045_() {
        return this.skillActive()
            && this.boss.m_5448_() != null && this.boss.m_5448_().m_6084_()
            && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public void m_8056_() {
        CeilingDuelLateralYankPresets.FlipPreset preset =
            CeilingDuelLateralYankPresets.pickWeighted(this.boss.m_217043_());
        // chanceFraction turns the preset percent into a fraction: 80 becomes 0.8.
        this.flipIntervalTicks = preset.intervalTicks();
        this.flipChance = preset.chanceFraction();
        this.forwardZero = false;
        this.strafingTime = -1;
        this.seeTime = 0;
        this.lastHadLineOfSight = false;
    }

    @Override
    public void m_8041_() {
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
        boolean hasLineOfSight = SoldierGunPassthroughSight.hasLineOfSight(this.boss, target);
        // A change in sight resets seeTime, so it holds consecutive ticks seen (counting up) or
        // unseen (counting down).
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            ++this.seeTime;
        } else {
            --this.seeTime;
        }
        // Strafing needs the distance within attackRadius and seeTime at least seeTimeToStopMove;
        // otherwise m_5624_ is called with speedModifier and strafingTime returns to -1.
        if (!(distSqr > (double)this.attackRadiusSqr) && this.seeTime >= this.seeTimeToStopMove) {
            this.boss.m_21573_().m_26573_();
            ++this.strafingTime;
        } else {
            this.boss.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        }
        // With flipIntervalTicks 8, the first reroll comes on the ninth strafing tick, since the
        // counter starts at -1, and later ones every eighth tick.
        if (this.strafingTime >= this.flipIntervalTicks) {
            if (this.boss.m_217043_().m_188501_() < this.flipChance) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            this.rollForwardAxis(distSqr);
            this.strafingTime = 0;
        }
        if (this.strafingTime > -1) {
            // Band edges override the rolled forward axis: beyond 24 it moves forward, nearer than
            // 12 it backs away, and in between the last roll stands.
            if (distSqr > (double)STRAFE_OUTER_BLOCKS_SQ) {
                this.strafingBackwards = false;
                this.forwardZero = false;
            } else if (distSqr < (double)STRAFE_INNER_BLOCKS_SQ) {
                this.strafingBackwards = true;
                this.forwardZero = false;
            }
            // Speed 2 on both axes goes to m_24988_, while setMoveDir gets only the signs.
            float strafeSpeed = 2.0F;
            float fwd = this.forwardZero ? 0.0F : (this.strafingBackwards ? -strafeSpeed : strafeSpeed);
            float side = this.strafingClockwise ? strafeSpeed : -strafeSpeed;
            this.boss.m_21566_().m_24988_(fwd, side);
            int fwdDir = this.forwardZero ? 0 : (this.strafingBackwards ? -1 : 1);
            int sideDir = this.strafingClockwise ? 1 : -1;
            this.boss.setMoveDir(fwdDir, sideDir);
        }
    }

    private void rollForwardAxis(double distSqr) {
        if (this.isMidStrafeBand(distSqr)) {
            float roll = this.boss.m_217043_().m_188501_();
            if (roll < MID_HOLD_CHANCE) {
                this.forwardZero = true;
            } else if (roll < MID_HOLD_CHANCE + MID_FORWARD_CHANCE) {
                this.forwardZero = false;
                this.strafingBackwards = false;
            } else {
                this.forwardZero = false;
                this.strafingBackwards = true;
            }
            return;
        }
        this.forwardZero = false;
        if (this.boss.m_217043_().m_188501_() < BASE_FWD_FLIP_CHANCE) {
            this.strafingBackwards = !this.strafingBackwards;
        }
    }

    /**
     * Inclusive at both ends, so exactly 12 or 24 blocks counts as the mid band.
     */
    private boolean isMidStrafeBand(double distSqr) {
        return distSqr <= (double)STRAFE_OUTER_BLOCKS_SQ && distSqr >= (double)STRAFE_INNER_BLOCKS_SQ;
    }
}
