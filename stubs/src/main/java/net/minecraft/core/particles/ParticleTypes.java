// Stand-in for Minecraft's ParticleTypes (the host, not rebuilt): only what the mod calls.
package net.minecraft.core.particles;

/** Particle constants, named by their SRG field names (particles are not drawn). */
public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false, "minecraft:f_123744_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(false, "minecraft:f_123748_");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType(false, "minecraft:f_123750_");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType(false, "minecraft:f_123755_");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType(false, "minecraft:f_123760_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false, "minecraft:f_123762_");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType(false, "minecraft:f_123777_");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType(false, "minecraft:f_123812_");
    public static final SimpleParticleType f_175821_ = new SimpleParticleType(false, "minecraft:f_175821_");

    private ParticleTypes() {
    }
}
