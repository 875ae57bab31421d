// Stand-in for Minecraft's FeatureFlagSet (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.flag;

import java.util.Set;

/** A set of feature flags, by name. */
public final class FeatureFlagSet {
    private final Set<String> flags;

    FeatureFlagSet(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    /** Stand-in only: the flag names in the set. */
    public Set<String> names() {
        return flags;
    }

    /** contains: whether the flag of that name is in the set. */
    public boolean contains(String flag) {
        return flags.contains(flag);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeatureFlagSet other && other.flags.equals(flags);
    }

    @Override
    public int hashCode() {
        return flags.hashCode();
    }

    @Override
    public String toString() {
        return "FeatureFlagSet" + flags;
    }
}
