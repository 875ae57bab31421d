// Stand-in for Minecraft's ShapelessRecipeBuilder (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/** A shapeless crafting recipe: a list of ingredients in any order. */
public class ShapelessRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final JsonArray ingredients = new JsonArray();
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.m_5456_();
        this.count = count;
    }

    /** shapeless */
    public static ShapelessRecipeBuilder m_245498_(RecipeCategory category, ItemLike result) {
        return new ShapelessRecipeBuilder(category, result, 1);
    }

    /** shapeless(category, result, count) */
    public static ShapelessRecipeBuilder m_246517_(RecipeCategory category, ItemLike result, int count) {
        return new ShapelessRecipeBuilder(category, result, count);
    }

    /** requires(item) */
    public ShapelessRecipeBuilder m_126209_(ItemLike item) {
        return m_126211_(item, 1);
    }

    /** requires(item, quantity) */
    public ShapelessRecipeBuilder m_126211_(ItemLike item, int quantity) {
        for (int i = 0; i < quantity; i++) {
            ingredients.add(Ingredient.m_43929_(item).m_43942_());
        }
        return this;
    }

    @Override
    public ShapelessRecipeBuilder m_126132_(String criterionName, CriterionTriggerInstance trigger) {
        criteria.put(criterionName, trigger);
        return this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    @Override
    public void m_126140_(Consumer<FinishedRecipe> output, ResourceLocation id) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // The recipe JSON built here never gets a "group" entry, while Minecraft's builder writes
        // one whenever a group was set.
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shapeless");
        json.addProperty("category", RecipeBuilder.craftingBookCategory(category));
        json.add("ingredients", ingredients.deepCopy());
        json.add("result", RecipeBuilder.resultJson(result, count));
        ResourceLocation advancementId = RecipeBuilder.advancementId(id, category);
        output.accept(new Finished(id, json, advancementId, RecipeBuilder.advancementJson(id, criteria)));
    }
}
