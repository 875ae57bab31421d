/*
 * Renders the monitor item through GeckoLib, taking every asset path from a new MonitorGeoModel
 * passed to the parent.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.MonitorItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * 监视器物品 GeckoLib 渲染器。
 */
public final class MonitorGeoItemRenderer extends GeoItemRenderer<MonitorItem> {
    public MonitorGeoItemRenderer() {
        super(new MonitorGeoModel());
    }
}
