/*
 * Runs the same chase, strafe and fire loop as the passthrough goals but with fixed tuning: 20
 * sighted ticks in radius to stop, 5 to shoot in the outer band, and strafe bounds at 0.5 and 0.15
 * of attackRadiusSqr. Sight comes from m_21574_().m_148306_ instead of MobGunPlayerLikeAimHelper.
 * In the close band the cooldown is zeroed every tick, so close shots are limited only by TACZ
 * readiness and sight, while outer-band shots wait attackIntervalMin between them.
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

public class MobGunRangedAttackGoal<T extends Mob & RangedAttackMob> extends Goal implements MobGunSoldierRangedGoal {
    private final T mob;
    private final double speedModifier;
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    /**
     * Squared close-band radius; the linear fraction is clamped to [0.05, 1], e.g. radius 16 at
     * 0.5 gives 8, stored as 64.
     */
    private final double meleeDistSqThreshold;
    private int attackTime;
    /**
     * Signed count of the current sighted (positive) or unsighted (negative) run; it is zeroed
     * whenever sight flips.
     */
    private int seeTime;
    private int strafingTime = -1;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private boolean lastHadLineOfSight;
    private static final float STRAFE_OUTER_RING_ATTACK_RADIUS_SQ_FRACTION = 0.5f;
    private static final float STRAFE_INNER_RING_ATTACK_RADIUS_SQ_FRACTION = 0.15f;

    public MobGunRangedAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius, float meleeLinearFracOfRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        float fraction = Mth.m_14036_(meleeLinearFracOfRadius, 0.05f, 1.0f);
        double meleeR = attackRadius * fraction;
        this.meleeDistSqThreshold = meleeR * meleeR;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public void setMinAttackInterval(int attackCooldown) {
        this.attackIntervalMin = attackCooldown;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && IGun.mainHandHoldGun(this.mob);
    }

    @Override
    public boolean m_8045_() {
        // Continues while m_21573_().m_26571_() is false even after the start test fails, but
        // stops once the main hand no longer holds a gun.
        return (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && IGun.mainHandHoldGun(this.mob);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.mob.m_21561_(true);
        // Only attackTime is primed here; seeTime and the strafing state are whatever m_8041_ or
        // the field defaults left.
        this.attackTime = this.attackIntervalMin / 2;
        if (!this.mob.m_9236_().m_5776_()) {
            IGunOperator op = IGunOperator.fromLivingEntity(this.mob);
            op.initialData();
            op.draw(this.mob::m_21205_);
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
        boolean hasLineOfSight = this.mob.m_21574_().m_148306_(target);
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            ++this.seeTime;
        } else {
            --this.seeTime;
        }
        // Fixed at 20: a target seen for 19 ticks inside the radius is still chased, and on the
        // 20th tick the mob stops and strafingTime goes from -1 to 0.
        if (!(distSqr > this.attackRadiusSqr) && this.seeTime >= 20) {
            this.mob.m_21573_().m_26573_();
            ++this.strafingTime;
        } else {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        }
        if (this.strafingTime >= 20) {
            if (this.mob.m_217043_().m_188501_() < 0.3) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            if (this.mob.m_217043_().m_188501_() < 0.3) {
                this.strafingBackwards = !this.strafingBackwards;
            }
            this.strafingTime = 0;
        }
        if (this.strafingTime > -1) {
            // With radius 16 (256), the mob advances beyond squared distance 128 and backs off
            // under 38.4; between the two it keeps its direction.
            if (distSqr > (double)(this.attackRadiusSqr * 0.5f)) {
                this.strafingBackwards = false;
            } else if (distSqr < (double)(this.attackRadiusSqr * 0.15f)) {
                this.strafingBackwards = true;
            }
            this.mob.m_21566_().m_24988_(this.strafingBackwards ? -0.5f : 0.5f, this.strafingClockwise ? 0.5f : -0.5f);
        }
        MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.mob, target);
        if (!this.mob.m_9236_().m_5776_()) {
            IGunOperator op = IGunOperator.fromLivingEntity(this.mob);
            boolean inAttackRing = hasLineOfSight && distSqr <= (double)this.attackRadiusSqr;
            boolean meleeBand = inAttackRing && distSqr <= this.meleeDistSqThreshold;
            boolean midLongBand = inAttackRing && distSqr > this.meleeDistSqThreshold;
            if (midLongBand) {
                op.aim(true);
            } else {
                op.aim(false);
            }
            // Zeroing here means close-band shots never wait on attackIntervalMin, and a move
            // outward finds attackTime already at 0.
            if (meleeBand) {
                this.attackTime = 0;
            } else if (this.attackTime > 0) {
                --this.attackTime;
            }
            boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
            boolean meleeShotOk = meleeBand && taczReady && this.seeTime >= 1;
            boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= 5;
            // Close-band shots leave attackTime at 0; only an outer-band shot starts the interval,
            // and only after 5 sighted ticks.
            if (meleeShotOk) {
                this.mob.m_6504_(target, 1.0f);
            } else if (midLongShotOk) {
                this.mob.m_6504_(target, 1.0f);
                this.attackTime = this.attackIntervalMin;
            }
        }
    }
}
