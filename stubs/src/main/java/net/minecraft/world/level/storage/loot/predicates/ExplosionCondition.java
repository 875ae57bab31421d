// Stand-in for Minecraft's ExplosionCondition (the host, not rebuilt): what the block loot tables use.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.LootContext;

/** survives_explosion: passes unless an explosion broke the block; the stand-in's rolls carry no explosion. */
public final class ExplosionCondition implements LootItemCondition {
    static final ExplosionCondition INSTANCE = new ExplosionCondition();

    private ExplosionCondition() {
    }

    /** survivesExplosion */
    public static LootItemCondition.Builder m_81661_() {
        return () -> INSTANCE;
    }

    @Override
    public boolean test(LootContext context) {
        return true;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("condition", "minecraft:survives_explosion");
        return json;
    }
}
