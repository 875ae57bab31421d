/*
 * Maps every monitor item to fixed tacz_morelevel asset paths and ignores the animatable argument:
 * one geo model, one texture and one animation file under the item folders.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.MonitorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * 监视器手持模型资源。
 */
public final class MonitorGeoModel extends GeoModel<MonitorItem> {

    @Override
    public ResourceLocation getModelResource(MonitorItem animatable) {
        // A new ResourceLocation is built on each call, unlike the cached constants in the
        // standard bodyguard model.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/monitor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MonitorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/monitor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MonitorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/monitor.animation.json");
    }
}
