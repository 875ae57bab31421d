/*
 * Returns fixed resource locations for the light absorbing tube. Every instance of the item
 * resolves to the same model, texture and animation under "tacz_morelevel".
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.LightAbsorbingTubeItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** 吸光管 GeckoLib 模型（客户端） */
public final class LightAbsorbingTubeGeoModel extends GeoModel<LightAbsorbingTubeItem> {
    /**
     * Built once when the class loads and returned as-is by every getter, so no paths are rebuilt
     * per frame and no per-stack variation is possible.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/light_absorbing_tube.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/light_absorbing_tube.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/light_absorbing_tube.animation.json");

    @Override
    public ResourceLocation getModelResource(LightAbsorbingTubeItem animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(LightAbsorbingTubeItem animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(LightAbsorbingTubeItem animatable) {
        return ANIMATION;
    }
}
