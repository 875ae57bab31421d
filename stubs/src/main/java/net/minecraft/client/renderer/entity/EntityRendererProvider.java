// Stand-in for Minecraft's EntityRendererProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * What a renderer gets at construction. Needs no resources: every baked layer is an empty part
     * tree, the item-in-hand renderer and model manager are plain objects.
     */
    class Context {
        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
        private final ModelManager modelManager = new ModelManager();

        public Context() {
        }

        public ModelPart m_174023_(ModelLayerLocation layer) {
            return new ModelPart();
        }

        public ItemInHandRenderer m_234598_() {
            return itemInHandRenderer;
        }

        public ModelManager m_266367_() {
            return modelManager;
        }
    }
}
