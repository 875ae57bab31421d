/*
 * Supplies GeckoLib with the geometry, texture and animation files for the Abyss variant of the
 * seventh-tier bulletproof armor. Geometry and animation come from the shared seventh_bulletproof
 * files and only the texture is Abyss-specific, so this variant differs from the Blazeflame one in
 * its skin alone.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.AbyssSeventhBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class AbyssSeventhBulletproofArmorGeoModel extends GeoModel<AbyssSeventhBulletproofArmorItem> {
    /**
     * The Blazeflame model uses the same base name. Here the geometry resolves to
     * tacz_morelevel:geo/armor/seventh_bulletproof.geo.json.
     */
    private static final String SHARED_GEO = "seventh_bulletproof";
    private static final String ABYSS_TEXTURE = "seventh_abyss_bulletproof";

    @Override
    public ResourceLocation getModelResource(AbyssSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + SHARED_GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AbyssSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + ABYSS_TEXTURE + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(AbyssSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + SHARED_GEO + ".animation.json");
    }

    @Override
    @Nullable
    public ResourceLocation getModelResource(AbyssSeventhBulletproofArmorItem animatable, @Nullable GeoRenderer<AbyssSeventhBulletproofArmorItem> renderer) {
        // Ignores the renderer, null included, and returns the same location as the
        // single-argument overload.
        return getModelResource(animatable);
    }
}
