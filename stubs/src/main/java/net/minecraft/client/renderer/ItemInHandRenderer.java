// Stand-in for Minecraft's ItemInHandRenderer (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer;

/**
 * Draws nothing; exists so layers can be given one.
 */
public class ItemInHandRenderer {
}
