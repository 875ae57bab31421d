// Stand-in for Minecraft's SimpleWeightedRandomList (the host, not rebuilt): only what the mod calls.
package net.minecraft.util.random;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

public class SimpleWeightedRandomList<E> extends WeightedRandomList<WeightedEntry.Wrapper<E>> {
    SimpleWeightedRandomList(List<? extends WeightedEntry.Wrapper<E>> items) {
        super(items);
    }

    /** empty */
    public static <E> SimpleWeightedRandomList<E> m_185864_() {
        return new SimpleWeightedRandomList<>(List.of());
    }

    /** single */
    public static <E> SimpleWeightedRandomList<E> m_185862_(E value) {
        return new SimpleWeightedRandomList<>(List.of(WeightedEntry.m_146290_(value, 1)));
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    /** A codec of the list as [{data: ..., weight: n}, ...]. */
    public static <E> Codec<SimpleWeightedRandomList<E>> wrappedCodec(Codec<E> dataCodec) {
        Codec<WeightedEntry.Wrapper<E>> entry = RecordCodecBuilder.<WeightedEntry.Wrapper<E>, WeightedEntry.Wrapper<E>>create(instance -> instance.group(
                dataCodec.fieldOf("data").forGetter(w -> w.m_146310_()),
                Codec.INT.fieldOf("weight").forGetter(w -> w.m_142631_().m_146281_())
        ).apply(instance, (data, weight) -> WeightedEntry.m_146290_(data, weight)));
        // An empty list decodes here to an empty SimpleWeightedRandomList, unlike Minecraft, whose
        // wrappedCodec rejects an empty list and leaves that case to wrappedCodecAllowingEmpty.
        return entry.listOf().xmap(SimpleWeightedRandomList::new, WeightedRandomList::unwrap);
    }

    public static class Builder<E> {
        private final List<WeightedEntry.Wrapper<E>> entries = new ArrayList<>();

        public Builder<E> add(E data, int weight) {
            entries.add(WeightedEntry.m_146290_(data, weight));
            return this;
        }

        public SimpleWeightedRandomList<E> build() {
            return new SimpleWeightedRandomList<>(entries);
        }
    }
}
