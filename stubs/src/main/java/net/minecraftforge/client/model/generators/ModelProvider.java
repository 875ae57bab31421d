// Stand-in for Forge's ModelProvider (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Builds models in one folder ("item" or "block") and writes them to assets/&lt;ns&gt;/models/. */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();
    private final Function<ResourceLocation, T> factory;

    protected ModelProvider(PackOutput output, String modid, String folder, Function<ResourceLocation, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    /**
     * Unlike Forge, the id is not passed to ExistingFileHelper.trackGenerated, so no helper learns
     * of the models built here.
     */
    public T getBuilder(String path) {
        ResourceLocation loc = path.contains(":") ? new ResourceLocation(path) : ResourceLocation.fromNamespaceAndPath(modid, path);
        if (!loc.m_135815_().contains("/")) {
            loc = ResourceLocation.fromNamespaceAndPath(loc.m_135827_(), folder + "/" + loc.m_135815_());
        }
        return generatedModels.computeIfAbsent(loc, factory);
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", name);
    }

    /**
     * The parent is wrapped unchecked; Forge's withExistingParent asserts through the
     * ExistingFileHelper that the parent model exists and throws IllegalStateException when it is
     * missing.
     */
    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(new ModelFile.UncheckedModelFile(parent));
    }

    public T withExistingParent(String name, String parent) {
        return withExistingParent(name, parent.contains(":") ? new ResourceLocation(parent) : mcLoc(parent));
    }

    /** Stand-in only: writes the models built so far. */
    CompletableFuture<?> generateAll(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (T model : generatedModels.values()) {
            ResourceLocation loc = model.getLocation();
            writes.add(DataProvider.m_253162_(cache, model.toJson(), output.m_245269_(PackOutput.Target.RESOURCE_PACK)
                    .resolve(loc.m_135827_()).resolve("models").resolve(loc.m_135815_() + ".json")));
        }
        return CompletableFuture.allOf(writes.toArray(new CompletableFuture<?>[0]));
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        return generateAll(cache);
    }
}
