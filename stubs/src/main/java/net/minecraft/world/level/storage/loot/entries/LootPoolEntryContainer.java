// Stand-in for Minecraft's LootPoolEntryContainer (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;

public abstract class LootPoolEntryContainer {
    public abstract JsonObject toJson();

    public abstract static class Builder<T extends Builder<T>> {
        public abstract LootPoolEntryContainer build();
    }
}
