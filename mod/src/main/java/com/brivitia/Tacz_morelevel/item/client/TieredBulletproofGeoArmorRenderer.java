/*
 * Renders TieredBulletproofGeoArmorItem as GeckoLib armour, giving each renderer a new
 * TierBulletproofArmorGeoModel that picks files by tier.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.TieredBulletproofGeoArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class TieredBulletproofGeoArmorRenderer extends GeoArmorRenderer<TieredBulletproofGeoArmorItem> {
    public TieredBulletproofGeoArmorRenderer() {
        super(new TierBulletproofArmorGeoModel());
    }
}
