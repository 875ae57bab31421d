// Stand-in for Minecraft's Enemy (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
