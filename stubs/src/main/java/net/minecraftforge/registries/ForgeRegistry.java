// Stand-in for Forge's ForgeRegistry (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge's view of a vanilla registry: entries live in the Registry (the BuiltInRegistries one of
 * the same name when there is one), so both views agree. A name can be registered only once.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Registry<V> registry;

    public ForgeRegistry(ResourceLocation name, Registry<V> registry) {
        this.name = name;
        this.registry = registry;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    /** Stand-in only: the vanilla registry holding the entries. */
    public Registry<V> getVanillaRegistry() {
        return registry;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (value == null) {
            throw new IllegalArgumentException("Can't register a null value as " + key + " in " + name);
        }
        if (registry.m_7804_(key)) {
            throw new IllegalStateException("Duplicate registration of " + key + " in " + name);
        }
        registry.register(key, value);
    }

    @Override
    public void register(String key, V value) {
        int colon = key.indexOf(':');
        register(colon < 0 ? ResourceLocation.fromNamespaceAndPath("minecraft", key)
                : ResourceLocation.fromNamespaceAndPath(key.substring(0, colon), key.substring(colon + 1)), value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return registry.m_7804_(key);
    }

    @Override
    public boolean containsValue(V value) {
        return registry.m_7854_(value).isPresent();
    }

    /** The entry, or the registry's default (air for items and blocks), or null. */
    @Override
    public V getValue(ResourceLocation key) {
        return registry.m_7745_(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return registry.m_7981_(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return registry.m_6566_();
    }

    @Override
    public Collection<V> getValues() {
        Collection<V> out = new ArrayList<>();
        registry.forEach(out::add);
        return Collections.unmodifiableCollection(out);
    }

    @Override
    public boolean isEmpty() {
        return registry.size() == 0;
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + ", " + registry.size() + " entries]";
    }
}
