/*
 * Supplies the special ops armor's GeckoLib asset locations in the "tacz_morelevel" namespace,
 * deriving each from the base name in GEO. The model, texture and animation methods differ only in
 * their folder and file suffix.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SpecialOpsBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class SpecialOpsBulletproofArmorGeoModel
        extends GeoModel<SpecialOpsBulletproofArmorItem> {

    /**
     * Shared by all three paths, so the geo, png and animation files must carry this exact base
     * name.
     */
    private static final String GEO = "special_ops_bulletproof";

    @Override
    public ResourceLocation getModelResource(
            SpecialOpsBulletproofArmorItem animatable
    ) {
        // This becomes tacz_morelevel:geo/armor/special_ops_bulletproof.geo.json.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "geo/armor/" + GEO + ".geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(
            SpecialOpsBulletproofArmorItem animatable
    ) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/item/armor/" + GEO + ".png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(
            SpecialOpsBulletproofArmorItem animatable
    ) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "animations/armor/" + GEO + ".animation.json"
        );
    }

    @Nullable
    @Override
    public ResourceLocation getModelResource(
            SpecialOpsBulletproofArmorItem animatable,
            @Nullable GeoRenderer<SpecialOpsBulletproofArmorItem> renderer
    ) {
        // The renderer argument plays no part in the choice, so every renderer gets the same model
        // file.
        return getModelResource(animatable);
    }
}
