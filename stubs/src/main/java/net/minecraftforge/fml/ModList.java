// Stand-in for Forge's ModList (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The mods actually present: "minecraft", "forge" and those the launcher found. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private ModList() {
        loaded.add("minecraft");
        loaded.add("forge");
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Stand-in only: the launcher adds each mod it finds. */
    public void addLoaded(String modId) {
        loaded.add(modId);
    }
}
