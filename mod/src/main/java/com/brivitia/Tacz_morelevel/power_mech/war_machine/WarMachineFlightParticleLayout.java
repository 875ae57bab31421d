/*
 * Configures the war machine's flight particles. It has its own fixed counts and interval, takes
 * spread, speeds and back nozzle positions from PowerMechFlightParticleLayout, and delegates
 * rotation to world space to that class as well.
 */
package com.brivitia.Tacz_morelevel.power_mech.war_machine;

import com.brivitia.Tacz_morelevel.power_mech.PowerMechFlightParticleLayout;

import net.minecraft.world.entity.LivingEntity;

/**
 * 战争机器自带飞行器：在本体背部发射飞行喷焰/烟雾粒子。
 * 发射点沿用 {@link PowerMechFlightParticleLayout} 的背部局部坐标。
 */
public final class WarMachineFlightParticleLayout {
    /** 每次发射火焰粒子数量（每个背部点各生成一批）。 */
    public static int flameCount = 2;
    /** 每次发射烟雾粒子数量。 */
    public static int smokeCount = 1;

    /** 发射间隔（tick），越小越密。 */
    public static int emitIntervalTicks = 2;

    /**
     * These values are copied once when the class initializes. Later edits to the power mech
     * fields do not reach them, and edits here affect only the war machine.
     */
    public static double spreadX = PowerMechFlightParticleLayout.spreadX;
    public static double spreadY = PowerMechFlightParticleLayout.spreadY;
    public static double spreadZ = PowerMechFlightParticleLayout.spreadZ;
    public static double flameSpeed = PowerMechFlightParticleLayout.flameSpeed;
    public static double smokeSpeed = PowerMechFlightParticleLayout.smokeSpeed;

    private WarMachineFlightParticleLayout() {
    }

    /** 两处背部发射点局部坐标 {x,y,z}。 */
    public static float[][] emitters() {
        // Unlike the spread values, the back coordinates are read from
        // PowerMechFlightParticleLayout on each call, so changing them there moves these nozzles
        // too.
        return new float[][]{
                {PowerMechFlightParticleLayout.backLeftX, PowerMechFlightParticleLayout.backLeftY,
                        PowerMechFlightParticleLayout.backLeftZ},
                {PowerMechFlightParticleLayout.backRightX, PowerMechFlightParticleLayout.backRightY,
                        PowerMechFlightParticleLayout.backRightZ},
        };
    }

    /** 局部坐标 → 世界坐标（基于实体朝向旋转）。 */
    public static double[] toWorldPosition(LivingEntity living, float localX, float localY, float localZ) {
        return PowerMechFlightParticleLayout.toWorldPosition(living, localX, localY, localZ);
    }
}
