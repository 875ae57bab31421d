// Stand-in for Minecraft's WeightedRandomList (the host, not rebuilt): only what the mod calls.
package net.minecraft.util.random;

import net.minecraft.util.RandomSource;

import java.util.List;
import java.util.Optional;

/** Entries picked at random in proportion to their weights. */
public class WeightedRandomList<E extends WeightedEntry> {
    private final List<E> items;
    private final int totalWeight;

    protected WeightedRandomList(List<? extends E> items) {
        this.items = List.copyOf(items);
        int total = 0;
        for (E e : this.items) {
            total += e.m_142631_().m_146281_();
        }
        this.totalWeight = total;
    }

    public static <E extends WeightedEntry> WeightedRandomList<E> create(List<E> items) {
        return new WeightedRandomList<>(items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** getRandom: empty when there are no entries or no weight. */
    public Optional<E> m_216829_(RandomSource random) {
        if (totalWeight == 0) {
            return Optional.empty();
        }
        int roll = random.m_188503_(totalWeight);
        for (E e : items) {
            roll -= e.m_142631_().m_146281_();
            if (roll < 0) {
                return Optional.of(e);
            }
        }
        return Optional.empty();
    }

    public List<E> unwrap() {
        return items;
    }
}
