// Stand-in for Minecraft's Team (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.scores;

/** A scoreboard team; the stand-in has no scoreboard, so teams are only compared by identity. */
public abstract class Team {
}
