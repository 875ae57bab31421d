// Stand-in for Minecraft's DataGenerator (the host, not rebuilt): only what the mod calls.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Holds the providers of a data run and runs them in order. */
public class DataGenerator {
    private final Path outputFolder;
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
        this.packOutput = new PackOutput(outputFolder);
    }

    /** getPackOutput */
    public PackOutput m_245526_() {
        return packOutput;
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    public Path getOutputFolder() {
        return outputFolder;
    }

    /** addProvider: kept only when run is true. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    public List<DataProvider> getProviders() {
        return providers;
    }

    /** Runs every provider, writing straight to disk. */
    public void run() {
        for (DataProvider provider : providers) {
            provider.m_213708_(CachedOutput.f_236016_).join();
        }
    }
}
