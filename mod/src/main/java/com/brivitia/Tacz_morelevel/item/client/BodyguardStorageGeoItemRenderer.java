/*
 * Item renderer that draws BodyguardStorageItem stacks through a BodyguardStorageGeoModel created
 * in its constructor.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BodyguardStorageItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class BodyguardStorageGeoItemRenderer extends GeoItemRenderer<BodyguardStorageItem> {
    public BodyguardStorageGeoItemRenderer() {
        super(new BodyguardStorageGeoModel());
    }
}
