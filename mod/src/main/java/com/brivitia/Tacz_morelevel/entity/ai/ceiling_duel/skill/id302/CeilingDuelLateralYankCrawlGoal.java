/*
 * Moves a gun-holding boss around its target during skill 302. It uses the same chase-then-strafe
 * logic as the skill 301 strafing goal but has its outer band at 32 blocks and its own preset
 * table. It paths toward the target until the target is within attack radius with combat line of
 * sight for seeTimeToStopMove consecutive calls, then strafes. Every flipIntervalTicks strafing
 * calls it may reverse sideways and re-rolls the forward axis. While strafing beyond 32 blocks it
 * advances, under 12 it retreats, and in between a weighted roll picks hold, advance or retreat.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id302;

import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * <b>技能302（横向平移剧烈进行）</b><br>
 * 与技能 301 的横向平移逻辑相同，但中段带外侧界线放宽到 32 格
 */
public final class CeilingDuelLateralYankCrawlGoal extends Goal {
    /** 中段带为 [12, 32] 格，比技能 301 更宽 */
    private static final float STRAFE_INNER_BLOCKS = 12.0f;
    private static final float STRAFE_OUTER_BLOCKS = 32.0f;
    private static final float STRAFE_INNER_BLOCKS_SQ = STRAFE_INNER_BLOCKS * STRAFE_INNER_BLOCKS;
    /**
     * The squared bounds are 144 and 1024. At 28 blocks (784) the boss is in the mid band here but
     * would be in the far band under skill 301.
     */
    private static final float STRAFE_OUTER_BLOCKS_SQ = STRAFE_OUTER_BLOCKS * STRAFE_OUTER_BLOCKS;
    private static final float BASE_FWD_FLIP_CHANCE = 0.3f;
    private static final float MID_HOLD_CHANCE = 0.50f;
    private static final float MID_FORWARD_CHANCE = 0.35f;

    private final CeilingDuelEntity boss;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private final int seeTimeToStopMove;

    /**
     * Counts consecutive calls with sight (positive) or without (negative), and resets to 0
     * whenever the sight state flips.
     */
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private boolean forwardZero;
    /** 上一 tick 是否有战斗视线（用于迟滞） */
    private boolean lastHadLineOfSight;
    /**
     * -1 while pathing; otherwise counts strafing calls from 0 between flips.
     */
    private int strafingTime = -1;
    /**
     * These defaults are replaced by the preset drawn in m_8056_.
     */
    private int flipIntervalTicks = 8;
    private float flipChance = 0.8f;

    public CeilingDuelLateralYankCrawlGoal(CeilingDuelEntity boss, double speedModifier,
            float attackRadius, int seeTimeToStopMove) {
        this.boss = boss;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        // Squared once to match the squared distance from m_20275_.
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
                && boss.getManeuverSkillId() == 302;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = boss.m_5448_();
        return this.skillActive()
                && target != null
                && target.m_6084_()
                && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_8045_() {
        return this.skillActive()
                && boss.m_5448_() != null
                && boss.m_5448_().m_6084_()
                && IGun.mainHandHoldGun(boss);
    }

    @Override
    public void m_8056_() {
        CeilingDuelLateralYankCrawlPresets.FlipPreset preset =
                CeilingDuelLateralYankCrawlPresets.pickWeighted(boss.m_217043_());
        this.flipIntervalTicks = preset.intervalTicks();
        this.flipChance = preset.chanceFraction();
        // A new run begins in the pathing state with seeTime 0, while strafingClockwise and
        // strafingBackwards carry over from the previous run.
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
        LivingEntity target = boss.m_5448_();
        if (target == null) {
            return;
        }

        boss.m_6858_(false);
        double distSqr = boss.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        /* 视线状态变化时清零计时；有视线累加、无视线递减 */
        boolean hasLineOfSight = MobGunPlayerLikeAimHelper.hasCombatLineOfSight(boss, target);
        // With seeTimeToStopMove 20, strafing needs 20 consecutive calls with sight, and a single
        // call without sight sends seeTime to -1.
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            this.seeTime++;
        } else {
            this.seeTime--;
        }

        // Out of radius or too little sight time: the boss keeps pathing and strafing is
        // cancelled.
        if (distSqr > this.attackRadiusSqr || this.seeTime < this.seeTimeToStopMove) {
            boss.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        } else {
            boss.m_21573_().m_26573_();
            this.strafingTime++;
        }

        // With flipIntervalTicks 8, strafingTime runs from 0 to 8, so the ninth strafing call
        // triggers the flip and every eighth call after that.
        if (this.strafingTime >= this.flipIntervalTicks) {
            if (boss.m_217043_().m_188501_() < this.flipChance) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            this.rollForwardAxis(distSqr);
            this.strafingTime = 0;
        }

        if (this.strafingTime > -1) {
            // Outside [12, 32] blocks, distance sets the forward direction on each strafing call;
            // inside that range, the values from the last rollForwardAxis persist.
            if (distSqr > STRAFE_OUTER_BLOCKS_SQ) {
                this.strafingBackwards = false;
                this.forwardZero = false;
            } else if (distSqr < STRAFE_INNER_BLOCKS_SQ) {
                this.strafingBackwards = true;
                this.forwardZero = false;
            }
            float strafeSpeed = 2.0f;
            final float forward = this.forwardZero ? 0.0f
                    : (this.strafingBackwards ? -strafeSpeed : strafeSpeed);
            final float strafe = this.strafingClockwise ? strafeSpeed : -strafeSpeed;
            boss.m_21566_().m_24988_(forward, strafe);
            // setMoveDir gets the sign of each axis, with 0 for forward while holding.
            final int setForward = this.forwardZero ? 0 : (this.strafingBackwards ? -1 : 1);
            final int setStrafe = this.strafingClockwise ? 1 : -1;
            boss.setMoveDir(setForward, setStrafe);
        }
    }

    private void rollForwardAxis(double distSqr) {
        if (isMidStrafeBand(distSqr)) {
            // r below 0.5 holds, r below 0.85 advances, and anything else retreats (15%). For
            // example, r = 0.9 retreats.
            float r = boss.m_217043_().m_188501_();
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
            // Outside the mid band, strafingBackwards is reversed only on a 30% roll.
            if (boss.m_217043_().m_188501_() < BASE_FWD_FLIP_CHANCE) {
                this.strafingBackwards = !this.strafingBackwards;
            }
        }
    }

    private boolean isMidStrafeBand(double distSqr) {
        // Inclusive at both ends, so at exactly 12 blocks (144) the three-way roll applies.
        return distSqr <= STRAFE_OUTER_BLOCKS_SQ && distSqr >= STRAFE_INNER_BLOCKS_SQ;
    }
}
