// Stand-in for Forge's LazyOptional (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/** A value made on first use; empty once invalidated. */
public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private Supplier<? extends T> supplier;
    @Nullable
    private T value;

    private LazyOptional(@Nullable Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public Optional<T> resolve() {
        if (supplier != null && value == null) {
            value = supplier.get();
        }
        return supplier == null ? Optional.empty() : Optional.ofNullable(value);
    }

    /**
     * Just drops the supplier and value; Forge's also notifies listeners added with addListener,
     * which this stub lacks.
     */
    public void invalidate() {
        supplier = null;
        value = null;
    }
}
