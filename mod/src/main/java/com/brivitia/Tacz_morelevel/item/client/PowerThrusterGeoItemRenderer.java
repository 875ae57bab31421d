/*
 * Builds the GeckoLib item renderer for the power thruster from its model and adds one glow layer
 * on top.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.PowerThrusterItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class PowerThrusterGeoItemRenderer extends GeoItemRenderer<PowerThrusterItem> {
    public PowerThrusterGeoItemRenderer() {
        super(new PowerThrusterGeoModel());
        // Adds the layer after super() so it draws over the base model.
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
