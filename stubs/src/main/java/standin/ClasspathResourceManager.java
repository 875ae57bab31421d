// Stand-in launcher helper (not part of Minecraft or Forge): the server's data pack.
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads data/&lt;namespace&gt;/&lt;path&gt; from the mod roots (folders or jars), then from the world's
 * data pack folders (world/datapacks/&lt;pack&gt;/, looked up anew on each call, so a reload sees
 * packs added since). When several roots hold the same file, the last root wins, as the top data
 * pack does.
 */
final class ClasspathResourceManager implements ResourceManager {
    private final List<Path> modRoots;
    private final Path dataPacks;

    ClasspathResourceManager(List<Path> modRoots, Path dataPacks) {
        this.modRoots = List.copyOf(modRoots);
        this.dataPacks = dataPacks;
    }

    private List<Path> roots() {
        List<Path> roots = new ArrayList<>(modRoots);
        if (Files.isDirectory(dataPacks)) {
            try (Stream<Path> packs = Files.list(dataPacks)) {
                // Packs stack here in folder-name order, and any folder counts as a pack; the game
                // orders packs by the world's enabled pack list and only takes a folder that holds
                // pack.mcmeta.
                packs.filter(Files::isDirectory).sorted().forEach(roots::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return roots;
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String entry = "data/" + location.m_135827_() + "/" + location.m_135815_();
        List<Path> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path root = roots.get(i);
            try {
                if (ModScanner.read(root, entry) != null) {
                    return Optional.of(resource(root, entry));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path root : roots()) {
            try {
                for (String entry : ModScanner.entries(root)) {
                    String[] parts = entry.split("/", 3);
                    if (parts.length < 3 || !parts[0].equals("data") || !parts[2].startsWith(folder + "/")) {
                        continue;
                    }
                    ResourceLocation id = ResourceLocation.m_135820_(parts[1] + ":" + parts[2]);
                    if (id != null && filter.test(id)) {
                        out.put(id, resource(root, entry));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }

    private static Resource resource(Path root, String entry) {
        return new Resource(root.getFileName().toString(), () -> {
            byte[] bytes = ModScanner.read(root, entry);
            if (bytes == null) {
                throw new java.io.FileNotFoundException(entry);
            }
            return new ByteArrayInputStream(bytes);
        });
    }
}
