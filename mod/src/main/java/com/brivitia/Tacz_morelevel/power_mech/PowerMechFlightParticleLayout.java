/*
 * Holds the tunable nozzle positions, spread, speeds and count limits for power mech flight
 * particles, and turns flight energy into an emission schedule. PowerMechBulletproofArmorItem
 * converts energy into a speed multiplier. The multiplier shortens the emission interval, and the
 * counts are divided by that interval, so the overall particle rate follows the multiplier. The
 * fields are public and mutable and are read when each method runs, so edits apply at the next
 * emission.
 */
package com.brivitia.Tacz_morelevel.power_mech;

import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * 动力机甲飞行喷焰/烟雾的发射参数（便于在源码中单独调节）。
 */
public final class PowerMechFlightParticleLayout {
    /** 喷管 A（身体左后），局部坐标。 */
    public static float backLeftX = -0.35f;
    public static float backLeftY = 1.0f;
    public static float backLeftZ = 0.4f;

    /** 喷管 B（身体右后）。 */
    public static float backRightX = 0.35f;
    public static float backRightY = 1.0f;
    public static float backRightZ = 0.4f;

    /** 喷管：左脚后跟。 */
    public static float leftHeelX = -0.12f;
    public static float leftHeelY = 0.05f;
    public static float leftHeelZ = 0.08f;

    /** 喷管：右脚后跟。 */
    public static float rightHeelX = 0.12f;
    public static float rightHeelY = 0.05f;
    public static float rightHeelZ = 0.08f;

    /** 粒子散射范围。 */
    public static double spreadX = 0.03;
    public static double spreadY = 0.02;
    public static double spreadZ = 0.03;

    /** 粒子扩散速度。 */
    public static double flameSpeed = 0.012;
    public static double smokeSpeed = 0.006;

    /**
     * 基础粒子生成间隔（tick）；最终间隔 = emitIntervalTicks / 飞行速度倍率（向下取整），
     * 并限制在 [emitIntervalMin, emitIntervalTicks] 之间。
     */
    public static int emitIntervalTicks = 5;
    /** 粒子生成间隔下限（tick）。 */
    public static int emitIntervalMin = 1;

    /** 火焰粒子数缩放系数。 */
    public static float flameCountScale = 1.0f;
    /** 烟雾粒子数缩放系数。 */
    public static float smokeCountScale = 1.0f;

    /** 单批火焰粒子下限。 */
    public static int flameCountMin = 1;
    /** 单批火焰粒子上限。 */
    public static int flameCountMax = 12;
    /** 单批烟雾粒子下限。 */
    public static int smokeCountMin = 1;
    /** 单批烟雾粒子上限。 */
    public static int smokeCountMax = 12;

    private PowerMechFlightParticleLayout() {
    }

    /**
     * @param flightEnergy 飞行能量
     * @return 粒子生成间隔（tick），飞行速度倍率越高越密。
     */
    public static int getEmitIntervalTicks(int flightEnergy) {
        float mult = PowerMechBulletproofArmorItem.getFlightSpeedMultiplier(flightEnergy);
        // Forcing the base to at least 1 keeps the interval positive, since tickEmit uses it as a
        // modulo divisor.
        int base = Math.max(1, emitIntervalTicks);
        // The lower bound is itself clamped into [1, base], so the final clamp always has a valid
        // range.
        int min = Mth.m_14045_(emitIntervalMin, 1, base);
        // With the defaults (base 5, min 1), a multiplier of 2.0 gives floor(5 / 2.0) = 2. A
        // multiplier of 0.5 gives 10, which the clamp caps back to 5, so multipliers below 1 never
        // slow emission beyond the base.
        int scaled = Mth.m_14143_(base / mult);
        return Mth.m_14045_(scaled, min, base);
    }

    /**
     * 飞行时按能量缩放粒子数（限制在 flameCountMin 与 flameCountMax 之间）。
     */
    public static int getFlameCount(int flightEnergy) {
        float mult = PowerMechBulletproofArmorItem.getFlightSpeedMultiplier(flightEnergy);
        // The interval is derived from the same energy, so count and interval stay consistent for
        // one input.
        int interval = getEmitIntervalTicks(flightEnergy);
        // Dividing by the interval spreads the same rate over fewer batches. Multiplier 2.0 with
        // interval 2 gives floor(2.0 / 2) = 1, while multiplier 1.0 with interval 5 floors to 0
        // and is raised to flameCountMin.
        int count = Mth.m_14143_(mult * flameCountScale / interval);
        return Mth.m_14045_(count, flameCountMin, flameCountMax);
    }

    public static int getSmokeCount(int flightEnergy) {
        float mult = PowerMechBulletproofArmorItem.getFlightSpeedMultiplier(flightEnergy);
        int interval = getEmitIntervalTicks(flightEnergy);
        // Smoke uses three quarters of the flame formula. For example, multiplier 4.0 with
        // interval 1 gives floor(3.0) = 3 smoke against 4 flame.
        int count = Mth.m_14143_(mult * smokeCountScale * 0.75f / interval);
        return Mth.m_14045_(count, smokeCountMin, smokeCountMax);
    }

    /** 全部 4 个喷口局部坐标。 */
    public static float[][] allEmitters() {
        // Builds a new array on every call from the current field values, ordered back-left,
        // back-right, left heel, right heel.
        return new float[][]{
                {backLeftX, backLeftY, backLeftZ},
                {backRightX, backRightY, backRightZ},
                {leftHeelX, leftHeelY, leftHeelZ},
                {rightHeelX, rightHeelY, rightHeelZ},
        };
    }

    /** 局部坐标 → 世界坐标（按实体偏航角绕 Y 轴旋转）。 */
    public static double[] toWorldPosition(LivingEntity living, float localX, float localY, float localZ) {
        // Yaw is in degrees; the constant converts it to radians, and the sign flip sets the
        // rotation direction.
        float yaw = -living.m_146908_() * 0.017453292F;
        double cos = Mth.m_14089_(yaw);
        double sin = Mth.m_14031_(yaw);
        // Rotates the horizontal offset about Y. At yaw 0 the offset is unchanged, and at yaw 90
        // the back-left point (-0.35, 0.4) maps to (0.4, 0.35). The Y offset is added unrotated,
        // so pitch is ignored.
        double rx = localX * cos - localZ * sin;
        double rz = localX * sin + localZ * cos;
        return new double[]{
                living.m_20185_() + rx,
                living.m_20186_() + localY,
                living.m_20189_() + rz,
        };
    }
}
