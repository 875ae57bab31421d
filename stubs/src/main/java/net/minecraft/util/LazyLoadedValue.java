// Stand-in for Minecraft's LazyLoadedValue (the host, not rebuilt): only what the mod calls.
package net.minecraft.util;

import java.util.function.Supplier;

/** A value computed on first get. */
public class LazyLoadedValue<T> {
    private Supplier<T> factory;
    private T value;

    public LazyLoadedValue(Supplier<T> factory) {
        this.factory = factory;
    }

    /** get */
    public T m_13971_() {
        if (factory != null) {
            value = factory.get();
            factory = null;
        }
        return value;
    }
}
