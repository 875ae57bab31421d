/*
 * Resolves the standard bodyguard contact's assets as three constants built once at class load and
 * returned unchanged, whatever contact is passed in. The paths follow the
 * standard_bodyguard_contact name that BodyguardContactItem.tierAssetName gives tier 1, so any
 * contact drawn with this model looks standard, even one of another tier.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class StandardBodyguardContactGeoModel extends GeoModel<BodyguardContactItem> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/item/standard_bodyguard_contact.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "tacz_morelevel",
            "textures/item/standard_bodyguard_contact.png"
    );
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/item/standard_bodyguard_contact.animation.json");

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
