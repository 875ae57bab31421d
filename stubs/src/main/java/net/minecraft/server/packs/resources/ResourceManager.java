// Stand-in for Minecraft's ResourceManager (the host, not rebuilt): only what the mod calls.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * The data files: ids are namespace + path below data/&lt;namespace&gt;/ (e.g. "ns:black_market/refresh.json").
 * The launcher's helper implements it over the classpath.
 */
public interface ResourceManager {
    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** getResourceOrThrow */
    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }

    /** listResources: the files under the folder (path prefix) whose id passes the filter. */
    Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter);
}
