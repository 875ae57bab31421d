// Stand-in for Minecraft's LootContext (the host, not rebuilt): what a loot table is rolled with.
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

/** The random source a roll draws from and, for an entity's drops, the entity that killed it (or null). */
public record LootContext(RandomSource random, @Nullable Entity killer) {
}
