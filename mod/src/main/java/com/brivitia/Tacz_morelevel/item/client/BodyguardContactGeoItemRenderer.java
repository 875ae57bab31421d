/*
 * Renders bodyguard contact items through GeckoLib using BodyguardContactGeoModel, which picks
 * assets by the item's tier.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardContactItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class BodyguardContactGeoItemRenderer extends GeoItemRenderer<BodyguardContactItem> {
    public BodyguardContactGeoItemRenderer() {
        super(new BodyguardContactGeoModel());
    }
}
