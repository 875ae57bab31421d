/*
 * Draws the scorpion mob with the player-like hostile renderer, passing true to select the
 * slim-arm model and armor layers.
 */
package com.brivitia.Tacz_morelevel.entity.client;

import com.brivitia.Tacz_morelevel.entity.custom.ScorpionEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public final class ScorpionRenderer extends PlayerLikeHostileRenderer<ScorpionEntity> {
    public ScorpionRenderer(EntityRendererProvider.Context context) {
        super(context, true);
    }
}
