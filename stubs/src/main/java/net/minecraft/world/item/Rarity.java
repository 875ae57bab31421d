// Stand-in for Minecraft's Rarity (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
