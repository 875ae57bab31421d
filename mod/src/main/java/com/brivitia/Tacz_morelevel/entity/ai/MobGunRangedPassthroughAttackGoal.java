/*
 * Base gun-combat goal whose thresholds all come from the constructor and whose behaviour
 * subclasses change through hooks. hasGunLineOfSight feeds the sight counter, strafeAxis sets
 * strafe speed, goalFlags sets the flags, and performsRangedAttack turns aiming and firing on or
 * off. Each tick counts sight, then chases or stops and strafes, and then, for ranged variants on
 * the server, aims and fires by distance band through m_6504_. Close-band shots zero attackTime;
 * outer-band shots need seeTimeToShoot sighted ticks and then wait attackIntervalMin.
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
 * 遠程槍枝攻擊：追擊、掃射移動與開火，各門檻由建構參數提供，子類可覆寫見線與開火行為。
 */
public class MobGunRangedPassthroughAttackGoal<T extends Mob & RangedAttackMob> extends Goal implements MobGunSoldierRangedGoal {
    private final T mob;
    private final double speedModifier;
    /**
     * Not final so setMinAttackInterval can change it; the new value applies from the next reset
     * of attackTime.
     */
    private int attackIntervalMin;
    /** 攻擊半徑的平方。 */
    private final double meleeDistSqThresholdPlaceholderUnused = 0;
    private final float attackRadiusSqr;
    /** 近距帶（半徑²）：此範圍內不瞄準，且每 tick 重置 attackTime 直接開火。 */
    private final double meleeDistSqThreshold;
    /** 在攻擊半徑內且見線累計達此值後停止尋路並開始掃射移動。 */
    private final int seeTimeToStopMove;
    /**
     * Ring bounds as fractions of attackRadiusSqr: beyond the outer one strafing goes forward,
     * under the inner one it goes backward, and between them the direction holds.
     */
    private final float strafeOuterRingAttackRadiusSqFraction;
    private final float strafeInnerRingAttackRadiusSqFraction;
    /** 中遠距帶開火所需的見線累計值。 */
    private final int seeTimeToShoot;
    private int attackTime;
    /**
     * Signed length of the current sighted (positive) or unsighted (negative) run.
     */
    private int seeTime;
    /**
     * -1 while chasing; from 0 it counts strafing ticks, and at 20 it triggers a random direction
     * change and restarts.
     */
    private int strafingTime = -1;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /** 上一 tick 是否見到目標；見線狀態改變時 seeTime 歸零。 */
    private boolean lastHadLineOfSight;

    public MobGunRangedPassthroughAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius, float meleeLinearFracOfRadius,
                                             int seeTimeToStopMove, float strafeOuterRingAttackRadiusSqFraction, float strafeInnerRingAttackRadiusSqFraction,
                                             int seeTimeToShoot) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        this.strafeOuterRingAttackRadiusSqFraction = strafeOuterRingAttackRadiusSqFraction;
        this.strafeInnerRingAttackRadiusSqFraction = strafeInnerRingAttackRadiusSqFraction;
        this.seeTimeToShoot = seeTimeToShoot;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        float fraction = Mth.m_14036_(meleeLinearFracOfRadius, 0.05f, 1.0f);
        double meleeR = attackRadius * fraction;
        this.meleeDistSqThreshold = meleeR * meleeR;
        // goalFlags runs inside the constructor, before any subclass fields are assigned, so an
        // override must not read them.
        this.m_7021_(goalFlags());
    }

    protected EnumSet<Flag> goalFlags() {
        return EnumSet.of(Flag.MOVE, Flag.LOOK);
    }

    /** @return false 時只移動與掃射，不瞄準也不開火 */
    protected boolean performsRangedAttack() {
        // When overridden to false, m_8056_ skips drawing the gun, m_8041_ leaves m_21561_ and
        // aiming alone, and tick returns right after movement.
        return true;
    }

    /** 掃射移動的前後與左右速度；子類可調整 */
    protected float strafeAxis() {
        // Used for both arguments of m_21566_().m_24988_, with signs from strafingBackwards and
        // strafingClockwise; e.g. 0.8 gives ±0.8 on each axis.
        return 0.5f;
    }

    protected T mob() {
        return this.mob;
    }

    /** 見線判定；子類可覆寫。 */
    protected boolean hasGunLineOfSight(LivingEntity target) {
        return MobGunPlayerLikeAimHelper.hasCombatLineOfSight(this.mob, target);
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
        // never once the main hand stops holding a gun.
        return (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && IGun.mainHandHoldGun(this.mob);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.mob.m_21561_(true);
        // E.g. an interval of 40 delays the first outer-band shot by at least 20 ticks.
        this.attackTime = this.attackIntervalMin / 2;
        if (this.performsRangedAttack() && !this.mob.m_9236_().m_5776_()) {
            IGunOperator op = IGunOperator.fromLivingEntity(this.mob);
            op.initialData();
            op.draw(this.mob::m_21205_);
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.strafingTime = -1;
        this.lastHadLineOfSight = false;
        this.seeTime = 0;
        this.attackTime = 0;
        if (this.performsRangedAttack()) {
            this.mob.m_21561_(false);
            if (!this.mob.m_9236_().m_5776_()) {
                IGunOperator.fromLivingEntity(this.mob).aim(false);
            }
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
        boolean hasLineOfSight = this.hasGunLineOfSight(target);
        // A flip restarts the count so that a seen run and an unseen run never offset each other.
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }
        this.lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            ++this.seeTime;
        } else {
            --this.seeTime;
        }
        // E.g. with seeTimeToStopMove 20, a target seen 19 ticks in radius is still chased; on the
        // 20th the mob stops and strafingTime goes from -1 to 0.
        if (!(distSqr > this.attackRadiusSqr) && this.seeTime >= this.seeTimeToStopMove) {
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
            // E.g. radius 20 (400) with fractions 0.5 and 0.15: the mob advances beyond 200 and
            // backs off under 60. This overrides the random flip above.
            if (distSqr > (double)(this.attackRadiusSqr * this.strafeOuterRingAttackRadiusSqFraction)) {
                this.strafingBackwards = false;
            } else if (distSqr < (double)(this.attackRadiusSqr * this.strafeInnerRingAttackRadiusSqFraction)) {
                this.strafingBackwards = true;
            }
            this.mob.m_21566_().m_24988_(this.strafingBackwards ? -this.strafeAxis() : this.strafeAxis(), this.strafingClockwise ? this.strafeAxis() : -this.strafeAxis());
        }
        // Non-ranged variants stop here, so they neither turn through applyPlayerLikeView nor
        // touch the gun operator.
        if (!this.performsRangedAttack()) {
            return;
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
            // In the close band the cooldown is zeroed every tick, so close shots wait only on
            // TACZ readiness and one sighted tick.
            if (meleeBand) {
                this.attackTime = 0;
            } else if (this.attackTime > 0) {
                --this.attackTime;
            }
            boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
            boolean meleeShotOk = meleeBand && taczReady && this.seeTime >= 1;
            // E.g. with seeTimeToShoot 5, a target newly in view in the outer band is shot on the
            // fifth sighted tick if attackTime has run out.
            boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= this.seeTimeToShoot;
            if (meleeShotOk) {
                this.mob.m_6504_(target, 1.0f);
            } else if (midLongShotOk) {
                this.mob.m_6504_(target, 1.0f);
                this.attackTime = this.attackIntervalMin;
            }
        }
    }
}
