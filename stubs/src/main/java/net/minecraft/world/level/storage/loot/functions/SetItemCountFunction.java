// Stand-in for Minecraft's SetItemCountFunction (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public final class SetItemCountFunction extends LootItemConditionalFunction {
    private final NumberProvider count;

    SetItemCountFunction(NumberProvider count) {
        this.count = count;
    }

    public static LootItemConditionalFunction.Builder m_165412_(NumberProvider count) {
        return () -> new SetItemCountFunction(count);
    }

    public NumberProvider count() {
        return count;
    }

    /** Sets the stack's count to a number drawn from the provider. */
    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        stack.m_41764_(count.getInt(context.random()));
        return stack;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("function", "minecraft:set_count");
        json.add("count", count.toJson());
        return json;
    }
}
