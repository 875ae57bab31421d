// Stand-in for Minecraft's SpriteSet (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.particle;

/**
 * The animation frames of a particle type; no textures are loaded, so it holds nothing.
 */
public interface SpriteSet {
}
