// Stand-in for Minecraft's Difficulty (the host, not rebuilt): only what the mod calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD;

    public int getId() {
        return ordinal();
    }
}
