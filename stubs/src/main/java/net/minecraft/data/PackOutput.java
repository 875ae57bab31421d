// Stand-in for Minecraft's PackOutput (the host, not rebuilt): only what the mod calls.
package net.minecraft.data;

import net.minecraft.resources.ResourceLocation;

import java.nio.file.Path;

/** Where generated files go: &lt;output&gt;/data/... or &lt;output&gt;/assets/... */
public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** getOutputFolder */
    public Path m_245114_() {
        return outputFolder;
    }

    /** getOutputFolder(target) */
    public Path m_245269_(Target target) {
        return outputFolder.resolve(target.directory);
    }

    /** createPathProvider */
    public PathProvider m_245269_(Target target, String kind) {
        return new PathProvider(this, target, kind);
    }

    public enum Target {
        DATA_PACK("data"),
        RESOURCE_PACK("assets"),
        REPORTS("reports");

        final String directory;

        Target(String directory) {
            this.directory = directory;
        }
    }

    /** Paths of one kind of file: &lt;root&gt;/&lt;namespace&gt;/&lt;kind&gt;/&lt;path&gt;.json */
    public static class PathProvider {
        private final Path root;
        private final String kind;

        PathProvider(PackOutput output, Target target, String kind) {
            this.root = output.m_245269_(target);
            this.kind = kind;
        }

        /** json */
        public Path m_245731_(ResourceLocation id) {
            return root.resolve(id.m_135827_()).resolve(kind).resolve(id.m_135815_() + ".json");
        }

        /** file */
        public Path m_246207_(ResourceLocation id, String extension) {
            return root.resolve(id.m_135827_()).resolve(kind).resolve(id.m_135815_() + "." + extension);
        }
    }
}
