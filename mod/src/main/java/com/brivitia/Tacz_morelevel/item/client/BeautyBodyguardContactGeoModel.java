/*
 * Points GeckoLib at the Beauty bodyguard contact's geometry, texture and animation files. The
 * three locations are built once when the class loads and returned for any item passed in. The
 * Elite and DemonLord models target the same BodyguardContactItem type with their own files, so
 * the look depends on which renderer is used, not on the item.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class BeautyBodyguardContactGeoModel extends GeoModel<BodyguardContactItem> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/beauty_bodyguard_contact.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/beauty_bodyguard_contact.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/beauty_bodyguard_contact.animation.json");

    @Override
    public ResourceLocation getModelResource(BodyguardContactItem animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(BodyguardContactItem animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(BodyguardContactItem animatable) {
        return ANIMATION;
    }
}
