// Stand-in for Minecraft's ParticleRenderType (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.particle;

/**
 * How a particle is batched for drawing; only the names exist here.
 */
public interface ParticleRenderType {
    /** PARTICLE_SHEET_OPAQUE */
    ParticleRenderType f_107430_ = new ParticleRenderType() {
    };
    /** PARTICLE_SHEET_TRANSLUCENT */
    ParticleRenderType f_107431_ = new ParticleRenderType() {
    };
    /** PARTICLE_SHEET_LIT */
    ParticleRenderType f_107432_ = new ParticleRenderType() {
    };
}
