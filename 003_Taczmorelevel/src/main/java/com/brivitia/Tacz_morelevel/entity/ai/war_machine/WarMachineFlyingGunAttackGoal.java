/*
 * Moves a flying WarMachine toward its target and fires the gun in its main hand, switching
 * between MAIN_GUN and BACK_GUN according to line of sight. Each m_8037_ tick takes one
 * WarMachineGunSight.evaluate result and updates the strict, no-strict and combat sight runs. It
 * then lets trySwapWeapon swap on the server and sends a wanted position to the move control. Only
 * on the server does it go on to set aim and call m_6504_. The swap and RPG thresholds are
 * constants of WarMachineGunAttackGoal, and the sight runs, attackTime and strafingTime carry over
 * between ticks until m_8056_ or m_8041_ resets them.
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
 * WarMachine 飞行攻击目标：朝目标飞行接近，在视线内使用当前手持枪射击；
 * 不持枪时不攻击（{@link #m_8036_} 保证）。
 * <p>
 * 切枪由 {@link WarMachineGunSight#evaluate} 的视线结果驱动：严格视线持续若干 tick 时用主枪，
 * 仅有 RPG 视线且严格视线缺失若干 tick 时用背枪，两者皆无则保持当前主手。
 * </p>
 */
public final class WarMachineFlyingGunAttackGoal extends Goal implements MobGunSoldierRangedGoal {
	/**
	 * Sideways distance in blocks added to the held position while circling, along the horizontal
	 * unit vector perpendicular to the mob-to-target line.
	 */
	private static final double STRAFE_OFFSET = 4.0;

	private final WarMachineEntity mob;
	private final double speedModifier;
	private int attackIntervalMin;
	private final float attackRadiusSqr;
	/** 距离平方≤此值为“近战段”。 */
	private final double meleeDistSqThreshold;
	private final int seeTimeToStopMove;
	private final float strafeOuterRingAttackRadiusSqFraction;
	private final float strafeInnerRingAttackRadiusSqFraction;
	private final int minigunSeeTimeToShoot;

	private int attackTime;
	private int strictSeeTime;
	private int noStrictSeeTime;
	/** 与 {@code WarMachineGunAttackGoal} 相同：连续有战斗视线（strict 或 RPG）的 tick 数；视线状态变化时重置。 */
	private int rpgSeeTime;
	private boolean lastStrictSee;
	private boolean lastCombatSee;
	private int strafingTime = -1;
	private boolean strafingClockwise;
	private boolean strafingBackwards;
	private int swapCooldown;

	/**
	 * The melee threshold is the square of attackRadius times the fraction passed through
	 * Mth.m_14036_ with bounds 0.05 and 1.0. For example, radius 20 and fraction 0.3 give a melee
	 * radius of 6 and a threshold of 36, so the melee band reaches 6 blocks and the attack ring
	 * reaches 20.
	 */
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
		return this.mob.isPowerMechFlying()
			&& this.mob.m_5448_() != null
			&& IGun.mainHandHoldGun(this.mob);
	}

	/**
	 * Continuing uses the same test, so leaving flight, losing the target or no longer holding a
	 * gun stops the goal at the next check.
	 */
	@Override
	public boolean m_8045_() {
		return this.m_8036_();
	}

	/**
	 * attackTime starts at half the interval, so the first mid/long or RPG shot waits half a cycle
	 * (an interval of 20 gives 10 ticks). On the server the TACZ operator is reset and told to
	 * draw the m_21205_ item before any shot.
	 */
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
		if (strictSee != this.lastStrictSee) {
			this.strictSeeTime = 0;
			this.noStrictSeeTime = 0;
		} else if (strictSee) {
			++this.strictSeeTime;
		} else {
			++this.noStrictSeeTime;
		}
		this.lastStrictSee = strictSee;
		// rpgSeeTime restarts at the flip and is raised on the same tick, so the first seeing tick
		// counts 1, while every blind tick leaves it at 0.
		if (combatSee != this.lastCombatSee) {
			this.rpgSeeTime = 0;
		}
		if (combatSee) {
			++this.rpgSeeTime;
		}
		this.lastCombatSee = combatSee;

		MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.mob, target);

		// MAIN_GUN is wanted from the fourth strict tick (strictSeeTime 3), because the flip tick
		// counts 0. RPG is wanted only with RPG sight, no MAIN_GUN wish and noStrictSeeTime 10,
		// which is the eleventh blind tick. With neither wish, trySwapWeapon keeps the current
		// gun.
		boolean wantMinigun = strictSee && this.strictSeeTime >= WarMachineGunAttackGoal.STRICT_SEE_TICKS_FOR_MINIGUN;
		boolean wantRpg = rpgSee && !wantMinigun
			&& this.noStrictSeeTime >= WarMachineGunAttackGoal.NO_STRICT_SEE_TICKS_FOR_RPG;
		if (!this.mob.m_9236_().m_5776_()) {
			this.trySwapWeapon(wantMinigun, wantRpg);
		}
		boolean holdingMinigun = this.isMainHandGun(WarMachineEntity.MAIN_GUN);
		boolean holdingRpg = this.isMainHandGun(WarMachineEntity.BACK_GUN);

		// Movement follows combat sight, not strict sight. Outside the attack radius, or with too
		// short a sight run, the wanted point is the target's eye position. Otherwise it is the
		// mob's own position, and strafing starts.
		int moveSeeTime = this.rpgSeeTime;
		double wantedX = target.m_20185_();
		double wantedY = target.m_20188_();
		double wantedZ = target.m_20189_();

		if (distSqr > this.attackRadiusSqr || moveSeeTime < this.seeTimeToStopMove) {
			this.strafingTime = -1;
		} else {
			wantedX = this.mob.m_20185_();
			wantedY = this.mob.m_20186_();
			wantedZ = this.mob.m_20189_();
			this.strafingTime++;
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
			if (distSqr > this.attackRadiusSqr * this.strafeOuterRingAttackRadiusSqFraction) {
				this.strafingBackwards = false;
			} else if (distSqr < this.attackRadiusSqr * this.strafeInnerRingAttackRadiusSqFraction) {
				this.strafingBackwards = true;
			}

			// Strafing uses horizontal offsets only. When the mob is within 1e-4 horizontally of
			// the target the perpendicular is undefined, so the held position stays.
			double dx = target.m_20185_() - this.mob.m_20185_();
			double dz = target.m_20189_() - this.mob.m_20189_();
			double len = Math.sqrt(dx * dx + dz * dz);
			if (len > 1.0e-4) {
				// (-dz, dx)/len turns the mob-to-target direction by 90 degrees: a target along +X
				// gives (0, 1), so clockwise moves the point 4 blocks along +Z. Backing away picks
				// a point behind the mob at half the offset, for example 5 blocks back from a
				// target 10 blocks away.
				double perpX = -dz / len;
				double perpZ = dx / len;
				double strafeSign = this.strafingClockwise ? 1.0 : -1.0;
				if (this.strafingBackwards) {
					wantedX = this.mob.m_20185_() - dx * 0.5;
					wantedZ = this.mob.m_20189_() - dz * 0.5;
				} else {
					wantedX += perpX * STRAFE_OFFSET * strafeSign;
					wantedZ += perpZ * STRAFE_OFFSET * strafeSign;
				}
			}
		}

		// 目标眼高超出自身 1 格以上时，把 Y 目标定为目标眼高，让 MoveControl 持续推高。
		if (target.m_20188_() > this.mob.m_20188_() + 1.0) {
			wantedY = target.m_20188_();
		}

		// Sent every tick on both sides, before the client returns below.
		this.mob.m_21566_().m_6849_(wantedX, wantedY, wantedZ, this.speedModifier);

		if (this.mob.m_9236_().m_5776_()) {
			return;
		}

		IGunOperator op = IGunOperator.fromLivingEntity(this.mob);

		// 与 {@link WarMachineGunAttackGoal} 相同：本 tick 是否在攻击环内、是否射程内近战带。
		boolean inAttackRing = combatSee && distSqr <= this.attackRadiusSqr;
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

		boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
		// In the melee band attackTime is 0 every tick and a melee shot does not set it, so
		// MAIN_GUN fires on each ready tick. A held gun that does not match the current wish fires
		// nothing, for example MAIN_GUN during the first three strict ticks.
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
				&& this.rpgSeeTime >= WarMachineGunAttackGoal.RPG_SEE_TICKS_TO_SHOOT
				&& this.attackTime == 0;
			if (rpgShotOk) {
				this.mob.m_6504_(target, 1.0F);
				this.attackTime = this.attackIntervalMin;
			}
		}
	}

	/**
	 * Swaps only between the two known guns: toward MAIN_GUN when BACK_GUN is held, and toward
	 * BACK_GUN when MAIN_GUN is held. Any other main-hand item is left alone. The 4-tick cooldown
	 * starts only when swapActiveAndBackGun reports success, so a failed swap is tried again next
	 * tick.
	 */
	private void trySwapWeapon(boolean wantMinigun, boolean wantRpg) {
		if (this.swapCooldown > 0) {
			return;
		}
		boolean holdingMinigun = this.isMainHandGun(WarMachineEntity.MAIN_GUN);
		boolean holdingRpg = this.isMainHandGun(WarMachineEntity.BACK_GUN);
		if (wantMinigun && !holdingMinigun && holdingRpg) {
			if (this.mob.swapActiveAndBackGun()) {
				this.swapCooldown = 4;
			}
		} else if (wantRpg && !holdingRpg && holdingMinigun && this.mob.swapActiveAndBackGun()) {
			this.swapCooldown = 4;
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
