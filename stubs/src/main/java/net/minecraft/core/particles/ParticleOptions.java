// Stand-in for Minecraft's ParticleOptions (the host, not rebuilt): only what the mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
