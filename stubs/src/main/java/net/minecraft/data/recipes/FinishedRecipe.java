// Stand-in for Minecraft's FinishedRecipe (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

/** A generated recipe: its id and its JSON. */
public interface FinishedRecipe {
    /** getId */
    ResourceLocation m_6445_();

    /** serializeRecipe: the recipe file's JSON. */
    JsonObject m_125966_();

    /** The JSON of the advancement that unlocks the recipe, or null when it has none. */
    default JsonObject advancementJson() {
        return null;
    }

    /** The id of that advancement, or null. */
    default ResourceLocation advancementId() {
        return null;
    }
}
