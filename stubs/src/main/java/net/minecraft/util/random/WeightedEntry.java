// Stand-in for Minecraft's WeightedEntry (the host, not rebuilt): only what the mod calls.
package net.minecraft.util.random;

public interface WeightedEntry {
    /** getWeight */
    Weight m_142631_();

    /** wrap */
    static <T> Wrapper<T> m_146290_(T data, int weight) {
        return new Wrapper<>(data, Weight.m_146282_(weight));
    }

    /** A value with a weight. */
    class Wrapper<T> implements WeightedEntry {
        private final T data;
        private final Weight weight;

        public Wrapper(T data, Weight weight) {
            this.data = data;
            this.weight = weight;
        }

        /** getData */
        public T m_146310_() {
            return data;
        }

        @Override
        public Weight m_142631_() {
            return weight;
        }

        @Override
        public String toString() {
            return data + "*" + weight;
        }
    }
}
