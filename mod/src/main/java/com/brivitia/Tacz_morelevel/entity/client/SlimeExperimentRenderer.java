/*
 * Renders slime experiment mobs, only on the client, as player-like hostiles whose drawn size
 * follows each entity's slime scale.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractSlimeExperimentEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(value = Dist.CLIENT)
public class SlimeExperimentRenderer
extends PlayerLikeHostileRenderer<AbstractSlimeExperimentEntity> {
    public SlimeExperimentRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void m_7546_(AbstractSlimeExperimentEntity entity, PoseStack poseStack, float partialTick) {
        // The scale is read on every call, so a changing getSlimeScale() takes effect at once;
        // e.g. s = 2 gives 1.875 on each axis and sets f_114477_ to 1.0.
        float s = entity.getSlimeScale();
        float base = 0.9375f * s;
        poseStack.m_85841_(base, base, base);
        this.f_114477_ = 0.5f * s;
    }
}
