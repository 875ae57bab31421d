/*
 * Supplies the GeckoLib model, texture and animation locations for the blast seventh armor. All
 * three are fixed paths under "tacz_morelevel" that share one base name.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BlastSeventhBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * 爆第七套 GeckoLib 模型（客户端）
 */
public final class BlastSeventhBulletproofArmorGeoModel extends GeoModel<BlastSeventhBulletproofArmorItem> {

    /**
     * Shared base name, so the three resource files must be named alike; for example, the texture
     * is textures/item/armor/seventh_blast_bulletproof.png.
     */
    private static final String GEO = "seventh_blast_bulletproof";

    @Override
    public ResourceLocation getModelResource(BlastSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlastSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + GEO + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlastSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + GEO + ".animation.json");
    }

    @Override
    @Nullable
    public ResourceLocation getModelResource(BlastSeventhBulletproofArmorItem animatable, @Nullable GeoRenderer<BlastSeventhBulletproofArmorItem> renderer) {
        return getModelResource(animatable);
    }
}
