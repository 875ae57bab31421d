/*
 * Drives the bomb sight's dash while it wears the full ShockwaveDashSkill set. Each tick it faces
 * the target's eyes and charges kinetic energy on the chest piece. Once BombSightDashPredictor
 * says the arc lands on the target, or the charge reaches the full-charge maximum, it arms a
 * BombSightDashPrefire with the kinetic value and a 1 to 3 tick delay. Later ticks count that
 * delay down and then apply the impulse aimed at the target's body middle. The cooldown starts at
 * arming, and stopping the goal clears the charge and prefire but leaves the cooldown running.
 */
package com.brivitia.Tacz_morelevel.entity.ai.bomb_sight;

import com.brivitia.Tacz_morelevel.armor.skill.impl.ShockwaveDashSkill;
import com.brivitia.Tacz_morelevel.entity.custom.BombSightEntity;
import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/** 满套冲击护甲时的仿玩家 dash 运动学冲刺（预判后延迟 1~3 tick 释放）。 */
public final class BombSightDashGoal extends Goal {
    private final BombSightEntity mob;
    private final BombSightDashPrefire prefire = new BombSightDashPrefire();

    public BombSightDashGoal(BombSightEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    public BombSightDashPrefire prefire() {
        return prefire;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_() || !ShockwaveDashSkill.hasFullSet(mob)) {
            return false;
        }
        // An armed prefire keeps the goal running even though the cooldown started at arming.
        // Without this branch, the cooldown check would end the goal, and m_8041_ would reset the
        // queued release before it could fire.
        if (prefire.isArmed()) {
            return true;
        }
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && !ShockwaveDashSkill.isOnCooldown(mob);
    }

    @Override
    public boolean m_8045_() {
        if (mob.m_9236_().m_5776_() || !ShockwaveDashSkill.hasFullSet(mob)) {
            return false;
        }
        if (prefire.isArmed()) {
            return true;
        }
        if (ShockwaveDashSkill.isOnCooldown(mob)) {
            return false;
        }
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
    }

    @Override
    public void m_8041_() {
        abortChargeKeepCooldown();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (mob.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity target = mob.m_5448_();
        boolean hasTarget = target != null && target.m_6084_();

        if (prefire.isArmed()) {
            // A dead or missing target is passed as null, so tickPrefire cancels the queued dash
            // instead of releasing it into empty space.
            tickPrefire(hasTarget ? target : null);
            return;
        }

        if (!hasTarget) {
            abortChargeKeepCooldown();
            return;
        }

        lookAtHead(target);

        // While the cooldown runs, any partial charge is discarded rather than carried into the
        // next attempt.
        if (ShockwaveDashSkill.isOnCooldown(mob)) {
            ShockwaveDashSkill.clearChargeSession(mob);
            return;
        }

        // Charging begins only when no session is active; later ticks keep converting into the
        // same session.
        if (!ShockwaveBulletproofArmorItem.isCharging(ShockwaveDashSkill.chest(mob))) {
            ShockwaveDashSkill.beginCharge(mob);
        }

        ShockwaveDashSkill.tickConvertKineticNoAutoRelease(mob);

        int kinetic = ShockwaveBulletproofArmorItem.getKinetic(ShockwaveDashSkill.chest(mob));
        if (kinetic <= 0) {
            return;
        }

        boolean arcOk = BombSightDashPredictor.isTrajectoryFeasible(mob, target, kinetic);
        boolean maxKinetic = kinetic >= ShockwaveBulletproofArmorItem.maxKineticFromFullCharge();
        // Fires as soon as the simulated arc crosses the target's body band. Otherwise charging
        // continues until kinetic reaches the maximum, and then it fires whatever the arc says.
        if (arcOk || maxKinetic) {
            armAndJump(target, kinetic);
        }
    }

    private void tickPrefire(LivingEntity target) {
        if (target == null) {
            prefire.reset();
            ShockwaveDashSkill.clearChargeSession(mob);
            return;
        }
        lookAtHead(target);
        if (prefire.tickShouldRelease()) {
            int k = prefire.kineticSnapshot();
            prefire.reset();
            aimReleaseAtBodyMid(target);
            ShockwaveDashSkill.applyImpulseFromKinetic(mob, k, false);
        }
    }

    private void armAndJump(LivingEntity target, int kinetic) {
        // The delay passes through clampReleaseDelay inside arm, which keeps it within 1 to 3
        // ticks.
        int delay = 1 + mob.m_217043_().m_188503_(3);
        prefire.arm(kinetic, delay);
        ShockwaveDashSkill.clearChargeSession(mob);
        // The charge session is cleared and the cooldown started here, at arming, so no new charge
        // can build while the release is pending.
        ShockwaveDashSkill.startCooldown(mob);
        lookAtHead(target);
        applyYawPitchToward(target.m_20185_(), target.m_20188_(), target.m_20189_());
        mob.m_21569_().m_24901_();
    }

    private void lookAtHead(LivingEntity target) {
        mob.m_21563_().m_24950_(
                target.m_20185_(),
                target.m_20188_(),
                target.m_20189_(),
                30.0F,
                30.0F);
    }

    private void aimReleaseAtBodyMid(LivingEntity target) {
        // Midpoint between the m_20186_ and m_20188_ heights; for example, 64.0 and 65.62 give
        // 64.81.
        double midY = (target.m_20186_() + target.m_20188_()) * 0.5;
        mob.m_21563_().m_24950_(
                target.m_20185_(),
                midY,
                target.m_20189_(),
                30.0F,
                30.0F);
        // Rotation is written directly as well as through the look control, so the impulse applied
        // next uses the body-mid aim on this same tick.
        applyYawPitchToward(target.m_20185_(), midY, target.m_20189_());
    }

    private void applyYawPitchToward(double tx, double ty, double tz) {
        double dx = tx - mob.m_20185_();
        double dy = ty - mob.m_20188_();
        double dz = tz - mob.m_20189_();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // Skips rotation when the target point coincides with the mob's eyes, where the angles
        // would be undefined.
        if (horiz < 1.0e-6 && Math.abs(dy) < 1.0e-6) {
            return;
        }
        // With atan2(-dx, dz), a target straight along +z gives yaw 0 and one along +x gives -90.
        // Pitch is negated, so a target above gives a negative pitch.
        float yaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));
        float pitch = (float) -(Math.atan2(dy, horiz) * (180.0 / Math.PI));
        mob.m_146922_(yaw);
        mob.m_146926_(pitch);
        // The same yaw is also written to f_20883_ and f_20885_, so all three stay in agreement.
        mob.f_20883_ = yaw;
        mob.f_20885_ = yaw;
    }

    /**
     * Resets the prefire and charge only; the cooldown is left as is, so ending the goal cannot
     * skip it.
     */
    private void abortChargeKeepCooldown() {
        prefire.reset();
        ShockwaveDashSkill.clearChargeSession(mob);
    }
}
