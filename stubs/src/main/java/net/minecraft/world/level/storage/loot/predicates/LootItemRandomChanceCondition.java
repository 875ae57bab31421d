// Stand-in for Minecraft's LootItemRandomChanceCondition (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public final class LootItemRandomChanceCondition implements LootItemCondition {
    private final float probability;

    private LootItemRandomChanceCondition(float probability) {
        this.probability = probability;
    }

    public static LootItemCondition.Builder m_81927_(float probability) {
        return () -> new LootItemRandomChanceCondition(probability);
    }

    public float probability() {
        return probability;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("condition", "minecraft:random_chance");
        json.addProperty("chance", probability);
        return json;
    }
}
