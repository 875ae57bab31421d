/*
 * Renders MolotovItem with GeckoLib by handing its GeoItemRenderer a MolotovGeoModel that supplies
 * the asset paths.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.MolotovItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class MolotovGeoItemRenderer extends GeoItemRenderer<MolotovItem> {
    public MolotovGeoItemRenderer() {
        super(new MolotovGeoModel());
    }
}
