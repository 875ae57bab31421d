// Stand-in for Mojang's DataResult (the host's library, not rebuilt): only what the mod calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message.get());
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    /** The error text, when this is an error. */
    public Optional<String> error() {
        return Optional.ofNullable(message);
    }

    public boolean isSuccess() {
        return message == null;
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (message != null) {
            onError.accept(message);
            return Optional.empty();
        }
        return Optional.ofNullable(value);
    }

    /**
     * allowPartial is ignored, as this stub's errors never carry a partial value: an error always
     * calls onError and then throws, where Mojang's may return the partial value.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (message != null) {
            onError.accept(message);
            throw new RuntimeException(message);
        }
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return message != null ? new DataResult<>(null, message) : new DataResult<>(function.apply(value), null);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        return message != null ? new DataResult<>(null, message) : function.apply(value);
    }

    @Override
    public String toString() {
        return message != null ? "DataResult.Error[" + message + "]" : "DataResult.Success[" + value + "]";
    }
}
