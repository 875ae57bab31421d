/*
 * Resolves fixed GeckoLib resources for the power mech armor. Model, texture and animation all
 * derive from one base name, and the item instance passed in is never consulted.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * 动力外骨骼防弹护甲模型。
 */
public final class PowerMechBulletproofArmorGeoModel extends GeoModel<PowerMechBulletproofArmorItem> {
    /**
     * Gives tacz_morelevel:geo/armor/power_mech_bulletproof.geo.json for the model and
     * textures/item/armor/power_mech_bulletproof.png for the texture.
     */
    private static final String GEO = "power_mech_bulletproof";

    @Override
    public ResourceLocation getModelResource(PowerMechBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PowerMechBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + GEO + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(PowerMechBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + GEO + ".animation.json");
    }

    @Override
    public @Nullable ResourceLocation getModelResource(
            PowerMechBulletproofArmorItem animatable,
            @Nullable GeoRenderer<PowerMechBulletproofArmorItem> renderer) {
        // Ignores the possibly null renderer and delegates to the one-argument overload, so both
        // lookups always agree.
        return getModelResource(animatable);
    }
}
