/*
 * Server-side effects for a summoning countdown and the burst that ends it. They play and stop a
 * countdown sound, emit smoke, and play a burst of particles with a loud sound. Each Vec3 overload
 * rounds the position to a block and calls its BlockPos version. No state is kept between calls.
 */
package com.brivitia.Tacz_morelevel.world;

import com.brivitia.Tacz_morelevel.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SummoningEffects {
    /**
     * Holds static methods only, so the constructor is private to block instances.
     */
    private SummoningEffects() {
    }

    public static void playCountdownSound(ServerLevel level, BlockPos pos) {
        level.m_5594_(null, pos, ModSounds.SOUND_SIGNAL_SUMMONING_COUNTDOWN.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    public static void playCountdownSound(ServerLevel level, Vec3 pos) {
        playCountdownSound(level, BlockPos.m_274446_(pos));
    }

    public static void spawnCountdownSmoke(ServerLevel level, Vec3 center) {
        // Each call emits one particle one block above the center, so calling it repeatedly builds
        // the smoke trail. Its x and z offset of (r - 0.5) * 0.35 spans ±0.175.
        var random = level.m_213780_();
        level.m_8767_(
                ParticleTypes.f_123777_,
                center.m_7096_() + (random.m_188500_() - 0.5) * 0.35,
                center.m_7098_() + 1.0,
                center.m_7094_() + (random.m_188500_() - 0.5) * 0.35,
                1,
                0.08,
                0.05,
                0.08,
                0.005
        );
    }

    public static void spawnSummonBurst(ServerLevel level, Vec3 pos) {
        level.m_8767_(ParticleTypes.f_123812_, pos.m_7096_(), pos.m_7098_() + 0.5, pos.m_7094_(), 1, 0.0, 0.0, 0.0, 0.0);
        // This emits 12 particles over a wider spread, slightly above the single particle emitted
        // first.
        level.m_8767_(ParticleTypes.f_123777_, pos.m_7096_(), pos.m_7098_() + 0.6, pos.m_7094_(), 12, 0.45, 0.25, 0.45, 0.02);
    }

    public static void playSummonBurstSound(ServerLevel level, BlockPos pos) {
        // A volume of 10 makes the burst audible from much farther away than the countdown.
        level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 10.0f, 1.0f);
    }

    public static void playSummonBurstSound(ServerLevel level, Vec3 pos) {
        playSummonBurstSound(level, BlockPos.m_274446_(pos));
    }

    // Stops the countdown sound for every player inside a 64-block box around the center.
    public static void stopCountdownSound(ServerLevel level, Vec3 center) {
        var soundId = ModSounds.SOUND_SIGNAL_SUMMONING_COUNTDOWN.get().m_11660_();
        // One packet is built and reused for every player. It uses the BLOCKS source, which
        // matches how the countdown sound is played.
        var packet = new ClientboundStopSoundPacket(soundId, SoundSource.BLOCKS);
        var area = AABB.m_165882_(center, 64.0, 64.0, 64.0);
        for (var player : level.m_45976_(ServerPlayer.class, area)) {
            player.f_8906_.m_9829_(packet);
        }
    }
}
