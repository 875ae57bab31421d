// Stand-in for Minecraft's LootDataManager (the host, not rebuilt): the server's loot tables.
package net.minecraft.world.level.storage.loot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Reads data/&lt;ns&gt;/loot_tables/**.json when the data is (re)loaded; a table that does not parse is left out. */
public class LootDataManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(LootDataManager.class);

    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootDataManager() {
        super(new Gson(), "loot_tables");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        tables.clear();
        files.forEach((id, json) -> {
            try {
                tables.put(id, LootTable.fromJson(json.getAsJsonObject()));
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't parse loot table {}", id, e);
            }
        });
    }

    /** The table of that id, or the empty table. */
    public LootTable getLootTable(ResourceLocation id) {
        return tables.getOrDefault(id, LootTable.EMPTY);
    }
}
