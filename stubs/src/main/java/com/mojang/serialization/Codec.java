// Stand-in for Mojang's Codec (the host's library, not rebuilt): only what the mod calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/** Encodes values of A to a data format and decodes them back. */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Integer> INT = new Num<>(Number::intValue);
    Codec<Long> LONG = new Num<>(Number::longValue);
    Codec<Float> FLOAT = new Num<>(Number::floatValue);
    Codec<Double> DOUBLE = new Num<>(Number::doubleValue);
    Codec<Boolean> BOOL = new Codec<Boolean>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };
    Codec<String> STRING = new Codec<String>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    interface Encoder<A> {
        <T> DataResult<T> encode(DynamicOps<T> ops, A value);
    }

    interface Decoder<A> {
        <T> DataResult<A> decode(DynamicOps<T> ops, T input);
    }

    /** A number codec converting what it reads with the given function. */
    final class Num<N extends Number> implements Codec<N> {
        private final Function<Number, N> convert;

        Num(Function<Number, N> convert) {
            this.convert = convert;
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N input) {
            return DataResult.success(ops.createNumeric(input));
        }

        @Override
        public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(convert);
        }
    }

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<A>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return encoder.encode(ops, input);
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input);
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max
                ? DataResult.success(v) : DataResult.error("Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<Double> doubleRange(double min, double max) {
        return DOUBLE.validate(v -> v >= min && v <= max
                ? DataResult.success(v) : DataResult.error("Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    /**
     * Checks only on parse here: encodeStart passes any value through unchecked, while Mojang's
     * validate runs the check both ways, so an out-of-range value encodes without error in this
     * stub.
     */
    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return comapFlatMap(check, Function.identity());
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<S>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return self.encodeStart(ops, from.apply(input));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<List<A>>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    // Stops at the first failing element and keeps no partial list, both here and
                    // in parse, unlike Mojang's list codec, which gathers every element's error
                    // and keeps the elements that succeeded.
                    if (r.error().isPresent()) {
                        return DataResult.error(r.error().get());
                    }
                    out.add(r.result().orElse(ops.empty()));
                }
                return DataResult.success(ops.createList(out));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> out = new ArrayList<>();
                    for (T t : list) {
                        DataResult<A> r = self.parse(ops, t);
                        if (r.error().isPresent()) {
                            return DataResult.error(r.error().get());
                        }
                        out.add(r.result().orElse(null));
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // Writes the field even when the value equals the default, unlike Mojang's codec, which
        // leaves a default value out.
        return MapCodec.optionalField(name, this).xmap(o -> o.orElse(defaultValue), Optional::ofNullable);
    }
}
