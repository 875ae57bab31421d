// Stand-in for Minecraft's FeatureFlagRegistry (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.flag;

import java.util.LinkedHashSet;
import java.util.Set;

/** The known feature flags. */
public final class FeatureFlagRegistry {
    private final Set<String> names;

    FeatureFlagRegistry(Set<String> names) {
        this.names = new LinkedHashSet<>(names);
    }

    /** allFlags */
    public FeatureFlagSet m_247355_() {
        return new FeatureFlagSet(names);
    }
}
