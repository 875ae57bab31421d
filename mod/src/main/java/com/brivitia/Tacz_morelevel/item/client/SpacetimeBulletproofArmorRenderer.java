/*
 * Renders SpacetimeBulletproofArmorItem with GeckoLib's stock armor renderer; the only
 * customization is the SpacetimeBulletproofArmorGeoModel handed to the base constructor.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SpacetimeBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * 时空防弹衣 GeckoLib 护甲渲染器，只用其 geo 模型，无额外图层。
 */
public final class SpacetimeBulletproofArmorRenderer extends GeoArmorRenderer<SpacetimeBulletproofArmorItem> {
    public SpacetimeBulletproofArmorRenderer() {
        super(new SpacetimeBulletproofArmorGeoModel());
    }
}
