/*
 * Draws the bomb cart through GeckoLib with BombCartGeoModel and adds an automatic glowing layer
 * on top. It sets f_114477_ to 0.4, skips any death rotation and uses a fixed overlay.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.entity.custom.BombCartEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class BombCartRenderer extends GeoEntityRenderer<BombCartEntity> {
    public BombCartRenderer(EntityRendererProvider.Context context) {
        super(context, new BombCartGeoModel());
        this.f_114477_ = 0.4F;
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    protected float getDeathMaxRotation(BombCartEntity entityLivingBaseIn) {
        // Zero means the dying cart is not rotated.
        return 0.0F;
    }

    @Override
    public int getPackedOverlay(BombCartEntity animatable, float u, float partialTick) {
        // Returns the same packed overlay every frame, ignoring the entity, u and partialTick.
        return OverlayTexture.f_118083_;
    }
}
