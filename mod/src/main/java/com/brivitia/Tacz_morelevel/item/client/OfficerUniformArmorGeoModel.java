/*
 * Points GeckoLib at the officer uniform's model, texture and animation, each built from the base
 * name GEO under "tacz_morelevel". All three share that base name, so they must be renamed
 * together.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.OfficerUniformArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class OfficerUniformArmorGeoModel extends GeoModel<OfficerUniformArmorItem> {
    private static final String GEO = "officer_uniform";

    @Override
    public ResourceLocation getModelResource(OfficerUniformArmorItem animatable) {
        // For example, this gives tacz_morelevel:geo/armor/officer_uniform.geo.json.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OfficerUniformArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + GEO + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(OfficerUniformArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + GEO + ".animation.json");
    }

    @Nullable
    @Override
    public ResourceLocation getModelResource(OfficerUniformArmorItem animatable,
                                             @Nullable GeoRenderer<OfficerUniformArmorItem> renderer) {
        // Whatever renderer is passed, including null, the result equals the plain
        // getModelResource path.
        return getModelResource(animatable);
    }
}
