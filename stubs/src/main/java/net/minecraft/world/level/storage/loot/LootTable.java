// Stand-in for Minecraft's LootTable (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;

/** A loot table: built by data generators and written as JSON, or read from JSON and rolled pool by pool. */
public final class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<LootPool> pools;

    private LootTable(List<LootPool> pools) {
        this.pools = List.copyOf(pools);
    }

    public static Builder m_79147_() {
        return new Builder();
    }

    public List<LootPool> pools() {
        return pools;
    }

    public static LootTable fromJson(JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                pools.add(LootPool.fromJson(pool.getAsJsonObject()));
            }
        }
        return new LootTable(pools);
    }

    /** getRandomItems: rolls each pool in turn and hands on the stacks they give. */
    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        pools.forEach(pool -> pool.addRandomItems(context, output));
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        pools.forEach(pool -> array.add(pool.toJson()));
        json.add("pools", array);
        return json;
    }

    public static final class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder m_79161_(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}
