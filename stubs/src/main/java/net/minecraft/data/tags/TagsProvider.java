// Stand-in for Minecraft's TagsProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Generates tag files: addTags fills the builders, run writes data/&lt;ns&gt;/tags/&lt;folder&gt;/&lt;path&gt;.json,
 * the folder being the registry's name (plural for blocks and items, as 1.20.1 reads them).
 */
public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider f_254716_;
    protected final ResourceKey<? extends Registry<T>> f_254736_;
    protected final String modId;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final Map<ResourceLocation, TagBuilder> f_126543_ = new LinkedHashMap<>();
    private final CompletableFuture<Void> contentsDone = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this(output, registryKey, lookupProvider, "minecraft", null);
    }

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.f_254716_ = output.m_245269_(PackOutput.Target.DATA_PACK, tagDir(registryKey));
        this.f_254736_ = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    private static String tagDir(ResourceKey<? extends Registry<?>> registryKey) {
        String name = registryKey.m_135782_().m_135815_();
        // Only block and item folders get a plural name in this stub; Minecraft also maps entity
        // types, fluids and game events to plural folders (entity_types, fluids, game_events).
        return "tags/" + (name.equals("block") || name.equals("item") ? name + "s" : name);
    }

    /** addTags */
    protected abstract void m_6577_(HolderLookup.Provider provider);

    /** getOrCreateRawBuilder */
    protected TagBuilder m_236451_(TagKey<T> tag) {
        return f_126543_.computeIfAbsent(tag.location(), k -> TagBuilder.m_215899_());
    }

    /** tag */
    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(m_236451_(tag), modId);
    }

    /** The tags built so far, by id. */
    public Map<ResourceLocation, TagBuilder> builders() {
        return f_126543_;
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            f_126543_.clear();
            m_6577_(provider);
            contentsDone.complete(null);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (Map.Entry<ResourceLocation, TagBuilder> e : f_126543_.entrySet()) {
                // Each tag is written here without checking its entries, while Minecraft's run
                // fails when a required entry or tag names nothing in the registry or among the
                // built tags.
                writes.add(DataProvider.m_253162_(output, e.getValue().toJson(), f_254716_.m_245731_(e.getKey())));
            }
            return CompletableFuture.allOf(writes.toArray(new CompletableFuture<?>[0]));
        });
    }

    /** contentsGetter: this provider's tags, once its run has added them (for another provider to read). */
    public CompletableFuture<TagLookup<T>> m_274426_() {
        return contentsDone.thenApply(done -> tag -> Optional.ofNullable(f_126543_.get(tag.location())));
    }

    @Override
    public String m_6055_() {
        return "Tags for " + f_254736_.m_135782_() + " mod id " + modId;
    }

    /** Adds entries to one tag. */
    public static class TagAppender<T> {
        protected final TagBuilder builder;
        protected final String modId;

        protected TagAppender(TagBuilder builder, String modId) {
            this.builder = builder;
            this.modId = modId;
        }

        /** add(ResourceKey) */
        public TagAppender<T> m_255204_(ResourceKey<T> key) {
            builder.m_215900_(key.m_135782_());
            return this;
        }

        /** addOptional */
        public TagAppender<T> m_176839_(ResourceLocation id) {
            builder.m_215905_(id);
            return this;
        }

        /** addTag */
        public TagAppender<T> m_206428_(TagKey<T> tag) {
            builder.m_215907_(tag.location());
            return this;
        }

        /** addOptionalTag */
        public TagAppender<T> m_176841_(ResourceLocation id) {
            builder.m_215909_(id);
            return this;
        }

        /** addTags (Forge) */
        @SafeVarargs
        public final TagAppender<T> addTags(TagKey<T>... tags) {
            for (TagKey<T> tag : tags) {
                builder.m_215907_(tag.location());
            }
            return this;
        }

        public TagBuilder getInternalBuilder() {
            return builder;
        }
    }

    /** Looks up another provider's tags. */
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<TagBuilder>> {
        static <T> TagLookup<T> empty() {
            return tag -> Optional.empty();
        }
    }
}
