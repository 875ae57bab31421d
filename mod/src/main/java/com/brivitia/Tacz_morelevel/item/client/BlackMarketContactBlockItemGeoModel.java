/*
 * Maps the black market contact block item to its GeckoLib geometry, texture and animation files.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BlackMarketContactBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class BlackMarketContactBlockItemGeoModel extends GeoModel<BlackMarketContactBlockItem> {
    @Override
    public ResourceLocation getModelResource(BlackMarketContactBlockItem animatable) {
        // Builds a fresh location on every call. It reads from the geo/block, textures/block and
        // animations/block folders, not from the item folders that the other item models use.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/block/black_market_contact.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlackMarketContactBlockItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/block/black_market_contact.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlackMarketContactBlockItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/block/black_market_contact.animation.json");
    }
}
