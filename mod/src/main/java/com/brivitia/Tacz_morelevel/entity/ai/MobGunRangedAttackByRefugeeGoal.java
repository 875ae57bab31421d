/*
 * Fires a fixed 5-tick rhythm in both distance bands, taking sight from m_21574_() and using a
 * fixed 20-tick stop threshold. It extends MobGunRangedAttackGoal but replaces m_8037_ completely
 * and keeps its own copies of the radius, threshold and counters. Ticks therefore read only this
 * class's state. The parent constructor, m_8056_ and m_8041_ still run through super for gun draw,
 * m_21561_ and unaiming. setMinAttackInterval pins the parent's interval at 5 whatever value is
 * passed.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.tacz.guns.api.entity.IGunOperator;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * 难民专用枪击 Goal：固定点射间隔，近战带同样受攻击间隔限制。
 */
public final class MobGunRangedAttackByRefugeeGoal<T extends Mob & RangedAttackMob> extends MobGunRangedAttackGoal<T> {

    /**
     * 侧移时的外圈/内圈判定（相对 attackRadiusSqr 的比例）。
     */
    private static final float STRAFE_OUTER_RING_ATTACK_RADIUS_SQ_FRACTION = 0.5f;
    private static final float STRAFE_INNER_RING_ATTACK_RADIUS_SQ_FRACTION = 0.15f;

    /**
     * Passed to the parent as attackIntervalMin and reloaded here after every shot. With the
     * decrement before the check, the result is at most one shot per 5 ticks.
     */
    private static final int TAP_FIRE_INTERVAL_TICKS = 5;

    /**
     * The parent computes the same values but keeps them private. This class's m_8037_ reads only
     * these copies.
     */
    private final T self;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private final double meleeDistSqThreshold;

    /**
     * These have the same names as the parent's private counters but are separate. Only these
     * drive firing and side-stepping here.
     */
    private int attackTime;
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private int strafingTime = -1;
    private boolean lastHadLineOfSight;

    public MobGunRangedAttackByRefugeeGoal(
            T mob,
            double speedModifier,
            float attackRadius,
            float meleeLinearFracOfRadius
    ) {
        super(mob, speedModifier, TAP_FIRE_INTERVAL_TICKS, attackRadius, meleeLinearFracOfRadius);

        this.self = mob;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;

        // Same clamp as the parent: attackRadius 12 with a fraction of 0.5 gives meleeR 6 and a
        // threshold of 36.
        float clampedFraction = Mth.m_14036_(meleeLinearFracOfRadius, 0.05F, 1F);
        double meleeR = (double) attackRadius * (double) clampedFraction;
        this.meleeDistSqThreshold = meleeR * meleeR;
    }

    @Override
    public void setMinAttackInterval(int attackCooldown) {
        // 难民始终使用固定点射间隔
        super.setMinAttackInterval(TAP_FIRE_INTERVAL_TICKS);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // Runs after super, so these counters start fresh. attackTime 2 means the first shot can
        // come on the second tick after start.
        this.attackTime = 2;
        this.seeTime = 0;
        this.strafingTime = -1;
        this.lastHadLineOfSight = false;
    }

    @Override
    public void m_8041_() {
        // Clears this class's counters after super has cleared the parent's and lowered the aim.
        super.m_8041_();
        this.seeTime = 0;
        this.attackTime = 0;
        this.strafingTime = -1;
        this.lastHadLineOfSight = false;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.self.m_5448_();
        if (target == null) {
            return;
        }

        this.self.m_6858_(false);

        double distSqr = this.self.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean hasLineOfSight = this.self.m_21574_().m_148306_(target);

        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;

        // 可见时累加，不可见时递减
        if (hasLineOfSight) {
            this.seeTime++;
        } else {
            this.seeTime--;
        }

        // 在攻击圈内且持续可见足够久时停下并侧移，否则继续追击
        if (distSqr <= this.attackRadiusSqr && this.seeTime >= 20) {
            this.self.m_21573_().m_26573_();
            this.strafingTime++;
        } else {
            this.self.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        }

        if (this.strafingTime >= 20) {
            if ((double) this.self.m_217043_().m_188501_() < 0.3D) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            if ((double) this.self.m_217043_().m_188501_() < 0.3D) {
                this.strafingBackwards = !this.strafingBackwards;
            }
            this.strafingTime = 0;
        }

        if (this.strafingTime > -1) {
            if (distSqr > (double) this.attackRadiusSqr * STRAFE_OUTER_RING_ATTACK_RADIUS_SQ_FRACTION) {
                this.strafingBackwards = false;
            } else if (distSqr < (double) this.attackRadiusSqr * STRAFE_INNER_RING_ATTACK_RADIUS_SQ_FRACTION) {
                this.strafingBackwards = true;
            }
            this.self.m_21566_().m_24988_(
                    this.strafingBackwards ? -0.5F : 0.5F,
                    this.strafingClockwise ? 0.5F : -0.5F
            );
        }

        MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.self, target);

        if (this.self.m_9236_().m_5776_()) {
            return;
        }

        IGunOperator operator = IGunOperator.fromLivingEntity(this.self);
        boolean inAttackRing = hasLineOfSight && (distSqr <= (double) this.attackRadiusSqr);
        boolean meleeBand = inAttackRing && (distSqr <= this.meleeDistSqThreshold);
        boolean midLongBand = inAttackRing && (distSqr > this.meleeDistSqThreshold);

        if (midLongBand) {
            operator.aim(true);
        } else {
            operator.aim(false);
        }

        // 开火需冷却结束、枪已就绪（无拔枪冷却、未拉栓）且目标可见
        if (this.attackTime > 0) {
            this.attackTime--;
        }
        boolean taczReady = operator.getSynDrawCoolDown() == 0L && !operator.getSynIsBolting();
        // Melee-band shots also need attackTime at 0, and the same 5-tick reload follows a shot in
        // either band.
        boolean meleeShotOk = meleeBand && this.attackTime == 0 && taczReady && this.seeTime >= 1;
        // Needs at least the fifth consecutive visible tick. A melee shot needs only the current
        // tick visible.
        boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= 5;
        if (meleeShotOk || midLongShotOk) {
            this.self.m_6504_(target, 1.0F);
            this.attackTime = TAP_FIRE_INTERVAL_TICKS;
        }
        
    }
}
