/*
 * Turns a shooter toward a target and keeps its body yaw in step with its head and its movement.
 * findAimPoint tries three points in turn and returns the first that SoldierGunPassthroughSight
 * reaches from the shooter. These are the target's m_20299_(1.0F) point, its mid-height point and
 * a point 0.1 above the bottom of its box. applyPlayerLikeView and the entity overloads of
 * computeYawToward and computePitchToward fall back to the target's m_20299_(1.0F) point when none
 * is reachable. The body helpers keep the body within 45 degrees of the head and close larger gaps
 * by at most 50 degrees per call.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;

import java.util.Optional;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * 怪物持枪瞄准许可：同一 Level、视线贯穿即可，忽略距离。
 * 瞄准点优先头/身/脚，选第一个能从射手视角贯穿看到的点。
 */
public final class MobGunPlayerLikeAimHelper {

    public static final float MAX_HEAD_BODY_YAW_DEG = 45.0F;
    /**
     * Share of the remaining gap to the movement-based yaw closed per call; a 40 degree gap closes
     * by 12.
     */
    private static final float BODY_FOLLOW_MOVE_FACTOR = 0.3F;
    private static final float BODY_CATCHUP_DEG_PER_TICK = 50.0F;
    /**
     * A squared horizontal step below this value, that is under 0.05 blocks, counts as standing
     * still.
     */
    private static final double MIN_MOVE_DELTA_SQ = 0.0025000002;
    private static final double FOOT_AIM_Y_OFFSET = 0.1D;

    private MobGunPlayerLikeAimHelper() {}

    /**
     * 候选瞄准点按头/身/脚顺序检查，返回第一个从射手眼睛视线可贯穿到达的点。
     * 若全部不可达，则返回空。
     */
    public static Optional<Vec3> findAimPoint(LivingEntity shooter, LivingEntity target) {
        if (shooter == null || target == null || !target.m_6084_()) {
            return Optional.empty();
        }
        if (shooter.m_9236_() != target.m_9236_()) {
            return Optional.empty();
        }
        Vec3 headPos = target.m_20299_(1.0F);
        if (SoldierGunPassthroughSight.hasPassthroughLineFromEye(shooter, headPos)) {
            return Optional.of(headPos);
        }
        // Mid-height point: the m_20182_ position raised by half of m_20206_.
        Vec3 bodyPos = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        if (SoldierGunPassthroughSight.hasPassthroughLineFromEye(shooter, bodyPos)) {
            return Optional.of(bodyPos);
        }
        Vec3 footPos = new Vec3(target.m_20185_(), target.m_20191_().f_82289_ + FOOT_AIM_Y_OFFSET, target.m_20189_());
        if (SoldierGunPassthroughSight.hasPassthroughLineFromEye(shooter, footPos)) {
            return Optional.of(footPos);
        }
        return Optional.empty();
    }

    public static boolean hasCombatLineOfSight(LivingEntity shooter, LivingEntity target) {
        return findAimPoint(shooter, target).isPresent();
    }

    /**
     * 将射手视角直接转向瞄准点（头/身/脚之一，都不可达时为目标眼睛）；爬行时身体同步朝向。
     */
    public static void applyPlayerLikeView(LivingEntity shooter, LivingEntity target) {
        Vec3 aim = findAimPoint(shooter, target).orElseGet(() -> target.m_20299_(1.0F));
        float targetYaw = computeYawToward(shooter, aim);
        float targetPitch = computePitchToward(shooter, aim);
        // The same yaw goes to both m_146922_ and m_5616_ so the two stay equal; the body yaw
        // f_20883_ follows only while crawling.
        shooter.m_146922_(targetYaw);
        shooter.m_5616_(targetYaw);
        shooter.m_146926_(targetPitch);
        if (shooter instanceof TaczCrawlCapableMob crawl && crawl.isTaczCrawling()) {
            shooter.f_20883_ = targetYaw;
        }
    }

    public static void tickHeadTurnBodyFollow(LivingEntity entity, float targetHeadYaw) {
        // While crawling, the body snaps to the head yaw with no lag and no clamp.
        if (entity instanceof TaczCrawlCapableMob crawl && crawl.isTaczCrawling()) {
            entity.f_20883_ = targetHeadYaw;
            return;
        }
        float moveYaw = computeMovementYaw(entity);
        // NaN from computeMovementYaw means the entity barely moved, so only the head clamp is
        // applied.
        if (!Float.isNaN(moveYaw)) {
            syncBodyYawTowardMovement(entity, targetHeadYaw, moveYaw);
        } else {
            syncBodyYawToHead(entity, targetHeadYaw);
        }
    }

    public static void syncBodyYawToHead(LivingEntity entity, float targetHeadYaw) {
        // Acts only when the head-body gap exceeds 45. With head 100 and body 0 the body target is
        // 55, and stepBodyYawToward moves the body to 50 this call.
        float head = Mth.m_14177_(targetHeadYaw - entity.f_20883_);
        if (head > MAX_HEAD_BODY_YAW_DEG) {
            float targetBody = Mth.m_14177_(targetHeadYaw - MAX_HEAD_BODY_YAW_DEG);
            entity.f_20883_ = stepBodyYawToward(entity.f_20883_, targetBody);
        } else if (head < -MAX_HEAD_BODY_YAW_DEG) {
            float targetBody = Mth.m_14177_(targetHeadYaw + MAX_HEAD_BODY_YAW_DEG);
            entity.f_20883_ = stepBodyYawToward(entity.f_20883_, targetBody);
        }
    }

    public static void syncBodyYawTowardMovement(LivingEntity entity, float headYaw, float moveYaw) {
        // Points the body along the movement but no more than 45 degrees from the head. With head
        // 0 and move 90 the desired body yaw is 45; from a body of 5, the 40 gap times 0.3 moves
        // it to 17. syncBodyYawToHead then clamps whatever is still outside 45.
        float diffFromHead = Mth.m_14177_(moveYaw - headYaw);
        float desiredOffset = Mth.m_14036_(diffFromHead, -MAX_HEAD_BODY_YAW_DEG, MAX_HEAD_BODY_YAW_DEG);
        float desiredBodyYaw = Mth.m_14177_(headYaw + desiredOffset);
        float turnDiff = Mth.m_14177_(desiredBodyYaw - entity.f_20883_);
        entity.f_20883_ = Mth.m_14177_(entity.f_20883_ + turnDiff * BODY_FOLLOW_MOVE_FACTOR);
        syncBodyYawToHead(entity, headYaw);
    }

    public static float computeMovementYaw(LivingEntity entity) {
        // Horizontal movement is the difference between the current coordinates and f_19854_ and
        // f_19856_.
        double dx = entity.m_20185_() - entity.f_19854_;
        double dz = entity.m_20189_() - entity.f_19856_;
        if (dx * dx + dz * dz < MIN_MOVE_DELTA_SQ) {
            return Float.NaN;
        }
        // The factor 57.2957763671875 converts radians to degrees, and the 90 shift matches the
        // formula computeYawToward uses.
        float yawDeg = Mth.m_14177_((float) (Mth.m_14136_(dz, dx) * 57.2957763671875D - 90.0D));
        float yawDiff = Math.abs(Mth.m_14177_(entity.m_146908_() - yawDeg));
        // Moving backwards: keep the body facing forward instead of flipping around
        if (yawDiff > 95.0F && yawDiff < 265.0F) {
            yawDeg = Mth.m_14177_(yawDeg - 180.0F);
        }
        return yawDeg;
    }

    private static float stepBodyYawToward(float currentBody, float targetBody) {
        float diff = Mth.m_14177_(targetBody - currentBody);
        // Gaps of 50 or less land exactly on the target; larger gaps move 50 degrees in the
        // direction of the gap's sign.
        if (Math.abs(diff) <= BODY_CATCHUP_DEG_PER_TICK) {
            return targetBody;
        }
        return Mth.m_14177_(currentBody + Math.signum(diff) * BODY_CATCHUP_DEG_PER_TICK);
    }

    public static float computeYawToward(LivingEntity shooter, LivingEntity target) {
        return computeYawToward(shooter, findAimPoint(shooter, target).orElseGet(() -> target.m_20299_(1.0F)));
    }

    public static float computePitchToward(LivingEntity shooter, LivingEntity target) {
        return computePitchToward(shooter, findAimPoint(shooter, target).orElseGet(() -> target.m_20299_(1.0F)));
    }

    public static float computeYawToward(LivingEntity shooter, Vec3 aim) {
        Vec3 shooterEye = shooter.m_20299_(1.0F);
        double dx = aim.f_82479_ - shooterEye.f_82479_;
        double dz = aim.f_82481_ - shooterEye.f_82481_;
        // When the aim is almost straight above or below the eye, no horizontal direction exists,
        // so the current m_146908_ yaw is kept.
        if (dx * dx + dz * dz < 1.0E-8D) {
            return shooter.m_146908_();
        }
        double yawRad = Mth.m_14136_(dz, dx);
        return Mth.m_14177_((float) (yawRad * 57.2957763671875D - 90.0D));
    }

    public static float computePitchToward(LivingEntity shooter, Vec3 aim) {
        Vec3 shooterEye = shooter.m_20299_(1.0F);
        double dx = aim.f_82479_ - shooterEye.f_82479_;
        double dy = aim.f_82480_ - shooterEye.f_82480_;
        double dz = aim.f_82481_ - shooterEye.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // An aim at the eye itself keeps the current m_146909_ pitch. Otherwise the angle is
        // negated, so a point above the eye gives a negative pitch, and the result is clamped to
        // -90..90.
        if (horizontal < 1.0E-4D && Math.abs(dy) < 1.0E-4D) {
            return shooter.m_146909_();
        }
        double pitchRad = -Mth.m_14136_(dy, horizontal);
        return Mth.m_14036_(Mth.m_14177_((float) (pitchRad * 57.2957763671875D)), -90.0F, 90.0F);
    }
}
