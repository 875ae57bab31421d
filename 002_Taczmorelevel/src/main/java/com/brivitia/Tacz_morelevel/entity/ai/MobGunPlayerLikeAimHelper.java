/*
 * Static helpers that turn a shooter toward a target and keep its body yaw within 45 degrees of
 * its head yaw. applyPlayerLikeView sets yaw, head yaw and pitch in one step.
 * tickHeadTurnBodyFollow then eases the body, choosing movement-biased following or plain head
 * following by whether computeMovementYaw returns NaN. Body turns are rate-limited through
 * stepBodyYawToward, and a TaczCrawlCapableMob that reports crawling skips all of this with its
 * body locked to the head.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * 射击瞄准与身体偏航。
 * <p>
 * 移动时：身体每 tick 向「准星 + 限额内移动方向偏好」靠近一部分。<br>
 * 头/体偏差超过 45° 时按每 tick 上限拧身补齐。
 */
public final class MobGunPlayerLikeAimHelper {

    private MobGunPlayerLikeAimHelper() {}

    public static final float MAX_HEAD_BODY_YAW_DEG = 45.0f;

    /** 移动朝向混合时：期望身体 = 准星 + 抗滑步偏好，每 tick 靠近的比例（剩余角差仍会补齐） */
    private static final float BODY_FOLLOW_MOVE_FACTOR = 0.3f;
    /** 准星大幅转向时身体偏航每 tick 上限（度），避免直角拧身 */
    private static final float BODY_CATCHUP_DEG_PER_TICK = 50.0f;
    /**
     * Squared dx/dz displacement below which the mob counts as stationary; 0.0025 corresponds to a
     * displacement of 0.05.
     */
    private static final double MIN_MOVE_DELTA_SQ = 0.0025000002;

    /**
     * 立即面向目标：设置偏航、头部偏航与俯仰；匍匐时躯干同步对齐。
     */
    public static void applyPlayerLikeView(LivingEntity shooter, LivingEntity target) {
        float aimYaw = computeYawToward(shooter, target);
        float aimPitch = computePitchToward(shooter, target);
        shooter.m_146922_(aimYaw);
        shooter.m_5616_(aimYaw);
        shooter.m_146926_(aimPitch);

        if (shooter instanceof TaczCrawlCapableMob crawl && crawl.isTaczCrawling()) {
            // Crawling mobs also get the body field set to the aim yaw, matching the no-slack rule
            // in tickHeadTurnBodyFollow.
            shooter.f_20883_ = aimYaw;
        }
    }

    /**
     * 躯干在 {@link #MAX_HEAD_BODY_YAW_DEG} 内紧贴；移动时在限额内转向水平移动方向，静止时贴头。
     */
    public static void tickHeadTurnBodyFollow(LivingEntity entity, float headYaw) {
        if (entity instanceof TaczCrawlCapableMob crawl && crawl.isTaczCrawling()) {
            entity.f_20883_ = headYaw;
            return;
        }
        float moveYaw = computeMovementYaw(entity);
        if (!Float.isNaN(moveYaw)) {
            syncBodyYawTowardMovement(entity, headYaw, moveYaw);
        } else {
            syncBodyYawToHead(entity, headYaw);
        }
    }

    public static void syncBodyYawToHead(LivingEntity entity, float headYaw) {
        float offset = Mth.m_14177_(headYaw - entity.f_20883_);
        if (offset > MAX_HEAD_BODY_YAW_DEG) {
            // The body is pulled only to the edge of the allowed cone, not onto the head: head 100
            // and body 0 give target 55, which is 55 away, so this tick steps to 50 and the next
            // tick reaches 55.
            float targetBody = Mth.m_14177_(headYaw - MAX_HEAD_BODY_YAW_DEG);
            entity.f_20883_ = stepBodyYawToward(entity.f_20883_, targetBody);
        } else if (offset < -MAX_HEAD_BODY_YAW_DEG) {
            float targetBody = Mth.m_14177_(headYaw + MAX_HEAD_BODY_YAW_DEG);
            entity.f_20883_ = stepBodyYawToward(entity.f_20883_, targetBody);
        }
    }

    /**
     * 身体 = 准星 + 限额内抗滑步，未对齐部分每 tick 仍会补齐；随后按 {@link #syncBodyYawToHead} 约束头/体偏差。
     */
    public static void syncBodyYawTowardMovement(LivingEntity entity, float headYaw, float moveYaw) {
        float offset = Mth.m_14036_(Mth.m_14177_(moveYaw - headYaw), -MAX_HEAD_BODY_YAW_DEG, MAX_HEAD_BODY_YAW_DEG);
        float desiredBody = Mth.m_14177_(headYaw + offset);
        float delta = Mth.m_14177_(desiredBody - entity.f_20883_);
        // Only 30% of the remaining gap closes per tick, e.g. a 40 degree gap moves the body 12
        // degrees; the call below still enforces the 45 degree cone.
        entity.f_20883_ = Mth.m_14177_(entity.f_20883_ + delta * BODY_FOLLOW_MOVE_FACTOR);
        syncBodyYawToHead(entity, headYaw);
    }

    public static float computeMovementYaw(LivingEntity entity) {
        double dx = entity.m_20185_() - entity.f_19854_;
        double dz = entity.m_20189_() - entity.f_19856_;
        if (dx * dx + dz * dz < MIN_MOVE_DELTA_SQ) {
            return Float.NaN;
        }
        float moveYaw = Mth.m_14177_((float) (Mth.m_14136_(dz, dx) * 57.2957763671875 - 90.0));
        float diff = Math.abs(Mth.m_14177_(entity.m_146908_() - moveYaw));
        // Motion far from the facing, such as a difference of 120, is shifted by 180 so backward
        // movement yields a movement yaw on the facing side rather than behind the mob.
        if (diff > 95.0f && diff < 265.0f) {
            moveYaw = Mth.m_14177_(moveYaw - 180.0f);
        }
        return moveYaw;
    }

    /**
     * 身体偏航每 tick 转向上限：转身小则直接到位；转身大则限速逼近目标（仍会补齐到 target）。
     */
    private static float stepBodyYawToward(float current, float target) {
        float delta = Mth.m_14177_(target - current);
        // Turns of up to 50 degrees finish at once; a 120 degree turn advances 50 per tick.
        if (Math.abs(delta) <= BODY_CATCHUP_DEG_PER_TICK) {
            return target;
        }
        return Mth.m_14177_(current + Math.signum(delta) * BODY_CATCHUP_DEG_PER_TICK);
    }

    public static float computeYawToward(LivingEntity shooter, LivingEntity target) {
        Vec3 eye = shooter.m_20299_(1.0f);
        Vec3 aim = target.m_20299_(1.0f);
        double dx = aim.f_82479_ - eye.f_82479_;
        double dz = aim.f_82481_ - eye.f_82481_;
        // A target directly above or below leaves no horizontal direction, so the current yaw is
        // kept.
        if (dx * dx + dz * dz < 1.0e-8) {
            return shooter.m_146908_();
        }
        return Mth.m_14177_((float) (Mth.m_14136_(dz, dx) * 57.2957763671875 - 90.0));
    }

    public static float computePitchToward(LivingEntity shooter, LivingEntity target) {
        Vec3 eye = shooter.m_20299_(1.0f);
        Vec3 aim = target.m_20299_(1.0f);
        double dx = aim.f_82479_ - eye.f_82479_;
        double dy = aim.f_82480_ - eye.f_82480_;
        double dz = aim.f_82481_ - eye.f_82481_;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // Coincident eye positions keep the current pitch; otherwise the result is limited to the
        // -90 to 90 range passed to m_14036_.
        if (horiz < 1.0e-4 && Math.abs(dy) < 1.0e-4) {
            return shooter.m_146909_();
        }
        float xRot = (float) (-Mth.m_14136_(dy, horiz) * 57.2957763671875);
        return Mth.m_14036_(Mth.m_14177_(xRot), -90.0f, 90.0f);
    }
}
