// Stand-in for Mojang's RecordCodecBuilder (the host's library, not rebuilt): only what the mod calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One part of a record codec: how to read the part F from the record O (getter) and how to read and
 * write it (codec). A whole record's builder (from Products.apply) reads every field, then calls the
 * constructor with the values in field order.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public Function<O, F> getter() {
        return getter;
    }

    public MapCodec<F> codec() {
        return codec;
    }

    public static <O, R> MapCodec<R> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, R>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    public static <O, R> Codec<R> create(Function<Instance<O>, RecordCodecBuilder<O, R>> builder) {
        return mapCodec(builder).codec();
    }

    /** The builder of a whole record from its fields and a constructor taking the field values in order. */
    @SuppressWarnings("unchecked")
    public static <O, R> RecordCodecBuilder<O, R> record(List<? extends RecordCodecBuilder<O, ?>> fields,
            Function<Object[], R> constructor) {
        MapCodec<R> codec = new MapCodec<R>() {
            @Override
            public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).codec().decode(ops, input);
                    // Stops at the first field that fails and returns only its message; Mojang's
                    // builder reads every field and joins all their error messages.
                    if (r.error().isPresent()) {
                        return DataResult.error(r.error().get());
                    }
                    values[i] = r.result().orElse(null);
                }
                return DataResult.success(constructor.apply(values));
            }

            @Override
            public <T> DataResult<Void> encode(R value, DynamicOps<T> ops, Map<String, T> output) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<Void> r = encodeField((RecordCodecBuilder<O, Object>) field, (O) value, ops, output);
                    if (r.error().isPresent()) {
                        return r;
                    }
                }
                return DataResult.success(null);
            }
        };
        return new RecordCodecBuilder<>(o -> (R) o, codec);
    }

    private static <O, F, T> DataResult<Void> encodeField(RecordCodecBuilder<O, F> field, O record, DynamicOps<T> ops,
            Map<String, T> output) {
        return field.codec.encode(field.getter.apply(record), ops, output);
    }

    /** Handed to the function given to mapCodec/create; groups the fields. */
    public static final class Instance<O> {

        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> Products.P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new Products.P6<>(t1, t2, t3, t4, t5, t6);
        }

        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) {
            return new Products.P7<>(t1, t2, t3, t4, t5, t6, t7);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new Products.P8<>(t1, t2, t3, t4, t5, t6, t7, t8);
        }
    }
}
