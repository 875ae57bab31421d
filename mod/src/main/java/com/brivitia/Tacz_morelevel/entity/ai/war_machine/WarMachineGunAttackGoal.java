/*
 * Runs the war machine's ranged combat each tick. It counts how long the target has stayed in and
 * out of strict line of sight, and how long any combat sight (strict or RPG) has held. Those
 * counters choose between MAIN_GUN (wanted as the minigun) and BACK_GUN (wanted as the RPG), and
 * the goal swaps between them on the server with a short cooldown. Movement chases the target
 * until it is in range and has been sighted long enough, then stops and strafes between an inner
 * and an outer ring. Aiming and firing run only on the server, after movement. All counters are
 * reset in both m_8056_ and m_8041_.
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
 * 战争机器：双枪持枪、瞄准与射击；武器切换由本目标在服务端完成。
 */
public final class WarMachineGunAttackGoal extends Goal implements MobGunSoldierRangedGoal {
    /** 加特林纯视线时间阈值（按 tick 计）。 */
    public static final int STRICT_SEE_TICKS_FOR_MINIGUN = 3;
    /** 切换 RPG 所需的无严格视线时间阈值（按 tick 计）。 */
    public static final int NO_STRICT_SEE_TICKS_FOR_RPG = 10;
    /** 进入可开火后的 RPG 发射延迟。 */
    public static final int RPG_SEE_TICKS_TO_SHOOT = 3;

    /**
     * Number of ticks after a successful swapActiveAndBackGun during which no other swap is tried;
     * m_8037_ counts it down once per tick.
     */
    private static final int SWAP_COOLDOWN_TICKS = 4;

    private final WarMachineEntity mob;
    private final double speedModifier;
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    /**
     * Squared distance that marks the melee band. It is derived in the constructor, so changing it
     * needs a new goal.
     */
    private final double meleeDistSqThreshold;
    private final int seeTimeToStopMove;
    /**
     * Both ring fractions scale the squared radius, not the linear one. For example, with
     * attackRadiusSqr 400 and an outer fraction of 0.8, the outer ring sits at 320, which is about
     * 17.9 blocks.
     */
    private final float strafeOuterRingAttackRadiusSqFraction;
    private final float strafeInnerRingAttackRadiusSqFraction;
    /** 仅控制加特林射击可见性门槛。 */
    private final int minigunSeeTimeToShoot;

    /**
     * Countdown to the next mid/long or RPG shot. A shot reloads it from attackIntervalMin, and
     * the melee band forces it to 0.
     */
    private int attackTime;
    /**
     * strictSeeTime and noStrictSeeTime are exclusive run lengths: only one of them grows on a
     * given tick, and both restart when strict sight flips.
     */
    private int strictSeeTime;
    private int noStrictSeeTime;
    /**
     * Run length of combat sight, meaning strict or RPG sight. It gates both movement and RPG
     * firing.
     */
    private int rpgSeeTime;
    private boolean lastStrictSee;
    private boolean lastCombatSee;
    /**
     * A value of -1 means the mob is chasing. Values of 0 and up count standing ticks toward the
     * next 20-tick direction reroll.
     */
    private int strafingTime = -1;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private int swapCooldown;

    public WarMachineGunAttackGoal(WarMachineEntity mob, double speedModifier, int attackIntervalMin,
                                   float attackRadius, float meleeLinearFracOfRadius,
                                   int seeTimeToStopMove,
                                   float strafeOuterRingAttackRadiusSqFraction,
                                   float strafeInnerRingAttackRadiusSqFraction,
                                   int minigunSeeTimeToShoot) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.seeTimeToStopMove = seeTimeToStopMove;
        this.strafeOuterRingAttackRadiusSqFraction = strafeOuterRingAttackRadiusSqFraction;
        this.strafeInnerRingAttackRadiusSqFraction = strafeInnerRingAttackRadiusSqFraction;
        this.minigunSeeTimeToShoot = minigunSeeTimeToShoot;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        // The melee fraction is clamped to [0.05, 1]. For example, radius 20 with fraction 0.25
        // gives meleeR 5 and a threshold of 25.
        float meleeFracOfRadius = Mth.m_14036_(meleeLinearFracOfRadius, 0.05F, 1.0F);
        double meleeR = attackRadius * meleeFracOfRadius;
        this.meleeDistSqThreshold = meleeR * meleeR;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public void setMinAttackInterval(int attackCooldown) {
        // Only the next reload of attackTime uses the new value; a countdown already in progress
        // is not shortened.
        this.attackIntervalMin = attackCooldown;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return !this.mob.isPowerMechFlying()
                && target != null
                && target.m_6084_()
                && IGun.mainHandHoldGun(this.mob);
    }

    @Override
    public boolean m_8045_() {
        // The goal keeps running without a usable target as long as m_26571_ of the navigation
        // reports false, but it still stops at once on flight or when the main-hand gun is lost.
        return !this.mob.isPowerMechFlying()
                && (this.m_8036_() || !this.mob.m_21573_().m_26571_())
                && IGun.mainHandHoldGun(this.mob);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.mob.m_21561_(true);
        // Starting at half the interval makes the first mid/long shot come sooner. For example, an
        // interval of 20 gives a wait of 10 ticks.
        this.attackTime = this.attackIntervalMin / 2;
        this.strictSeeTime = 0;
        this.noStrictSeeTime = 0;
        this.rpgSeeTime = 0;
        this.lastStrictSee = false;
        this.lastCombatSee = false;
        this.strafingTime = -1;
        this.swapCooldown = 0;
        // Gun operator state is initialised and the main-hand item drawn only on the server, which
        // matches the server-only firing below.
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
        this.attackTime = 0;
        this.strictSeeTime = 0;
        this.noStrictSeeTime = 0;
        this.rpgSeeTime = 0;
        this.strafingTime = -1;
        this.lastStrictSee = false;
        this.lastCombatSee = false;
        if (!this.mob.m_9236_().m_5776_()) {
            // Aim is released on the server so the mob does not stay scoped after the goal ends.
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
        if (this.swapCooldown > 0) {
            this.swapCooldown--;
        }
        this.mob.m_6858_(false);

        double distSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        WarMachineGunSight.Result sight = WarMachineGunSight.evaluate(this.mob, target);
        boolean strictSee = sight.strictLineOfSight();
        boolean rpgSee = sight.rpgLineOfSight();
        boolean combatSee = strictSee || rpgSee;

        // Any flip of strict sight zeroes both counters, so the first tick after a change counts
        // 0. For example, once strict sight is gained, strictSeeTime reaches 3 on the fourth
        // straight tick, and that is when wantMinigun becomes true.
        if (strictSee != this.lastStrictSee) {
            this.strictSeeTime = 0;
            this.noStrictSeeTime = 0;
        } else if (strictSee) {
            this.strictSeeTime++;
        } else {
            this.noStrictSeeTime++;
        }
        this.lastStrictSee = strictSee;

        // Here the counter is reset and then incremented on the same tick, so the first sighted
        // tick counts 1. RPG firing, which needs 3, can therefore happen on the third straight
        // tick of combat sight.
        if (combatSee != this.lastCombatSee) {
            this.rpgSeeTime = 0;
        }
        if (combatSee) {
            this.rpgSeeTime++;
        }
        this.lastCombatSee = combatSee;

        MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.mob, target);

        boolean wantMinigun = strictSee && this.strictSeeTime >= STRICT_SEE_TICKS_FOR_MINIGUN;
        // wantRpg excludes wantMinigun, so the two never hold together. Right after strict sight
        // flips, both can be false, and then no swap happens. With the threshold of 10, wantRpg
        // first holds on the eleventh straight tick without strict sight.
        boolean wantRpg = rpgSee && !wantMinigun && this.noStrictSeeTime >= NO_STRICT_SEE_TICKS_FOR_RPG;

        // Weapons are swapped only on the server. The holding flags read below therefore reflect
        // any swap made on this same tick.
        if (!this.mob.m_9236_().m_5776_()) {
            this.trySwapWeapon(wantMinigun, wantRpg);
        }

        boolean holdingMinigun = this.isMainHandGun(WarMachineEntity.MAIN_GUN);
        boolean holdingRpg = this.isMainHandGun(WarMachineEntity.BACK_GUN);

        // Movement depends on combat-sight time. The mob chases when the target is outside the
        // radius or has not been seen for seeTimeToStopMove ticks, and chasing resets strafing to
        // -1.
        int moveSeeTime = this.rpgSeeTime;
        if (distSqr > this.attackRadiusSqr || moveSeeTime < this.seeTimeToStopMove) {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        } else {
            this.mob.m_21573_().m_26573_();
            ++this.strafingTime;
        }

        // After every 20 standing ticks, each strafe direction has its own 30% chance to flip.
        if (this.strafingTime >= 20) {
            if (this.mob.m_217043_().m_188501_() < 0.3D) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            if (this.mob.m_217043_().m_188501_() < 0.3D) {
                this.strafingBackwards = !this.strafingBackwards;
            }
            this.strafingTime = 0;
        }

        // The rings override the random backward choice: beyond the outer ring the mob strafes
        // forward, inside the inner ring it backs off, and in between the last choice stays.
        if (this.strafingTime > -1) {
            if (distSqr > (double) this.attackRadiusSqr * (double) this.strafeOuterRingAttackRadiusSqFraction) {
                this.strafingBackwards = false;
            } else if (distSqr < (double) this.attackRadiusSqr * (double) this.strafeInnerRingAttackRadiusSqFraction) {
                this.strafingBackwards = true;
            }
            this.mob.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
        }

        // The client stops here and never aims or fires.
        if (this.mob.m_9236_().m_5776_()) {
            return;
        }

        IGunOperator op = IGunOperator.fromLivingEntity(this.mob);
        // The attack ring needs combat sight and range. It splits into a melee band (distance at
        // or below the threshold) and a mid/long band, and the two never overlap.
        boolean inAttackRing = combatSee && distSqr <= (double) this.attackRadiusSqr;
        boolean meleeBand = inAttackRing && distSqr <= this.meleeDistSqThreshold;
        boolean midLongBand = inAttackRing && distSqr > this.meleeDistSqThreshold;

        // The RPG aims only in the mid/long band while RPG sight holds. Every other case,
        // including a gun held while its want flag is false, aims only in the mid/long band.
        if (holdingRpg && wantRpg) {
            op.aim(rpgSee && midLongBand);
        } else {
            if (midLongBand) {
                op.aim(true);
            } else {
                op.aim(false);
            }
        }

        // The melee band keeps attackTime at 0, so a mid/long or RPG shot is ready as soon as the
        // target leaves the band.
        if (meleeBand) {
            this.attackTime = 0;
        } else if (this.attackTime > 0) {
            this.attackTime--;
        }

        // Shots wait until the operator reports no draw cooldown and no bolting.
        boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
        if (holdingMinigun && wantMinigun) {
            // Melee shots ignore attackTime and carry no reload, so the minigun can fire on every
            // ready tick at close range.
            boolean meleeShotOk = meleeBand && taczReady && this.strictSeeTime >= 1;
            boolean midLongShotOk = midLongBand
                    && this.attackTime == 0
                    && taczReady
                    && strictSee
                    && this.strictSeeTime >= this.minigunSeeTimeToShoot;
            if (meleeShotOk) {
                this.mob.m_6504_(target, 1.0F);
            } else if (midLongShotOk) {
                this.mob.m_6504_(target, 1.0F);
                this.attackTime = this.attackIntervalMin;
            }
        } else if (holdingRpg && wantRpg) {
            // The RPG can also fire in the melee band, because it checks inAttackRing rather than
            // the mid/long band.
            boolean rpgShotOk = inAttackRing
                    && taczReady
                    && rpgSee
                    && this.rpgSeeTime >= WarMachineGunAttackGoal.RPG_SEE_TICKS_TO_SHOOT
                    && this.attackTime == 0;
            if (rpgShotOk) {
                this.mob.m_6504_(target, 1.0F);
                this.attackTime = this.attackIntervalMin;
            }
        }
    }

    /**
     * A swap is tried only while the mob holds the other known gun. Holding neither gun means no
     * swap, and the cooldown starts only when swapActiveAndBackGun returns true.
     */
    private void trySwapWeapon(boolean wantMinigun, boolean wantRpg) {
        if (this.swapCooldown > 0) {
            return;
        }
        boolean holdingMinigun = this.isMainHandGun(WarMachineEntity.MAIN_GUN);
        boolean holdingRpg = this.isMainHandGun(WarMachineEntity.BACK_GUN);
        if (wantMinigun && !holdingMinigun && holdingRpg) {
            if (this.mob.swapActiveAndBackGun()) {
                this.swapCooldown = SWAP_COOLDOWN_TICKS;
            }
        } else if (wantRpg && !holdingRpg && holdingMinigun) {
            if (this.mob.swapActiveAndBackGun()) {
                this.swapCooldown = SWAP_COOLDOWN_TICKS;
            }
        }
    }

    /**
     * Returns false when the main hand holds no gun, because gunId.equals(null) is false.
     */
    private boolean isMainHandGun(ResourceLocation gunId) {
        ResourceLocation held = mainHandGunId(this.mob);
        return gunId.equals(held);
    }

    @Nullable
    private static ResourceLocation mainHandGunId(AbstractDualGunSoldierEntity mob) {
        IGun gun = IGun.getIGunOrNull(mob.m_21205_());
        return gun == null ? null : gun.getGunId(mob.m_21205_());
    }
}
