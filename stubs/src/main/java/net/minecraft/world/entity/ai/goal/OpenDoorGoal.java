// Stand-in for Minecraft's OpenDoorGoal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/**
 * Opens doors on the mob's path. Paths here are straight lines found without looking at blocks, so no
 * door is ever met and the goal never starts.
 */
public class OpenDoorGoal extends Goal {
    protected final Mob mob;
    private final boolean closeDoor;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }

    public boolean closesDoor() {
        return this.closeDoor;
    }
}
