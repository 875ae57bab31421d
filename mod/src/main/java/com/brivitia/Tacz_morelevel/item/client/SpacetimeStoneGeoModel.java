/*
 * Returns fixed model, texture and animation locations for the spacetime stone. It ignores the
 * item instance passed in, so every stack uses the same three files.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SpacetimeStoneItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class SpacetimeStoneGeoModel extends GeoModel<SpacetimeStoneItem> {
    @Override
    public ResourceLocation getModelResource(SpacetimeStoneItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/spacetime_stone.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SpacetimeStoneItem animatable) {
        // The texture sits directly under textures/item with no subfolder, unlike the armor
        // textures.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/spacetime_stone.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SpacetimeStoneItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/spacetime_stone.animation.json");
    }
}
