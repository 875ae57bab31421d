// Stand-in for Minecraft's IntrinsicHolderTagsProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/** A tags provider whose entries can be added by value (the value's key is looked up). */
public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    private final Function<T, ResourceKey<T>> keyExtractor;

    public IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceKey<T>> keyExtractor) {
        this(output, registryKey, lookupProvider, keyExtractor, "minecraft", null);
    }

    public IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceKey<T>> keyExtractor,
            String modId, ExistingFileHelper existingFileHelper) {
        super(output, registryKey, lookupProvider, modId, existingFileHelper);
        this.keyExtractor = keyExtractor;
    }

    @Override
    protected IntrinsicTagAppender<T> m_206424_(TagKey<T> tag) {
        return new IntrinsicTagAppender<>(m_236451_(tag), modId, keyExtractor);
    }

    public static class IntrinsicTagAppender<T> extends TagsProvider.TagAppender<T> {
        private final Function<T, ResourceKey<T>> keyExtractor;

        IntrinsicTagAppender(TagBuilder builder, String modId, Function<T, ResourceKey<T>> keyExtractor) {
            super(builder, modId);
            this.keyExtractor = keyExtractor;
        }

        /** add(value) */
        public IntrinsicTagAppender<T> m_255245_(T value) {
            m_255204_(keyExtractor.apply(value));
            return this;
        }

        /** add(values...) */
        @SafeVarargs
        public final IntrinsicTagAppender<T> m_255179_(T... values) {
            for (T value : values) {
                m_255245_(value);
            }
            return this;
        }

        @Override
        public IntrinsicTagAppender<T> m_206428_(TagKey<T> tag) {
            super.m_206428_(tag);
            return this;
        }
    }
}
