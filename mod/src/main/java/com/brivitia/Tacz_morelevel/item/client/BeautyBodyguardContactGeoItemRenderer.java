/*
 * Item renderer that draws a BodyguardContactItem with the Beauty contact model, creating one
 * model per renderer.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class BeautyBodyguardContactGeoItemRenderer extends GeoItemRenderer<BodyguardContactItem> {
    public BeautyBodyguardContactGeoItemRenderer() {
        super(new BeautyBodyguardContactGeoModel());
    }
}
