/*
 * Gives GeckoLib fixed model, texture and animation locations in the tacz_morelevel namespace for
 * MolotovItem. None of the three methods reads the animatable argument, so every molotov resolves
 * to the same three files, and each of those files must exist at exactly these paths.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.MolotovItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class MolotovGeoModel extends GeoModel<MolotovItem> {
    @Override
    public ResourceLocation getModelResource(MolotovItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/molotov.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MolotovItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/molotov.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MolotovItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/molotov.animation.json");
    }
}
