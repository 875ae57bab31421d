// Stand-in for Minecraft's ItemTagsProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

import java.util.concurrent.CompletableFuture;

/** Item tags; an item's key comes from the item registry. copy() takes a block tag's entries. */
public abstract class ItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    private final CompletableFuture<TagsProvider.TagLookup<Block>> blockTags;

    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, String modId,
            ExistingFileHelper existingFileHelper) {
        super(output, Registries.ITEM, lookupProvider,
                item -> ResourceKey.m_135785_(Registries.ITEM, BuiltInRegistries.ITEM.m_7981_(item)), modId,
                existingFileHelper);
        this.blockTags = blockTags;
    }

    /** copy: the block tag's entries into the item tag. */
    protected void m_206421_(TagKey<Block> blockTag, TagKey<Item> itemTag) {
        TagBuilder target = m_236451_(itemTag);
        blockTags.join().apply(blockTag).ifPresent(source -> {
            for (String entry : source.entries()) {
                if (entry.startsWith("#")) {
                    target.m_215907_(new net.minecraft.resources.ResourceLocation(entry.substring(1)));
                } else {
                    target.m_215900_(new net.minecraft.resources.ResourceLocation(entry));
                }
            }
        });
    }
}
