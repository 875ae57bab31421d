// Stand-in for Forge's ModelFile (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

/** A model by its id ("ns:block/name"); existence is not checked in the stand-in. */
public class ModelFile {
    private final ResourceLocation location;

    protected ModelFile(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(ResourceLocation location) {
            super(location);
        }
    }
}
