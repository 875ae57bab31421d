/*
 * Forward simulation that predicts whether a dash launched from the mob's eyes straight at the
 * target's eyes would pass through the target's body. Kinetic is turned into a starting speed via
 * ShockwaveBulletproofArmorItem, and the position is stepped per tick with gravity, horizontal
 * friction and vertical drag. The height is interpolated where the path first reaches the target's
 * horizontal distance. The remaining methods are geometry helpers and the 1 to 3 tick clamp used
 * by BombSightDashPrefire.
 */
package com.brivitia.Tacz_morelevel.entity.ai.bomb_sight;

import com.brivitia.Tacz_morelevel.item.custom.ShockwaveBulletproofArmorItem;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * 落体模拟：判断以当前动能朝目标头部冲刺时，在目标水平距离处的高度
 * 是否落在目标身体高度范围内，一切以落体 `y(horizontalDist)` 为准。
 */
public final class BombSightDashPredictor {
    public static final double AIR_FRICTION = 0.91;
    public static final double VERTICAL_DRAG = 0.98;
    public static final double GRAVITY = 0.08;
    public static final double STOP_SPEED = 0.02;
    public static final int MAX_SIM_TICKS = 100;
    public static final double DEFAULT_BODY_HEIGHT = 1.8;

    private BombSightDashPredictor() {
    }

    public static boolean isTrajectoryFeasible(LivingEntity self, LivingEntity target, int kinetic) {
        return isTrajectoryFeasible(self, target, kinetic, DEFAULT_BODY_HEIGHT);
    }

    public static boolean isTrajectoryFeasible(
            LivingEntity self,
            LivingEntity target,
            int kinetic,
            double bodyHeight) {
        double impulse = ShockwaveBulletproofArmorItem.impulseFromKinetic(kinetic);
        if (impulse <= 1.0e-6) {
            return false;
        }

        double launchX = self.m_20185_();
        double launchY = self.m_20188_();
        double launchZ = self.m_20189_();
        double headX = target.m_20185_();
        double headY = target.m_20188_();
        double headZ = target.m_20189_();

        double x0 = horizontalDistance(headX - launchX, headZ - launchZ);
        // A target almost directly above or below offers no horizontal crossing to test, so it is
        // rejected.
        if (x0 < 0.001) {
            return false;
        }
        double y0 = headY - launchY;
        // The accepted band runs from y0 minus the body height up to y0, so from the feet to the
        // head; the height is floored at 0.1.
        double h = Math.max(0.1, bodyHeight);

        Vec3 toHead = new Vec3(
                headX - launchX,
                headY - launchY,
                headZ - launchZ);
        if (toHead.m_82556_() < 1.0e-8) {
            return false;
        }
        Vec3 look = toHead.m_82541_();

        // Launch velocity is the unit vector to the head scaled by impulse, so the first step
        // points exactly at the head before gravity bends the path.
        double vx = look.f_82479_ * impulse;
        double vy = look.f_82480_ * impulse;
        double vz = look.f_82481_ * impulse;

        double px = 0.0;
        double py = 0.0;
        double pz = 0.0;
        double prevHoriz = 0.0;
        double prevY = 0.0;

        for (int i = 0; i < MAX_SIM_TICKS; i++) {
            px += vx;
            py += vy;
            pz += vz;
            double horiz = Math.sqrt(px * px + pz * pz);

            // Linear interpolation between the last two samples. For example, prevHoriz 3.0, horiz
            // 4.0 and x0 3.5 give t 0.5, placing y1 halfway between prevY and py.
            if (horiz >= x0 && prevHoriz < x0) {
                double t = (x0 - prevHoriz) / Math.max(1.0e-6, horiz - prevHoriz);
                double y1 = Mth.m_14139_(t, prevY, py);
                return y1 >= y0 - h && y1 <= y0;
            }

            prevHoriz = horiz;
            prevY = py;

            // Gravity is subtracted before drag, so each step vy becomes (vy - 0.08) * 0.98, while
            // vx and vz shrink by 0.91.
            vy -= GRAVITY;
            vx *= AIR_FRICTION;
            vz *= AIR_FRICTION;
            vy *= VERTICAL_DRAG;

            // Stops once the speed falls below 0.02; the path would barely move after that.
            if (vx * vx + vy * vy + vz * vz < STOP_SPEED * STOP_SPEED) {
                break;
            }
            // Early exit when the path is still short of the target, more than 2 blocks below the
            // feet and falling, since vy can only keep decreasing.
            if (horiz < x0 && py < y0 - h - 2.0 && vy <= 0.0) {
                break;
            }
        }
        // Stopping, exiting early or using up all 100 ticks without a crossing all count as
        // infeasible.
        return false;
    }

    public static Vec3 lookAtHead(LivingEntity self, LivingEntity target) {
        return new Vec3(
                target.m_20185_() - self.m_20185_(),
                target.m_20188_() - self.m_20188_(),
                target.m_20189_() - self.m_20189_());
    }

    public static double horizontalDistance(double dx, double dz) {
        return Math.sqrt(dx * dx + dz * dz);
    }

    public static double horizontalDistanceTo(double ax, double az, double bx, double bz) {
        return horizontalDistance(bx - ax, bz - az);
    }

    public static int clampReleaseDelay(int ticks) {
        return Mth.m_14045_(ticks, 1, 3);
    }
}
