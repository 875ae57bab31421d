// Stand-in for Minecraft's LootPool (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** A pool: when all its conditions hold, it is rolled "rolls" times, each roll taking one of its entries. */
public final class LootPool {
    private final NumberProvider rolls;
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;

    private LootPool(NumberProvider rolls, List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions) {
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    public NumberProvider rolls() {
        return rolls;
    }

    public List<LootPoolEntryContainer> entries() {
        return entries;
    }

    public List<LootItemCondition> conditions() {
        return conditions;
    }

    /**
     * Reads only rolls, entries and conditions, so any bonus_rolls or functions keys are skipped,
     * unlike Minecraft, which reads both into the pool.
     */
    public static LootPool fromJson(JsonObject json) {
        List<LootPoolEntryContainer> entries = new ArrayList<>();
        for (JsonElement entry : json.getAsJsonArray("entries")) {
            entries.add(LootPoolEntryContainer.fromJson(entry.getAsJsonObject()));
        }
        List<LootItemCondition> conditions = new ArrayList<>();
        if (json.has("conditions")) {
            for (JsonElement condition : json.getAsJsonArray("conditions")) {
                conditions.add(LootItemCondition.fromJson(condition.getAsJsonObject()));
            }
        }
        return new LootPool(NumberProvider.fromJson(json.get("rolls")), entries, conditions);
    }

    public void addRandomItems(LootContext context, Consumer<ItemStack> output) {
        if (entries.isEmpty() || !conditions.stream().allMatch(condition -> condition.test(context))) {
            return;
        }
        // The roll count comes from rolls alone, and each roll picks an entry uniformly. Minecraft
        // adds floor(bonus_rolls × luck) to the count and picks entries by their weight and
        // quality.
        for (int roll = rolls.getInt(context.random()); roll > 0; roll--) {
            entries.get(context.random().m_188503_(entries.size())).createItemStack(context, output);
        }
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add("rolls", rolls.toJson());
        JsonArray entryArray = new JsonArray();
        entries.forEach(entry -> entryArray.add(entry.toJson()));
        json.add("entries", entryArray);
        if (!conditions.isEmpty()) {
            JsonArray conditionArray = new JsonArray();
            conditions.forEach(condition -> conditionArray.add(condition.toJson()));
            json.add("conditions", conditionArray);
        }
        return json;
    }

    public static final class Builder {
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, entries, conditions);
        }
    }
}
