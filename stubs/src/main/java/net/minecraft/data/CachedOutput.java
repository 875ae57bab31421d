// Stand-in for Minecraft's CachedOutput (the host, not rebuilt): only what the mod calls.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Where providers write their files. */
public interface CachedOutput {
    /** NO_CACHE: writes every file straight to disk. */
    CachedOutput f_236016_ = (path, data) -> {
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    /** writeIfNeeded */
    void m_213871_(Path path, byte[] data) throws IOException;
}
