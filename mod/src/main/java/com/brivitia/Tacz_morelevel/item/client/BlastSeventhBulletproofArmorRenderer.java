/*
 * GeckoLib armor renderer for the blast seventh armor. It uses the matching model class plus an
 * auto-glowing layer added on top of the base render.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.BlastSeventhBulletproofArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * 爆第七套 GeckoLib 护甲渲染（客户端）
 * 挂载 AutoGlowingGeoLayer 实现发光效果。
 */
public final class BlastSeventhBulletproofArmorRenderer extends GeoArmorRenderer<BlastSeventhBulletproofArmorItem> {

    public BlastSeventhBulletproofArmorRenderer() {
        super(new BlastSeventhBulletproofArmorGeoModel());
        // Layer added after the model is set, so it draws on this renderer's output.
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
