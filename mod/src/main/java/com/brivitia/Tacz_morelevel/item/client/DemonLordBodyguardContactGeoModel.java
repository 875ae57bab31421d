/*
 * Points GeckoLib at the Demon Lord bodyguard contact's geometry, texture and animation files.
 * Like the Beauty and Elite models it is typed to BodyguardContactItem, so choosing this look is
 * done by picking this model's renderer. The three locations are static constants made once at
 * class load and returned unchanged for any item passed in.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class DemonLordBodyguardContactGeoModel extends GeoModel<BodyguardContactItem> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/demon_lord_bodyguard_contact.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/demon_lord_bodyguard_contact.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/demon_lord_bodyguard_contact.animation.json");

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
