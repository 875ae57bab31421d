/*
 * Item renderer for the energy core: it renders with EnergyCoreGeoModel and adds an auto-glowing
 * layer over the base model.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.EnergyCoreItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class EnergyCoreGeoItemRenderer extends GeoItemRenderer<EnergyCoreItem> {
    public EnergyCoreGeoItemRenderer() {
        super(new EnergyCoreGeoModel());
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
