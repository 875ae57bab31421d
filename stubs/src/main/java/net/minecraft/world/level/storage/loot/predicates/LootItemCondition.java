// Stand-in for Minecraft's LootItemCondition (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

/** A test a pool must pass; the stand-in reads only the kinds the mod's tables use. */
public interface LootItemCondition {
    JsonObject toJson();

    boolean test(LootContext context);

    static LootItemCondition fromJson(JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("condition").getAsString());
        if (type.toString().equals("minecraft:random_chance")) {
            return new LootItemRandomChanceCondition(json.get("chance").getAsFloat());
        }
        if (type.toString().equals("minecraft:survives_explosion")) {
            return ExplosionCondition.INSTANCE;
        }
        throw new JsonParseException("Unknown loot condition " + type);
    }

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
