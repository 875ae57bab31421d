// Stand-in for Minecraft's SpawnGroupData (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

/** Data shared by the mobs of one spawn group; carries nothing by itself. */
public interface SpawnGroupData {
}
