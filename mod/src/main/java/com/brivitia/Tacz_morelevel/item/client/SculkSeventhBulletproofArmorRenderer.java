/*
 * Armor renderer for the sculk level-7 pieces; it draws with the shared geometry and the sculk
 * texture from SculkSeventhBulletproofArmorGeoModel.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SculkSeventhBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class SculkSeventhBulletproofArmorRenderer extends GeoArmorRenderer<SculkSeventhBulletproofArmorItem> {
    public SculkSeventhBulletproofArmorRenderer() {
        super(new SculkSeventhBulletproofArmorGeoModel());
    }
}
