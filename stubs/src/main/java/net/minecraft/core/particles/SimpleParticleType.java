// Stand-in for Minecraft's SimpleParticleType (the host, not rebuilt): only what the mod calls.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final String name;

    public SimpleParticleType(boolean overrideLimiter) {
        this(overrideLimiter, "particle");
    }

    public SimpleParticleType(boolean overrideLimiter, String name) {
        super(overrideLimiter);
        this.name = name;
    }

    @Override
    public SimpleParticleType m_6012_() {
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
