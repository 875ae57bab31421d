/*
 * Draws worn mysterious merchant armor with GeckoLib, taking its geometry, texture and animation
 * from MysteriousMerchantBulletproofArmorGeoModel with no extra layers.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.MysteriousMerchantBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * 神秘商人防弹护甲渲染器。
 */
public final class MysteriousMerchantBulletproofArmorRenderer
        extends GeoArmorRenderer<MysteriousMerchantBulletproofArmorItem> {
    public MysteriousMerchantBulletproofArmorRenderer() {
        super(new MysteriousMerchantBulletproofArmorGeoModel());
    }
}
