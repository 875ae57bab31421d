// Stand-in for Minecraft's HumanoidMobRenderer (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.Mob;

/**
 * Starts with the vanilla held-item layer, as the real one does.
 */
public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends MobRenderer<T, M> {
    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }
}
