// Stand-in for Forge's RegisterParticleProvidersEvent (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus on the client; providers are only kept (no particles are drawn). */
public class RegisterParticleProvidersEvent extends Event {
    private final Map<ParticleType<?>, Object> providers = new LinkedHashMap<>();

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        providers.put(type, registration);
    }

    /** Stand-in only. */
    public Map<ParticleType<?>, Object> getProviders() {
        return providers;
    }
}
