// Stand-in for Minecraft's LootContextParamSet (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

/** The kind of context a loot table is rolled in (block, entity, ...); its name comes from LootContextParamSets. */
public final class LootContextParamSet {
    LootContextParamSet() {
    }
}
