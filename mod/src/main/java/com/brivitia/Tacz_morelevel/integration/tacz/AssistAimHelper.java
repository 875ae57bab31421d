/*
 * Decides whether a player's aim may be turned toward a living target and works out the next yaw
 * and pitch, each moved toward the target's m_20299_ point by at most a capped number of degrees.
 * isAnnihilator matches the held stack against GUN_ID. canAssistToward filters targets by entity
 * state, level, range and offset from the aim ray. The two step methods return angles without
 * applying them, and the step shrinks with distance through stepDegForDistance.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.tacz.guns.api.item.IGun;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** HK416 Annihilator aim-assist: rotates the shooter toward a target in small steps. */
public final class AssistAimHelper {

    public static final ResourceLocation GUN_ID =
            ResourceLocation.fromNamespaceAndPath("tacz", "hk416d_annihilator");

    /**
     * Full step applies up to this distance; beyond it the step is FULL_STEP_DISTANCE / distance,
     * a formula that does not read FULL_STEP_DEG, so changing FULL_STEP_DEG alone leaves the far
     * branch as it is.
     */
    public static final double FULL_STEP_DISTANCE = 12.0;
    public static final float FULL_STEP_DEG = 1.0f;
    public static final int HIT_MEMORY_TICKS = 40;
    /**
     * Largest distance, in blocks, allowed between the target's m_20299_ point and the shooter's
     * aim ray for assist to apply.
     */
    public static final double MAX_AIM_RAY_OFFSET = 1.0;
    public static final double MAX_ASSIST_RANGE = 200.0;

    private AssistAimHelper() {}

    /**
     * A stack with no IGun returns false; otherwise the gun id read from that stack must equal
     * GUN_ID exactly.
     */
    public static boolean isAnnihilator(@Nullable ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        return gun != null && GUN_ID.equals(gun.getGunId(stack));
    }

    /**
     * The target must pass both entity-state calls, not be the player, share the player's level by
     * reference, be within MAX_ASSIST_RANGE and lie within MAX_AIM_RAY_OFFSET of the ray from
     * distanceToAimRay.
     */
    public static boolean canAssistToward(Player player, LivingEntity target) {
        if (!target.m_6084_() || target.m_5833_() || target == player) {
            return false;
        }
        if (target.m_9236_() != player.m_9236_()) {
            return false;
        }
        if (player.m_20270_(target) > MAX_ASSIST_RANGE) {
            return false;
        }
        return distanceToAimRay(player, target.m_20299_(1.0F)) <= MAX_AIM_RAY_OFFSET;
    }

    /**
     * When the m_82526_ product of the eye-to-target offset with the normalized look vector is
     * negative, the full offset length is returned; otherwise the length of their m_82537_ product
     * is used.
     */
    public static double distanceToAimRay(Player player, Vec3 targetPoint) {
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 toTarget = targetPoint.m_82546_(eye);
        if (toTarget.m_82526_(look) < 0.0) {
            return toTarget.m_82553_();
        }
        return toTarget.m_82537_(look).m_82553_();
    }

    public static float stepYawToward(Player player, LivingEntity target) {
        float desired = computeYawToward(player, target);
        return stepAngle(player.m_146908_(), desired, stepDegForDistance(player.m_20270_(target)));
    }

    public static float stepPitchToward(Player player, LivingEntity target) {
        float desired = computePitchToward(player, target);
        return stepAngle(player.m_146909_(), desired, stepDegForDistance(player.m_20270_(target)));
    }

    /**
     * Worked values: 6 blocks gives 1.0 degree, 24 blocks gives 12 / 24 = 0.5, and 200 blocks
     * gives 0.06.
     */
    private static float stepDegForDistance(double distance) {
        if (distance <= FULL_STEP_DISTANCE) {
            return FULL_STEP_DEG;
        }
        return (float) (FULL_STEP_DISTANCE / distance);
    }

    /**
     * A horizontal offset whose squared length is below 1.0E-8 keeps the shooter's current yaw
     * instead of passing a zero offset to Mth.m_14136_.
     */
    private static float computeYawToward(LivingEntity shooter, LivingEntity target) {
        Vec3 eye = shooter.m_20299_(1.0F);
        Vec3 aim = target.m_20299_(1.0F);
        double dx = aim.f_82479_ - eye.f_82479_;
        double dz = aim.f_82481_ - eye.f_82481_;
        if (dx * dx + dz * dz < 1.0E-8) {
            return shooter.m_146908_();
        }
        return Mth.m_14177_((float) (Mth.m_14136_(dz, dx) * 57.2957763671875 - 90.0));
    }

    /**
     * Keeps the current pitch when the target point is within 1.0E-4 of the eye both horizontally
     * and vertically; any other result is clamped to -90..90.
     */
    private static float computePitchToward(LivingEntity shooter, LivingEntity target) {
        Vec3 eye = shooter.m_20299_(1.0F);
        Vec3 aim = target.m_20299_(1.0F);
        double dx = aim.f_82479_ - eye.f_82479_;
        double dy = aim.f_82480_ - eye.f_82480_;
        double dz = aim.f_82481_ - eye.f_82481_;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        if (horiz < 1.0E-4 && Math.abs(dy) < 1.0E-4) {
            return shooter.m_146909_();
        }
        float xRot = (float) (-Mth.m_14136_(dy, horiz) * 57.2957763671875);
        return Mth.m_14036_(Mth.m_14177_(xRot), -90f, 90f);
    }

    /**
     * Lands exactly on desired once within maxStep; otherwise it moves by maxStep in the sign of
     * the m_14177_ difference. Example: current 10, desired 13, maxStep 0.5, with a difference of
     * 3, returns 10.5. The sum is returned without further wrapping.
     */
    private static float stepAngle(float current, float desired, float maxStep) {
        float delta = Mth.m_14177_(desired - current);
        if (Math.abs(delta) <= maxStep) {
            return desired;
        }
        return current + Math.signum(delta) * maxStep;
    }
}
