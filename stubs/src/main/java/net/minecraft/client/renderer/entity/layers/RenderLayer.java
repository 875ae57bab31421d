// Stand-in for Minecraft's RenderLayer (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/**
 * A layer drawn over its parent's model; the stand-in draws nothing.
 */
public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> renderer;

    protected RenderLayer(RenderLayerParent<T, M> renderer) {
        this.renderer = renderer;
    }

    public RenderLayerParent<T, M> getRenderer() {
        return renderer;
    }
}
