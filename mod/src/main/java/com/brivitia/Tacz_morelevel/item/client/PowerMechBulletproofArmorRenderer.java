/*
 * Renders worn power mech armor with GeckoLib from PowerMechBulletproofArmorGeoModel.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * 动力外骨骼防弹护甲渲染器。
 */
public final class PowerMechBulletproofArmorRenderer extends GeoArmorRenderer<PowerMechBulletproofArmorItem> {
    public PowerMechBulletproofArmorRenderer() {
        super(new PowerMechBulletproofArmorGeoModel());
        // Adds GeckoLib's auto-glowing layer, which draws as an extra pass over every render of
        // this armor.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
