// Stand-in for Minecraft's NumberProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** A number a loot table draws; read as a plain number (constant) or a "minecraft:uniform" range. */
public interface NumberProvider {
    float getFloat(RandomSource random);

    default int getInt(RandomSource random) {
        return Math.round(getFloat(random));
    }

    JsonElement toJson();

    static NumberProvider fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return ConstantValue.m_165692_(json.getAsFloat());
        }
        JsonObject object = json.getAsJsonObject();
        ResourceLocation type = new ResourceLocation(object.get("type").getAsString());
        if (type.toString().equals("minecraft:uniform")) {
            return UniformGenerator.m_165780_(object.get("min").getAsFloat(), object.get("max").getAsFloat());
        }
        throw new JsonParseException("Unknown number provider " + type);
    }
}
