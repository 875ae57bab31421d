// Stand-in for Minecraft's EntityRenderDispatcher (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

/** Draws entities through their renderers; rendering is not rebuilt, so it draws nothing. */
public class EntityRenderDispatcher {
    /** render */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }
}
