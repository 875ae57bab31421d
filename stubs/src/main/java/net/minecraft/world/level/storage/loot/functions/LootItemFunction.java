// Stand-in for Minecraft's LootItemFunction (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** A change to an entry's stack; the stand-in reads only the kind the mod's tables use, "minecraft:set_count". */
public interface LootItemFunction {
    JsonObject toJson();

    ItemStack apply(ItemStack stack, LootContext context);

    static LootItemFunction fromJson(JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("function").getAsString());
        if (type.toString().equals("minecraft:set_count")) {
            return new SetItemCountFunction(NumberProvider.fromJson(json.get("count")));
        }
        throw new JsonParseException("Unknown loot function " + type);
    }

    @FunctionalInterface
    interface Builder {
        LootItemFunction build();
    }
}
