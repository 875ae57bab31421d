/*
 * Item renderer for the light absorbing tube. It uses LightAbsorbingTubeGeoModel and adds an
 * auto-glowing layer so the glow texture shows.
 */
package com.brivitia.Tacz_morelevel.item.client;

import com.brivitia.Tacz_morelevel.item.custom.LightAbsorbingTubeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class LightAbsorbingTubeGeoItemRenderer extends GeoItemRenderer<LightAbsorbingTubeItem> {
    public LightAbsorbingTubeGeoItemRenderer() {
        super(new LightAbsorbingTubeGeoModel());
        // 使用 AutoGlowingGeoLayer 让发光纹理生效。
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
