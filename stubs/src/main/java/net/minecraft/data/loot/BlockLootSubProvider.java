// Stand-in for Minecraft's BlockLootSubProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Block loot tables: generate() adds a table per block (id blocks/&lt;path&gt; in the block's namespace);
 * every known block must get one and no other block may.
 */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    private final Set<Item> explosionResistant;
    private final FeatureFlagSet enabledFeatures;
    private final Map<ResourceLocation, LootTable.Builder> tables = new LinkedHashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
    }

    /** generate: the subclass adds its tables here. */
    protected abstract void m_245660_();

    /** The blocks that must each get a table (Forge): every registered block by default. */
    protected Iterable<Block> getKnownBlocks() {
        return ForgeRegistries.BLOCKS.getValues();
    }

    @Override
    public void generate(BiConsumer<ResourceLocation, LootTable.Builder> output) {
        tables.clear();
        m_245660_();
        Map<ResourceLocation, LootTable.Builder> left = new LinkedHashMap<>(tables);
        for (Block block : getKnownBlocks()) {
            ResourceLocation id = lootTableId(block);
            LootTable.Builder table = left.remove(id);
            if (table == null) {
                throw new IllegalStateException("Missing loottable '" + id + "' for '" + blockId(block) + "'");
            }
            output.accept(id, table);
        }
        if (!left.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + left.keySet());
        }
    }

    /** Sets the block's table. */
    protected void add(Block block, LootTable.Builder table) {
        tables.put(lootTableId(block), table);
    }

    /** dropSelf: the block drops itself (when it survives the explosion that broke it). */
    protected void m_245724_(Block block) {
        add(block, createSingleItemTable(block));
    }

    /** One roll of one item. */
    public LootTable.Builder createSingleItemTable(ItemLike item) {
        LootPool.Builder pool = LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(LootItem.m_79579_(item));
        if (!explosionResistant.contains(item.m_5456_())) {
            pool.m_79080_(ExplosionCondition.m_81661_());
        }
        return LootTable.m_79147_().m_79161_(pool);
    }

    private static ResourceLocation blockId(Block block) {
        return ForgeRegistries.BLOCKS.getKey(block);
    }

    private static ResourceLocation lootTableId(Block block) {
        ResourceLocation id = blockId(block);
        return ResourceLocation.fromNamespaceAndPath(id.m_135827_(), "blocks/" + id.m_135815_());
    }
}
