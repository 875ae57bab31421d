// Stand-in for Minecraft's EntityDimensions (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Width and height of an entity's box; fixed dimensions ignore scaling. */
public class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;
    /** fixed */
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    public static EntityDimensions fixed(float width, float height) {
        return new EntityDimensions(width, height, true);
    }

    /** scale */
    public EntityDimensions m_20388_(float factor) {
        return this.scale(factor, factor);
    }

    public EntityDimensions scale(float widthFactor, float heightFactor) {
        if (this.f_20379_ || (widthFactor == 1.0F && heightFactor == 1.0F)) {
            return this;
        }
        return m_20395_(this.f_20377_ * widthFactor, this.f_20378_ * heightFactor);
    }

    /** The box of this size standing on (x, y, z). */
    public AABB makeBoundingBox(double x, double y, double z) {
        double half = this.f_20377_ / 2.0F;
        return new AABB(x - half, y, z - half, x + half, y + this.f_20378_, z + half);
    }

    public AABB makeBoundingBox(Vec3 pos) {
        return this.makeBoundingBox(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + this.f_20377_ + ", h=" + this.f_20378_ + ", fixed=" + this.f_20379_;
    }
}
