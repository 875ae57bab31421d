/*
 * Armor renderer for the special ops set, built on its GeoModel with an auto-glowing layer added
 * on top of the base pass.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SpecialOpsBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class SpecialOpsBulletproofArmorRenderer
        extends GeoArmorRenderer<SpecialOpsBulletproofArmorItem> {

    public SpecialOpsBulletproofArmorRenderer() {
        super(new SpecialOpsBulletproofArmorGeoModel());

        // The layer is added in the constructor, so every instance, including the one cached per
        // extension, carries it.
        addRenderLayer(
                new AutoGlowingGeoLayer<>(this)
        );
    }
}
