// Stand-in for Minecraft's Vec3 (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;

/** An immutable double x/y/z vector. */
public class Vec3 implements Position {
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** atCenterOf */
    public static Vec3 m_82512_(Vec3i v) {
        return new Vec3(v.m_123341_() + 0.5D, v.m_123342_() + 0.5D, v.m_123343_() + 0.5D);
    }

    /** atLowerCornerOf */
    public static Vec3 m_82528_(Vec3i v) {
        return new Vec3(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** atBottomCenterOf */
    public static Vec3 m_82539_(Vec3i v) {
        return new Vec3(v.m_123341_() + 0.5D, v.m_123342_(), v.m_123343_() + 0.5D);
    }

    @Override
    public double m_7096_() {
        return f_82479_;
    }

    @Override
    public double m_7098_() {
        return f_82480_;
    }

    @Override
    public double m_7094_() {
        return f_82481_;
    }

    /** add(Vec3) */
    public Vec3 m_82549_(Vec3 v) {
        return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** add(x, y, z) */
    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    /** subtract(Vec3) */
    public Vec3 m_82546_(Vec3 v) {
        return m_82492_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** subtract(x, y, z) */
    public Vec3 m_82492_(double x, double y, double z) {
        return m_82520_(-x, -y, -z);
    }

    /** vectorTo */
    public Vec3 m_82505_(Vec3 v) {
        return new Vec3(v.f_82479_ - f_82479_, v.f_82480_ - f_82480_, v.f_82481_ - f_82481_);
    }

    /** scale */
    public Vec3 m_82490_(double factor) {
        return m_82542_(factor, factor, factor);
    }

    /** multiply(x, y, z) */
    public Vec3 m_82542_(double x, double y, double z) {
        return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z);
    }

    /** multiply(Vec3) */
    public Vec3 m_82559_(Vec3 v) {
        return m_82542_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** reverse */
    public Vec3 m_82548_() {
        return m_82490_(-1.0D);
    }

    /** normalize: ZERO for a (near) zero vector. */
    public Vec3 m_82541_() {
        double length = Math.sqrt(m_82556_());
        return length < 1.0E-4D ? f_82478_ : new Vec3(f_82479_ / length, f_82480_ / length, f_82481_ / length);
    }

    /** dot */
    public double m_82526_(Vec3 v) {
        return f_82479_ * v.f_82479_ + f_82480_ * v.f_82480_ + f_82481_ * v.f_82481_;
    }

    /** cross */
    public Vec3 m_82537_(Vec3 v) {
        return new Vec3(f_82480_ * v.f_82481_ - f_82481_ * v.f_82480_, f_82481_ * v.f_82479_ - f_82479_ * v.f_82481_,
                f_82479_ * v.f_82480_ - f_82480_ * v.f_82479_);
    }

    /** length */
    public double m_82553_() {
        return Math.sqrt(m_82556_());
    }

    /** lengthSqr */
    public double m_82556_() {
        return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
    }

    /** horizontalDistance */
    public double m_165924_() {
        return Math.sqrt(m_165925_());
    }

    /** horizontalDistanceSqr */
    public double m_165925_() {
        return f_82479_ * f_82479_ + f_82481_ * f_82481_;
    }

    /** distanceTo */
    public double m_82554_(Vec3 v) {
        return Math.sqrt(m_82557_(v));
    }

    /** distanceToSqr(Vec3) */
    public double m_82557_(Vec3 v) {
        return m_82531_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** distanceToSqr(x, y, z) */
    public double m_82531_(double x, double y, double z) {
        double dx = x - f_82479_;
        double dy = y - f_82480_;
        double dz = z - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** closerThan */
    public boolean m_82509_(Position p, double distance) {
        return m_82531_(p.m_7096_(), p.m_7098_(), p.m_7094_()) < distance * distance;
    }

    /** xRot: rotated about the x axis by angle radians. */
    public Vec3 m_82496_(float angle) {
        float cos = Mth.m_14089_(angle);
        float sin = Mth.m_14031_(angle);
        return new Vec3(f_82479_, f_82480_ * cos + f_82481_ * sin, f_82481_ * cos - f_82480_ * sin);
    }

    /** yRot: rotated about the y axis by angle radians. */
    public Vec3 m_82524_(float angle) {
        float cos = Mth.m_14089_(angle);
        float sin = Mth.m_14031_(angle);
        return new Vec3(f_82479_ * cos + f_82481_ * sin, f_82480_, f_82481_ * cos - f_82479_ * sin);
    }

    /** directionFromRotation(xRot, yRot) in degrees: the unit look vector. */
    public static Vec3 m_82498_(float xRot, float yRot) {
        float yc = Mth.m_14089_(-yRot * Mth.DEG_TO_RAD - Mth.PI);
        float ys = Mth.m_14031_(-yRot * Mth.DEG_TO_RAD - Mth.PI);
        float xc = -Mth.m_14089_(-xRot * Mth.DEG_TO_RAD);
        float xs = Mth.m_14031_(-xRot * Mth.DEG_TO_RAD);
        return new Vec3(ys * xc, xs, yc * xc);
    }

    /** lerp */
    public Vec3 m_165921_(Vec3 to, double delta) {
        return new Vec3(Mth.m_14139_(delta, f_82479_, to.f_82479_), Mth.m_14139_(delta, f_82480_, to.f_82480_),
                Mth.m_14139_(delta, f_82481_, to.f_82481_));
    }

    public double x() {
        return f_82479_;
    }

    public double y() {
        return f_82480_;
    }

    public double z() {
        return f_82481_;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0
                && Double.compare(v.f_82480_, f_82480_) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
    }

    /**
     * Unlike Minecraft, which folds each coordinate's bits to an int before mixing, this stub
     * mixes all three as longs and folds once at the end, so hash values differ from Minecraft's;
     * vectors that are equal here still share a hash.
     */
    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(f_82479_);
        h = 31 * h + Double.doubleToLongBits(f_82480_);
        h = 31 * h + Double.doubleToLongBits(f_82481_);
        return (int) (h ^ (h >>> 32));
    }

    @Override
    public String toString() {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}
