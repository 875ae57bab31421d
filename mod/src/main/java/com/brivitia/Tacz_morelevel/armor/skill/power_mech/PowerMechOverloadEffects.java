/*
 * Plays the overload sound at the entity and sprays flame and smoke particles around its chest.
 * playActivate stops early when m_5776_ is true on the entity's level, and spawnBurst goes on only
 * when that level is a ServerLevel, whose particle call sends the burst.
 */
package com.brivitia.Tacz_morelevel.armor.skill.power_mech;

import com.brivitia.Tacz_morelevel.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * 火焰过载的音效与胸口烟火粒子。
 */
public final class PowerMechOverloadEffects {
    private static final int FLAME_COUNT = 28;
    private static final int SMOKE_COUNT = 20;
    private static final double SPREAD_XZ = 0.55;
    private static final double SPREAD_Y = 0.45;

    private PowerMechOverloadEffects() {
    }

    public static void playActivate(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        entity.m_9236_().m_6263_(null,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                (SoundEvent) ModSounds.SOUND_POWER_MECH_OVERLOAD.get(),
                SoundSource.PLAYERS, 1.0f, 1.0f);
        spawnBurst(entity);
    }

    private static void spawnBurst(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        double x = entity.m_20185_();
        double y = entity.m_20186_() + entity.m_20206_() * 0.45;
        double z = entity.m_20189_();
        // The spread follows the entity's size but never drops below the constants. With m_20205_
        // at 0.6, the half-width 0.3 gives way to 0.55, while m_20206_ at 1.8 gives 0.63, which
        // beats 0.45.
        double spreadX = Math.max(entity.m_20205_() * 0.5, SPREAD_XZ);
        double spreadY = Math.max(entity.m_20206_() * 0.35, SPREAD_Y);

        level.m_8767_(ParticleTypes.f_123744_, x, y, z, FLAME_COUNT, spreadX, spreadY, spreadX, 0.04);
        level.m_8767_(ParticleTypes.f_123755_, x, y, z, SMOKE_COUNT, spreadX, spreadY, spreadX, 0.02);
    }
}
