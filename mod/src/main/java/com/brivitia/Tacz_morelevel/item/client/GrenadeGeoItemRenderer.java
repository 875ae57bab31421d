/*
 * Renders GrenadeItem with GeckoLib by handing its GeoItemRenderer a GrenadeGeoModel that supplies
 * the asset paths.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.GrenadeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class GrenadeGeoItemRenderer extends GeoItemRenderer<GrenadeItem> {
    public GrenadeGeoItemRenderer() {
        super(new GrenadeGeoModel());
    }
}
