// Stand-in for Minecraft's JumpControl (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/**
 * Holds a jump wish until the next tick hands it to the mob (setJumping).
 */
public class JumpControl {
    private final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    /** jump */
    public void m_24901_() {
        this.jump = true;
    }

    public boolean wantsToJump() {
        return this.jump;
    }

    public void tick() {
        this.mob.m_6862_(this.jump);
        this.jump = false;
    }
}
