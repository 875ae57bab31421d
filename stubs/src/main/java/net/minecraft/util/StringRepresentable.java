// Stand-in for Minecraft's StringRepresentable (the host, not rebuilt): only what the mod calls.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();

    /** fromEnum: a codec reading and writing the serialized names. */
    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> m_216439_(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Map<String, E> byName = new HashMap<>();

        public EnumCodec(E[] values) {
            for (E e : values) {
                byName.put(e.m_7912_(), e);
            }
        }

        /** byName */
        public E m_216455_(String name) {
            return name == null ? null : byName.get(name);
        }

        /** byName(name, fallback) */
        public E m_262792_(String name, E fallback) {
            E e = m_216455_(name);
            return e != null ? e : fallback;
        }

        /**
         * Only string names are written and read; vanilla's enum codec also writes and reads
         * ordinals when the ops are compressed.
         */
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
            return DataResult.success(ops.createString(input.m_7912_()));
        }

        @Override
        public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(s -> {
                E e = byName.get(s);
                return e != null ? DataResult.success(e) : DataResult.error("Unknown element name: " + s);
            });
        }
    }
}
