/*
 * Renders DemonLordBodyguardEntity with the wide-armed player model, a 0.5 shadow radius and
 * regular armor layers, and takes the texture from the entity's own demon lord skin location.
 */
package com.brivitia.Tacz_morelevel.entity.client.companion;

import com.brivitia.Tacz_morelevel.entity.companion.DemonLordBodyguardEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * 魔王保镖渲染器。
 */
public class DemonLordBodyguardRenderer extends CompanionPlayerLikeHostileRenderer<DemonLordBodyguardEntity, DemonLordBodyguardModel> {

    public DemonLordBodyguardRenderer(EntityRendererProvider.Context context) {
        // The model is built from the regular player layer to match its false slim flag; the
        // trailing false picks the regular armor layers.
        super(context, new DemonLordBodyguardModel(context.m_174023_(ModelLayers.f_171162_)), 0.5f, false);
    }

    @Override
    public ResourceLocation m_5478_(DemonLordBodyguardEntity entity) {
        // The texture comes from the entity, so skin choice is decided on the entity side.
        return entity.getDemonLordSkinTextureLocation();
    }
}
