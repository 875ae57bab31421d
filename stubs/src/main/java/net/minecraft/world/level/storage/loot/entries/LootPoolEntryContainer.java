// Stand-in for Minecraft's LootPoolEntryContainer (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** A pool entry; the stand-in reads only the kind the mod's tables use, "minecraft:item". */
public abstract class LootPoolEntryContainer {
    public abstract JsonObject toJson();

    /** Hands on what this entry gives for one roll. */
    public abstract void createItemStack(LootContext context, Consumer<ItemStack> output);

    public static LootPoolEntryContainer fromJson(JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        if (type.toString().equals("minecraft:item")) {
            return LootItem.read(json);
        }
        throw new JsonParseException("Unknown loot pool entry type " + type);
    }

    public abstract static class Builder<T extends Builder<T>> {
        public abstract LootPoolEntryContainer build();
    }
}
