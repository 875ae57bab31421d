/*
 * Item renderer for the spacetime stone that draws its GeckoLib model with no extra layers added.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SpacetimeStoneItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class SpacetimeStoneGeoItemRenderer extends GeoItemRenderer<SpacetimeStoneItem> {
    public SpacetimeStoneGeoItemRenderer() {
        super(new SpacetimeStoneGeoModel());
    }
}
