// Stand-in for Minecraft's Enchantment (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item.enchantment;

/** An enchantment known by its id ("minecraft:protection"); levels are kept on the stack's tag. */
public class Enchantment {
    private final String id;
    private final int maxLevel;

    public Enchantment(String id, int maxLevel) {
        this.id = id;
        this.maxLevel = maxLevel;
    }

    public String standInId() {
        return id;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return id;
    }
}
