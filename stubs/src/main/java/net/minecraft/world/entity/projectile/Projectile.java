// Stand-in for Minecraft's Projectile (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A flying entity with an owner (kept by UUID). {@link #m_6532_} sends a hit to
 * {@link #m_5790_} or {@link #m_8060_}. The owner cannot be hit until the projectile has left
 * its box.
 */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        } else {
            this.ownerUUID = null;
            this.cachedOwner = null;
        }
    }

    /** getOwner */
    public Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel server) {
            this.cachedOwner = server.m_8791_(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    @Override
    public void m_8119_() {
        if (!this.leftOwner) {
            this.leftOwner = this.checkLeftOwner();
        }
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = this.m_19749_();
        if (owner == null) {
            return true;
        }
        AABB mine = this.m_20191_().m_82400_(1.0D);
        AABB theirs = owner.m_20191_();
        // Only the owner's own box is compared here, and the projectile's box is not stretched
        // along its motion; Minecraft instead checks every entity in that stretched box that
        // shares the owner's root vehicle.
        return mine.f_82291_ < theirs.f_82288_ || mine.f_82288_ > theirs.f_82291_
                || mine.f_82292_ < theirs.f_82289_ || mine.f_82289_ > theirs.f_82292_
                || mine.f_82293_ < theirs.f_82290_ || mine.f_82290_ > theirs.f_82293_;
    }

    /** shoot: flies along (x, y, z) at the velocity, spread by the inaccuracy */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        // A near-zero direction leaves the motion untouched in this stub, unlike Minecraft, which
        // normalises it to zero and still sets the motion from the random spread times the
        // velocity.
        if (length < 1.0E-7D) {
            return;
        }
        double spread = 0.0172275D * inaccuracy;
        double dx = (x / length + this.f_19796_.m_188583_() * spread) * velocity;
        double dy = (y / length + this.f_19796_.m_188583_() * spread) * velocity;
        double dz = (z / length + this.f_19796_.m_188583_() * spread) * velocity;
        this.m_20334_(dx, dy, dz);
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.m_146922_((float) Math.toDegrees(Math.atan2(dx, dz)));
        this.m_146926_((float) Math.toDegrees(Math.atan2(dy, horizontal)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    /** shootFromRotation: flies where the shooter looks, plus the shooter's motion */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        double x = -Math.sin(yaw) * Math.cos(pitch);
        double y = -Math.sin(Math.toRadians(xRot + roll));
        double z = Math.cos(yaw) * Math.cos(pitch);
        this.shoot(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.m_20184_();
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_ + shooterMotion.f_82479_,
                motion.f_82480_ + (shooter.m_20096_() ? 0.0D : shooterMotion.f_82480_),
                motion.f_82481_ + shooterMotion.f_82481_);
    }

    /** Living, alive, not a spectator, and not the owner until the projectile has left it. */
    protected boolean canHitEntity(Entity target) {
        // Only living entities can be hit here; in Minecraft any entity that can be hit by
        // projectiles qualifies, such as a boat.
        if (!(target instanceof LivingEntity) || !target.m_6084_() || target.m_5833_()) {
            return false;
        }
        return this.leftOwner || target != this.m_19749_();
    }

    /** onHit */
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) result);
        }
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {
    }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        if (this.leftOwner) {
            tag.m_128379_("LeftOwner", true);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.cachedOwner = null;
        }
        this.leftOwner = tag.m_128471_("LeftOwner");
    }
}
