/*
 * Gives GeckoLib fixed model, texture and animation locations in the tacz_morelevel namespace for
 * GrenadeItem. None of the three methods reads the animatable argument, so every grenade resolves
 * to the same three files, and each of those files must exist at exactly these paths.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.GrenadeItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class GrenadeGeoModel extends GeoModel<GrenadeItem> {
    @Override
    public ResourceLocation getModelResource(GrenadeItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/grenade.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GrenadeItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/grenade.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GrenadeItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/grenade.animation.json");
    }
}
