/*
 * Armor renderer for the shockwave armor, built on its fixed-path model, with a glow layer added
 * after construction.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class ShockwaveBulletproofArmorRenderer extends GeoArmorRenderer<ShockwaveBulletproofArmorItem> {

    public ShockwaveBulletproofArmorRenderer() {
        super(new ShockwaveBulletproofArmorGeoModel());
        // The layer is added after super(), so it draws on top of the armor model.
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
