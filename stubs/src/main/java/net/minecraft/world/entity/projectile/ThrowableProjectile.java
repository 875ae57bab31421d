// Stand-in for Minecraft's ThrowableProjectile (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A thrown projectile. Each tick it looks along its motion for the nearest living entity it may
 * hit, else for a block (the level's clip), reports the hit, then moves by its (possibly changed)
 * motion, slows by 1% and falls by its gravity.
 */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), level);
        this.m_5602_(shooter);
    }

    protected float getGravity() {
        return 0.03F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = this.findHit();
        if (hit != null && !this.m_213877_()) {
            this.m_6532_(hit);
        }
        if (this.m_213877_()) {
            return;
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        if (horizontal > 1.0E-7D || motion.f_82480_ != 0.0D) {
            // The new angles are set outright here, unlike Minecraft, which eases each one a fifth
            // of the way from the previous tick's angle.
            this.m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
            this.m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
        }
        // Drag is always 0.99 in this stub, while Minecraft uses 0.8 while the projectile is in
        // water.
        double my = motion.f_82480_ * 0.99D;
        if (!this.isNoGravity()) {
            my -= this.getGravity();
        }
        this.m_20334_(motion.f_82479_ * 0.99D, my, motion.f_82481_ * 0.99D);
    }

    private HitResult findHit() {
        Vec3 start = this.m_20182_();
        Vec3 motion = this.m_20184_();
        Vec3 end = new Vec3(start.f_82479_ + motion.f_82479_, start.f_82480_ + motion.f_82480_, start.f_82481_ + motion.f_82481_);
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        double limit = 1.0D;
        if (blockHit != null && blockHit.m_6662_() != HitResult.Type.MISS) {
            Vec3 at = blockHit.m_82450_();
            double full = motion.f_82479_ * motion.f_82479_ + motion.f_82480_ * motion.f_82480_ + motion.f_82481_ * motion.f_82481_;
            if (full > 0.0D) {
                double dx = at.f_82479_ - start.f_82479_;
                double dy = at.f_82480_ - start.f_82480_;
                double dz = at.f_82481_ - start.f_82481_;
                limit = Math.sqrt((dx * dx + dy * dy + dz * dz) / full);
            }
        }
        AABB own = this.m_20191_();
        AABB search = new AABB(Math.min(own.f_82288_, own.f_82288_ + motion.f_82479_) - 1.0D,
                Math.min(own.f_82289_, own.f_82289_ + motion.f_82480_) - 1.0D,
                Math.min(own.f_82290_, own.f_82290_ + motion.f_82481_) - 1.0D,
                Math.max(own.f_82291_, own.f_82291_ + motion.f_82479_) + 1.0D,
                Math.max(own.f_82292_, own.f_82292_ + motion.f_82480_) + 1.0D,
                Math.max(own.f_82293_, own.f_82293_ + motion.f_82481_) + 1.0D);
        Entity nearest = null;
        double nearestT = limit;
        for (Entity candidate : this.m_9236_().m_45976_(Entity.class, search)) {
            if (candidate == this || !this.canHitEntity(candidate)) {
                continue;
            }
            double t = intersect(candidate.m_20191_().m_82400_(0.3D), start, motion);
            if (t >= 0.0D && t <= nearestT) {
                nearestT = t;
                nearest = candidate;
            }
        }
        if (nearest != null) {
            return new EntityHitResult(nearest, new Vec3(start.f_82479_ + motion.f_82479_ * nearestT,
                    start.f_82480_ + motion.f_82480_ * nearestT, start.f_82481_ + motion.f_82481_ * nearestT));
        }
        if (blockHit != null && blockHit.m_6662_() != HitResult.Type.MISS) {
            return blockHit;
        }
        return null;
    }

    /** The fraction (0..1) of the motion at which the segment enters the box, or -1 when it misses. */
    private static double intersect(AABB box, Vec3 start, Vec3 motion) {
        double tMin = 0.0D;
        double tMax = 1.0D;
        double[] s = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] d = {motion.f_82479_, motion.f_82480_, motion.f_82481_};
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9D) {
                if (s[i] < lo[i] || s[i] > hi[i]) {
                    return -1.0D;
                }
            } else {
                double t1 = (lo[i] - s[i]) / d[i];
                double t2 = (hi[i] - s[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) {
                    return -1.0D;
                }
            }
        }
        return tMin;
    }
}
