// Stand-in for Forge's EntityRenderersEvent (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Posted on the mod bus on the client; the providers are kept per type (nothing is drawn). */
    public static class RegisterRenderers extends EntityRenderersEvent {
        /**
         * Each provider is also kept here in registration order, one per type, with a second
         * registration for a type replacing the first; Forge's event keeps no such maps and only
         * forwards to the renderer registries.
         */
        private final Map<EntityType<?>, EntityRendererProvider<?>> entities = new LinkedHashMap<>();
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntities = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            entities.put(entityType, provider);
            EntityRenderers.m_174036_(entityType, provider);
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            blockEntities.put(type, provider);
            BlockEntityRenderers.m_173590_(type, provider);
        }

        /** Stand-in only. */
        public Map<EntityType<?>, EntityRendererProvider<?>> getEntityRenderers() {
            return entities;
        }

        /** Stand-in only. */
        public Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> getBlockEntityRenderers() {
            return blockEntities;
        }
    }
}
