// Stand-in for Minecraft's MoverType (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF,
    PLAYER,
    PISTON,
    SHULKER_BOX,
    SHULKER
}
