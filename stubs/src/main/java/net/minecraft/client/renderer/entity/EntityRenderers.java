// Stand-in for Minecraft's EntityRenderers (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Which renderer provider draws which entity type (Forge's RegisterRenderers event fills it). */
public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new ConcurrentHashMap<>();

    private EntityRenderers() {
    }

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Stand-in only: the provider registered for the type, or null (the game fails to render it). */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRendererProvider<T> provider(EntityType<T> type) {
        return (EntityRendererProvider<T>) PROVIDERS.get(type);
    }
}
