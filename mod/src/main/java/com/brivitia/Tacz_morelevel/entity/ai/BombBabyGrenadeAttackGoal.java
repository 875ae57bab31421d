/*
 * Server-side attack goal that decides from BombBabySight whether the mob should fight with its
 * primary gun or lob shots from the grenade launcher. Each tick it strafes around the target. With
 * sight it switches back to the primary gun. Without sight it draws the launcher, waits until the
 * gun is ready, solves a launch angle through BombBabyBallistics, turns the body to that angle and
 * fires. The counter noSightTicks is shared by the activation check and the tick. The held-aim
 * fields are written when a solve succeeds and read both by the look step and by the orientation
 * step.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.custom.BombBabyEntity;
import com.tacz.guns.api.entity.IGunOperator;

import java.util.EnumSet;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * 按 {@link BombBabySight} 判断视线：看不到目标时切到榴弹发射器并按弹道抛射；能看到时切回主武器。
 */
public final class BombBabyGrenadeAttackGoal extends Goal {
    /**
     * Number of consecutive checks without sight needed before the goal activates while the mob is
     * not already holding the launcher.
     */
    public static final int NO_SIGHT_TICKS = 20;
    private final BombBabyEntity mob;
    private final double speedModifier;
    private final float attackRadiusSqr;
    /**
     * Both ring fractions scale the squared radius, so a ring's real radius is the attack radius
     * times the square root of its fraction.
     */
    private final float strafeOuterRingAttackRadiusSqFraction;
    private final float strafeInnerRingAttackRadiusSqFraction;
    /**
     * Reset to zero whenever sight is regained or the target is lost or dead.
     */
    private int noSightTicks;
    /**
     * 弧线偏好：首次激活时随机决定，之后每次求解有小概率翻转。
     */
    @Nullable
    private Boolean preferHighArc;
    private int strafingTime = -1;
    private boolean strafingBackwards;
    private boolean strafingClockwise;

    /**
     * Radius and ring fractions are read once, from the SUPER_SPECIAL profile, when the goal is
     * built.
     */
    public BombBabyGrenadeAttackGoal(BombBabyEntity mob) {
        this.mob = mob;
        this.speedModifier = 1.2;
        float attackRadius = Config.gunRadiusFor(SoldierSpawnArmorProfile.SUPER_SPECIAL);
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.strafeOuterRingAttackRadiusSqFraction = Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.SUPER_SPECIAL);
        this.strafeInnerRingAttackRadiusSqFraction = Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.SUPER_SPECIAL);
        EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);
        flags.add(Flag.MOVE);
        flags.add(Flag.LOOK);
        this.m_7021_(flags);
    }

    /**
     * With sight, the goal stays active only while the launcher is still held, which lets the tick
     * swap back to the primary gun. Without sight, holding the launcher activates the goal at
     * once; otherwise 19 blind checks return false and the 20th returns hasBackGun.
     */
    public boolean m_8036_() {
        if (this.mob.m_9236_().m_5776_()) {
            return false;
        } else {
            LivingEntity target = this.mob.m_5448_();
            if (target != null && target.m_6084_()) {
                boolean sight = BombBabySight.hasLineOfSight(this.mob, target);
                if (sight) {
                    this.noSightTicks = 0;
                    return this.mob.isHoldingGrenadeLauncher();
                } else {
                    ++this.noSightTicks;
                    if (this.noSightTicks < NO_SIGHT_TICKS && !this.mob.isHoldingGrenadeLauncher()) {
                        return false;
                    } else {
                        return this.mob.hasBackGun() || this.mob.isHoldingGrenadeLauncher();
                    }
                }
            } else {
                this.noSightTicks = 0;
                return false;
            }
        }
    }

    public boolean m_8045_() {
        // Because continuation reuses the activation check, it also advances or resets
        // noSightTicks.
        return this.m_8036_();
    }

    public void m_8056_() {
        // Any aim held from a previous activation is dropped, so the first look aims at the target
        // centre.
        this.hasHeldAim = false;
        this.strafingTime = -1;
        this.mob.m_21561_(true);
        if (this.preferHighArc == null) {
            // First activation: pick a random arc preference that persists across activations.
            this.preferHighArc = this.mob.m_217043_().m_188499_();
        }
        if (!this.mob.m_9236_().m_5776_()) {
            // The launcher must be drawn before the operator's draw call, because that call reads
            // the item through the supplier at draw time.
            this.mob.ensureGrenadeLauncherDrawn();
            IGunOperator op = IGunOperator.fromLivingEntity(this.mob);
            op.initialData();
            op.draw(this.mob::m_21205_);
        }
    }

    public void m_8041_() {
        // Goal 退出：清掉瞄准状态，停止瞄准并换回主武器。
        this.hasHeldAim = false;
        // The flag set to true on activation is cleared here.
        this.strafingTime = -1;
        this.mob.m_21561_(false);
        if (!this.mob.m_9236_().m_5776_()) {
            IGunOperator.fromLivingEntity(this.mob).aim(false);
            this.mob.ensurePrimaryGunDrawn();
        }
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target != null && target.m_6084_()) {
            this.mob.m_6858_(false);
            this.tickStrafe(target);

            // With sight, the tick only swaps weapons and returns, so no ballistic aim or shot
            // happens.
            if (BombBabySight.hasLineOfSight(this.mob, target)) {
                this.noSightTicks = 0;
                if (this.mob.isHoldingGrenadeLauncher()) {
                    this.mob.ensurePrimaryGunDrawn();
                }
                return;
            }

            ++this.noSightTicks;
            // The look runs before solving, so it uses the pitch held from the previous successful
            // solve.
            lookAtBallisticAim(target);

            // A tick that has to draw the launcher does not fire; firing waits for a later tick.
            if (!this.mob.isHoldingGrenadeLauncher()) {
                this.hasHeldAim = false;
                this.mob.ensureGrenadeLauncherDrawn();
                return;
            }

            IGunOperator op = IGunOperator.fromLivingEntity(this.mob);
            op.aim(false);
            // Not ready while the draw cooldown is nonzero or the gun is bolting; the mob keeps
            // tracking and retries on the next tick.
            boolean taczReady = op.getSynDrawCoolDown() == 0L && !op.getSynIsBolting();
            if (!taczReady) {
                return;
            }

            // The solver picks a random pitch inside the chosen bracket, so each shot can land at
            // a slightly different angle.
            if (!solveAim(target)) {
                return;
            }

            // Yaw and pitch are applied before the shot so that it leaves along the solved angle.
            applyHeldAim();
            this.mob.m_6504_(target, 1.0F);
        } else {
            this.hasHeldAim = false;
            this.noSightTicks = 0;
        }
    }

    /**
     * 在攻击半径内停下寻路并侧移，偶尔换方向；超出半径时向目标移动。
     */
    private void tickStrafe(LivingEntity target) {
        // Squared distance against the squared radius; for example radius 16 gives 256, and an
        // outer fraction of 0.75 means beyond about 13.9 blocks the mob strafes forward.
        double distSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        if (distSqr <= this.attackRadiusSqr) {
            this.mob.m_21573_().m_26573_();
            ++this.strafingTime;
        } else {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        }
        // Inside the radius the mob rerolls every 20 ticks, with an independent 30% chance of
        // flipping each direction.
        if (this.strafingTime >= 20) {
            if (this.mob.m_217043_().m_188501_() < 0.3F) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            if (this.mob.m_217043_().m_188501_() < 0.3F) {
                this.strafingBackwards = !this.strafingBackwards;
            }
            this.strafingTime = 0;
        }
        // A value of -1 means the mob is outside the radius and chasing, so no strafe input is
        // given.
        if (this.strafingTime > -1) {
            if (distSqr > (double) (this.attackRadiusSqr * this.strafeOuterRingAttackRadiusSqFraction)) {
                this.strafingBackwards = false;
            } else if (distSqr < (double) (this.attackRadiusSqr * this.strafeInnerRingAttackRadiusSqFraction)) {
                this.strafingBackwards = true;
            }
            this.mob.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
        }
    }

    /**
     * 每 tick 都把视线对准目标；已有求得的瞄准时，视线点按保持的仰角抬高或压低。
     */
    private void lookAtBallisticAim(LivingEntity target) {
        Vec3 eye = this.mob.m_20299_(1.0F);
        Vec3 aim = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        double dx = aim.f_82479_ - eye.f_82479_;
        double dz = aim.f_82481_ - eye.f_82481_;
        double range = Math.sqrt(dx * dx + dz * dz);
        double lookY = aim.f_82480_;
        if (this.hasHeldAim && range > 0.05) {
            // 视线高度与保持的发射仰角一致。
            lookY = eye.f_82480_ + range * Math.tan(Math.toRadians(this.heldPitchElevationDeg));
        }
        this.mob.m_21563_().m_24950_(aim.f_82479_, lookY, aim.f_82481_, 30.0F, 85.0F);
    }

    /**
     * 求解弹道并保存瞄准角；无解时返回 false。
     */
    private boolean solveAim(LivingEntity target) {
        // 每次求解约 15% 概率翻转弧线偏好。
        if (this.mob.m_217043_().m_188501_() < 0.15F) {
            // A null preference becomes true on its first flip.
            this.preferHighArc = this.preferHighArc == null || !this.preferHighArc;
        }
        // Physics always come from BACK_GUN, whatever item is currently held.
        Optional<BombBabyBallistics.AimAngles> aim = BombBabyBallistics.solveAim(
                this.mob, target, BombBabyEntity.BACK_GUN, this.preferHighArc, this.mob.m_217043_());
        if (aim.isEmpty()) {
            // Clearing the flag makes the look step fall back to the target centre.
            this.hasHeldAim = false;
            return false;
        }
        BombBabyBallistics.AimAngles angles = aim.get();
        this.heldYawDeg = angles.yawDeg();
        this.heldPitchElevationDeg = angles.pitchElevationDeg();
        this.hasHeldAim = true;
        return true;
    }

    /** 把求得的 yaw 与仰角写到实体朝向上（xRot = -仰角）。 */
    private void applyHeldAim() {
        // xRot is the negated elevation, so a 30° upward elevation gives xRot -30; the clamp keeps
        // it within ±90.
        float xRot = Mth.m_14036_(-this.heldPitchElevationDeg, -90.0F, 90.0F);
        // The same yaw is written through three setters so that every rotation agrees before
        // firing.
        this.mob.m_146922_(this.heldYawDeg);
        this.mob.m_5616_(this.heldYawDeg);
        this.mob.m_5618_(this.heldYawDeg);
        this.mob.m_146926_(xRot);
    }

    /**
     * These fields are written by solveAim and reset on start, on stop, and whenever the target is
     * lost.
     */
    private boolean hasHeldAim;
    private float heldYawDeg;
    private float heldPitchElevationDeg;
}
