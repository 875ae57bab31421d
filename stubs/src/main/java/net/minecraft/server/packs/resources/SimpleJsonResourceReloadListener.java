// Stand-in for Minecraft's SimpleJsonResourceReloadListener (the host, not rebuilt): only what the mod calls.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/** Reads every data/&lt;ns&gt;/&lt;directory&gt;/**.json into id → JSON (id without the folder and ".json"). */
public abstract class SimpleJsonResourceReloadListener
        extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);

    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> out = new HashMap<>();
        String prefix = directory + "/";
        for (Map.Entry<ResourceLocation, Resource> e
                : manager.m_214159_(directory, id -> id.m_135815_().endsWith(".json")).entrySet()) {
            ResourceLocation file = e.getKey();
            String path = file.m_135815_();
            if (!path.startsWith(prefix)) {
                continue;
            }
            ResourceLocation id = new ResourceLocation(file.m_135827_(),
                    path.substring(prefix.length(), path.length() - ".json".length()));
            try (Reader reader = e.getValue().m_215508_()) {
                // JsonParser reads leniently and ignores the given Gson, while Minecraft parses
                // through that Gson with leniency off.
                JsonElement json = JsonParser.parseReader(reader);
                // On a duplicate id the first file stays here, while Minecraft keeps the later
                // one.
                if (out.putIfAbsent(id, json) != null) {
                    throw new IllegalStateException("Duplicate data file ignored with ID " + id);
                }
            } catch (Exception ex) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, ex);
            }
        }
        return out;
    }

    protected Gson gson() {
        return gson;
    }
}
