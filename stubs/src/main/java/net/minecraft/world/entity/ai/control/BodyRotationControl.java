// Stand-in for Minecraft's BodyRotationControl (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/**
 * Keeps the body turned with the head: the body yaw stays within 75 degrees of the head yaw.
 */
public class BodyRotationControl {
    private static final float MAX_HEAD_BODY_DIFFERENCE = 75.0F;
    private final Mob mob;

    public BodyRotationControl(Mob mob) {
        this.mob = mob;
    }

    /** clientTick */
    public void m_8121_() {
        float diff = LookControl.wrapDegrees(this.mob.f_20885_ - this.mob.f_20883_);
        if (diff > MAX_HEAD_BODY_DIFFERENCE) {
            this.mob.f_20883_ = this.mob.f_20885_ - MAX_HEAD_BODY_DIFFERENCE;
        } else if (diff < -MAX_HEAD_BODY_DIFFERENCE) {
            this.mob.f_20883_ = this.mob.f_20885_ + MAX_HEAD_BODY_DIFFERENCE;
        }
    }
}
