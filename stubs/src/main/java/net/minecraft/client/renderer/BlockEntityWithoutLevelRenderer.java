// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * The custom item renderer type handed out by IClientItemExtensions.getCustomRenderer; draws nothing.
 */
public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer() {
    }

    /** renderByItem: what the item renderer calls for a stack with this custom renderer. */
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                          MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }
}
