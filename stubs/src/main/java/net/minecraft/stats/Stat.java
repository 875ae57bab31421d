// Stand-in for Minecraft's Stat (the host, not rebuilt): only what the mod calls.
package net.minecraft.stats;

/** One statistic: a stat type and the value it counts (an item, a block...). */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    public Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return this.type.name() + ":" + this.value;
    }
}
