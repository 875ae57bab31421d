/*
 * Item renderer that draws DetectionGrenadeItem stacks through a DetectionGrenadeGeoModel created
 * in its constructor.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.DetectionGrenadeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class DetectionGrenadeGeoItemRenderer extends GeoItemRenderer<DetectionGrenadeItem> {
    public DetectionGrenadeGeoItemRenderer() {
        super(new DetectionGrenadeGeoModel());
    }
}
