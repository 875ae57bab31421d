// Stand-in for Minecraft's LootItemConditionalFunction (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    @FunctionalInterface
    public interface Builder extends LootItemFunction.Builder {
    }
}
