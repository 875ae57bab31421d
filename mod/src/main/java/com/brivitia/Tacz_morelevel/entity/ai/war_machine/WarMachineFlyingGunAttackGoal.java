/*
 * Runs the gun attack of a WarMachineEntity while isPowerMechFlying holds. Each tick it reads
 * strict and rocket sight from WarMachineGunSight, updates run-length counters, decides which gun
 * it wants, swaps via swapActiveAndBackGun under a 4-tick cooldown, steers the move control, and
 * fires only when mob.m_9236_().m_5776_() is false. attackTime is the shared fire cooldown: it is
 * set to attackIntervalMin after a mid/long minigun shot or a rocket shot, and held at zero in the
 * melee band. Strafing starts when the target is inside the attack radius and combat sight has
 * lasted seeTimeToStopMove ticks; it stops as soon as either condition fails.
 */
package com.brivitia.Tacz_morelevel.entity.ai.war_machine;

import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunSoldierRangedGoal;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractDualGunSoldierEntity;
import com.brivitia.Tacz_morelevel.entity.custom.WarMachineEntity;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 飞行战争机器的射击目标：双枪自动切换，并在攻击半径内绕行。
 * <p>
 * 选枪：严格视线持续 3 tick → 机炮；仅有火箭视线且严格视线丢失满 10 tick → 背枪；否则不开火。
 * <p>
 * 攻击条件：近 → 看见即开；中远 → 攻击间隔冷却结束且视线时间足够后再开。
 */
public final class WarMachineFlyingGunAttackGoal extends Goal implements MobGunSoldierRangedGoal {

    private final WarMachineEntity mob;
    private final double speedModifier;
    private int attackIntervalMin;
    /**
     * Kept squared so it can be compared directly with m_20275_ squared distances.
     */
    private final float attackRadiusSqr;
    /**
     * Squared melee radius; example: attackRadius 32 with fraction 0.25 gives radius 8 and
     * threshold 64.
     */
    private final double meleeDistSqThreshold;
    private final int seeTimeToStopMove;
    /**
     * Both ring fractions multiply the squared radius: beyond the outer ring strafing moves
     * forward, and inside the inner ring it backs away.
     */
    private final float strafeOuterRingAttackRadiusSqFraction;
    private final float strafeInnerRingAttackRadiusSqFraction;
    private final int minigunSeeTimeToShoot;

    private int attackTime;
    private int strictSeeTime;
    /**
     * strictSeeTime and noStrictSeeTime are reset together whenever strict sight toggles, so only
     * the one matching the current state grows.
     */
    private int noStrictSeeTime;
    /**
     * Despite its name, this counts ticks of combat sight (strict or rocket), and it also drives
     * the move/strafe decision.
     */
    private int rpgSeeTime;
    private boolean lastStrictSee;
    private boolean lastCombatSee;
    /**
     * -1 means not strafing; from 0 up it counts toward the 20-tick reroll of strafe directions.
     */
    private int strafingTime = -1;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private int swapCooldown;

    private static final double STRAFE_OFFSET = 4.0;

    public WarMachineFlyingGunAttackGoal(
            WarMachineEntity mob,
            double speedModifier,
            int attackIntervalMin,
            float attackRadius,
            float meleeLinearFracOfRadius,
            int seeTimeToStopMove,
            float strafeOuterRingAttackRadiusSqFraction,
            float strafeInnerRingAttackRadiusSqFraction,
            int minigunSeeTimeToShoot
    ) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        this.strafeOuterRingAttackRadiusSqFraction = strafeOuterRingAttackRadiusSqFraction;
        this.strafeInnerRingAttackRadiusSqFraction = strafeInnerRingAttackRadiusSqFraction;
        this.minigunSeeTimeToShoot = minigunSeeTimeToShoot;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        // Clamped to 0.05–1 so the melee band never exceeds the attack radius and never collapses
        // to zero.
        float meleeClamped = Mth.m_14036_(meleeLinearFracOfRadius, 0.05F, 1.0F);
        double meleeR = attackRadius * meleeClamped;
        this.meleeDistSqThreshold = meleeR * meleeR;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public void setMinAttackInterval(int attackCooldown) {
        this.attackIntervalMin = attackCooldown;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return mob.isPowerMechFlying()
                && target != null
                && target.m_6084_()
                && IGun.mainHandHoldGun(mob);
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        mob.m_21561_(true);
        // Starting at half the interval makes the first mid/long shot come sooner than later ones.
        attackTime = this.attackIntervalMin / 2;
        strictSeeTime = 0;
        noStrictSeeTime = 0;
        rpgSeeTime = 0;
        lastStrictSee = false;
        lastCombatSee = false;
        strafingTime = -1;
        swapCooldown = 0;
        if (!mob.m_9236_().m_5776_()) {
            IGunOperator op = IGunOperator.fromLivingEntity(mob);
            op.initialData();
            op.draw(mob::m_21205_);
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        mob.m_21561_(false);
        attackTime = 0;
        strictSeeTime = 0;
        noStrictSeeTime = 0;
        rpgSeeTime = 0;
        strafingTime = -1;
        lastStrictSee = false;
        lastCombatSee = false;
        if (!mob.m_9236_().m_5776_()) {
            IGunOperator.fromLivingEntity(mob).aim(false);
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return;
        }

        // Counts down every tick, not only on ticks where trySwapWeapon runs.
        if (swapCooldown > 0) {
            swapCooldown--;
        }

        mob.m_6858_(false);

        double distSqr = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        WarMachineGunSight.Result sight = WarMachineGunSight.evaluate(mob, target);
        boolean strictSee = sight.strictLineOfSight();
        boolean rpgSee = sight.rpgLineOfSight();
        boolean combatSee = strictSee || rpgSee;

        // The first tick of a new state leaves its counter at 0; example: strict sight gained at
        // tick t gives strictSeeTime 3 at t+3, so wantMinigun first turns true on the fourth tick.
        if (strictSee != lastStrictSee) {
            strictSeeTime = 0;
            noStrictSeeTime = 0;
        } else if (strictSee) {
            strictSeeTime++;
        } else {
            noStrictSeeTime++;
        }
        lastStrictSee = strictSee;

        // After a toggle the counter is reset and then incremented on the same tick, so the first
        // tick of combat sight reads 1.
        if (combatSee != lastCombatSee) {
            rpgSeeTime = 0;
        }
        if (combatSee) {
            rpgSeeTime++;
        }
        lastCombatSee = combatSee;

        MobGunPlayerLikeAimHelper.applyPlayerLikeView(mob, target);

        boolean wantMinigun = strictSee && strictSeeTime >= 3;
        // Rocket is wanted only when there is rocket sight, the minigun is not wanted, and strict
        // sight has been absent for at least ten counted ticks.
        boolean wantRpg = rpgSee && !wantMinigun && noStrictSeeTime >= 10;
        if (!mob.m_9236_().m_5776_()) {
            trySwapWeapon(wantMinigun, wantRpg);
        }

        boolean holdingMinigun = isMainHandGun(WarMachineEntity.MAIN_GUN);
        boolean holdingRpg = isMainHandGun(WarMachineEntity.BACK_GUN);

        int moveSeeTime = rpgSeeTime;
        double wantedX = target.m_20185_();
        double wantedY = target.m_20188_();
        double wantedZ = target.m_20189_();
        // By default the move goal is the target's eye point; while strafing it is rebased on the
        // mob's own position so the offsets below are applied relative to itself.
        if (distSqr > this.attackRadiusSqr || moveSeeTime < this.seeTimeToStopMove) {
            strafingTime = -1;
        } else {
            strafingTime++;
            wantedX = mob.m_20185_();
            wantedY = mob.m_20186_();
            wantedZ = mob.m_20189_();
        }

        // Every 20 strafing ticks, each direction flag gets an independent 30% chance to flip.
        if (strafingTime >= 20) {
            if (mob.m_217043_().m_188501_() < 0.3F) {
                strafingClockwise = !strafingClockwise;
            }
            if (mob.m_217043_().m_188501_() < 0.3F) {
                strafingBackwards = !strafingBackwards;
            }
            strafingTime = 0;
        }

        if (strafingTime > -1) {
            // Example: attackRadiusSqr 1024 with outer fraction 0.75 forces forward strafing
            // beyond 768 squared distance.
            if (distSqr > this.attackRadiusSqr * this.strafeOuterRingAttackRadiusSqFraction) {
                strafingBackwards = false;
            } else if (distSqr < this.attackRadiusSqr * this.strafeInnerRingAttackRadiusSqFraction) {
                strafingBackwards = true;
            }
            double dx = target.m_20185_() - mob.m_20185_();
            double dz = target.m_20189_() - mob.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 1.0E-4) {
                // A horizontal unit vector perpendicular to the mob-to-target direction; backing
                // off instead aims at a point half the offset directly away from the target.
                double perpX = -dz / len;
                double perpZ = dx / len;
                double strafeSign = strafingClockwise ? 1.0 : -1.0;
                if (this.strafingBackwards) {
                    wantedX = mob.m_20185_() - dx * 0.5;
                    wantedZ = mob.m_20189_() - dz * 0.5;
                } else {
                    wantedX = wantedX + perpX * STRAFE_OFFSET * strafeSign;
                    wantedZ = wantedZ + perpZ * STRAFE_OFFSET * strafeSign;
                }
            }
        }
        // Climbs to the target's eye height whenever that is more than one unit above the mob's
        // eye, overriding the strafing Y.
        if (target.m_20188_() > mob.m_20188_() + 1.0D) {
            wantedY = target.m_20188_();
        }

        mob.m_21566_().m_6849_(wantedX, wantedY, wantedZ, this.speedModifier);

        // Movement is steered even when m_5776_ is true, but aiming, cooldown and firing only run
        // when it is false.
        if (mob.m_9236_().m_5776_()) {
            return;
        }

        IGunOperator op = IGunOperator.fromLivingEntity(mob);
        // inAttackRing needs combat sight; it splits into melee and mid/long bands at
        // meleeDistSqThreshold.
        boolean inAttackRing = combatSee && distSqr <= this.attackRadiusSqr;
        boolean meleeBand = inAttackRing && distSqr <= this.meleeDistSqThreshold;
        boolean midLongBand = inAttackRing && distSqr > this.meleeDistSqThreshold;

        // With the rocket gun out and wanted, aiming also needs rocket sight; otherwise aiming
        // follows the mid/long band alone.
        if (holdingRpg && wantRpg) {
            op.aim(rpgSee && midLongBand);
        } else if (midLongBand) {
            op.aim(true);
        } else {
            op.aim(false);
        }

        // The melee band pins attackTime at zero, so stepping out of it allows an immediate
        // mid/long shot.
        if (meleeBand) {
            this.attackTime = 0;
        } else if (this.attackTime > 0) {
            this.attackTime--;
        }

        // Ready only when the gun operator reports no draw cooldown and no bolting.
        boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();

        if (holdingMinigun && wantMinigun) {
            /* 近：初见即可射；中远：冷却结束且视线时间足够再射 */
            boolean meleeShotOk = meleeBand && taczReady && strictSeeTime >= 1;
            boolean midLongShotOk = midLongBand
                    && this.attackTime == 0
                    && taczReady
                    && strictSee
                    && strictSeeTime >= this.minigunSeeTimeToShoot;
            if (meleeShotOk) {
                // Melee shots leave attackTime untouched, so the minigun can fire on every ready
                // tick at close range.
                mob.m_6504_(target, 1.0F);
            } else if (midLongShotOk) {
                mob.m_6504_(target, 1.0F);
                this.attackTime = this.attackIntervalMin;
            }
        } else if (holdingRpg && wantRpg) {
            // Rocket shots need three ticks of combat sight and an expired attackTime, in either
            // band of the ring.
            boolean rpgShotOk = inAttackRing
                    && taczReady
                    && rpgSee
                    && rpgSeeTime >= 3
                    && this.attackTime == 0;
            if (rpgShotOk) {
                mob.m_6504_(target, 1.0F);
                this.attackTime = this.attackIntervalMin;
            }
        }
    }

    private void trySwapWeapon(boolean wantMinigun, boolean wantRpg) {
        if (swapCooldown > 0) {
            return;
        }
        boolean holdingMinigun = isMainHandGun(WarMachineEntity.MAIN_GUN);
        boolean holdingRpg = isMainHandGun(WarMachineEntity.BACK_GUN);
        // A swap happens only when the other known gun is in the main hand; if it holds neither,
        // nothing swaps and the cooldown is not set.
        if (wantMinigun && !holdingMinigun && holdingRpg) {
            if (mob.swapActiveAndBackGun()) {
                swapCooldown = 4;
            }
        } else if (wantRpg && !holdingRpg && holdingMinigun) {
            if (mob.swapActiveAndBackGun()) {
                swapCooldown = 4;
            }
        }
    }

    private boolean isMainHandGun(ResourceLocation gunId) {
        ResourceLocation held = mainHandGunId(mob);
        // Called on gunId, so a null held id from a non-gun main-hand item yields false.
        return gunId.equals(held);
    }

    @Nullable
    private static ResourceLocation mainHandGunId(AbstractDualGunSoldierEntity mob) {
        IGun gun = IGun.getIGunOrNull(mob.m_21205_());
        return gun == null ? null : gun.getGunId(mob.m_21205_());
    }
}
