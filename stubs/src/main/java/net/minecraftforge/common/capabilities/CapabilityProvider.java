// Stand-in for Forge's CapabilityProvider (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common.capabilities;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

/** Base of what hands out capabilities: none unless a subclass overrides getCapability. */
public abstract class CapabilityProvider {
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }

    /** Called when the provider goes; subclasses invalidate what they handed out. */
    public void invalidateCaps() {
    }
}
