/*
 * Points GeckoLib at fixed model, texture and animation files for the shockwave armor. All three
 * are built from one base name in the mod namespace, whatever item instance is passed.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class ShockwaveBulletproofArmorGeoModel extends GeoModel<ShockwaveBulletproofArmorItem> {

    /**
     * The base name for all three paths; renaming it means renaming the geo, texture and animation
     * files together.
     */
    private static final String GEO = "shockwave_bulletproof";

    @Override
    public ResourceLocation getModelResource(ShockwaveBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "geo/armor/" + GEO + ".geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(ShockwaveBulletproofArmorItem animatable) {
        // The texture lives under textures/item/armor, while the model and animation sit under
        // geo/armor and animations/armor. For example, the texture resolves to
        // tacz_morelevel:textures/item/armor/shockwave_bulletproof.png.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/item/armor/" + GEO + ".png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(ShockwaveBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "animations/armor/" + GEO + ".animation.json"
        );
    }

    /**
     * This overload ignores the renderer argument and gives the same location as the one-argument
     * version. The model therefore never varies by renderer, and the result is not null despite
     * the annotation.
     */
    @Override
    public @Nullable ResourceLocation getModelResource(
            ShockwaveBulletproofArmorItem animatable,
            @Nullable GeoRenderer<ShockwaveBulletproofArmorItem> renderer
    ) {
        return getModelResource(animatable);
    }
}
