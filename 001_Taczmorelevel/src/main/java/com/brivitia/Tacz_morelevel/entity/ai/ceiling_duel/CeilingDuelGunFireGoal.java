/*
 * Gun-firing goal for the ceiling-duel boss that aims and shoots at its live target while it holds
 * a gun in the main hand. Each tick it tracks how long line of sight has held, then sorts the
 * target into a close "melee" band or a mid/long band inside the attack radius. The mid/long band
 * aims down sights and waits on a cooldown between shots. The close band fires hip-style whenever
 * the weapon is ready. Aim visuals run on both sides, but reload checks, aiming and firing run
 * only on the server.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel;

import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierGunPassthroughSight;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * TACZ：贴身与远中距同一致瞄 / 放下节奏。
 */
public final class CeilingDuelGunFireGoal extends Goal {
    private final CeilingDuelEntity boss;
    /**
     * Squared so it can be compared directly with the squared distance; for example, a radius of
     * 20 gives 400.
     */
    private final float attackRadiusSqr;
    /** 贴身球段：{@code distSq <= meleeDistSq} */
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
        // The fraction is clamped to 0.05..1. For example, radius 20 and fraction 0.3 give rm = 6
        // and meleeDistSq = 36, while a fraction of 0.01 is raised to 0.05 (rm = 1).
        float f = Math.max(0.05F, Math.min(1.0F, meleeLinearFracOfRadius));
        double rm = attackRadius * f;
        this.meleeDistSq = rm * rm;
        this.attackIntervalMin = attackIntervalMin;
        this.seeTimeToShoot = seeTimeToShoot;
        // Only the LOOK flag is claimed, so movement goals keep running while this goal shoots.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        LivingEntity target = this.boss.m_5448_();
        return target != null
            && target.m_6084_()
            && IGun.mainHandHoldGun(this.boss);
    }

    public boolean m_8045_() {
        return this.m_8036_();
    }

    /**
     * 每 tick 都需更新：与跑位同时开火，靠距离带分支取消 aim。
     */
    public boolean m_183429_() {
        return true;
    }

    public void m_8056_() {
        this.boss.m_21561_(true);
        // The first mid/long shot waits half an interval; for example, a minimum of 20 gives a
        // 10-tick wait.
        this.attackTime = this.attackIntervalMin / 2;
        this.seeTime = 0;
        this.lastHadLineOfSight = false;
    }

    public void m_8041_() {
        this.seeTime = 0;
        this.attackTime = 0;
        this.lastHadLineOfSight = false;
        this.boss.m_21561_(false);
        // Aim is cleared on the server only, matching where the tick sets it.
        if (!this.boss.m_9236_().m_5776_()) {
            IGunOperator op = IGunOperator.fromLivingEntity(this.boss);
            op.aim(false);
        }
    }

    public void m_8037_() {
        LivingEntity target = this.boss.m_5448_();
        if (target != null) {
            this.boss.m_6858_(false);
            double distSqr = this.boss.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            boolean hasLineOfSight = SoldierGunPassthroughSight.hasLineOfSight(this.boss, target);
            // A change of sight restarts the counter, so after that tick seeTime counts up while
            // visible and down (negative) while hidden.
            if (hasLineOfSight != this.lastHadLineOfSight) {
                this.seeTime = 0;
            }

            this.lastHadLineOfSight = hasLineOfSight;
            if (hasLineOfSight) {
                this.seeTime += 1;
            } else {
                this.seeTime--;
            }

            // 瞄准表现每 tick 刷新（客户端与服务端同样执行，便于观感与观察者一致）；开火仍仅服务端。
            MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.boss, target);

            // Everything below changes gun state, so the client stops after the shared aim
            // visuals.
            if (this.boss.m_9236_().m_5776_()) {
                return;
            }

            IGunOperator op = IGunOperator.fromLivingEntity(this.boss);
            // Returning here skips the cooldown countdown, so the interval pauses during a reload.
            if (op.getSynReloadState().getStateType().isReloading()) {
                op.aim(false);
                return;
            }

            // Both bands require line of sight. A target out of sight or beyond the radius falls
            // in neither band, which only un-aims and counts down.
            boolean inAttackRing = hasLineOfSight && distSqr <= (double) this.attackRadiusSqr;
            boolean meleeBand = inAttackRing && distSqr <= this.meleeDistSq;
            boolean midLongBand = inAttackRing && distSqr > this.meleeDistSq;

            if (midLongBand) {
                op.aim(true);
            } else {
                op.aim(false);
            }

            // In the close band the cooldown is zeroed every tick, so close shots are limited only
            // by draw and bolt readiness.
            if (meleeBand) {
                this.attackTime = 0;
            } else if (this.attackTime > 0) {
                this.attackTime--;
            }

            // The gun counts as ready once the draw cooldown has reached 0 and no bolt cycle is
            // running.
            boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
            boolean meleeShotOk = meleeBand && taczReady && this.seeTime >= 1;
            // Mid/long shots also need seeTimeToShoot consecutive visible ticks; close shots need
            // only one.
            boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= this.seeTimeToShoot;

            if (meleeShotOk) {
                this.boss.m_6504_(target, 1.0F);
            } else if (midLongShotOk) {
                this.boss.m_6504_(target, 1.0F);
                // Only mid/long shots restart the cooldown.
                this.attackTime = this.attackIntervalMin;
            }
        }
    }
}
