/*
 * Checks BombBabyBallistics.solveAim by stepping the bullet motion that readPhysics returns for
 * the RPG-7 id and measuring where each solved shot comes back down to the target's mid height.
 * The shooter stays at one spot; aimAt moves the target by a horizontal offset along +x and a
 * height offset, then solves with a fixed-seed random source so results repeat between runs. The
 * cases are a lob to higher ground, a downward shot from a ledge, lobs to lower targets out of
 * every downward shot's reach, a straight shot at a near target, an out-of-range target and the
 * fallback physics for an unknown gun.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.BombBabyEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Launcher;

/** The Bomb Baby's launch angles hit the target under the gun's TACZ bullet physics. */
class BombBabyBallisticsTest {
    private static final ResourceLocation RPG7 = ResourceLocation.m_135820_("tacz:rpg7");
    private static BombBabyEntity shooter;
    private static MilitiaEntity target;

    @BeforeAll
    static void boot() {
        var level = Launcher.boot(Dist.CLIENT).overworld();
        shooter = ModEntities.BOMB_BABY.get().m_20615_(level);
        target = ModEntities.MILITIA.get().m_20615_(level);
        shooter.m_6034_(30000.5, 64.0, 40.5);
    }

    /** How far past the target the shot comes down to its aim height (negative: short), stepping TACZ bullet physics. */
    private static double missAt(BombBabyBallistics.AimAngles aim) {
        BombBabyBallistics.BulletPhysics p = BombBabyBallistics.readPhysics(RPG7);
        Vec3 eye = shooter.m_20299_(1.0F);
        Vec3 aimPoint = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        // range is the horizontal distance from the eye to the aim point at half the target's
        // height, and height is the vertical difference, so the shot is stepped in a 2D plane with
        // the shooter's eye at the origin.
        double range = Math.hypot(aimPoint.f_82479_ - eye.f_82479_, aimPoint.f_82481_ - eye.f_82481_);
        double height = aimPoint.f_82480_ - eye.f_82480_;
        double rad = Math.toRadians(aim.pitchElevationDeg());
        double vx = p.speedPerTick() * Math.cos(rad), vy = p.speedPerTick() * Math.sin(rad), x = 0, y = 0;
        // Each tick moves by the current velocity, then friction scales both components and
        // gravity is taken off vy.
        for (int tick = 0; tick < p.maxLifeTicks(); tick++) {
            double nx = x + vx, ny = y + vy;
            // A hit is taken only on the way down, in the step that starts at or above the aim
            // height and ends below it; x is interpolated linearly, e.g. y 5, ny 1 and height 3
            // give (5-3)/(5-1) = 0.5 of the step.
            if (vy < 0 && y >= height && ny < height) {
                return x + (nx - x) * (y - height) / (y - ny) - range;
            }
            x = nx;
            y = ny;
            vx *= 1 - p.friction();
            vy = vy * (1 - p.friction()) - p.gravity();
        }
        // A shot that never comes down through the aim height within its lifetime yields NaN,
        // which fails any assertEquals against 0.0.
        return Double.NaN;
    }

    private static Optional<BombBabyBallistics.AimAngles> aimAt(double dx, double dy) {
        target.m_6034_(30000.5 + dx, 64.0 + dy, 40.5);
        // Seed 3 fixes whatever randomness solveAim draws, so the asserted angles are the same
        // each run.
        return BombBabyBallistics.solveAim(shooter, target, RPG7, RandomSource.m_216335_(3L));
    }

    @Test
    void solvedAnglesHitTheTarget() {
        // On higher ground 30 blocks off: lobbed above the horizon, facing +x (yaw -90).
        BombBabyBallistics.AimAngles lob = aimAt(30, 3).orElseThrow();
        // A target straight along +x means yaw -90.
        assertEquals(-90.0F, lob.yawDeg(), 1e-3);
        assertTrue(lob.pitchElevationDeg() > 0.0F, "not lobbed: " + lob);
        // minecraftXRot is the elevation negated: positive elevation is upward, while the rotation
        // runs the other way.
        assertEquals(-lob.pitchElevationDeg(), lob.minecraftXRot());
        // Each shot may land within 2 blocks of the target along the horizontal.
        assertEquals(0.0, missAt(lob), 2.0, "lob misses: " + lob);

        // From a ledge 12 blocks up the flattest downward shot is taken.
        BombBabyBallistics.AimAngles down = aimAt(20, -12).orElseThrow();
        assertTrue(down.pitchElevationDeg() <= 0.0F, "not downward: " + down);
        assertEquals(0.0, missAt(down), 2.0, "downward shot misses: " + down);

        // Below the eye but past every downward shot's reach (level ground 25 off, a pit 40 off): lobbed.
        for (double[] at : new double[][] {{25, 0}, {40, -4}}) {
            BombBabyBallistics.AimAngles far = aimAt(at[0], at[1]).orElseThrow();
            assertEquals(0.0, missAt(far), 2.0, "lob below misses: " + far);
        }
    }

    @Test
    void nearTargetsAreAimedStraightAndFarOnesAreOutOfReach() {
        BombBabyBallistics.AimAngles near = aimAt(6, 3).orElseThrow();
        // Height from the eye to the target's mid height; a 6-block target is aimed along the
        // straight line, so the pitch equals atan2(height, 6) with no drop allowance.
        double height = 64.0 + 3 + target.m_20206_() * 0.5 - shooter.m_20188_();
        assertEquals(Math.toDegrees(Math.atan2(height, 6.0)), near.pitchElevationDeg(), 1e-3);

        // A target 400 blocks off gives no solution rather than a best-effort angle.
        assertTrue(aimAt(400, 0).isEmpty());
        BombBabyBallistics.BulletPhysics fallback = BombBabyBallistics.readPhysics(ResourceLocation.m_135820_("tacz:no_such_gun"));
        // An unknown gun id falls back to a fixed physics record instead of failing.
        assertEquals(new BombBabyBallistics.BulletPhysics(3.0F, 0.06F, 0.05F, 100), fallback);
    }
}
