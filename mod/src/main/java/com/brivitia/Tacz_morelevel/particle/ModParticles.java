package com.brivitia.Tacz_morelevel.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    /**
     * Registered under the tacz_morelevel namespace; the client looks up the particle JSON and
     * its textures by the same name.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "tacz_morelevel");

    private ModParticles() {
    }

    /** 电爆：侦测手雷命中点的一次电光爆闪。 */
    public static final RegistryObject<SimpleParticleType> DIANBAO = PARTICLE_TYPES.register(
            "dianbao", () -> new SimpleParticleType(true)
    );

    /**
     * Must run on the mod event bus before DIANBAO is read; until then get() has no type to
     * return.
     */
    public static void register(IEventBus modEventBus) {
        PARTICLE_TYPES.register(modEventBus);
    }
}
