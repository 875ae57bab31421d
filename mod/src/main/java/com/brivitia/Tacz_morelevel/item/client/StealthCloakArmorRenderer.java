/*
 * Renders StealthCloakArmorItem with GeckoLib's stock armor renderer, customized only by the
 * StealthCloakArmorGeoModel passed to the base constructor.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.StealthCloakArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * 隐匿斗篷 GeckoLib 护甲渲染器，只用其 geo 模型，无额外图层。
 */
public final class StealthCloakArmorRenderer extends GeoArmorRenderer<StealthCloakArmorItem> {
    public StealthCloakArmorRenderer() {
        super(new StealthCloakArmorGeoModel());
    }
}
