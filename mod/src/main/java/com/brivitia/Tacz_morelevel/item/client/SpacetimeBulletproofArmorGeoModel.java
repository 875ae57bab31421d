/*
 * Gives GeckoLib fixed resource locations for the spacetime armor, built from one base name under
 * the tacz_morelevel namespace without reading the item.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SpacetimeBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class SpacetimeBulletproofArmorGeoModel extends GeoModel<SpacetimeBulletproofArmorItem> {
    /**
     * Geometry and animation come from armor folders, while the texture is read from
     * textures/item/armor/spacetime_bulletproof.png.
     */
    private static final String GEO = "spacetime_bulletproof";

    @Override
    public ResourceLocation getModelResource(SpacetimeBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SpacetimeBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + GEO + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(SpacetimeBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + GEO + ".animation.json");
    }

    @Override
    public @Nullable ResourceLocation getModelResource(
            SpacetimeBulletproofArmorItem animatable,
            @Nullable GeoRenderer<SpacetimeBulletproofArmorItem> renderer) {
        // The renderer argument, which may be null, is ignored and the one-argument lookup
        // answers, so both overloads return the same model location.
        return getModelResource(animatable);
    }
}
