/*
 * Supplies GeckoLib with the files for the Blazeflame variant of the seventh-tier bulletproof
 * armor. It shares geometry and animation with the Abyss model through the same
 * seventh_bulletproof base name and swaps in only its own texture. Each getter ignores the item it
 * is given, so every Blazeflame piece resolves to the same three files.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BlazeflameSeventhBulletproofArmorItem;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public final class BlazeflameSeventhBulletproofArmorGeoModel extends GeoModel<BlazeflameSeventhBulletproofArmorItem> {
    private static final String SHARED_GEO = "seventh_bulletproof";
    /**
     * The texture resolves to
     * tacz_morelevel:textures/item/armor/seventh_blazeflame_bulletproof.png. Changing SHARED_GEO
     * here alone would give this variant a different mesh from the Abyss one.
     */
    private static final String BLAZEFLAME_TEXTURE = "seventh_blazeflame_bulletproof";

    @Override
    public ResourceLocation getModelResource(BlazeflameSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "geo/armor/" + SHARED_GEO + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlazeflameSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/item/armor/" + BLAZEFLAME_TEXTURE + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlazeflameSeventhBulletproofArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "animations/armor/" + SHARED_GEO + ".animation.json");
    }

    @Override
    @Nullable
    public ResourceLocation getModelResource(BlazeflameSeventhBulletproofArmorItem animatable, @Nullable GeoRenderer<BlazeflameSeventhBulletproofArmorItem> renderer) {
        // Renderer-aware overload that defers to the single-argument form, so the result is the
        // same for any renderer, null included.
        return getModelResource(animatable);
    }
}
