// Stand-in for Minecraft's RecipeProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Generates recipes: buildRecipes hands each FinishedRecipe to a consumer that writes
 * data/&lt;ns&gt;/recipes/&lt;path&gt;.json and its unlock advancement under data/&lt;ns&gt;/advancements/.
 * A second recipe of the same id fails the run.
 */
public abstract class RecipeProvider implements DataProvider {
    protected final PackOutput.PathProvider recipePathProvider;
    protected final PackOutput.PathProvider advancementPathProvider;

    public RecipeProvider(PackOutput output) {
        this.recipePathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "recipes");
        this.advancementPathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "advancements");
    }

    /** buildRecipes */
    protected abstract void m_245200_(Consumer<FinishedRecipe> output);

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        Set<ResourceLocation> seen = new HashSet<>();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        m_245200_(recipe -> {
            ResourceLocation id = recipe.m_6445_();
            if (!seen.add(id)) {
                throw new IllegalStateException("Duplicate recipe " + id);
            }
            writes.add(DataProvider.m_253162_(output, recipe.m_125966_(), recipePathProvider.m_245731_(id)));
            if (recipe.advancementJson() != null) {
                writes.add(DataProvider.m_253162_(output, recipe.advancementJson(),
                        advancementPathProvider.m_245731_(recipe.advancementId())));
            }
        });
        return CompletableFuture.allOf(writes.toArray(new CompletableFuture<?>[0]));
    }

    @Override
    public String m_6055_() {
        return "Recipes";
    }

    /** getHasName: "has_" and the item's path. */
    protected static String m_176602_(ItemLike item) {
        return "has_" + ForgeRegistries.ITEMS.getKey(item.m_5456_()).m_135815_();
    }

    /** has(item): the inventory holds the item. */
    protected static InventoryChangeTrigger.TriggerInstance m_125977_(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    /** has(tag): the inventory holds an item of the tag. */
    protected static InventoryChangeTrigger.TriggerInstance m_206406_(TagKey<Item> tag) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(tag);
    }
}
