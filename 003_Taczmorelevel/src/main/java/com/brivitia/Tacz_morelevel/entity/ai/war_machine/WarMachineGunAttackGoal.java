/*
 * Ground version of WarMachineFlyingGunAttackGoal: it runs only while the WarMachine is not
 * flying. It hands the target to m_21573_ through m_5624_ and strafes through the move control,
 * instead of steering to a computed point. Sight runs, weapon swapping, aiming and firing follow
 * the same per-tick order and thresholds, and the public constants here are also read by the
 * flying goal. Unlike the flying goal, m_8045_ lets it keep running without a target while
 * m_26571_ on m_21573_ returns false.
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
 * WarMachine 目标：朝目标靠近并在视线内使用当前手持枪射击；不持枪时不攻击（{@link #m_8036_} 保证）。
 * <p>
 * 切枪规则：严格视线（{@link WarMachineGunSight#hasStrictLineOfSight}）持续若干 tick 时用主枪；
 * 仅有 RPG 视线且严格视线缺失若干 tick 时用背枪。两者皆无则保持当前主手。
 * 详见 {@link WarMachineGunSight}。
 * </p>
 */
public final class WarMachineGunAttackGoal extends Goal implements MobGunSoldierRangedGoal {
	/**
	 * strictSeeTime reaches 3 on the fourth consecutive strict tick, since the flip tick counts 0.
	 */
	public static final int STRICT_SEE_TICKS_FOR_MINIGUN = 3;
	/**
	 * noStrictSeeTime reaches 10 on the eleventh consecutive tick without strict sight, so RPG is
	 * wanted only after that, and only with RPG sight.
	 */
	public static final int NO_STRICT_SEE_TICKS_FOR_RPG = 10;
	/** 连续战斗视线累计 tick 数达到本值才允许背枪（RPG）开火。 */
	public static final int RPG_SEE_TICKS_TO_SHOOT = 3;

	/**
	 * Ticks trySwapWeapon waits after a successful swap; it is lowered at the top of each m_8037_
	 * tick that has a target.
	 */
	private static final int SWAP_COOLDOWN_TICKS = 4;

	private final WarMachineEntity mob;
	private final double speedModifier;
	private int attackIntervalMin;
	private final float attackRadiusSqr;
	/**
	 * Square of attackRadius times the fraction bounded to 0.05–1.0; radius 20 with fraction 0.3
	 * gives 36.
	 */
	private final double meleeDistSqThreshold;
	private final int seeTimeToStopMove;
	private final float strafeOuterRingAttackRadiusSqFraction;
	private final float strafeInnerRingAttackRadiusSqFraction;
	private final int minigunSeeTimeToShoot;

	/**
	 * Ticks until the next mid/long MAIN_GUN shot or RPG shot; forced to 0 inside the melee band.
	 */
	private int attackTime;
	private int strictSeeTime;
	private int noStrictSeeTime;
	/** 连续有战斗视线（strict 或 RPG）的 tick 数；视线状态变化时重置。用于 {@link #RPG_SEE_TICKS_TO_SHOOT}。 */
	private int rpgSeeTime;
	private boolean lastStrictSee;
	private boolean lastCombatSee;
	/**
	 * -1 while approaching; otherwise ticks since the last roll of the strafing direction flags.
	 */
	private int strafingTime = -1;
	private boolean strafingClockwise;
	private boolean strafingBackwards;
	private int swapCooldown;

	public WarMachineGunAttackGoal(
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
		float meleeFrac = Mth.m_14036_(meleeLinearFracOfRadius, 0.05F, 1.0F);
		double meleeR = attackRadius * meleeFrac;
		this.meleeDistSqThreshold = meleeR * meleeR;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public void setMinAttackInterval(int attackCooldown) {
		this.attackIntervalMin = attackCooldown;
	}

	@Override
	public boolean m_8036_() {
		return !this.mob.isPowerMechFlying() && this.mob.m_5448_() != null && IGun.mainHandHoldGun(this.mob);
	}

	/**
	 * Not flying and holding a gun are still required, but a missing target alone does not stop
	 * the goal while m_26571_ returns false.
	 */
	@Override
	public boolean m_8045_() {
		return !this.mob.isPowerMechFlying() && (this.m_8036_() || !this.mob.m_21573_().m_26571_()) && IGun.mainHandHoldGun(this.mob);
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		this.mob.m_21561_(true);
		this.attackTime = this.attackIntervalMin / 2;
		this.strictSeeTime = 0;
		this.noStrictSeeTime = 0;
		this.rpgSeeTime = 0;
		this.lastStrictSee = false;
		this.lastCombatSee = false;
		this.strafingTime = -1;
		this.swapCooldown = 0;
		if (!this.mob.m_9236_().m_5776_()) {
			IGunOperator op = IGunOperator.fromLivingEntity(this.mob);
			op.initialData();
			op.draw(this.mob::m_21205_);
		}
	}

	/**
	 * Clears the sight runs so a restart rebuilds them from zero, and drops aiming on the server;
	 * swapCooldown and the strafing direction flags are kept.
	 */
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
		// Because m_8045_ can keep the goal running with no target, this return is taken then: no
		// counter, cooldown or aim changes.
		if (target == null) {
			return;
		}
		if (this.swapCooldown > 0) {
			--this.swapCooldown;
		}
		this.mob.m_6858_(false);

		double distSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());

		WarMachineGunSight.Result sight = WarMachineGunSight.evaluate(this.mob, target);
		boolean strictSee = sight.strictLineOfSight();
		boolean rpgSee = sight.rpgLineOfSight();
		boolean combatSee = strictSee || rpgSee;
		// Example: blind at the start, then three seeing ticks give strictSeeTime 0, 1, 2; one
		// blind tick then sets both runs back to 0.
		if (strictSee != this.lastStrictSee) {
			this.strictSeeTime = 0;
			this.noStrictSeeTime = 0;
		} else if (strictSee) {
			++this.strictSeeTime;
		} else {
			++this.noStrictSeeTime;
		}
		this.lastStrictSee = strictSee;
		if (combatSee != this.lastCombatSee) {
			this.rpgSeeTime = 0;
		}
		if (combatSee) {
			++this.rpgSeeTime;
		}
		this.lastCombatSee = combatSee;

		MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.mob, target);

		boolean wantMinigun = strictSee && this.strictSeeTime >= STRICT_SEE_TICKS_FOR_MINIGUN;
		boolean wantRpg = rpgSee && !wantMinigun && this.noStrictSeeTime >= NO_STRICT_SEE_TICKS_FOR_RPG;

		// 切枪只在服务端进行。
		if (!this.mob.m_9236_().m_5776_()) {
			this.trySwapWeapon(wantMinigun, wantRpg);
		}
		boolean holdingMinigun = this.isMainHandGun(WarMachineEntity.MAIN_GUN);
		boolean holdingRpg = this.isMainHandGun(WarMachineEntity.BACK_GUN);

		int moveSeeTime = this.rpgSeeTime;
		// Outside attackRadius, or before seeTimeToStopMove ticks of combat sight, m_5624_ is
		// called every tick with the target and speedModifier. Once both hold, m_26573_ is called
		// and strafingTime rises from -1 to 0.
		if (distSqr > this.attackRadiusSqr || moveSeeTime < this.seeTimeToStopMove) {
			this.mob.m_21573_().m_5624_(target, this.speedModifier);
			this.strafingTime = -1;
		} else {
			this.mob.m_21573_().m_26573_();
			this.strafingTime++;
		}

		// Each direction flag flips on a roll below 0.3 when strafingTime reaches 20, and the
		// count restarts, so the direction changes at most once per 20 strafing ticks.
		if (this.strafingTime >= 20) {
			if (this.mob.m_217043_().m_188501_() < 0.3) {
				this.strafingClockwise = !this.strafingClockwise;
			}
			if (this.mob.m_217043_().m_188501_() < 0.3) {
				this.strafingBackwards = !this.strafingBackwards;
			}
			this.strafingTime = 0;
		}

		// Example with attackRadiusSqr 400 and fractions 0.8 and 0.2: beyond distSqr 320 (about
		// 17.9 blocks) backing is turned off, and below 80 (about 8.9 blocks) it is turned on.
		if (this.strafingTime > -1) {
			if (distSqr > this.attackRadiusSqr * this.strafeOuterRingAttackRadiusSqFraction) {
				this.strafingBackwards = false;
			} else if (distSqr < this.attackRadiusSqr * this.strafeInnerRingAttackRadiusSqFraction) {
				this.strafingBackwards = true;
			}
			// The first argument is -0.5 when backing away and the second is +0.5 when clockwise.
			this.mob.m_21566_()
				.m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
		}

		if (this.mob.m_9236_().m_5776_()) {
			return;
		}

		IGunOperator op = IGunOperator.fromLivingEntity(this.mob);

		// 与 {@link WarMachineFlyingGunAttackGoal} 一致：本 tick 是否在攻击环内、是否射程内近战带。
		boolean inAttackRing = combatSee && distSqr <= this.attackRadiusSqr;
		// Both bands need combat sight inside the attack ring, so an unseen or distant target is
		// in neither: aim is dropped and attackTime only counts down.
		boolean meleeBand = inAttackRing && distSqr <= this.meleeDistSqThreshold;
		boolean midLongBand = inAttackRing && distSqr > this.meleeDistSqThreshold;

		// 持 RPG 时仅在中远距带且 RPG 视线可见时瞄准；其他情况中远距带瞄准，近战带不瞄准（腰射）。
		if (holdingRpg && wantRpg) {
			op.aim(rpgSee && midLongBand);
		} else if (midLongBand) {
			op.aim(true);
		} else {
			op.aim(false);
		}

		// 火控：归零逻辑单独处理，不被射击条件锁死。只要进入近战带就立刻清零开火冷却，
		// 让 meleeShotOk 永远有机会放行；非近战带时按 1 递减。
		if (meleeBand) {
			this.attackTime = 0;
		} else if (this.attackTime > 0) {
			this.attackTime--;
		}

		// Shots wait while the TACZ operator reports a draw cooldown or bolting.
		boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
		if (holdingMinigun && wantMinigun) {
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
			boolean rpgShotOk = inAttackRing && taczReady && rpgSee
				&& this.rpgSeeTime >= RPG_SEE_TICKS_TO_SHOOT
				&& this.attackTime == 0;
			if (rpgShotOk) {
				this.mob.m_6504_(target, 1.0F);
				this.attackTime = this.attackIntervalMin;
			}
		}
	}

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

	private boolean isMainHandGun(ResourceLocation id) {
		ResourceLocation held = mainHandGunId(this.mob);
		return id.equals(held);
	}

	@Nullable
	private static ResourceLocation mainHandGunId(AbstractDualGunSoldierEntity mob) {
		IGun gun = IGun.getIGunOrNull(mob.m_21205_());
		return gun == null ? null : gun.getGunId(mob.m_21205_());
	}

}
