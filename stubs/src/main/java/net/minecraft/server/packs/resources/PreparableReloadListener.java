// Stand-in for Minecraft's PreparableReloadListener (the host, not rebuilt): only what the mod calls.
package net.minecraft.server.packs.resources;

/** Something that reloads when the data does. */
public interface PreparableReloadListener {
    /** getName */
    default String m_7812_() {
        return getClass().getSimpleName();
    }

    /** Runs the whole reload at once on this thread (the stand-in's form of the staged reload). */
    default void reloadNow(ResourceManager manager) {
    }
}
