// Stand-in for Minecraft's LootPoolSingletonContainer (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/**
 * Unlike Minecraft's class, this stub keeps no weight, quality or conditions, and its builder
 * collects only functions.
 */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected final List<LootItemFunction> functions = new ArrayList<>();

        protected abstract T getThis();

        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }
    }
}
