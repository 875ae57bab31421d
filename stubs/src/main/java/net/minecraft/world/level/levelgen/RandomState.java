// Stand-in for Minecraft's RandomState (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.levelgen;

/** World generation noise is not rebuilt: an opaque marker passed along. */
public class RandomState {
}
