/*
 * Supplies GeckoLib model, texture and animation locations for bodyguard contact items, varying
 * them by the item's tier.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class BodyguardContactGeoModel extends GeoModel<BodyguardContactItem> {
    @Override
    public ResourceLocation getModelResource(BodyguardContactItem animatable) {
        return asset(animatable, "geo/item", ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BodyguardContactItem animatable) {
        return asset(animatable, "textures/item", ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(BodyguardContactItem animatable) {
        return asset(animatable, "animations/item", ".animation.json");
    }

    /**
     * All three resources share one base name from tierAssetName(getTier()) and differ only in
     * folder and suffix. For a base name "b", the texture is tacz_morelevel:textures/item/b.png
     * and the animation is tacz_morelevel:animations/item/b.animation.json.
     */
    private static ResourceLocation asset(BodyguardContactItem animatable, String folder, String suffix) {
        String base = BodyguardContactItem.tierAssetName(animatable.getTier());
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", folder + "/" + base + suffix);
    }
}
