/*
 * Item renderer that draws a BodyguardContactItem with the Demon Lord contact model, one model per
 * renderer.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class DemonLordBodyguardContactGeoItemRenderer extends GeoItemRenderer<BodyguardContactItem> {
    public DemonLordBodyguardContactGeoItemRenderer() {
        super(new DemonLordBodyguardContactGeoModel());
    }
}
