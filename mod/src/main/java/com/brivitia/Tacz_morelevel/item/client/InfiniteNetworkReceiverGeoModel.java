/*
 * Maps the infinite network receiver item to its GeckoLib geometry, texture and animation files
 * under the tacz_morelevel item folders.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.InfiniteNetworkReceiverItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class InfiniteNetworkReceiverGeoModel extends GeoModel<InfiniteNetworkReceiverItem> {
    @Override
    public ResourceLocation getModelResource(InfiniteNetworkReceiverItem animatable) {
        // Each getter ignores the animatable and builds a fresh location per call, so every
        // receiver item resolves to these same three files.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/infinite_network_receiver.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(InfiniteNetworkReceiverItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/infinite_network_receiver.png");
    }

    @Override
    public ResourceLocation getAnimationResource(InfiniteNetworkReceiverItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/infinite_network_receiver.animation.json");
    }
}
