// Stand-in for Minecraft's Holder (the host, not rebuilt): only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/** A registry value, maybe with its key and the tags it belongs to. */
public interface Holder<T> {
    /** value */
    T m_203334_();

    default T value() {
        return m_203334_();
    }

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** is(TagKey) */
    boolean m_203656_(TagKey<T> tag);

    /** is(ResourceLocation) */
    default boolean m_203373_(ResourceLocation id) {
        return m_203543_().map(k -> k.m_135782_().equals(id)).orElse(false);
    }

    /** is(ResourceKey) */
    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().map(k -> k == key).orElse(false);
    }

    /** direct: a holder with no key and no tags. */
    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    final class Direct<T> implements Holder<T> {
        private final T value;

        public Direct(T value) {
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.empty();
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return false;
        }

        @Override
        public String toString() {
            return "Direct{" + value + "}";
        }
    }

    /** A registered value: its key, value and tags (bound by whoever fills the registry). */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** key */
        public ResourceKey<T> m_205785_() {
            return key;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T m_203334_() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            }
            return value;
        }

        public void bindValue(T value) {
            this.value = value;
        }

        public boolean isBound() {
            return value != null;
        }

        public void addTag(TagKey<T> tag) {
            tags.add(tag);
        }

        public Set<TagKey<T>> tags() {
            return tags;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            // A reference with no tags added gives false here, because the tag set starts empty.
            // In Minecraft, a Reference whose tags were never bound throws IllegalStateException
            // on this check.
            return tags.contains(tag);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
