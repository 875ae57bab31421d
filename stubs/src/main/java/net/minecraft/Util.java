// Stand-in for Minecraft's Util (the host, not rebuilt): only what the mod calls.
package net.minecraft;

import java.util.function.Consumer;

public final class Util {
    private Util() {
    }

    /** make: runs the initializer on the object and returns it. */
    public static <T> T m_137469_(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }

    /** getMillis */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
