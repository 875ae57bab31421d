// Stand-in for Minecraft's IoSupplier (the host, not rebuilt): only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    /** get */
    T m_247737_() throws IOException;
}
