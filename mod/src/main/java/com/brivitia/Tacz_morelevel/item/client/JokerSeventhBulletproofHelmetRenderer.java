/*
 * GeckoLib armor renderer for the helmet item, drawing it with a new
 * JokerSeventhBulletproofHelmetGeoModel built per renderer.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.JokerSeventhBulletproofHelmetItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class JokerSeventhBulletproofHelmetRenderer extends GeoArmorRenderer<JokerSeventhBulletproofHelmetItem> {
    public JokerSeventhBulletproofHelmetRenderer() {
        super(new JokerSeventhBulletproofHelmetGeoModel());
    }
}
