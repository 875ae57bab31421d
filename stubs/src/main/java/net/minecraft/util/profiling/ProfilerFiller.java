// Stand-in for Minecraft's ProfilerFiller (the host, not rebuilt): only what the mod calls.
package net.minecraft.util.profiling;

/** A profiler; the stand-in's does nothing. */
public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };

    /** push */
    default void m_6180_(String name) {
    }

    /** pop */
    default void m_7238_() {
    }

    /** popPush */
    default void m_6182_(String name) {
    }

    /** startTick */
    default void m_7242_() {
    }

    /** endTick */
    default void m_7241_() {
    }
}
