/*
 * Renders StandardBodyguardEntity with the wide-armed player model, a 0.5 shadow radius and
 * regular armor layers, and takes the texture from the entity's standard skin location.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.StandardBodyguardEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * 标准保镖渲染器。
 */
public class StandardBodyguardRenderer extends CompanionPlayerLikeHostileRenderer<StandardBodyguardEntity, StandardBodyguardModel> {

    public StandardBodyguardRenderer(EntityRendererProvider.Context context) {
        // The regular player layer matches the model's false slim flag; the trailing false picks
        // the regular armor layers.
        super(context, new StandardBodyguardModel(context.m_174023_(ModelLayers.f_171162_)), 0.5f, false);
    }

    @Override
    public ResourceLocation m_5478_(StandardBodyguardEntity entity) {
        // The texture comes from the entity, so skin choice is decided on the entity side.
        return entity.getStandardSkinTextureLocation();
    }
}
