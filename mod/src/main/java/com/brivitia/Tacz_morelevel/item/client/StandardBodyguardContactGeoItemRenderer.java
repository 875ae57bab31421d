/*
 * GeckoLib item renderer that BodyguardContactItem.createRenderer picks for tier 1, backed by
 * StandardBodyguardContactGeoModel.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class StandardBodyguardContactGeoItemRenderer extends GeoItemRenderer<BodyguardContactItem> {
    public StandardBodyguardContactGeoItemRenderer() {
        super(new StandardBodyguardContactGeoModel());
    }
}
