// Stand-in for Minecraft's RecipeBuilder (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Builds one recipe. save hands a FinishedRecipe (the recipe JSON and the JSON of the advancement
 * that unlocks it) to the provider's consumer; without an unlock criterion save throws.
 */
public interface RecipeBuilder {
    /** ROOT_RECIPE_ADVANCEMENT */
    ResourceLocation ROOT_RECIPE_ADVANCEMENT = ResourceLocation.fromNamespaceAndPath("minecraft", "recipes/root");

    /** unlockedBy */
    RecipeBuilder m_126132_(String criterionName, CriterionTriggerInstance trigger);

    /** The item the recipe makes. */
    Item getResult();

    /** save(consumer, id) */
    void m_126140_(Consumer<FinishedRecipe> output, ResourceLocation id);

    /** save(consumer): the id is the result item's id. */
    default void m_176498_(Consumer<FinishedRecipe> output) {
        m_126140_(output, ForgeRegistries.ITEMS.getKey(getResult()));
    }

    /** The recipe book category of a crafting recipe in that menu category. */
    static String craftingBookCategory(RecipeCategory category) {
        return switch (category) {
            case BUILDING_BLOCKS -> "building";
            case REDSTONE -> "redstone";
            case TOOLS, COMBAT -> "equipment";
            default -> "misc";
        };
    }

    /** {"item": id, "count": n} (count left out when 1). */
    static JsonObject resultJson(Item item, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        if (count > 1) {
            json.addProperty("count", count);
        }
        return json;
    }

    /**
     * The unlock advancement of a recipe: met by any of the criteria or by already having the
     * recipe; its reward is the recipe.
     */
    static JsonObject advancementJson(ResourceLocation recipeId, Map<String, CriterionTriggerInstance> criteria) {
        JsonObject json = new JsonObject();
        json.addProperty("parent", ROOT_RECIPE_ADVANCEMENT.toString());
        JsonObject criteriaJson = new JsonObject();
        JsonObject hasRecipe = new JsonObject();
        hasRecipe.addProperty("trigger", "minecraft:recipe_unlocked");
        JsonObject conditions = new JsonObject();
        conditions.addProperty("recipe", recipeId.toString());
        hasRecipe.add("conditions", conditions);
        criteriaJson.add("has_the_recipe", hasRecipe);
        JsonArray anyOf = new JsonArray();
        anyOf.add("has_the_recipe");
        criteria.forEach((name, trigger) -> {
            criteriaJson.add(name, trigger.toJson());
            anyOf.add(name);
        });
        json.add("criteria", criteriaJson);
        JsonArray requirements = new JsonArray();
        requirements.add(anyOf);
        json.add("requirements", requirements);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(recipeId.toString());
        rewards.add("recipes", recipes);
        json.add("rewards", rewards);
        return json;
    }

    /** The finished form: the JSON made at save time. */
    record Finished(ResourceLocation id, JsonObject recipe, ResourceLocation advancementId, JsonObject advancement)
            implements FinishedRecipe {
        @Override
        public ResourceLocation m_6445_() {
            return id;
        }

        @Override
        public JsonObject m_125966_() {
            return recipe;
        }

        @Override
        public JsonObject advancementJson() {
            return advancement;
        }

        @Override
        public ResourceLocation advancementId() {
            return advancementId;
        }
    }

    /** &lt;ns&gt;:recipes/&lt;category folder&gt;/&lt;path&gt; */
    static ResourceLocation advancementId(ResourceLocation recipeId, RecipeCategory category) {
        return ResourceLocation.fromNamespaceAndPath(recipeId.m_135827_(),
                "recipes/" + category.m_247710_() + "/" + recipeId.m_135815_());
    }
}
