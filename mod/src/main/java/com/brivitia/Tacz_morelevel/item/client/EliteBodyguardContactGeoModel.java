/*
 * Points GeckoLib at the Elite bodyguard contact's geometry, texture and animation files. It
 * shares the BodyguardContactItem type with the Beauty and Demon Lord models, so which files are
 * used depends on the renderer, not the item. The three locations are built once as static
 * constants and handed back for any item.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class EliteBodyguardContactGeoModel extends GeoModel<BodyguardContactItem> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/elite_bodyguard_contact.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/elite_bodyguard_contact.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/elite_bodyguard_contact.animation.json");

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
