/*
 * Maps the helmet item to its GeckoLib geometry, texture and animation files, all under the
 * "tacz_morelevel" namespace. One base name in GEO feeds all three paths.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.JokerSeventhBulletproofHelmetItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class JokerSeventhBulletproofHelmetGeoModel extends GeoModel<JokerSeventhBulletproofHelmetItem> {
    private static final String GEO = "xiaocou_armor";

    @Override
    public ResourceLocation getModelResource(JokerSeventhBulletproofHelmetItem animatable) {
        // With GEO "xiaocou_armor" this yields tacz_morelevel:geo/armor/xiaocou_armor.geo.json, so
        // renaming GEO moves all three files together.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(JokerSeventhBulletproofHelmetItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + GEO + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(JokerSeventhBulletproofHelmetItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + GEO + ".animation.json");
    }

    @Nullable
    @Override
    public ResourceLocation getModelResource(JokerSeventhBulletproofHelmetItem animatable,
                                             @Nullable GeoRenderer<JokerSeventhBulletproofHelmetItem> renderer) {
        // The renderer-aware overload ignores the renderer, even null, and returns the same model
        // path as the single-argument form.
        return getModelResource(animatable);
    }
}
