/*
 * Drives a gun-holding mob at the entity returned by m_5448_(). Each tick it chases that entity,
 * or stops and side-steps once it is inside attackRadius and has been seen for seeTimeToStopMove
 * ticks in a row. Sight comes from SoldierGunPassthroughSight. Fire goes through m_6504_ only when
 * the IGunOperator has no draw cooldown and is not bolting. Beyond the melee radius the gun aims
 * and needs seeTimeToShoot visible ticks. Inside the melee radius one visible tick is enough. Both
 * bands wait on the same attackTime cooldown, which m_8056_ seeds and m_8041_ clears.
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
 * 难民专用：使用穿透视线 {@link SoldierGunPassthroughSight#hasLineOfSight} 的枪击 Goal，
 * 近战带同样受攻击间隔限制；停步、侧移与射击阈值可配置。
 */
public final class MobGunRangedAttackByRefugeePassthroughGoal<T extends Mob & RangedAttackMob> extends Goal implements MobGunSoldierRangedGoal {

 private final T self;
 private final double speedModifier;
 private final float attackRadiusSqr;
 private final double meleeDistSqThreshold;
 private final int seeTimeToStopMove;
 private final float strafeOuterRingAttackRadiusSqFraction;
 private final float strafeInnerRingAttackRadiusSqFraction;
 /**
  * Not final so that setMinAttackInterval can replace it. A new value only takes effect at the
  * next shot or the next m_8056_, because attackTime is loaded from it only then.
  */
 private int attackIntervalMin;
 private final int seeTimeToShoot;

 private int attackTime;
 private int seeTime;
 private boolean strafingClockwise;
 private boolean strafingBackwards;
 /**
  * -1 means the mob is still pathing. 0 and up count the ticks since it stopped or since the last
  * direction reroll.
  */
 private int strafingTime = -1;
 /**
  * Lets seeTime restart from 0 whenever sight is gained or lost. seeTime is then the length of the
  * current visible run (positive) or hidden run (negative).
  */
 private boolean lastHadLineOfSight;

 public MobGunRangedAttackByRefugeePassthroughGoal(
         T mob,
         double speedModifier,
         float attackRadius,
         float meleeLinearFracOfRadius,
         int seeTimeToStopMove,
         float strafeOuterRingAttackRadiusSqFraction,
         float strafeInnerRingAttackRadiusSqFraction,
         int attackIntervalMin,
         int seeTimeToShoot
 ) {
  this.self = mob;
  this.speedModifier = speedModifier;
  this.seeTimeToStopMove = seeTimeToStopMove;
  this.strafeOuterRingAttackRadiusSqFraction = strafeOuterRingAttackRadiusSqFraction;
  this.strafeInnerRingAttackRadiusSqFraction = strafeInnerRingAttackRadiusSqFraction;
  this.attackIntervalMin = attackIntervalMin;
  this.seeTimeToShoot = seeTimeToShoot;
  this.attackRadiusSqr = attackRadius * attackRadius;

  // The fraction is clamped to 0.05..1. With attackRadius 16 and a fraction of 0.25, meleeR is 4
  // and the squared threshold is 16. A fraction of 0 still gives a melee radius of 0.8.
  float clampedFraction = Mth.m_14036_(meleeLinearFracOfRadius, 0.05F, 1F);
  double meleeR = (double) attackRadius * (double) clampedFraction;
  this.meleeDistSqThreshold = meleeR * meleeR;
  this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
 }

 @Override
 public void setMinAttackInterval(int attackCooldown) {
  this.attackIntervalMin = attackCooldown;
 }

 @Override
 public boolean m_8036_() {
  return this.self.m_5448_() != null && IGun.mainHandHoldGun(this.self);
 }

 @Override
 public boolean m_8045_() {
 return (this.m_8036_() || !this.self.m_21573_().m_26571_()) && IGun.mainHandHoldGun(this.self);
}

 @Override
 public void m_8056_() {
  super.m_8056_();
  this.self.m_21561_(true);
  // With attackIntervalMin 20, attackTime starts at 10, so the first shot can come 10 ticks after
  // the start.
  this.attackTime = this.attackIntervalMin / 2;
  this.seeTime = 0;
  this.strafingTime = -1;
  this.lastHadLineOfSight = false;
  // Operator set-up is skipped when m_5776_() is true; the same test gates aiming and firing in
  // m_8037_.
  if (!this.self.m_9236_().m_5776_()) {
   IGunOperator operator = IGunOperator.fromLivingEntity(this.self);
   operator.initialData();
   operator.draw(this.self::m_21205_);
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
  boolean hasLineOfSight = SoldierGunPassthroughSight.hasLineOfSight(this.self, target);

  if (hasLineOfSight != this.lastHadLineOfSight) {
   this.seeTime = 0;
  }
  this.lastHadLineOfSight = hasLineOfSight;

  if (hasLineOfSight) {
   this.seeTime++;
  } else {
   this.seeTime--;
  }

  // 在攻击圈内且持续可见足够久时停下并侧移，否则继续追击
  if (distSqr <= this.attackRadiusSqr && this.seeTime >= this.seeTimeToStopMove) {
   this.self.m_21573_().m_26573_();
   this.strafingTime++;
  } else {
   this.self.m_21573_().m_5624_(target, this.speedModifier);
   this.strafingTime = -1;
  }

  // strafingTime runs 0, 1, 2… while the mob is stopped. The first reroll comes after 21 stopped
  // ticks, and later ones every 20. At each reroll, each direction flips with a 30% chance.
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
   if (distSqr > (double) this.attackRadiusSqr * this.strafeOuterRingAttackRadiusSqFraction) {
    this.strafingBackwards = false;
   } else if (distSqr < (double) this.attackRadiusSqr * this.strafeInnerRingAttackRadiusSqFraction) {
    this.strafingBackwards = true;
   }
   this.self.m_21566_().m_24988_(
           this.strafingBackwards ? -0.5F : 0.5F,
           this.strafingClockwise ? 0.5F : -0.5F
   );
  }

  // Runs before the m_5776_() return, so the view is applied whichever way that test goes and
  // whether or not a shot follows.
  MobGunPlayerLikeAimHelper.applyPlayerLikeView(this.self, target);

  if (this.self.m_9236_().m_5776_()) {
   return;
  }

  IGunOperator operator = IGunOperator.fromLivingEntity(this.self);
  // Without sight, or outside attackRadius, both bands are false, so the gun is unaimed and cannot
  // fire. A distSqr exactly equal to the threshold counts as melee.
  boolean inAttackRing = hasLineOfSight && (distSqr <= (double) this.attackRadiusSqr);
  boolean meleeBand = inAttackRing && (distSqr <= this.meleeDistSqThreshold);
  boolean midLongBand = inAttackRing && (distSqr > this.meleeDistSqThreshold);

  if (midLongBand) {
   operator.aim(true);
  } else {
   operator.aim(false);
  }

  // The decrement comes before the check, so a cooldown of N allows one shot every N ticks. After
  // firing with 5, attackTime reads 4, 3, 2, 1, 0 over the next five ticks.
  if (this.attackTime > 0) {
   this.attackTime--;
  }
  boolean taczReady = operator.getSynDrawCoolDown() == 0L && !operator.getSynIsBolting();
  // Melee-band shots here also wait for attackTime. seeTime >= 1 only means the entity is visible
  // on this tick.
  boolean meleeShotOk = meleeBand && this.attackTime == 0 && taczReady && this.seeTime >= 1;
  boolean midLongShotOk = midLongBand && this.attackTime == 0 && taczReady && this.seeTime >= this.seeTimeToShoot;
  if (meleeShotOk || midLongShotOk) {
   this.self.m_6504_(target, 1.0F);
   this.attackTime = this.attackIntervalMin;
  }
 }
}
