// Stand-in for Minecraft's RegistryAccess (the host, not rebuilt): only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** The registries a level or server reaches by key. */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    public RegistryAccess() {
    }

    public <T> void add(Registry<T> registry) {
        registries.put(registry.m_123023_(), registry);
    }

    /** registry(key) */
    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> m_6632_(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((Registry<T>) registries.get(key));
    }

    /** registryOrThrow(key); an empty registry of that key is made on first use. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key,
                k -> new Registry<>((ResourceKey<? extends Registry<Object>>) k));
    }
}
