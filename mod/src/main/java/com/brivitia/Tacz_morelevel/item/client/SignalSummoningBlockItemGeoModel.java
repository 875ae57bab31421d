/*
 * Points the signal summoning block item at the block's own geo, texture and animation files, so
 * the held item reuses the block assets instead of having item-specific ones.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SignalSummoningBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * 信号乩坛物品 GeckoLib 模型资源。
 */
public final class SignalSummoningBlockItemGeoModel extends GeoModel<SignalSummoningBlockItem> {

    @Override
    public ResourceLocation getModelResource(SignalSummoningBlockItem animatable) {
        // The animatable argument is ignored, and a new location is built on each call.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/block/signal_summoning_block.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SignalSummoningBlockItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/block/signal_summoning_block.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SignalSummoningBlockItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/block/signal_summoning_block.animation.json");
    }
}
