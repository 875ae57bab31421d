/*
 * Renders BeautyBodyguardEntity with the slim player model, a 0.5 shadow radius and slim armor
 * layers, and takes the texture from the entity's own beauty skin location on each lookup.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.BeautyBodyguardEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * 美人保镖渲染器（细臂模型）。
 */
public class BeautyBodyguardRenderer extends CompanionPlayerLikeHostileRenderer<BeautyBodyguardEntity, BeautyBodyguardModel> {

    public BeautyBodyguardRenderer(EntityRendererProvider.Context context) {
        // The model is built from the slim player layer so its geometry matches the slim flag set
        // in BeautyBodyguardModel; the trailing true makes the shared renderer pick the slim armor
        // layers as well.
        super(context, new BeautyBodyguardModel(context.m_174023_(ModelLayers.f_171166_)), 0.5f, true);
    }

    @Override
    public ResourceLocation m_5478_(BeautyBodyguardEntity entity) {
        // The texture comes from the entity itself, so which skin is drawn is decided on the
        // entity side.
        return entity.getBeautySkinTextureLocation();
    }
}
