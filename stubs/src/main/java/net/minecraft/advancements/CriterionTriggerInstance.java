// Stand-in for Minecraft's CriterionTriggerInstance (the host, not rebuilt): only what the mod calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

/** The condition of one advancement criterion: a trigger and its settings. */
public interface CriterionTriggerInstance {
    /** The trigger's id. */
    ResourceLocation trigger();

    /** The trigger's settings as JSON. */
    JsonObject conditions();

    /** The criterion as written in an advancement file: {"trigger": ..., "conditions": ...}. */
    default JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("trigger", trigger().toString());
        json.add("conditions", conditions());
        return json;
    }
}
