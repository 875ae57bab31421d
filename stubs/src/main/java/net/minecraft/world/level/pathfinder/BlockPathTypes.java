// Stand-in for Minecraft's BlockPathTypes (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.pathfinder;

/**
 * Kinds of block a mob may path through, each with the default pathfinding malus.
 */
public enum BlockPathTypes {
    BLOCKED(-1.0F),
    OPEN(0.0F),
    WALKABLE(0.0F),
    WATER(8.0F),
    LAVA(-1.0F),
    DOOR_WOOD_CLOSED(-1.0F),
    DOOR_IRON_CLOSED(-1.0F),
    DOOR_OPEN(0.0F);

    private final float malus;

    BlockPathTypes(float malus) {
        this.malus = malus;
    }

    public float getMalus() {
        return this.malus;
    }
}
