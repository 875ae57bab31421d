/*
 * Resolves the power thruster's GeckoLib model, texture and animation locations from the item's
 * asset id. The files chosen depend on the instance passed in, not on a fixed name.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.PowerThrusterItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class PowerThrusterGeoModel extends GeoModel<PowerThrusterItem> {
    @Override
    public ResourceLocation getModelResource(PowerThrusterItem animatable) {
        // For an asset id abc this gives tacz_morelevel:geo/item/abc.geo.json. The id must be a
        // valid lowercase path, or building the ResourceLocation throws.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "geo/item/" + animatable.getAssetId() + ".geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(PowerThrusterItem animatable) {
        // Uses the same id as the model, so all three files must share one base name.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/item/" + animatable.getAssetId() + ".png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(PowerThrusterItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "animations/item/" + animatable.getAssetId() + ".animation.json"
        );
    }
}
