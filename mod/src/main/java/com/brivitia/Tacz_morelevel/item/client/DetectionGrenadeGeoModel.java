/*
 * Resolves the detection grenade item's GeckoLib geometry, texture and animation from the
 * tacz_morelevel item folders.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.DetectionGrenadeItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class DetectionGrenadeGeoModel extends GeoModel<DetectionGrenadeItem> {
    @Override
    public ResourceLocation getModelResource(DetectionGrenadeItem animatable) {
        // Every getter ignores the item and builds a new location per call, so all detection
        // grenades share one model, texture and animation.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/detection_grenade.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DetectionGrenadeItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/detection_grenade.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DetectionGrenadeItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/detection_grenade.animation.json");
    }
}
