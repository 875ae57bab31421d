// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer;

/**
 * The custom item renderer type handed out by IClientItemExtensions.getCustomRenderer; draws nothing.
 */
public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer() {
    }
}
