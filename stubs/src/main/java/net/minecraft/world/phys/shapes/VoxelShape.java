// Stand-in for Minecraft's VoxelShape (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/** A shape made of boxes (no voxel grid). */
public class VoxelShape {
    /**
     * Boxes are kept as given, with no voxel grid, so toAabbs and isEmpty see overlapping or flat
     * boxes that Minecraft's grid would merge or drop.
     */
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    /** isEmpty */
    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    /** toAabbs */
    public List<AABB> m_83299_() {
        return boxes;
    }

    /** bounds */
    public AABB m_83215_() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, z1 = Double.MAX_VALUE;
        double x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE, z2 = -Double.MAX_VALUE;
        for (AABB b : boxes) {
            x1 = Math.min(x1, b.f_82288_);
            y1 = Math.min(y1, b.f_82289_);
            z1 = Math.min(z1, b.f_82290_);
            x2 = Math.max(x2, b.f_82291_);
            y2 = Math.max(y2, b.f_82292_);
            z2 = Math.max(z2, b.f_82293_);
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    /** move */
    public VoxelShape m_83216_(double x, double y, double z) {
        List<AABB> moved = new ArrayList<>();
        for (AABB b : boxes) {
            moved.add(b.m_82386_(x, y, z));
        }
        return new VoxelShape(moved);
    }

    /** closestPointTo: the nearest point of any box. */
    public Optional<Vec3> m_166067_(Vec3 point) {
        Vec3 best = null;
        double bestDist = Double.MAX_VALUE;
        for (AABB b : boxes) {
            Vec3 p = new Vec3(clamp(point.f_82479_, b.f_82288_, b.f_82291_), clamp(point.f_82480_, b.f_82289_, b.f_82292_),
                    clamp(point.f_82481_, b.f_82290_, b.f_82293_));
            double d = p.m_82557_(point);
            if (d < bestDist) {
                bestDist = d;
                best = p;
            }
        }
        return Optional.ofNullable(best);
    }

    private static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : Math.min(v, hi);
    }
}
