// Stand-in for Minecraft's FeatureFlags (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.flag;

import java.util.Set;

/** The game's feature flags: only the always-on "vanilla" flag in the stand-in. */
public final class FeatureFlags {
    /** REGISTRY */
    public static final FeatureFlagRegistry f_244280_ = new FeatureFlagRegistry(Set.of("minecraft:vanilla"));

    private FeatureFlags() {
    }
}
