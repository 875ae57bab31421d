/*
 * Armor renderer that draws BlazeflameSeventhBulletproofArmorItem pieces with a
 * BlazeflameSeventhBulletproofArmorGeoModel built once per renderer.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BlazeflameSeventhBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class BlazeflameSeventhBulletproofArmorRenderer extends GeoArmorRenderer<BlazeflameSeventhBulletproofArmorItem> {
    public BlazeflameSeventhBulletproofArmorRenderer() {
        super(new BlazeflameSeventhBulletproofArmorGeoModel());
    }
}
