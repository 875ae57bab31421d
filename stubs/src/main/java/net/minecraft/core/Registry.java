// Stand-in for Minecraft's Registry (the host, not rebuilt): only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A registry: ids to values and back, in registration order. A registry made with a default id answers
 * the default entry for unknown ids (as the item registry answers air).
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /** key */
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    /** Registers value under id (replacing an earlier value of that id) and returns it. */
    public <V extends T> V register(ResourceLocation id, V value) {
        Holder.Reference<T> old = byId.get(id);
        if (old != null && old.isBound()) {
            byValue.remove(old.m_203334_());
        }
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        if (old != null) {
            old.tags().forEach(ref::addTag);
        }
        byId.put(id, ref);
        byValue.put(value, ref);
        return value;
    }

    /** register (static) */
    public static <V, T extends V> T m_122961_(Registry<V> registry, ResourceLocation id, T value) {
        return registry.register(id, value);
    }

    /** get(id); null (or the default entry) when absent. */
    public T m_7745_(ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byId.get(id);
        if (ref == null && defaultId != null) {
            ref = byId.get(defaultId);
        }
        return ref == null ? null : ref.m_203334_();
    }

    /** get(ResourceKey) */
    public T m_6246_(ResourceKey<T> key) {
        return key == null ? null : m_7745_(key.m_135782_());
    }

    /** getKey(value) */
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.m_205785_().m_135782_() : defaultId;
    }

    /** getOptional(id) */
    public Optional<T> m_6612_(ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byId.get(id);
        return ref == null ? Optional.empty() : Optional.of(ref.m_203334_());
    }

    /** getResourceKey(value) */
    public Optional<ResourceKey<T>> m_7854_(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.m_205785_());
    }

    /** containsKey */
    public boolean m_7804_(ResourceLocation id) {
        return byId.containsKey(id);
    }

    /** keySet */
    public Set<ResourceLocation> m_6566_() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    /** entrySet */
    public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        Map<ResourceKey<T>, T> map = new LinkedHashMap<>();
        byId.values().forEach(r -> map.put(r.m_205785_(), r.m_203334_()));
        return map.entrySet();
    }

    /** getHolder(key) */
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        return Optional.ofNullable(byId.get(key.m_135782_()));
    }

    /** getHolderOrThrow(key) */
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** wrapAsHolder: the registered holder of value, or a direct holder when it is not registered. */
    public Holder<T> m_263177_(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.m_205709_(value);
    }

    /** Puts the entry of id into tag. */
    public void bindTag(TagKey<T> tag, ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        if (ref != null) {
            ref.addTag(tag);
        }
    }

    /** The values in tag. */
    public Stream<T> valuesIn(TagKey<T> tag) {
        return byId.values().stream().filter(r -> r.m_203656_(tag)).map(Holder.Reference::m_203334_);
    }

    public Stream<T> stream() {
        return byId.values().stream().map(Holder.Reference::m_203334_);
    }

    public int size() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return stream().collect(Collectors.toList()).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + "]";
    }
}
