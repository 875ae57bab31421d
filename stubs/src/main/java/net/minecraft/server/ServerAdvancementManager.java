// Stand-in for Minecraft's ServerAdvancementManager (the host, not rebuilt): only what the mod calls.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * The server's advancements, read from data/&lt;ns&gt;/advancements/**.json: of each file only the
 * criterion names and the requirements are kept (without "requirements" every criterion is one).
 */
public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();

    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        super(GSON, "advancements");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        advancements.clear();
        for (Map.Entry<ResourceLocation, JsonElement> e : files.entrySet()) {
            // A file that is not a JSON object is skipped silently here, while Minecraft logs a
            // parsing error for it.
            if (!e.getValue().isJsonObject()) {
                continue;
            }
            JsonObject json = e.getValue().getAsJsonObject();
            Set<String> criteria = new LinkedHashSet<>();
            if (json.has("criteria") && json.get("criteria").isJsonObject()) {
                criteria.addAll(json.getAsJsonObject("criteria").keySet());
            }
            List<List<String>> requirements = new ArrayList<>();
            if (json.has("requirements") && json.get("requirements").isJsonArray()) {
                for (JsonElement group : json.getAsJsonArray("requirements")) {
                    List<String> names = new ArrayList<>();
                    for (JsonElement name : (JsonArray) group) {
                        names.add(name.getAsString());
                    }
                    requirements.add(names);
                }
            } else {
                // Without criteria, this leaves the requirements empty and the advancement still
                // loads; Minecraft rejects an advancement whose criteria are empty.
                criteria.forEach(name -> requirements.add(List.of(name)));
            }
            advancements.put(e.getKey(), new Advancement(e.getKey(), criteria, requirements));
        }
    }

    /** getAdvancement: null when no advancement of that id is loaded. */
    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }

    /** getAllAdvancements */
    public Collection<Advancement> m_136028_() {
        return Collections.unmodifiableCollection(advancements.values());
    }
}
