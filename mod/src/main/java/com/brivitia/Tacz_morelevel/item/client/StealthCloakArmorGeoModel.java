/*
 * Gives GeckoLib fixed locations for the stealth cloak armor's model, texture and animation. All
 * three are derived from one base name, so every instance of the item shares the same files.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.StealthCloakArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class StealthCloakArmorGeoModel extends GeoModel<StealthCloakArmorItem> {

    /**
     * Shared base name; a change here must match all three asset file names at once.
     */
    private static final String GEO = "stealth_cloak";

    @Override
    public ResourceLocation getModelResource(StealthCloakArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "geo/armor/" + GEO + ".geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(StealthCloakArmorItem animatable) {
        // Resolves to tacz_morelevel:textures/item/armor/stealth_cloak.png, one level deeper than
        // the geo/armor and animations/armor folders used by the other two paths.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/item/armor/" + GEO + ".png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(StealthCloakArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "animations/armor/" + GEO + ".animation.json"
        );
    }

    /**
     * Any renderer passed in is ignored, so this overload always returns the one-argument result,
     * which is never null.
     */
    @Override
    public @Nullable ResourceLocation getModelResource(
            StealthCloakArmorItem animatable,
            @Nullable GeoRenderer<StealthCloakArmorItem> renderer
    ) {
        return getModelResource(animatable);
    }
}
