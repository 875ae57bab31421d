/*
 * Renders the signal summoning block item with GeckoLib, using a new
 * SignalSummoningBlockItemGeoModel for its geometry, texture and animation.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.SignalSummoningBlockItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * 信号乩坛物品渲染器。
 */
public final class SignalSummoningBlockItemRenderer extends GeoItemRenderer<SignalSummoningBlockItem> {
    public SignalSummoningBlockItemRenderer() {
        super(new SignalSummoningBlockItemGeoModel());
    }
}
