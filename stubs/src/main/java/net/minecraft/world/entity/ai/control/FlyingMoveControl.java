// Stand-in for Minecraft's FlyingMoveControl (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/**
 * Move control for flying mobs: moves in all three axes like the base control.
 */
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    public int getMaxTurn() {
        return this.maxTurn;
    }

    public boolean hoversInPlace() {
        return this.hoversInPlace;
    }
}
