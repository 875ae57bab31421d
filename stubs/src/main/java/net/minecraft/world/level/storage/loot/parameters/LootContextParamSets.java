// Stand-in for Minecraft's LootContextParamSets (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The named loot context kinds. */
public final class LootContextParamSets {
    private static final Map<LootContextParamSet, ResourceLocation> NAMES = new LinkedHashMap<>();

    /** ENTITY */
    public static final LootContextParamSet f_81415_ = register("entity");
    /** BLOCK */
    public static final LootContextParamSet f_81421_ = register("block");

    private LootContextParamSets() {
    }

    private static LootContextParamSet register(String name) {
        LootContextParamSet set = new LootContextParamSet();
        NAMES.put(set, ResourceLocation.fromNamespaceAndPath("minecraft", name));
        return set;
    }

    /** getKey: the set's name, or null for an unnamed set. */
    public static ResourceLocation m_81426_(LootContextParamSet set) {
        return NAMES.get(set);
    }
}
