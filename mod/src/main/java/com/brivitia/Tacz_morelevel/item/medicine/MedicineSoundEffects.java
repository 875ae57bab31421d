/*
 * Plays a medicine's sounds at a player and cuts them off when a use ends; the start and channel
 * sounds are stopped, while finish sounds play out.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

import java.util.function.Supplier;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class MedicineSoundEffects {
    private static final double STOP_SOUND_RANGE = 64.0D;
    private static final float USE_SOUND_VOLUME = 0.75F;
    private static final float USE_SOUND_PITCH = 1.0F;

    private MedicineSoundEffects() {
    }

    public static void play(Level level, Player player, Supplier<SoundEvent> sound) {
        // A null supplier means no sound; playback is also skipped when the level's m_5776_ is
        // true.
        if (sound == null || level.m_5776_()) {
            return;
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), sound.get(),
                SoundSource.PLAYERS, USE_SOUND_VOLUME, USE_SOUND_PITCH);
    }

    public static void stopDuringUse(ServerPlayer player, MedicineSounds sounds) {
        stop(player, sounds.onStart());
        stop(player, sounds.onChannel());
    }

    private static void stop(ServerPlayer player, Supplier<SoundEvent> sound) {
        if (sound == null || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        ClientboundStopSoundPacket packet = new ClientboundStopSoundPacket(sound.get().m_11660_(), SoundSource.PLAYERS);
        // Every player in the level within range receives the stop packet; the limit is 64
        // squared, 4096, so no square root is needed.
        double rangeSq = STOP_SOUND_RANGE * STOP_SOUND_RANGE;
        for (ServerPlayer viewer : level.m_6907_()) {
            if (viewer.m_20280_(player) <= rangeSq) {
                viewer.f_8906_.m_9829_(packet);
            }
        }
    }
}
