/*
 * Renders StealthSeventhArmorItem with GeckoLib's stock armor renderer; its one customization is
 * the StealthSeventhArmorGeoModel given to the base constructor.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.StealthSeventhArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * 七代隐身防弹衣 GeckoLib 护甲渲染器，只用其 geo 模型，无额外图层。
 */
public final class StealthSeventhArmorRenderer extends GeoArmorRenderer<StealthSeventhArmorItem> {
    public StealthSeventhArmorRenderer() {
        super(new StealthSeventhArmorGeoModel());
    }
}
