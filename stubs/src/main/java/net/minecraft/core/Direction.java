// Stand-in for Minecraft's Direction (the host, not rebuilt): only what the mod calls.
package net.minecraft.core;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN("down", 0, -1, 0, Axis.Y),
    UP("up", 0, 1, 0, Axis.Y),
    NORTH("north", 0, 0, -1, Axis.Z),
    SOUTH("south", 0, 0, 1, Axis.Z),
    WEST("west", -1, 0, 0, Axis.X),
    EAST("east", 1, 0, 0, Axis.X);

    private final String name;
    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Axis axis;

    Direction(String name, int stepX, int stepY, int stepZ, Axis axis) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    /** getStepX */
    public int m_122429_() {
        return stepX;
    }

    /** getStepY */
    public int m_122430_() {
        return stepY;
    }

    /** getStepZ */
    public int m_122431_() {
        return stepZ;
    }

    /** getAxis */
    public Axis m_122434_() {
        return axis;
    }

    /** getName */
    public String m_122433_() {
        return name;
    }

    /** getOpposite */
    public Direction m_122424_() {
        switch (this) {
            case DOWN:
                return UP;
            case UP:
                return DOWN;
            case NORTH:
                return SOUTH;
            case SOUTH:
                return NORTH;
            case WEST:
                return EAST;
            default:
                return WEST;
        }
    }

    /** getClockWise (seen from above) */
    public Direction m_122427_() {
        switch (this) {
            case NORTH:
                return EAST;
            case EAST:
                return SOUTH;
            case SOUTH:
                return WEST;
            case WEST:
                return NORTH;
            default:
                throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }

    /** getCounterClockWise */
    public Direction m_122428_() {
        return m_122427_().m_122424_();
    }

    /** getRandom */
    public static Direction m_235672_(RandomSource random) {
        Direction[] all = values();
        return all[random.m_188503_(all.length)];
    }

    /** fromYRot: the horizontal direction a yaw (degrees) faces. */
    public static Direction m_122364_(double yRot) {
        int i = (int) Math.floor(yRot / 90.0D + 0.5D) & 3;
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[i];
    }

    /** toYRot */
    public float m_122435_() {
        switch (this) {
            case SOUTH:
                return 0.0F;
            case WEST:
                return 90.0F;
            case NORTH:
                return 180.0F;
            case EAST:
                return 270.0F;
            default:
                // UP and DOWN give 0 here. Minecraft masks their horizontal index of -1 with 3 and
                // multiplies by 90, so both vertical directions give 270 there.
                return 0.0F;
        }
    }

    @Override
    public String m_7912_() {
        return name;
    }

    public enum Axis implements StringRepresentable {
        X("x"),
        Y("y"),
        Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        /** isHorizontal */
        public boolean m_122479_() {
            return this != Y;
        }

        /** isVertical */
        public boolean m_122478_() {
            return this == Y;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }
}
