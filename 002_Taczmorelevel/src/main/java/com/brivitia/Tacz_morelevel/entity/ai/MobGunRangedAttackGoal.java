/*
 * Chases the entity returned by m_5448_() through m_21573_(). Once that entity is inside
 * attackRadius and has been visible through m_21574_() for 20 ticks in a row, the mob stops and
 * side-steps, and MobGunPlayerLikeAimHelper turns its view each tick. Shots go through m_6504_
 * only when the IGunOperator has no draw cooldown and is not bolting. Beyond the melee radius the
 * gun aims, needs 5 visible ticks and waits out attackTime. Inside it the gun is unaimed and fires
 * on any ready tick with attackTime held at 0. m_8056_ must precede ticking so that the gun is
 * drawn and attackTime seeded.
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
 * 持枪远程攻击 Goal：中远距开镜并按攻击间隔射击，近战带不开镜、不受攻击间隔限制。
 */
public class MobGunRangedAttackGoal<T extends Mob & RangedAttackMob> extends Goal implements MobGunSoldierRangedGoal {

    /** 侧移时的外圈/内圈判定（相对 attackRadiusSqr 的比例） */
    private static final float STRAFE_OUTER_RING_ATTACK_RADIUS_SQ_FRACTION = 0.5F;
    /**
     * With attackRadius 16, attackRadiusSqr is 256. The mob moves forward beyond 128 (about 11.3
     * blocks) and backward under 38.4 (about 6.2 blocks). Between the two it keeps its last
     * choice.
     */
    private static final float STRAFE_INNER_RING_ATTACK_RADIUS_SQ_FRACTION = 0.15F;

    private final T mob;
    private final double speedModifier;
    /**
     * Changed by setMinAttackInterval. It is read when the goal starts (halved) and after each
     * mid/long shot.
     */
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    private final double meleeDistSqThreshold;
    private int attackTime;
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private int strafingTime = -1;
    /**
     * Makes seeTime restart at 0 on every sight change, so after 3 hidden ticks it is -3, and the
     * next visible tick resets it to 0 and raises it to 1.
     */
    private boolean lastHadLineOfSight;

    public MobGunRangedAttackGoal(
            T mob,
            double speedModifier,
            int attackIntervalMin,
            float attackRadius,
            float meleeLinearFracOfRadius
    ) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        // With attackRadius 20 and a fraction of 0.3, meleeR is 6 and meleeDistSqThreshold is 36.
        // A fraction below 0.05 or above 1 is clamped first.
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
        // Stays active without a target while m_21573_().m_26571_() is false, but ends once the
        // main hand no longer holds a gun.
        return (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && IGun.mainHandHoldGun(this.mob);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.mob.m_21561_(true);
        // seeTime, strafingTime and lastHadLineOfSight are not reset here. They hold either their
        // initial values or those left by m_8041_.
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
        // Plain sight check through m_21574_(); nothing here sees through blocks.
        boolean hasLineOfSight = this.mob.m_21574_().m_148306_(target);

        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;

        if (hasLineOfSight) {
            this.seeTime++;
        } else {
            this.seeTime--;
        }

        // Needs 20 consecutive visible ticks inside attackRadius, because any sight change resets
        // seeTime to 0.
        if (distSqr <= this.attackRadiusSqr && this.seeTime >= 20) {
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

        // The first value passed to m_24988_ takes its sign from strafingBackwards and the second
        // from strafingClockwise, each ±0.5.
        if (this.strafingTime > -1) {
            if (distSqr > (double) this.attackRadiusSqr * STRAFE_OUTER_RING_ATTACK_RADIUS_SQ_FRACTION) {
                this.strafingBackwards = false;
            } else if (distSqr < (double) this.attackRadiusSqr * STRAFE_INNER_RING_ATTACK_RADIUS_SQ_FRACTION) {
                this.strafingBackwards = true;
            }
            this.mob.m_21566_().m_24988_(
                    this.strafingBackwards ? -0.5F : 0.5F,
                    this.strafingClockwise ? 0.5F : -0.5F
            );
        }

        MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.mob, target);

        if (this.mob.m_9236_().m_5776_()) {
            return;
        }

        IGunOperator operator = IGunOperator.fromLivingEntity(this.mob);
        boolean inAttackRing = hasLineOfSight && (distSqr <= (double) this.attackRadiusSqr);
        boolean meleeBand = inAttackRing && (distSqr <= this.meleeDistSqThreshold);
        boolean midLongBand = inAttackRing && (distSqr > this.meleeDistSqThreshold);

        if (midLongBand) {
            operator.aim(true);
        } else {
            operator.aim(false);
        }

        // 近战带内清空攻击间隔
        if (meleeBand) {
            this.attackTime = 0;
        } else if (this.attackTime > 0) {
            this.attackTime--;
        }
        boolean taczReady = operator.getSynDrawCoolDown() == 0L && !operator.getSynIsBolting();
        // Melee shots neither check nor set attackTime, so at close range the rate is limited only
        // by draw cooldown and bolting. Moving out to mid range can fire at once, because
        // attackTime was left at 0.
        boolean meleeShotOk = meleeBand && taczReady && this.seeTime >= 1;
        // The earliest mid/long shot is on the fifth consecutive visible tick.
        boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= 5;
        if (meleeShotOk) {
            this.mob.m_6504_(target, 1.0F);
        } else if (midLongShotOk) {
            this.mob.m_6504_(target, 1.0F);
            this.attackTime = this.attackIntervalMin;
        }
    }
}
