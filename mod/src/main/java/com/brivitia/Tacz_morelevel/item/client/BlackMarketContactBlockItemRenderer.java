/*
 * Item renderer that draws BlackMarketContactBlockItem stacks through a
 * BlackMarketContactBlockItemGeoModel created in its constructor.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BlackMarketContactBlockItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class BlackMarketContactBlockItemRenderer extends GeoItemRenderer<BlackMarketContactBlockItem> {
    public BlackMarketContactBlockItemRenderer() {
        super(new BlackMarketContactBlockItemGeoModel());
    }
}
