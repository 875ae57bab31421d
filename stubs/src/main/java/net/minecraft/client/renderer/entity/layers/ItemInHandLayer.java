// Stand-in for Minecraft's ItemInHandLayer (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws held items; the stand-in draws nothing.
 */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    /**
     * Empty here; the real method poses the arm and draws a non-empty stack through the
     * item-in-hand renderer.
     */
    protected void m_117184_(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, HumanoidArm arm,
                             PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }
}
