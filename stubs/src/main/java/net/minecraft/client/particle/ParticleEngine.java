// Stand-in for Minecraft's ParticleEngine (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/**
 * Only its provider-registration shape is used; no particles are kept or drawn.
 */
public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
