/*
 * Emits the war machine's flight plume from the server. tickEmit runs the same client-side, flying
 * and ServerLevel checks as the power mech version. It then uses a fixed interval and fixed flame
 * and smoke counts from WarMachineFlightParticleLayout instead of scaling them by flight energy,
 * and emits only at the two back nozzles. emitAt converts each offset to world space and sends a
 * flame burst and a smoke burst, skipping either one when its count is zero.
 */
package com.brivitia.Tacz_morelevel.power_mech.war_machine;

import com.brivitia.Tacz_morelevel.entity.custom.WarMachineEntity;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechFlightState;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;

/**
 * 战争机器飞行时的背部喷焰与烟雾（服务端广播粒子，客户端自动渲染）。
 */
public final class WarMachineFlightEffects {
    private WarMachineFlightEffects() {
    }

    public static void tickEmit(WarMachineEntity living) {
        if (living.m_9236_().m_5776_()) {
            return;
        }
        if (!PowerMechFlightState.isPowerMechFlying(living)) {
            return;
        }
        if (!(living.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The max with 1 keeps a zero setting from becoming a modulo by zero, which would throw,
        // and treats negative settings as 1. With the default of 2, it emits on every even tick.
        if (living.f_19797_ % Math.max(1, WarMachineFlightParticleLayout.emitIntervalTicks) != 0) {
            return;
        }

        // Negative configured counts are treated as zero, which emitAt then skips.
        int flames = Math.max(0, WarMachineFlightParticleLayout.flameCount);
        int smokes = Math.max(0, WarMachineFlightParticleLayout.smokeCount);
        for (float[] offset : WarMachineFlightParticleLayout.emitters()) {
            emitAt(level, living, offset, flames, smokes);
        }
    }

    private static void emitAt(ServerLevel level, WarMachineEntity living, float[] local, int flames, int smokes) {
        double[] world = WarMachineFlightParticleLayout.toWorldPosition(living, local[0], local[1], local[2]);
        double x = world[0];
        double y = world[1];
        double z = world[2];

        if (flames > 0) {
            level.m_8767_(
                    ParticleTypes.f_123744_,
                    x, y, z,
                    flames,
                    WarMachineFlightParticleLayout.spreadX,
                    WarMachineFlightParticleLayout.spreadY,
                    WarMachineFlightParticleLayout.spreadZ,
                    WarMachineFlightParticleLayout.flameSpeed);
        }

        if (smokes > 0) {
            level.m_8767_(
                    ParticleTypes.f_123755_,
                    x, y, z,
                    smokes,
                    WarMachineFlightParticleLayout.spreadX,
                    WarMachineFlightParticleLayout.spreadY,
                    WarMachineFlightParticleLayout.spreadZ,
                    WarMachineFlightParticleLayout.smokeSpeed);
        }
    }
}
