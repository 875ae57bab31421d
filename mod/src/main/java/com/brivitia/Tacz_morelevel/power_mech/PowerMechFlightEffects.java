/*
 * Produces the server-side plume and sound for power mech flight. Each tick, tickEmit checks that
 * the entity is on the server and flying, then reads the flight energy stored on its chest item.
 * PowerMechFlightParticleLayout turns that energy into an emission interval and into flame and
 * smoke counts per batch. On matching ticks, emitAt sends one flame burst and one smoke burst at
 * each of the four nozzle offsets. startFlightSound plays the flight sound once at the wearer's
 * position, and stopFlightSound sends nearby players a packet that stops it.
 */
package com.brivitia.Tacz_morelevel.power_mech;

import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechFlightState;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * 动力机甲飞行时的喷口喷焰与烟雾（服务端广播粒子，客户端自动渲染）。
 */
public final class PowerMechFlightEffects {
    /** 停止音效推送范围（方块）。 */
    private static final double STOP_SOUND_RANGE = 64.0;

    private PowerMechFlightEffects() {
    }

    public static void tickEmit(LivingEntity living) {
        // Client copies of the entity return here, so particles are produced only where they can
        // be broadcast.
        if (living.m_9236_().m_5776_()) {
            return;
        }
        if (!PowerMechFlightState.isPowerMechFlying(living)) {
            return;
        }
        // The ServerLevel binding is needed to send particles, so any other level type skips
        // emission.
        if (!(living.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        int energy = PowerMechBulletproofArmorItem.getFlightEnergy(living.m_6844_(EquipmentSlot.CHEST));
        int interval = PowerMechFlightParticleLayout.getEmitIntervalTicks(energy);
        // Emits only on ticks whose age is a multiple of the interval. With an interval of 5,
        // batches go out on ticks 0, 5, 10 and so on, so a higher multiplier that shrinks the
        // interval makes the plume denser.
        if (living.f_19797_ % interval != 0) {
            return;
        }

        int flames = PowerMechFlightParticleLayout.getFlameCount(energy);
        int smokes = PowerMechFlightParticleLayout.getSmokeCount(energy);
        for (float[] offset : PowerMechFlightParticleLayout.allEmitters()) {
            emitAt(level, living, offset, flames, smokes);
        }
    }

    /** 起飞瞬间在佩戴者位置播放飞行音效。 */
    public static void startFlightSound(LivingEntity living) {
        if (living.m_9236_().m_5776_()) {
            return;
        }
        SoundEvent sound = ModSounds.SOUND_POWER_MECH_FLIGHT.get();
        // A null first argument excludes no player, so the wearer hears the sound too. Volume and
        // pitch are read from the mutable constants on every call.
        living.m_9236_().m_6263_(
                null,
                living.m_20185_(),
                living.m_20186_(),
                living.m_20189_(),
                sound,
                SoundSource.PLAYERS,
                PowerMechFlightSoundConstants.volume,
                PowerMechFlightSoundConstants.pitch);
    }

    /** 停止佩戴者范围内正在播放的飞行音效。 */
    public static void stopFlightSound(LivingEntity living) {
        if (!(living.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        ResourceLocation soundId = ModSounds.SOUND_POWER_MECH_FLIGHT.get().m_11660_();
        ClientboundStopSoundPacket packet = new ClientboundStopSoundPacket(soundId, SoundSource.PLAYERS);
        // Compares squared distances to avoid a square root, so 64 blocks becomes 4096.
        double rangeSq = STOP_SOUND_RANGE * STOP_SOUND_RANGE;
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_20280_(living) <= rangeSq) {
                // The packet names only the sound id and category, so each receiving client stops
                // every playing instance of the flight sound, not just this wearer's.
                player.f_8906_.m_9829_(packet);
            }
        }
    }

    /**
     * Both bursts share one world point and the same spread, and differ only in particle type,
     * count and speed.
     */
    private static void emitAt(ServerLevel level, LivingEntity living, float[] local, int flames, int smokes) {
        double[] world = PowerMechFlightParticleLayout.toWorldPosition(living, local[0], local[1], local[2]);
        double x = world[0];
        double y = world[1];
        double z = world[2];

        level.m_8767_(
                ParticleTypes.f_123744_,
                x, y, z,
                flames,
                PowerMechFlightParticleLayout.spreadX,
                PowerMechFlightParticleLayout.spreadY,
                PowerMechFlightParticleLayout.spreadZ,
                PowerMechFlightParticleLayout.flameSpeed);

        level.m_8767_(
                ParticleTypes.f_123755_,
                x, y, z,
                smokes,
                PowerMechFlightParticleLayout.spreadX,
                PowerMechFlightParticleLayout.spreadY,
                PowerMechFlightParticleLayout.spreadZ,
                PowerMechFlightParticleLayout.smokeSpeed);
    }
}
