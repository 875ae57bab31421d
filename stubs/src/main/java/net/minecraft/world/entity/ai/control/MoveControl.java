// Stand-in for Minecraft's MoveControl (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/**
 * Holds the mob's wanted movement. Each {@link #tick()} (the mob calls it once per server tick) moves
 * the mob one step: toward the wanted position (set by the navigation every tick while it has a path)
 * or sideways/forward for a strafe. A step is the mob's movement speed times the speed modifier, in
 * blocks; no physics or collision.
 */
public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected float strafeForwards;
    protected float strafeRight;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    /** setWantedPosition(x, y, z, speedModifier) */
    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        if (this.operation != Operation.JUMPING) {
            this.operation = Operation.MOVE_TO;
        }
    }

    /** strafe(forward, sideways): fractions of the movement speed; positive sideways is to the mob's left. */
    public void m_24988_(float forward, float sideways) {
        this.operation = Operation.STRAFE;
        this.strafeForwards = forward;
        this.strafeRight = sideways;
        this.speedModifier = 1.0D;
    }

    public boolean hasWanted() {
        return this.operation == Operation.MOVE_TO;
    }

    public double getSpeedModifier() {
        return this.speedModifier;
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

    public Operation getOperation() {
        return this.operation;
    }

    public void tick() {
        Mob m = this.mob;
        if (this.operation == Operation.STRAFE) {
            double speed = this.movementSpeed() * this.speedModifier;
            float forward = this.strafeForwards;
            float sideways = this.strafeRight;
            double length = Math.sqrt(forward * forward + sideways * sideways);
            if (length > 1.0D) {
                forward /= length;
                sideways /= length;
            }
            double yaw = Math.toRadians(m.m_146908_());
            double sin = Math.sin(yaw);
            double cos = Math.cos(yaw);
            double dx = (-sin * forward + cos * sideways) * speed;
            double dz = (cos * forward + sin * sideways) * speed;
            moveStep(m, m.m_20185_() + dx, m.m_20186_(), m.m_20189_() + dz, m.m_146908_());
            this.operation = Operation.WAIT;
        } else if (this.operation == Operation.MOVE_TO) {
            this.operation = Operation.WAIT;
            double dx = this.wantedX - m.m_20185_();
            double dy = this.wantedY - m.m_20186_();
            double dz = this.wantedZ - m.m_20189_();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance < 1.0E-4D) {
                return;
            }
            double step = Math.min(distance, this.movementSpeed() * this.speedModifier);
            float yaw = m.m_146908_();
            if (dx * dx + dz * dz > 1.0E-6D) {
                float wantedYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
                yaw = LookControl.rotateTowards(yaw, wantedYaw, 90.0F);
                m.f_20883_ = yaw;
            }
            moveStep(m, m.m_20185_() + dx / distance * step, m.m_20186_() + dy / distance * step,
                    m.m_20189_() + dz / distance * step, yaw);
        }
    }

    /**
     * One step: on the ground the mob is placed there (the new height is its ground); in the air (a jump, a
     * knock-back, a flight) it is only moved, keeping the ground it will land on.
     */
    private static void moveStep(Mob m, double x, double y, double z, float yaw) {
        if (m.m_20096_()) {
            m.m_7678_(x, y, z, yaw, m.m_146909_());
        } else {
            m.setPosRaw(x, y, z);
            m.m_146922_(yaw);
        }
    }

    /** Blocks per tick at speed modifier 1: the mob's movement speed attribute. */
    protected double movementSpeed() {
        return this.mob.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING
    }
}
