/*
 * Builds the energy core's model, texture and animation locations from the item's asset id. One
 * model class can therefore serve each variant instance.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.EnergyCoreItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** 能量核心（金/红）GeckoLib 模型 */
public final class EnergyCoreGeoModel extends GeoModel<EnergyCoreItem> {
    @Override
    public ResourceLocation getModelResource(EnergyCoreItem animatable) {
        // With an asset id of "id", this yields geo/item/id.geo.json, textures/item/id.png and
        // animations/item/id.animation.json; each variant needs all three files.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel",
                "geo/item/" + animatable.getAssetId() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EnergyCoreItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel",
                "textures/item/" + animatable.getAssetId() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(EnergyCoreItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel",
                "animations/item/" + animatable.getAssetId() + ".animation.json");
    }
}
