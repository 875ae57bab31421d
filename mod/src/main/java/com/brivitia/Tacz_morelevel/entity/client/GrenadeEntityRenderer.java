/*
 * Draws grenades with the stock thrown-item renderer, unchanged.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public final class GrenadeEntityRenderer extends ThrownItemRenderer<GrenadeEntity> {
    public GrenadeEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
