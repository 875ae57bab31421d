/*
 * Resolves the computer case item's GeckoLib geometry, texture and animation under the
 * tacz_morelevel item folders.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.ComputerCaseItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class ComputerCaseGeoModel extends GeoModel<ComputerCaseItem> {
    @Override
    public ResourceLocation getModelResource(ComputerCaseItem animatable) {
        // The animatable argument is unused, so all computer case items share these files, and a
        // new location is created on each call.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/computer_case.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ComputerCaseItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/computer_case.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ComputerCaseItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/computer_case.animation.json");
    }
}
