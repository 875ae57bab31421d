// Stand-in for Minecraft's LookControl (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Holds where the mob wants to look; {@link #m_8128_()} turns the head toward it, no faster than the
 * given speeds, for two ticks after each setLookAt.
 */
public class LookControl {
    /** mob */
    protected final Mob f_24937_;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    /** setLookAt(entity, yMaxRotSpeed, xMaxRotAngle): looks at the entity's eyes. */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    /** setLookAt(x, y, z, yMaxRotSpeed, xMaxRotAngle) */
    public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.lookAtCooldown = 2;
    }

    /** tick */
    public void m_8128_() {
        if (this.lookAtCooldown <= 0) {
            return;
        }
        this.lookAtCooldown--;
        Mob mob = this.f_24937_;
        double dx = this.wantedX - mob.m_20185_();
        double dy = this.wantedY - mob.m_20188_();
        double dz = this.wantedZ - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 1.0E-5D && Math.abs(dy) < 1.0E-5D) {
            return;
        }
        float wantedYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
        float wantedPitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        mob.m_5616_(rotateTowards(mob.f_20885_, wantedYaw, this.yMaxRotSpeed));
        mob.m_146926_(rotateTowards(mob.m_146909_(), wantedPitch, this.xMaxRotAngle));
    }

    public boolean isLookingAtTarget() {
        return this.lookAtCooldown > 0;
    }

    public double getWantedX() {
        return this.wantedX;
    }

    public double getWantedY() {
        return this.wantedY;
    }

    public double getWantedZ() {
        return this.wantedZ;
    }

    /** Turns from one angle toward another by at most maxStep degrees, the short way round. */
    protected static float rotateTowards(float from, float to, float maxStep) {
        float diff = wrapDegrees(to - from);
        if (diff > maxStep) {
            diff = maxStep;
        } else if (diff < -maxStep) {
            diff = -maxStep;
        }
        return from + diff;
    }

    protected static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        } else if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }
}
