/*
 * Resolves the bodyguard storage item's geometry, texture and animation from the tacz_morelevel
 * item folders.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardStorageItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class BodyguardStorageGeoModel extends GeoModel<BodyguardStorageItem> {
    @Override
    public ResourceLocation getModelResource(BodyguardStorageItem animatable) {
        // Each getter builds a new location per call and ignores the animatable, so every storage
        // item renders with the same three files.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/bodyguard_storage.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BodyguardStorageItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/bodyguard_storage.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BodyguardStorageItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/bodyguard_storage.animation.json");
    }
}
