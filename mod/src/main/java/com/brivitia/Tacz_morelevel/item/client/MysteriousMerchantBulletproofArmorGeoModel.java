/*
 * Points GeckoLib at fixed model, texture and animation files for the mysterious merchant armor.
 * Every instance gets the same three locations because the item argument is never read.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.MysteriousMerchantBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * 神秘商人防弹护甲模型。
 */
public final class MysteriousMerchantBulletproofArmorGeoModel extends GeoModel<MysteriousMerchantBulletproofArmorItem> {
    /**
     * Base name shared by all three paths. Geometry and animation sit under armor folders, while
     * the texture sits under textures/item/armor.
     */
    private static final String GEO = "mysterious_merchant_bulletproof";

    @Override
    public ResourceLocation getModelResource(MysteriousMerchantBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MysteriousMerchantBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + GEO + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(MysteriousMerchantBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + GEO + ".animation.json");
    }

    /**
     * The renderer-aware overload ignores the renderer, which may be null, and falls back to the
     * one-argument lookup.
     */
    @Override
    public @Nullable ResourceLocation getModelResource(
            MysteriousMerchantBulletproofArmorItem animatable,
            @Nullable GeoRenderer<MysteriousMerchantBulletproofArmorItem> renderer) {
        return getModelResource(animatable);
    }
}
