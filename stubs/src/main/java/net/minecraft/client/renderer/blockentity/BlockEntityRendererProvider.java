// Stand-in for Minecraft's BlockEntityRendererProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /**
     * What a block entity renderer gets at construction; needs no resources.
     */
    class Context {
        private final EntityRenderDispatcher entityRenderer = new EntityRenderDispatcher();

        public Context() {
        }

        /** getEntityRenderer */
        public EntityRenderDispatcher m_234447_() {
            return entityRenderer;
        }
    }
}
