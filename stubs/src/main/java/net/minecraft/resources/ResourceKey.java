// Stand-in for Minecraft's ResourceKey (the host, not rebuilt): only what the mod calls.
package net.minecraft.resources;

import net.minecraft.core.Registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The id of an entry within a registry (registryName + location); equal keys are the same object. */
public final class ResourceKey<T> {
    /**
     * Keys are held strongly here, so an interned key is never dropped. Vanilla interns them in a
     * map with weak values, so keys nothing else refers to can be collected.
     */
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** create */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (ResourceKey<T>) intern(registry.location, location);
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return m_135785_(registry, location);
    }

    /** createRegistryKey */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
        return (ResourceKey<Registry<T>>) intern(new ResourceLocation("root"), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return m_135788_(location);
    }

    private static ResourceKey<?> intern(ResourceLocation registryName, ResourceLocation location) {
        return VALUES.computeIfAbsent(registryName + ":" + location, k -> new ResourceKey<>(registryName, location));
    }

    /** location */
    public ResourceLocation m_135782_() {
        return location;
    }

    public ResourceLocation location() {
        return location;
    }

    /** registry */
    public ResourceLocation m_211136_() {
        return registryName;
    }

    /** isFor */
    public boolean m_135783_(ResourceKey<? extends Registry<?>> registry) {
        return registryName.equals(registry.location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
