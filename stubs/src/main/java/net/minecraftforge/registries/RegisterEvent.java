// Stand-in for Forge's RegisterEvent (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Posted on each mod bus once per registry, blocks first, then items, then the rest. */
public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceLocation getRegistryName() {
        return registry.getRegistryName();
    }

    public IForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
