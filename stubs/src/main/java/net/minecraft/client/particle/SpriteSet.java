// Stand-in for Minecraft's SpriteSet (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;

/**
 * The animation frames of a particle type, by texture name (no textures are loaded).
 */
public interface SpriteSet {
    /** get: the frame for that age of a particle with that lifetime. */
    ResourceLocation m_5819_(int age, int lifetime);
}
