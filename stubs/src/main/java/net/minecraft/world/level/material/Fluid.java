// Stand-in for Minecraft's Fluid (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.material;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;

/** A fluid kind; its tags are whatever the stand-in's setup adds. */
public class Fluid {
    private final String name;
    private final Set<TagKey<Fluid>> tags = new HashSet<>();
    private final FluidState defaultState;

    public Fluid(String name) {
        this.name = name;
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    public Set<TagKey<Fluid>> standInTags() {
        return tags;
    }

    @Override
    public String toString() {
        return name;
    }
}
