// Stand-in for Minecraft's FluidState (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getType() {
        return fluid;
    }

    public boolean m_76178_() {
        return fluid == Fluids.EMPTY;
    }

    public boolean m_192917_(Fluid other) {
        return fluid == other;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return fluid.standInTags().contains(tag);
    }
}
