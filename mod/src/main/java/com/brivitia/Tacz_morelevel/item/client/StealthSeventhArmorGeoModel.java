/*
 * Supplies GeckoLib with fixed model, texture and animation locations for the stealth seventh
 * armor. Each is built from a single base name, and the item instance passed in does not affect
 * the result.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.StealthSeventhArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class StealthSeventhArmorGeoModel extends GeoModel<StealthSeventhArmorItem> {

    /**
     * The single name behind all three paths; keep it in step with the asset file names.
     */
    private static final String GEO = "stealth_seventh";

    @Override
    public ResourceLocation getModelResource(StealthSeventhArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "geo/armor/" + GEO + ".geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(StealthSeventhArmorItem animatable) {
        // The texture path adds an item segment:
        // tacz_morelevel:textures/item/armor/stealth_seventh.png. The geo and animation files sit
        // directly under their armor folders.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/item/armor/" + GEO + ".png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(StealthSeventhArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "animations/armor/" + GEO + ".animation.json"
        );
    }

    /**
     * Forwards to the one-argument version and drops the renderer argument, so the model location
     * is the same for every renderer and is not null.
     */
    @Override
    public @Nullable ResourceLocation getModelResource(
            StealthSeventhArmorItem animatable,
            @Nullable GeoRenderer<StealthSeventhArmorItem> renderer
    ) {
        return getModelResource(animatable);
    }
}
