/*
 * Armor renderer for the officer uniform, built on OfficerUniformArmorGeoModel with no extra
 * layers.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.OfficerUniformArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class OfficerUniformArmorRenderer extends GeoArmorRenderer<OfficerUniformArmorItem> {
    public OfficerUniformArmorRenderer() {
        super(new OfficerUniformArmorGeoModel());
    }
}
