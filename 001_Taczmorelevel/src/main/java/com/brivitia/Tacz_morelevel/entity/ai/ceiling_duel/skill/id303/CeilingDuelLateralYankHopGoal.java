/*
 * Moves the boss during skill 303 while IGun.mainHandHoldGun holds for it. When the target is
 * inside the attack radius and has been in sight for seeTimeToStopMove ticks, navigation stops and
 * the boss strafes with forward and side inputs of 2.0. Otherwise it paths to the target through
 * m_5624_ and clears the move direction. The flip preset picked in m_8056_ sets how often the
 * strafe side may flip and the chance that it does. The forward axis follows distance: forward
 * beyond 24 blocks, backward inside 12, and a random hold, forward or back in between. setMoveDir
 * publishes the chosen directions, and the crouch-hop goal reads them to decide whether to arm its
 * hop.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id303;

import com.brivitia.Tacz_morelevel.entity.ai.SoldierGunPassthroughSight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301.CeilingDuelLateralYankPresets;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 左右怪步 左右扯（id303）：绕目标横移，按 301 的翻转预设定期翻转横移方向，并按距离决定前后轴。
 */
public final class CeilingDuelLateralYankHopGoal extends Goal {

    private static final float STRAFE_INNER_BLOCKS = 12f;
    private static final float STRAFE_OUTER_BLOCKS = 24f;
    /**
     * Squared so they compare directly with distSqr.
     */
    private static final float STRAFE_INNER_BLOCKS_SQ = STRAFE_INNER_BLOCKS * STRAFE_INNER_BLOCKS;
    private static final float STRAFE_OUTER_BLOCKS_SQ = STRAFE_OUTER_BLOCKS * STRAFE_OUTER_BLOCKS;
    private static final float BASE_FWD_FLIP_CHANCE = 0.3f;
    /** 中段：无前/后轴的概率 */
    private static final float MID_HOLD_CHANCE = 0.5f;
    /** 中段：有前轴的概率（其余为后轴） */
    private static final float MID_FORWARD_CHANCE = 0.35f;

    private final CeilingDuelEntity boss;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private final int seeTimeToStopMove;

    /**
     * Signed sight counter. It resets to 0 whenever sight changes, then climbs while in sight and
     * falls while out of sight.
     */
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private boolean forwardZero;
    private boolean lastHadLineOfSight;
    /**
     * A value of -1 means the boss is not strafing. The counter restarts at -1 whenever the boss
     * falls back to chasing.
     */
    private int strafingTime = -1;
    /**
     * These defaults apply only until m_8056_ loads them from a picked preset.
     */
    private int flipIntervalTicks = 8;
    private float flipChance = 0.8f;

    public CeilingDuelLateralYankHopGoal(CeilingDuelEntity boss, double speedModifier, float attackRadius, int seeTimeToStopMove) {
        this.boss = boss;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
            && boss.getManeuverSkillId() == 303;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity active = boss.m_5448_();
        return skillActive() && active != null && active.m_6084_() && IGun.mainHandHoldGun(boss);
    }

    @Override
    public boolean m_8045_() {
        return skillActive() && boss.m_5448_() != null && boss.m_5448_().m_6084_() && IGun.mainHandHoldGun(boss);
    }

    @Override
    public void m_8056_() {
        CeilingDuelLateralYankPresets.FlipPreset preset =
            CeilingDuelLateralYankPresets.pickWeighted(boss.m_217043_());
        flipIntervalTicks = preset.intervalTicks();
        flipChance = preset.chanceFraction();
        forwardZero = false;
        strafingTime = -1;
        seeTime = 0;
        lastHadLineOfSight = false;
    }

    @Override
    public void m_8041_() {
        seeTime = 0;
        strafingTime = -1;
        forwardZero = false;
        lastHadLineOfSight = false;
        boss.setMoveDir(0, 0);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (!skillActive()) return;

        LivingEntity target = boss.m_5448_();
        if (target == null) return;

        boss.m_6858_(false);

        double distSqr = boss.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean hasLineOfSight = SoldierGunPassthroughSight.hasLineOfSight(boss, target);
        // Example: sight is lost after 30 sighted ticks. seeTime drops to 0 and then to -1 on that
        // same tick, so strafing needs a fresh run of sighted ticks.
        if (hasLineOfSight != lastHadLineOfSight) {
            seeTime = 0;
        }
        lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            ++seeTime;
        } else {
            --seeTime;
        }

        boolean canSee = !(distSqr > (double) this.attackRadiusSqr) && this.seeTime >= this.seeTimeToStopMove;

        if (canSee) {
            boss.m_21573_().m_26573_();
            // The first strafing tick lifts the counter from -1 to 0. With an interval of 8, the
            // first flip check passes on the ninth consecutive strafing tick.
            strafingTime++;
        } else {
            boss.m_21573_().m_5624_(target, speedModifier);
            strafingTime = -1;
            boss.setMoveDir(0, 0);
        }

        if (strafingTime >= flipIntervalTicks) {
            // The strafe side flips only with the preset chance. The forward axis is re-rolled on
            // every interval either way.
            if (boss.m_217043_().m_188501_() < flipChance) {
                strafingClockwise = !strafingClockwise;
            }
            rollForwardAxis(distSqr);
            strafingTime = 0;
        }

        if (strafingTime > -1) {
            // The far and near bands override the forward axis every tick. Only the mid band keeps
            // what rollForwardAxis chose.
            if (distSqr > (double) STRAFE_OUTER_BLOCKS_SQ) {
                strafingBackwards = false;
                forwardZero = false;
            } else if (distSqr < (double) STRAFE_INNER_BLOCKS_SQ) {
                strafingBackwards = true;
                forwardZero = false;
            }

            float strafeSpeed = (float) 2.0;
            float fwdSpeed = forwardZero ? 0.0f : (strafingBackwards ? -strafeSpeed : strafeSpeed);
            float sideSpeed = strafingClockwise ? strafeSpeed : -strafeSpeed;
            boss.m_21566_().m_24988_(fwdSpeed, sideSpeed);
            // The published directions mirror the signs of the speeds just applied: 0 when
            // holding, -1 backward, +1 forward or clockwise.
            int fwdDir = forwardZero ? 0 : (strafingBackwards ? -1 : 1);
            int sideDir = strafingClockwise ? 1 : -1;
            boss.setMoveDir(fwdDir, sideDir);
        }
    }

    private void rollForwardAxis(double distSqr) {
        // In the mid band one roll picks among hold, forward and backward.
        if (isMidStrafeBand(distSqr)) {
            float r = boss.m_217043_().m_188501_();
            if (r < MID_HOLD_CHANCE) {
                forwardZero = true;
            } else if (r < MID_HOLD_CHANCE + MID_FORWARD_CHANCE) {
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

    private boolean isMidStrafeBand(double distSqr) {
        // Both bounds are inclusive, so exactly 12 or exactly 24 blocks counts as the mid band.
        return distSqr <= (double) STRAFE_OUTER_BLOCKS_SQ && distSqr >= (double) STRAFE_INNER_BLOCKS_SQ;
    }
}
