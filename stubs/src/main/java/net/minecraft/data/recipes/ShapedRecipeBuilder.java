// Stand-in for Minecraft's ShapedRecipeBuilder (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * A shaped crafting recipe: rows of a pattern and what each character stands for. All rows must be
 * as wide; at save every non-space character must be defined and every defined one used.
 */
public class ShapedRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, JsonElement> key = new LinkedHashMap<>();
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.m_5456_();
        this.count = count;
    }

    /** shaped */
    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result, 1);
    }

    /** define(symbol, tag) */
    public ShapedRecipeBuilder m_206416_(char symbol, TagKey<Item> tag) {
        JsonObject json = new JsonObject();
        json.addProperty("tag", tag.location().toString());
        return define(symbol, json);
    }

    /** define(symbol, item) */
    public ShapedRecipeBuilder m_126127_(char symbol, ItemLike item) {
        return define(symbol, Ingredient.m_43929_(item).m_43942_());
    }

    private ShapedRecipeBuilder define(char symbol, JsonElement ingredient) {
        if (key.containsKey(symbol)) {
            throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        }
        if (symbol == ' ') {
            throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        }
        key.put(symbol, ingredient);
        return this;
    }

    /** pattern: one more row. */
    public ShapedRecipeBuilder m_126130_(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        }
        rows.add(row);
        return this;
    }

    @Override
    public ShapedRecipeBuilder m_126132_(String criterionName, CriterionTriggerInstance trigger) {
        criteria.put(criterionName, trigger);
        return this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    @Override
    public void m_126140_(Consumer<FinishedRecipe> output, ResourceLocation id) {
        ensureValid(id);
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", RecipeBuilder.craftingBookCategory(category));
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        json.add("pattern", pattern);
        JsonObject keyJson = new JsonObject();
        key.forEach((symbol, ingredient) -> keyJson.add(String.valueOf(symbol), ingredient));
        json.add("key", keyJson);
        json.add("result", RecipeBuilder.resultJson(result, count));
        ResourceLocation advancementId = RecipeBuilder.advancementId(id, category);
        output.accept(new Finished(id, json, advancementId, RecipeBuilder.advancementJson(id, criteria)));
    }

    /**
     * A pattern of one row holding one character passes these checks in this stub, while
     * Minecraft's builder rejects it as a single-item recipe that should be shapeless.
     */
    private void ensureValid(ResourceLocation id) {
        if (rows.isEmpty()) {
            throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        }
        Set<Character> unused = new HashSet<>(key.keySet());
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) {
                    throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                }
                unused.remove(c);
            }
        }
        if (!unused.isEmpty()) {
            throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        }
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
    }
}
