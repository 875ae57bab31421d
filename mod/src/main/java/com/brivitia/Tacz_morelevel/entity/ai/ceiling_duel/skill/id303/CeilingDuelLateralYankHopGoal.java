/*
 * Drives skill 303's lateral strafing while the boss holds a gun and has a living target. The boss
 * paths toward the target until it is within the attack radius and has enough consecutive
 * line-of-sight calls; it then stops pathing and strafes through the move control. m_8056_ rolls
 * one flip preset (interval and chance) from skill 301's table, and that preset is used for the
 * whole run. After each strafing interval the goal may reverse the side direction and re-rolls the
 * forward axis by distance band. Every strafing call mirrors the chosen axes into setMoveDir,
 * which m_8041_ clears back to zero.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id303;

import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301.CeilingDuelLateralYankPresets;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * skill 303 用的 MOVE 扫射，不跳；翻转预设取自 id301。
 */
public final class CeilingDuelLateralYankHopGoal extends Goal {

    /**
     * Distances of 12 and 24 blocks bound a middle band; they are compared as squares against
     * distSqr.
     */
    private static final float STRAFE_INNER_BLOCKS = 12.0f;
    private static final float STRAFE_OUTER_BLOCKS = 24.0f;
    private static final float STRAFE_INNER_BLOCKS_SQ = STRAFE_INNER_BLOCKS * STRAFE_INNER_BLOCKS;
    private static final float STRAFE_OUTER_BLOCKS_SQ = STRAFE_OUTER_BLOCKS * STRAFE_OUTER_BLOCKS;
    /**
     * Chance per interval to reverse forward and back when the boss is outside the middle band.
     */
    private static final float BASE_FWD_FLIP_CHANCE = 0.30f;
    /**
     * Inside the middle band, a roll below 0.50 holds the forward axis at zero, 0.50 to 0.85 moves
     * forward, and the remaining 0.15 backs off.
     */
    private static final float MID_HOLD_CHANCE = 0.50f;
    private static final float MID_FORWARD_CHANCE = 0.35f;

    private final CeilingDuelEntity boss;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private final int seeTimeToStopMove;

    /**
     * Counts consecutive calls with line of sight upward, or without it downward; it resets to 0
     * whenever sight changes.
     */
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private boolean forwardZero;
    private boolean lastHadLineOfSight;

    /**
     * -1 means the boss is not strafing; otherwise it counts calls since the last flip roll.
     */
    private int strafingTime = -1;
    private int flipIntervalTicks = 8;
    private float flipChance = 0.8f;

    public CeilingDuelLateralYankHopGoal(CeilingDuelEntity boss, double speedModifier, float attackRadius, int seeTimeToStopMove) {
        this.boss = boss;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL && boss.getManeuverSkillId() == 303;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = boss.m_5448_();
        return skillActive() && target != null && target.m_6084_() && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_8045_() {
        return skillActive() && this.boss.m_5448_() != null && this.boss.m_5448_().m_6084_() && IGun.mainHandHoldGun(boss);
    }

    @Override
    public void m_8056_() {
        CeilingDuelLateralYankPresets.FlipPreset preset = CeilingDuelLateralYankPresets.pickWeighted(boss.m_217043_());
        flipIntervalTicks = preset.intervalTicks();
        flipChance = preset.chanceFraction();
        forwardZero = false;
        strafingTime = -1;
        seeTime = 0;
        lastHadLineOfSight = false;
    }

    @Override
    public void m_8041_() {
        this.seeTime = 0;
        this.strafingTime = -1;
        this.forwardZero = false;
        this.lastHadLineOfSight = false;
        boss.setMoveDir(0, 0);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (!skillActive()) {
            return;
        }
        LivingEntity target = this.boss.m_5448_();
        if (target == null) {
            return;
        }
        this.boss.m_6858_(false);
        double distSqr = this.boss.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean hasLineOfSight = MobGunPlayerLikeAimHelper.hasCombatLineOfSight(boss, target);
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            ++this.seeTime;
        } else {
            --this.seeTime;
        }
        // Strafing needs the target within the attack radius and at least seeTimeToStopMove
        // sighted calls; otherwise the boss re-paths toward the target, strafingTime returns to -1
        // and the move direction is cleared.
        if (!(distSqr > (double) this.attackRadiusSqr) && this.seeTime >= this.seeTimeToStopMove) {
            this.boss.m_21573_().m_26573_();
            // The first strafing call moves strafingTime from -1 to 0.
            ++this.strafingTime;
        } else {
            this.boss.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
            boss.setMoveDir(0, 0);
        }
        // Example with flipIntervalTicks = 8: strafingTime reaches 8 on the ninth strafing call,
        // the side flips with probability flipChance, the forward axis is re-rolled and the
        // counter restarts at 0.
        if (this.strafingTime >= flipIntervalTicks) {
            if (boss.m_217043_().m_188501_() < flipChance) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            rollForwardAxis(distSqr);
            this.strafingTime = 0;
        }
        if (this.strafingTime > -1) {
            // Outside the band, distance decides the forward axis: beyond 24 blocks the boss
            // closes in, and inside 12 it backs away. Within the band the last rolled axis stays.
            if (distSqr > STRAFE_OUTER_BLOCKS_SQ) {
                this.strafingBackwards = false;
                this.forwardZero = false;
            } else if (distSqr < STRAFE_INNER_BLOCKS_SQ) {
                this.strafingBackwards = true;
                this.forwardZero = false;
            }
            // The move control receives ±2 on each axis and setMoveDir gets the matching signs,
            // with 0 forward when forwardZero is set.
            float speed = 2.0f;
            float fwd = forwardZero ? 0f : (strafingBackwards ? -speed : speed);
            float side = strafingClockwise ? speed : -speed;
            this.boss.m_21566_().m_24988_(fwd, side);
            int fwdDir = forwardZero ? 0 : (strafingBackwards ? -1 : 1);
            int sideDir = strafingClockwise ? 1 : -1;
            boss.setMoveDir(fwdDir, sideDir);
        }
    }

    /**
     * Inside the band, one roll picks hold, forward or back. Outside it, strafingBackwards may be
     * reversed, but the distance rule in m_8037_ overwrites that on the same call.
     */
    private void rollForwardAxis(double distSqr) {
        if (isMidStrafeBand(distSqr)) {
            float roll = boss.m_217043_().m_188501_();
            if (roll < MID_HOLD_CHANCE) {
                forwardZero = true;
            } else if (roll < MID_HOLD_CHANCE + MID_FORWARD_CHANCE) {
                forwardZero = false;
                strafingBackwards = false;
            } else {
                forwardZero = false;
                strafingBackwards = true;
            }
            return;
        }
        forwardZero = false;
        if (boss.m_217043_().m_188501_() < BASE_FWD_FLIP_CHANCE) {
            strafingBackwards = !strafingBackwards;
        }
    }

    /**
     * Inclusive at both edges, so a distance of exactly 12 or 24 blocks counts as middle.
     */
    private boolean isMidStrafeBand(double distSqr) {
        return distSqr <= STRAFE_OUTER_BLOCKS_SQ && distSqr >= STRAFE_INNER_BLOCKS_SQ;
    }
}
