// Stand-in for Minecraft's SimplePreparableReloadListener (the host, not rebuilt): only what the mod calls.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

/** A reload in two steps: prepare reads the data, apply puts it in use. */
public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    /** prepare */
    protected abstract T m_5944_(ResourceManager manager, ProfilerFiller profiler);

    /** apply */
    protected abstract void m_5787_(T prepared, ResourceManager manager, ProfilerFiller profiler);

    /** prepare then apply, on this thread. */
    @Override
    public void reloadNow(ResourceManager manager) {
        T prepared = m_5944_(manager, ProfilerFiller.EMPTY);
        m_5787_(prepared, manager, ProfilerFiller.EMPTY);
    }
}
