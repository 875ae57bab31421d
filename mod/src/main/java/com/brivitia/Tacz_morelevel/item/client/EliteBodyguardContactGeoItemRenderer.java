/*
 * Item renderer that draws a BodyguardContactItem with the Elite contact model, creating one model
 * per renderer.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class EliteBodyguardContactGeoItemRenderer extends GeoItemRenderer<BodyguardContactItem> {
    public EliteBodyguardContactGeoItemRenderer() {
        super(new EliteBodyguardContactGeoModel());
    }
}
