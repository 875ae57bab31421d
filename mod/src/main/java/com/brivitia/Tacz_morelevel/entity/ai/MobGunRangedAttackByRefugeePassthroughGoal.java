/*
 * Drives a gun-wielding mob against its target, with every threshold taken from the constructor.
 * Each tick it updates a signed sight counter and chases through the navigation until the target
 * is within radius and has been seen long enough. It then stops and strafes inside a distance
 * ring, and on the server side it toggles TACZ aiming by distance band and fires through m_6504_.
 * Unlike MobGunRangedAttackGoal, the close band here does not bypass the cooldown: both bands
 * share attackTime and differ only in the sight time they need.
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

public final class MobGunRangedAttackByRefugeePassthroughGoal<T extends Mob & RangedAttackMob> extends Goal implements MobGunSoldierRangedGoal {
    private final T self;
    private final double speedModifier;
    private final float attackRadiusSqr;
    /**
     * Squared close-band radius: attackRadius times meleeLinearFracOfRadius clamped to [0.05, 1].
     * E.g. radius 20 and fraction 0.25 give 5, stored as 25; a fraction of 2 clamps to 1, so the
     * whole attack radius becomes the close band.
     */
    private final double meleeDistSqThreshold;
    /** 在攻擊半徑內且見線累計達此值後停止尋路並開始掃射移動。 */
    private final int seeTimeToStopMove;
    /**
     * Both ring bounds scale attackRadiusSqr, so they are fractions of squared distance, not of
     * linear distance.
     */
    private final float strafeOuterRingAttackRadiusSqFraction;
    private final float strafeInnerRingAttackRadiusSqFraction;
    private int attackIntervalMin;
    private final int seeTimeToShoot;
    private int attackTime;
    /**
     * Signed run length that grows while the target is in sight and shrinks while it is not; it
     * restarts at 0 whenever sight flips, so a negative value counts unseen ticks.
     */
    private int seeTime;
    /**
     * -1 means chasing rather than strafing; from 0 it counts strafing ticks toward a random
     * direction change at 20.
     */
    private int strafingTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private boolean lastHadLineOfSight;

    public MobGunRangedAttackByRefugeePassthroughGoal(T mob, double speedModifier, float attackRadius, float meleeLinearFracOfRadius,
            int seeTimeToStopMove, float strafeOuterRingAttackRadiusSqFraction, float strafeInnerRingAttackRadiusSqFraction,
            int attackIntervalMin, int seeTimeToShoot) {
        this.strafingTime = -1;
        this.self = mob;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        this.strafeOuterRingAttackRadiusSqFraction = strafeOuterRingAttackRadiusSqFraction;
        this.strafeInnerRingAttackRadiusSqFraction = strafeInnerRingAttackRadiusSqFraction;
        this.attackIntervalMin = attackIntervalMin;
        this.seeTimeToShoot = seeTimeToShoot;
        this.attackRadiusSqr = attackRadius * attackRadius;
        float fraction = Mth.m_14036_(meleeLinearFracOfRadius, 0.05f, 1.0f);
        double meleeR = attackRadius * fraction;
        this.meleeDistSqThreshold = meleeR * meleeR;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public void setMinAttackInterval(int attackCooldown) {
        this.attackIntervalMin = attackCooldown;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.self.m_5448_();
        return target != null && target.m_6084_() && IGun.mainHandHoldGun(this.self);
    }

    @Override
    public boolean m_8045_() {
        return (this.m_8036_() || !this.self.m_21573_().m_26571_()) && IGun.mainHandHoldGun(this.self);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.self.m_21561_(true);
        // E.g. an interval of 40 holds the first shot back at least 20 ticks; an odd interval
        // rounds down.
        this.attackTime = this.attackIntervalMin / 2;
        this.seeTime = 0;
        this.strafingTime = -1;
        this.lastHadLineOfSight = false;
        if (!this.self.m_9236_().m_5776_()) {
            IGunOperator op = IGunOperator.fromLivingEntity(this.self);
            op.initialData();
            op.draw(this.self::m_21205_);
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.self.m_21561_(false);
        this.seeTime = 0;
        this.attackTime = 0;
        this.strafingTime = -1;
        this.lastHadLineOfSight = false;
        if (!this.self.m_9236_().m_5776_()) {
            IGunOperator.fromLivingEntity(this.self).aim(false);
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.self.m_5448_();
        if (target == null) {
            return;
        }
        this.self.m_6858_(false);
        double distSqr = this.self.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean hasLineOfSight = MobGunPlayerLikeAimHelper.hasCombatLineOfSight(this.self, target);
        // Resetting on a flip keeps a seen run and an unseen run from cancelling each other.
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            ++this.seeTime;
        } else {
            --this.seeTime;
        }
        // Stop and strafe only within attackRadiusSqr after seeTimeToStopMove sighted ticks in a
        // row; otherwise re-path toward the target each tick and leave strafing mode.
        if (!(distSqr > this.attackRadiusSqr) && this.seeTime >= this.seeTimeToStopMove) {
            this.self.m_21573_().m_26573_();
            ++this.strafingTime;
        } else {
            this.self.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        }
        if (this.strafingTime >= 20) {
            if (this.self.m_217043_().m_188501_() < 0.3) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            if (this.self.m_217043_().m_188501_() < 0.3) {
                this.strafingBackwards = !this.strafingBackwards;
            }
            this.strafingTime = 0;
        }
        if (this.strafingTime > -1) {
            // E.g. radius 20 gives 400; with fractions 0.5 and 0.15 the mob advances beyond
            // squared distance 200 and retreats under 60. This runs after the random flip, so it
            // overrides that flip at the ring edges.
            if (distSqr > (double)(this.attackRadiusSqr * this.strafeOuterRingAttackRadiusSqFraction)) {
                this.strafingBackwards = false;
            } else if (distSqr < (double)(this.attackRadiusSqr * this.strafeInnerRingAttackRadiusSqFraction)) {
                this.strafingBackwards = true;
            }
            this.self.m_21566_().m_24988_(this.strafingBackwards ? -0.5f : 0.5f, this.strafingClockwise ? 0.5f : -0.5f);
        }
        MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.self, target);
        if (!this.self.m_9236_().m_5776_()) {
            IGunOperator op = IGunOperator.fromLivingEntity(this.self);
            boolean inAttackRing = hasLineOfSight && distSqr <= (double)this.attackRadiusSqr;
            boolean meleeBand = inAttackRing && distSqr <= this.meleeDistSqThreshold;
            boolean midLongBand = inAttackRing && distSqr > this.meleeDistSqThreshold;
            if (midLongBand) {
                op.aim(true);
            } else {
                op.aim(false);
            }
            if (this.attackTime > 0) {
                --this.attackTime;
            }
            boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
            // Both bands wait on attackTime and on TACZ readiness (no draw cooldown, not bolting).
            // The close band needs one sighted tick and the outer band needs seeTimeToShoot, so
            // with 5 a target newly in view in the outer band is shot on the fifth sighted tick at
            // the earliest.
            boolean meleeShotOk = meleeBand && this.attackTime == 0 && taczReady && this.seeTime >= 1;
            boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= this.seeTimeToShoot;
            if (meleeShotOk || midLongShotOk) {
                this.self.m_6504_(target, 1.0f);
                this.attackTime = this.attackIntervalMin;
            }
        }
    }
}
