// Stand-in for Forge's FMLPaths (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

/** GAMEDIR is the run folder (set by the launcher; default ./run), CONFIGDIR its config/ folder. */
public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private static volatile Path gameDir = Paths.get("run").toAbsolutePath();

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }

    /** Stand-in only: the launcher points the run folder somewhere. */
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }
}
