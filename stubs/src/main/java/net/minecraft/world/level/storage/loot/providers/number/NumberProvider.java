// Stand-in for Minecraft's NumberProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import net.minecraft.util.RandomSource;

/** A number a loot table draws (loot tables are only built and written, never rolled by the stand-in). */
public interface NumberProvider {
    float getFloat(RandomSource random);

    JsonElement toJson();
}
