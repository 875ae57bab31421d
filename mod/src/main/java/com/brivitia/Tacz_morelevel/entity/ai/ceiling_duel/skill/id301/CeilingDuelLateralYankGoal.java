/*
 * Moves a gun-holding boss around its target during skill 301. It paths toward the target until
 * the target is within attack radius and has been in combat line of sight for seeTimeToStopMove
 * consecutive calls, then stops pathing and strafes. While strafing, strafingTime counts calls,
 * and every flipIntervalTicks calls the goal may reverse the sideways direction and re-rolls the
 * forward axis. While strafing beyond 24 blocks it advances, under 12 it backs off, and between
 * them a weighted roll picks hold, advance or retreat. The result goes both to m_21566_ and to
 * setMoveDir.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301;

import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * <b>技能301（横向平移）</b><br>
 * 技能期间持枪对目标横向平移：左右变向，并按距离带决定前进、后撤或站定<br>
 * 需要存活的目标且主手持枪才会运行
 */
public final class CeilingDuelLateralYankGoal extends Goal {
    /** 中段"站定"带内侧界线：距离小于此值时后撤 */
    private static final float STRAFE_INNER_BLOCKS = 12.0f;
    /** 中段"站定"带外侧界线：距离大于此值时前进 */
    private static final float STRAFE_OUTER_BLOCKS = 24.0f;
    /**
     * Squared bounds (144 and 576) let the bands be tested against squared distance with no square
     * root.
     */
    private static final float STRAFE_INNER_BLOCKS_SQ = STRAFE_INNER_BLOCKS * STRAFE_INNER_BLOCKS;
    private static final float STRAFE_OUTER_BLOCKS_SQ = STRAFE_OUTER_BLOCKS * STRAFE_OUTER_BLOCKS;
    /** 近/远带变向时翻转前后方向的概率 */
    private static final float BASE_FWD_FLIP_CHANCE = 0.3f;
    /** 中段三态中"停住不动"权重 */
    private static final float MID_HOLD_CHANCE = 0.50f;
    /** 中段三态中"向前贴近"权重（其余为"向后后撤"） */
    private static final float MID_FORWARD_CHANCE = 0.35f;

    private final CeilingDuelEntity boss;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private final int seeTimeToStopMove;

    /**
     * Signed run length of the current line-of-sight state: positive counts consecutive calls with
     * sight, negative counts calls without.
     */
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /**
     * 当前 forward 轴是否被"站定"门控为 0（不前进也不后撤）。仅在中段带内由 rollForwardAxis 决定。
     * 近/远带下保持 false。
     */
    private boolean forwardZero;
    /** 上一 tick 是否有战斗视线（用于迟滞） */
    private boolean lastHadLineOfSight;
    /**
     * -1 means pathing rather than strafing; 0 and up counts strafing calls since the last flip.
     */
    private int strafingTime = -1;
    /** 本轮 Preset 注入的变向间隔（tick） */
    private int flipIntervalTicks = 8;
    /** 本轮 Preset 注入的变向概率（0~1） */
    private float flipChance = 0.8f;

    public CeilingDuelLateralYankGoal(CeilingDuelEntity boss, double speedModifier,
            float attackRadius, int seeTimeToStopMove) {
        this.boss = boss;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        // Squared once here so it can be compared with the squared distance from m_20275_.
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    /** 是否处于"主动技能·横向平移"阶段 */
    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.SKILL
                && boss.getManeuverSkillId() == 301;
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
        // Same conditions as m_8036_, re-checked so that losing the gun, the target or the skill
        // ends the goal.
        return this.skillActive()
                && boss.m_5448_() != null
                && boss.m_5448_().m_6084_()
                && IGun.mainHandHoldGun(boss);
    }

    @Override
    public void m_8056_() {
        /* 按本次抽取的 Preset 注入变向参数 */
        CeilingDuelLateralYankPresets.FlipPreset preset =
                CeilingDuelLateralYankPresets.pickWeighted(boss.m_217043_());
        this.flipIntervalTicks = preset.intervalTicks();
        this.flipChance = preset.chanceFraction();
        // Each run starts in the pathing state with a freshly drawn preset. strafingClockwise and
        // strafingBackwards keep their values from the previous run.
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
        // Resetting before the increment makes the count restart at 1 or -1 on each change. With
        // seeTimeToStopMove 20, sight must hold for 20 consecutive calls, and one blocked call
        // sends the count back to -1.
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            this.seeTime++;
        } else {
            this.seeTime--;
        }

        // Either condition sends the boss back to pathing and cancels strafing, so strafing needs
        // both range and enough sight time.
        if (distSqr > this.attackRadiusSqr || this.seeTime < this.seeTimeToStopMove) {
            /* 超出攻击半径或视线时间不足：寻路追击，不平移 */
            boss.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        } else {
            /* 在攻击半径内且有视线：停住并开始侧移 */
            boss.m_21573_().m_26573_();
            // The first strafing call moves strafingTime from -1 to 0.
            this.strafingTime++;
        }

        // With flipIntervalTicks 8, the first check passes on the ninth strafing call (0 through
        // 8), then on every eighth call after the reset to 0.
        if (this.strafingTime >= this.flipIntervalTicks) {
            // flipChance comes from the preset; at 0.8 the sideways direction reverses on about
            // four of five checks.
            if (boss.m_217043_().m_188501_() < this.flipChance) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            this.rollForwardAxis(distSqr);
            this.strafingTime = 0;
        }

        if (this.strafingTime > -1) {
            /* 近/远带由距离完全决定 forward 轴；中段带保留随机三态 */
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
            // Positive strafe is used for clockwise and negative for counter-clockwise.
            final float strafe = this.strafingClockwise ? strafeSpeed : -strafeSpeed;
            boss.m_21566_().m_24988_(forward, strafe);
            // setMoveDir receives the same directions as signs (-1, 0, 1) rather than the 2.0
            // magnitudes.
            final int setForward = this.forwardZero ? 0 : (this.strafingBackwards ? -1 : 1);
            final int setStrafe = this.strafingClockwise ? 1 : -1;
            boss.setMoveDir(setForward, setStrafe);
        }
    }

    /**
     * 每次变向时刷新 forward 轴：
     * <ul>
     *   <li>近带/远带：以 30% 概率翻转前后方向，forwardZero=false。</li>
     *   <li>中段带（12~24 格）：三态加权（{@link #MID_HOLD_CHANCE} 站定、
     *       {@link #MID_FORWARD_CHANCE} 向前、其余向后）。</li>
     * </ul>
     */
    private void rollForwardAxis(double distSqr) {
        if (isMidStrafeBand(distSqr)) {
            // One roll splits three ways: r below 0.5 holds, 0.5 up to 0.85 advances, and 0.85 and
            // up retreats. For example, r = 0.7 advances.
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
            if (boss.m_217043_().m_188501_() < BASE_FWD_FLIP_CHANCE) {
                this.strafingBackwards = !this.strafingBackwards;
            }
        }
    }

    /** 中段带判定：距离落在 [inner, outer] 区间内（含两端） */
    private boolean isMidStrafeBand(double distSqr) {
        // Both ends are inclusive, matching the strict comparisons in m_8037_, so at exactly 12 or
        // 24 blocks the rolled values are kept.
        return distSqr <= STRAFE_OUTER_BLOCKS_SQ && distSqr >= STRAFE_INNER_BLOCKS_SQ;
    }
}
