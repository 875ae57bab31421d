// Stand-in for Minecraft's LootItem (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraftforge.registries.ForgeRegistries;

public final class LootItem extends LootPoolSingletonContainer {
    private final Item item;
    private final List<LootItemFunction> functions;

    private LootItem(Item item, List<LootItemFunction> functions) {
        this.item = item;
        this.functions = List.copyOf(functions);
    }

    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) {
        return new EntryBuilder(item.m_5456_());
    }

    public Item item() {
        return item;
    }

    public List<LootItemFunction> functions() {
        return functions;
    }

    /** One stack of the item, then each function applied in turn. */
    @Override
    public void createItemStack(LootContext context, Consumer<ItemStack> output) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, context);
        }
        output.accept(stack);
    }

    /**
     * Reads only name and functions, so weight, quality and conditions keys are skipped, where
     * Minecraft reads all three into the entry.
     */
    static LootItem read(JsonObject json) {
        ResourceLocation id = new ResourceLocation(json.get("name").getAsString());
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            throw new JsonParseException("Unknown item " + id);
        }
        List<LootItemFunction> functions = new ArrayList<>();
        if (json.has("functions")) {
            for (JsonElement function : json.getAsJsonArray("functions")) {
                functions.add(LootItemFunction.fromJson(function.getAsJsonObject()));
            }
        }
        return new LootItem(item, functions);
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:item");
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        json.addProperty("name", id == null ? "minecraft:air" : id.toString());
        if (!functions.isEmpty()) {
            JsonArray array = new JsonArray();
            functions.forEach(function -> array.add(function.toJson()));
            json.add("functions", array);
        }
        return json;
    }

    private static final class EntryBuilder extends LootPoolSingletonContainer.Builder<EntryBuilder> {
        private final Item item;

        EntryBuilder(Item item) {
            this.item = item;
        }

        @Override
        protected EntryBuilder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new LootItem(item, functions);
        }
    }
}
