// Stand-in for Minecraft's LootItemCondition (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public interface LootItemCondition {
    JsonObject toJson();

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
