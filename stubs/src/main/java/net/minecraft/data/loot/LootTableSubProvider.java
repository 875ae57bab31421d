// Stand-in for Minecraft's LootTableSubProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

/** Makes a group of loot tables and hands each (id, table) to the output. */
public interface LootTableSubProvider {
    void generate(BiConsumer<ResourceLocation, LootTable.Builder> output);
}
