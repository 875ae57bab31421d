/*
 * Fires the boss's TACZ gun at its current target, splitting range into two bands by squared
 * distance. Each tick m_8037_ folds line of sight into a signed seeTime counter and turns the boss
 * with MobGunPlayerLikeAimHelper. On the server side it then picks a band. Inside meleeDistSq it
 * fires whenever the draw cooldown is zero and the gun is not bolting. Between meleeDistSq and
 * attackRadiusSqr it aims and fires only once attackTime has counted down and sight has lasted
 * seeTimeToShoot ticks. While the gun is reloading it drops aim and skips firing.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel;

import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/** TACZ gun fire for the ceiling duel boss: uncapped shots in the melee band, aimed interval shots beyond it. */
public final class CeilingDuelGunFireGoal extends Goal {
    private final CeilingDuelEntity boss;
    private final float attackRadiusSqr;
    /** Below this radial distance: fastest shot cadence (few-block melee band). */
    private final double meleeDistSq;
    private final int attackIntervalMin;
    private final int seeTimeToShoot;

    private int attackTime;
    private int seeTime;
    private boolean lastHadLineOfSight;

    public CeilingDuelGunFireGoal(
            CeilingDuelEntity boss,
            float attackRadius,
            float meleeLinearFracOfRadius,
            int attackIntervalMin,
            int seeTimeToShoot
    ) {
        this.boss = boss;
        this.attackRadiusSqr = attackRadius * attackRadius;
        // The fraction is clamped to [0.05, 1] so the melee band never exceeds the attack radius;
        // e.g. radius 20 with fraction 0.25 gives meleeR 5, so meleeDistSq is 25 against an
        // attackRadiusSqr of 400.
        float f = Math.max(0.05F, Math.min(1.0F, meleeLinearFracOfRadius));
        double meleeR = attackRadius * f;
        this.meleeDistSq = meleeR * meleeR;
        this.attackIntervalMin = attackIntervalMin;
        this.seeTimeToShoot = seeTimeToShoot;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.boss.m_5448_();
        return target != null && target.m_6084_() && IGun.mainHandHoldGun(this.boss);
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.boss.m_21561_(true);
        // Starting at half the interval delays the first ranged shot; with attackIntervalMin 20 it
        // waits at least 10 ticks.
        this.attackTime = this.attackIntervalMin / 2;
        this.seeTime = 0;
        this.lastHadLineOfSight = false;
    }

    @Override
    public void m_8041_() {
        this.seeTime = 0;
        this.attackTime = 0;
        this.lastHadLineOfSight = false;
        this.boss.m_21561_(false);
        if (!this.boss.m_9236_().m_5776_()) {
            IGunOperator.fromLivingEntity(this.boss).aim(false);
        }
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.boss.m_5448_();
        if (target == null) {
            return;
        }
        this.boss.m_6858_(false);
        double distSqr = this.boss.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean hasLineOfSight = MobGunPlayerLikeAimHelper.hasCombatLineOfSight(this.boss, target);
        // Any change in sight resets seeTime, so it counts ticks of unbroken sight upward or ticks
        // of unbroken loss downward, never a mix of both.
        if (hasLineOfSight != this.lastHadLineOfSight) {
            this.seeTime = 0;
        }

        this.lastHadLineOfSight = hasLineOfSight;
        if (hasLineOfSight) {
            this.seeTime++;
        } else {
            this.seeTime--;
        }

        MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.boss, target);

        // Aiming and firing happen only when m_5776_ is false; the view update above runs either
        // way.
        if (this.boss.m_9236_().m_5776_()) {
            return;
        }

        IGunOperator op = IGunOperator.fromLivingEntity(this.boss);
        if (op.getSynReloadState().getStateType().isReloading()) {
            op.aim(false);
            return;
        }

        boolean inAttackRing = hasLineOfSight && distSqr <= this.attackRadiusSqr;
        boolean meleeBand = inAttackRing && distSqr <= this.meleeDistSq;
        boolean midLongBand = inAttackRing && distSqr > this.meleeDistSq;

        if (midLongBand) {
            op.aim(true);
        } else {
            op.aim(false);
        }

        // In the melee band the cooldown is held at 0 and a melee shot sets no interval, so
        // cadence there is limited only by the TACZ draw cooldown and bolting.
        if (meleeBand) {
            this.attackTime = 0;
        } else if (this.attackTime > 0) {
            this.attackTime--;
        }

        boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
        // A melee shot needs only one tick of sight, while a ranged shot needs seeTimeToShoot
        // ticks after the last sight change.
        boolean meleeShotOk = meleeBand && taczReady && this.seeTime >= 1;
        boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= this.seeTimeToShoot;

        if (meleeShotOk) {
            this.boss.m_6504_(target, 1.0F);
        } else if (midLongShotOk) {
            this.boss.m_6504_(target, 1.0F);
            this.attackTime = this.attackIntervalMin;
        }
    }
}
