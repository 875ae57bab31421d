/*
 * Supplies GeckoLib assets for the sculk level-7 armor. Geometry and animation come from the
 * shared seventh_bulletproof files, and only the texture is specific to sculk.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SculkSeventhBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class SculkSeventhBulletproofArmorGeoModel extends GeoModel<SculkSeventhBulletproofArmorItem> {
    /**
     * Base name for both the geo and the animation path, so changing it moves both.
     */
    private static final String SHARED_GEO = "seventh_bulletproof";
    /**
     * Only the texture differs, which gives textures/item/armor/seventh_sculk_bulletproof.png.
     */
    private static final String SCULK_TEXTURE = "seventh_sculk_bulletproof";

    @Override
    public ResourceLocation getModelResource(SculkSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + SHARED_GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SculkSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + SCULK_TEXTURE + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(SculkSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + SHARED_GEO + ".animation.json");
    }

    /**
     * This overload ignores the renderer and returns the one-argument result, so every renderer
     * gets the same shared geometry.
     */
    @Override
    @Nullable
    public ResourceLocation getModelResource(SculkSeventhBulletproofArmorItem animatable, @Nullable GeoRenderer<SculkSeventhBulletproofArmorItem> renderer) {
        return getModelResource(animatable);
    }
}
