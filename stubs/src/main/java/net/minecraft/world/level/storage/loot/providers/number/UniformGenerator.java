// Stand-in for Minecraft's UniformGenerator (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.util.RandomSource;

public final class UniformGenerator implements NumberProvider {
    private final float min;
    private final float max;

    private UniformGenerator(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static UniformGenerator m_165780_(float min, float max) {
        return new UniformGenerator(min, max);
    }

    public float min() {
        return min;
    }

    public float max() {
        return max;
    }

    @Override
    public float getFloat(RandomSource random) {
        // When min exceeds max this still draws between the two (min 5, max 2 gives 2 to 5),
        // unlike Minecraft, which then returns min.
        return min + random.m_188501_() * (max - min);
    }

    /** A whole number from min to max, both included. */
    @Override
    public int getInt(RandomSource random) {
        return random.m_216339_(Math.round(min), Math.round(max));
    }

    @Override
    public JsonElement toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:uniform");
        json.addProperty("min", min);
        json.addProperty("max", max);
        return json;
    }
}
