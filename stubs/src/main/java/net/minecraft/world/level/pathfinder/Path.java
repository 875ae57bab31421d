// Stand-in for Minecraft's Path (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.pathfinder;

/**
 * A trivial path: a straight line to one end point, finished once the mob comes within reach of it.
 */
public class Path {
    private final double endX;
    private final double endY;
    private final double endZ;
    private final double reach;
    private boolean done;

    public Path(double endX, double endY, double endZ, double reach) {
        this.endX = endX;
        this.endY = endY;
        this.endZ = endZ;
        this.reach = reach;
    }

    public double getEndX() {
        return this.endX;
    }

    public double getEndY() {
        return this.endY;
    }

    public double getEndZ() {
        return this.endZ;
    }

    public double getReach() {
        return this.reach;
    }

    public boolean isDone() {
        return this.done;
    }

    public void setDone() {
        this.done = true;
    }
}
