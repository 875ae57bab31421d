/*
 * Resolves GeckoLib armour assets per tier by building each path from armorGeoPath() of the item's
 * tier(), so one model class serves every tier. The two-argument getModelResource ignores the
 * renderer and delegates to the one-argument version, so the chosen model never depends on which
 * renderer asks.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.TieredBulletproofGeoArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class TierBulletproofArmorGeoModel extends GeoModel<TieredBulletproofGeoArmorItem> {
    @Override
    public ResourceLocation getModelResource(TieredBulletproofGeoArmorItem animatable) {
        // For a tier whose armorGeoPath() is second_bulletproof, this yields
        // tacz_morelevel:geo/armor/second_bulletproof.geo.json. Adding a tier therefore needs
        // matching files in all three folders.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "geo/armor/" + animatable.tier().armorGeoPath() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TieredBulletproofGeoArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/item/armor/" + animatable.tier().armorGeoPath() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(TieredBulletproofGeoArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "animations/armor/" + animatable.tier().armorGeoPath() + ".animation.json");
    }

    @Override
    public @Nullable ResourceLocation getModelResource(TieredBulletproofGeoArmorItem animatable, @Nullable GeoRenderer<TieredBulletproofGeoArmorItem> renderer) {
        return getModelResource(animatable);
    }
}
