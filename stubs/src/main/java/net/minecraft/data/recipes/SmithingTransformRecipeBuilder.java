// Stand-in for Minecraft's SmithingTransformRecipeBuilder (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/** A smithing-table recipe: template, base and addition make the result (the base's data carries over). */
public class SmithingTransformRecipeBuilder {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final RecipeCategory category;
    private final Item result;
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    public SmithingTransformRecipeBuilder(Ingredient template, Ingredient base, Ingredient addition,
            RecipeCategory category, Item result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.category = category;
        this.result = result;
    }

    /** smithing */
    public static SmithingTransformRecipeBuilder m_266555_(Ingredient template, Ingredient base, Ingredient addition,
            RecipeCategory category, Item result) {
        return new SmithingTransformRecipeBuilder(template, base, addition, category, result);
    }

    /** unlocks */
    public SmithingTransformRecipeBuilder m_266439_(String criterionName, CriterionTriggerInstance trigger) {
        criteria.put(criterionName, trigger);
        return this;
    }

    /** save(consumer, id) */
    public void m_266371_(Consumer<FinishedRecipe> output, ResourceLocation id) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:smithing_transform");
        json.add("template", template.m_43942_());
        json.add("base", base.m_43942_());
        json.add("addition", addition.m_43942_());
        json.add("result", RecipeBuilder.resultJson(result, 1));
        ResourceLocation advancementId = RecipeBuilder.advancementId(id, category);
        output.accept(new RecipeBuilder.Finished(id, json, advancementId, RecipeBuilder.advancementJson(id, criteria)));
    }
}
