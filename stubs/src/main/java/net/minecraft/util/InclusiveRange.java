// Stand-in for Minecraft's InclusiveRange (the host, not rebuilt): only what the mod calls.
package net.minecraft.util;

public record InclusiveRange<T extends Comparable<T>>(T minInclusive, T maxInclusive) {
    /** isValueInRange */
    public boolean m_184578_(T value) {
        return value.compareTo(minInclusive) >= 0 && value.compareTo(maxInclusive) <= 0;
    }

    /** minInclusive */
    public T f_184563_() {
        return minInclusive;
    }

    /** maxInclusive */
    public T f_184564_() {
        return maxInclusive;
    }
}
