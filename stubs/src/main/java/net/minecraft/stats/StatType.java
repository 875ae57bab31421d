// Stand-in for Minecraft's StatType (the host, not rebuilt): only what the mod calls.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A kind of statistic, handing out one Stat per counted value. */
public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public StatType(String name) {
        this.name = name;
    }

    public String name() {
        return this.name;
    }

    /** get(value) */
    public Stat<T> m_12902_(T value) {
        return this.stats.computeIfAbsent(value, v -> new Stat<>(this, v));
    }
}
