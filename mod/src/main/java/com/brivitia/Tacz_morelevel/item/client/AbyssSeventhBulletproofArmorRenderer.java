/*
 * Armor renderer that draws Abyss seventh bulletproof pieces with an
 * AbyssSeventhBulletproofArmorGeoModel, one new model per renderer instance.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.AbyssSeventhBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class AbyssSeventhBulletproofArmorRenderer extends GeoArmorRenderer<AbyssSeventhBulletproofArmorItem> {
    public AbyssSeventhBulletproofArmorRenderer() {
        super(new AbyssSeventhBulletproofArmorGeoModel());
    }
}
