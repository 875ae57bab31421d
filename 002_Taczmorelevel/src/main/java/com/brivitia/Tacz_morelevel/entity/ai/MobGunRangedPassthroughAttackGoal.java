/*
 * Follows the same per-tick flow as the fixed-threshold gun goal, but takes sight from
 * SoldierGunPassthroughSight. The stop threshold, the two side-step ring fractions and the
 * mid/long sight requirement come through the constructor. m_8037_ updates the seeTime run, then
 * either paths toward the entity from m_5448_() or stops and side-steps, then applies
 * MobGunPlayerLikeAimHelper, and finally picks aim and firing by distance band. Melee-band shots
 * bypass attackTime; mid/long shots wait for it and reload it from attackIntervalMin. m_8056_
 * seeds attackTime and draws the gun, and m_8041_ clears every counter and unaims.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * 使用穿透视线 {@link SoldierGunPassthroughSight#hasLineOfSight} 的持枪远程攻击 Goal，
 * 停步、侧移与射击阈值可配置；近战带不受攻击间隔限制。
 */
public class MobGunRangedPassthroughAttackGoal<T extends Mob & RangedAttackMob> extends Goal implements MobGunSoldierRangedGoal {

    private final T mob;
    private final double speedModifier;
    /**
     * Replaced by setMinAttackInterval. The new value is used for the next reload after a mid/long
     * shot, or halved at the next m_8056_.
     */
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    private final double meleeDistSqThreshold;

    private final int seeTimeToStopMove;                    // seeTime >= 此值才停止移动
    private final float strafeOuterRingAttackRadiusSqFraction; // 侧移外圈判定（相对 attackRadiusSqr 的比例）
    private final float strafeInnerRingAttackRadiusSqFraction; // 侧移内圈判定（相对 attackRadiusSqr 的比例）
    private final int seeTimeToShoot;                         // midLongBand 内射击需要的累积可见 tick

    private int attackTime;
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private int strafingTime = -1;
    private boolean lastHadLineOfSight;

    public MobGunRangedPassthroughAttackGoal(
            T mob,
            double speedModifier,
            int attackIntervalMin,
            float attackRadius,
            float meleeLinearFracOfRadius,
            int seeTimeToStopMove,
            float strafeOuterRingAttackRadiusSqFraction,
            float strafeInnerRingAttackRadiusSqFraction,
            int seeTimeToShoot
    ) {
        this.mob = mob;
        this.speedModifier = speedModifier;

        this.seeTimeToStopMove = seeTimeToStopMove;
        this.strafeOuterRingAttackRadiusSqFraction = strafeOuterRingAttackRadiusSqFraction;
        this.strafeInnerRingAttackRadiusSqFraction = strafeInnerRingAttackRadiusSqFraction;
        this.seeTimeToShoot = seeTimeToShoot;

        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        // A fraction above 1 is clamped to 1. The melee band then covers the whole attack ring, so
        // the mid/long branch can never fire.
        float clampedFraction = Mth.m_14036_(meleeLinearFracOfRadius, 0.05F, 1F);
        double meleeR = (double) attackRadius * (double) clampedFraction;
        this.meleeDistSqThreshold = meleeR * meleeR;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public void setMinAttackInterval(int attackCooldown) {
        this.attackIntervalMin = attackCooldown;
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_5448_() != null && IGun.mainHandHoldGun(this.mob);
    }

    @Override
    public boolean m_8045_() {
        // Keeps running without a target while m_21573_().m_26571_() is false, but always ends
        // once the main hand no longer holds a gun.
        return (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && IGun.mainHandHoldGun(this.mob);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.mob.m_21561_(true);
        // Integer halving: an interval of 5 gives 2, so the first mid/long shot can come 2 ticks
        // after the start.
        this.attackTime  = this.attackIntervalMin / 2;
        if (!this.mob.m_9236_().m_5776_()) {
            IGunOperator operator = IGunOperator.fromLivingEntity(this.mob);
            operator.initialData();
            operator.draw(this.mob::m_21205_);
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.mob.m_21561_(false);
        this.seeTime = 0;
        this.attackTime = 0;
        this.strafingTime = -1;
        this.lastHadLineOfSight = false;
        // Lowers the aim that m_8037_ may have left raised in the mid/long band.
        if (!this.mob.m_9236_().m_5776_()) {
            IGunOperator.fromLivingEntity(this.mob).aim(false);
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }

        this.mob.m_6858_(false);

        double distSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // 视线判断使用穿透视线
        boolean hasLineOfSight = SoldierGunPassthroughSight.hasLineOfSight(this.mob, target);

        // A sight change resets seeTime to 0 before the step below, so the first visible tick
        // after a hidden run yields 1, not a continued count.
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;

        if (hasLineOfSight) {
            this.seeTime++;
        } else {
            this.seeTime--;
        }

        // With seeTimeToStopMove 10 and the entity inside attackRadius, the mob keeps pathing for
        // 9 visible ticks and stops on the 10th.
        if (distSqr <= this.attackRadiusSqr && this.seeTime >= this.seeTimeToStopMove) {
            this.mob.m_21573_().m_26573_();
            this.strafingTime++;
        } else {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        }

        if (this.strafingTime >= 20) {
            if ((double) this.mob.m_217043_().m_188501_() < 0.3D) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            if ((double) this.mob.m_217043_().m_188501_() < 0.3D) {
                this.strafingBackwards = !this.strafingBackwards;
            }
            this.strafingTime = 0;
        }

        if (this.strafingTime > -1) {
            // Between the two rings strafingBackwards keeps its last value, including any random
            // flip from the reroll above.
            if (distSqr > (double) this.attackRadiusSqr * this.strafeOuterRingAttackRadiusSqFraction) {
                this.strafingBackwards = false;
            } else if (distSqr < (double) this.attackRadiusSqr * this.strafeInnerRingAttackRadiusSqFraction) {
                this.strafingBackwards = true;
            }
            // The first value's sign comes from strafingBackwards and the second from
            // strafingClockwise. It is reapplied every tick while strafingTime is 0 or more.
            this.mob.m_21566_().m_24988_(
                    this.strafingBackwards ? -0.5F : 0.5F,
                    this.strafingClockwise ? 0.5F : -0.5F
            );
        }

        MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.mob, target);

        // Everything below uses IGunOperator and is skipped when m_5776_() is true. Movement and
        // view changes above still run in that case.
        if (this.mob.m_9236_().m_5776_()) {
            return;
        }

        IGunOperator operator = IGunOperator.fromLivingEntity(this.mob);
        boolean inAttackRing = hasLineOfSight && (distSqr <= (double) this.attackRadiusSqr);
        boolean meleeBand = inAttackRing && (distSqr <= this.meleeDistSqThreshold);
        boolean midLongBand = inAttackRing && (distSqr > this.meleeDistSqThreshold);

        if (midLongBand) {
            // 中/远距：开镜
            operator.aim(true);
        } else {
            // 近战或不在攻击圈内：不开镜
            operator.aim(false);
        }

        // 近战带内清空攻击间隔
        if (meleeBand) {
            this.attackTime = 0;
        } else if (this.attackTime > 0) {
            this.attackTime--;
        }

        boolean taczReady = operator.getSynDrawCoolDown() == 0L && !operator.getSynIsBolting();
        // 近战：不看间隔，仅需本次可见
        boolean meleeShotOk = meleeBand && taczReady && this.seeTime >= 1;
        // 中/远：需攻击间隔结束且连续可见 seeTimeToShoot tick
        boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= this.seeTimeToShoot;
        // The bands exclude each other by distance, so at most one branch fires per tick. Only the
        // mid/long branch reloads attackTime.
        if (meleeShotOk) {
            this.mob.m_6504_(target, 1.0F);
        } else if (midLongShotOk) {
            this.mob.m_6504_(target, 1.0F);
            this.attackTime = this.attackIntervalMin;
        }
    }
}
