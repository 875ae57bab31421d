package com.brivitia.Tacz_morelevel.entity.ai;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.config.common.AmmoConfig;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * 按 TACZ 子弹的速度、重力、摩擦与存活时间逐 tick 模拟抛物线，求出命中目标所需的发射角（服务端逻辑，不做方块碰撞）。
 * <p>
 * 物理直接读取 {@link BulletData#getSpeed} / gravity / friction / lifeSecond。
 */
public final class BombBabyBallistics {
    /**
     * Number of sample intervals along each pitch sweep.
     */
    public static final int PITCH_SAMPLES = 60;

    /**
     * Within this horizontal range the shot aims straight at the target centre
     * instead of using the ballistic sweep.
     */
    public static final double DIRECT_AIM_RANGE = 10.0D;

    /**
     * Preferred launch pitch from horizontal (degrees). Used to choose between
     * far/near arc brackets in {@link #pickClosestTo}.
     */
    public static final float PREFERRED_AIM_PITCH_DEG = 45.0f;

    /**
     * Maximum elevation angle; 90° == straight up.
     */
    private static final float MAX_PITCH_DEG = 90.0f;
    /**
     * Minimum horizontal distance treated as a real distance / hit.
     */
    private static final double MIN_HIT_X = 0.05D;
    /** Fallback values for missing gun data. */
    private static final float FALLBACK_SPEED = 60.0f;
    private static final float FALLBACK_GRAVITY = 0.06f;
    private static final float FALLBACK_FRICTION = 0.05f;
    private static final float FALLBACK_LIFE_SEC = 5.0f;

    private BombBabyBallistics() {
    }

    /**
     * Per-tick bullet parameters extracted from a TACZ BulletData.
     * {@code speedPerTick} and {@code gravity} are in blocks per tick; {@code friction} is a fraction.
     * Tick range of flight is {@code maxLifeTicks}.
     */
    public record BulletPhysics(float speedPerTick, float gravity, float friction, int maxLifeTicks) {
    }

    /**
     * Resolved yaw (horizontal) + elevation angle (pitch, positive up) to orient the shooter.
     * Mapping to Minecraft's {@code xRot}:
     * <ul>
     *   <li>{@code xRot == -pitchElevationDeg}</li>
     *   <li>positive {@code pitchElevationDeg} aims above the horizon (look up)</li>
     * </ul>
     */
    public record AimAngles(float yawDeg, float pitchElevationDeg) {
        public float minecraftXRot() {
            return -pitchElevationDeg;
        }
    }

    /**
     * Reads physics from the gun's {@link GunData#getBulletData()}.
     * Applies {@link AmmoConfig#GLOBAL_BULLET_SPEED_MODIFIER}.
     * Returns a fallback with 3.0 blocks/tick speed if the gun data or bullet data is unresolvable.
     */
    public static BulletPhysics readPhysics(ResourceLocation gunDataId) {
        return TimelessAPI.getCommonGunIndex(gunDataId)
                .map(idx -> fromGunData(idx.getGunData()))
                .orElseGet(BombBabyBallistics::fallbackPhysics);
    }

    private static BulletPhysics fallbackPhysics() {
        // The literal 3.0 blocks per tick is FALLBACK_SPEED 60 divided by 20 ticks per second, and
        // 100 ticks is FALLBACK_LIFE_SEC 5 times 20.
        return new BulletPhysics(3.0f, FALLBACK_GRAVITY, FALLBACK_FRICTION,
                Math.max(1, Mth.m_14167_(100.0f)));
    }

    private static BulletPhysics fromGunData(GunData gunData) {
        if (gunData == null) {
            return fallbackPhysics();
        }
        BulletData bullet = gunData.getBulletData();
        if (bullet == null) {
            return fallbackPhysics();
        }
        // Speed arrives per second; it is floored at 0.01, scaled by the global modifier and
        // divided by 20 below, e.g. 300 × 1.0 / 20 = 15 blocks per tick.
        float speed = Math.max(0.01f, bullet.getSpeed());
        speed = (float) (speed * AmmoConfig.GLOBAL_BULLET_SPEED_MODIFIER.get());
        float gravity = Math.max(0.0f, bullet.getGravity());
        float friction = Mth.m_14036_(bullet.getFriction(), 0.0f, 0.99f);
        // Lifetime in seconds becomes ticks at 20 per second and is at least 1, e.g. 2.5 s gives
        // 50 ticks.
        int lifeTicks = Math.max(1, Mth.m_14167_(bullet.getLifeSecond() * 20.0f));
        return new BulletPhysics(Mth.m_14036_(speed / 20.0f, 0.0f, Float.MAX_VALUE),
                gravity, friction, lifeTicks);
    }

    /**
     * Same as the full overload with no arc preference.
     */
    public static Optional<AimAngles> solveAim(LivingEntity shooter, LivingEntity target,
                                               ResourceLocation gunDataId, RandomSource random) {
        return solveAim(shooter, target, gunDataId, null, random);
    }

    /**
     * @param preferHighArc arc preference of the caller; not used by the current solver.
     */
    public static Optional<AimAngles> solveAim(LivingEntity shooter, LivingEntity target,
                                               ResourceLocation gunDataId,
                                               @Nullable Boolean preferHighArc, RandomSource random) {
        if (shooter == null || target == null || !target.m_6084_()) {
            return Optional.empty();
        }
        Vec3 eye = shooter.m_20299_(1.0f);
        Vec3 aimPoint = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        double dx = aimPoint.f_82479_ - eye.f_82479_;
        double dz = aimPoint.f_82481_ - eye.f_82481_;
        double range = Math.sqrt(dx * dx + dz * dz);
        double height = aimPoint.f_82480_ - eye.f_82480_;
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0f / Math.PI)) - 90.0f;
        if (range < MIN_HIT_X) {
            // Target nearly directly over/under the shooter: fixed steep pitch.
            float elev = height >= 0.0 ? (MAX_PITCH_DEG - 5.0f) : -30.0f;
            return Optional.of(new AimAngles(yaw, elev));
        }
        // This short-range path ignores gravity and drag and never reads gun data; it returns the
        // straight-line elevation only.
        if (range <= DIRECT_AIM_RANGE) {
            // Short range: aim straight at the target centre, skipping the ballistic sweep.
            float elev = (float) (Mth.m_14136_(height, range) * (180.0f / Math.PI));
            // Cap upward pitch at 85°.
            elev = Mth.m_14036_(elev, -90.0f, 85.0f);
            return Optional.of(new AimAngles(yaw, elev));
        }
        // Beyond DIRECT_AIM_RANGE the gun data is looked up on every call; empty is returned when
        // no sampled pitch reaches the target range at that height.
        BulletPhysics physics = readPhysics(gunDataId);
        Optional<PitchBracket> chosen = pickBracket(range, height, physics);
        if (chosen.isEmpty()) {
            return Optional.empty();
        }
        PitchBracket bracket = chosen.get();
        // A bracket is one sample step wide (1.5° for a 90° sweep) unless NaN samples were skipped
        // between its ends; an exact-match bracket has lo == hi.
        float pitch = Mth.m_14179_(random.m_188501_(), bracket.loDeg(), bracket.hiDeg());
        return Optional.of(new AimAngles(yaw, pitch));
    }

    /** A pitch interval whose simulated range at the target height covers the target range. */
    private record PitchBracket(float loDeg, float hiDeg, float midDeg) {
    }

    private record PitchSample(float pitchDeg, double rangeAtHeight) {
    }

    /**
     * Chooses a pitch bracket for the given range and height.
     * <ul>
     *   <li>target below the shooter (height &lt; 0): sweep 0° → -90° using the near hit, prefer the flattest pitch,</li>
     *   <li>target at or above the shooter, or below but out of every downward shot's reach: sweep 0° → 90° for
     *       both far and near hits, pick the best of each family and then the one closest to
     *       {@link #PREFERRED_AIM_PITCH_DEG}.</li>
     * </ul>
     */
    private static Optional<PitchBracket> pickBracket(double targetRange, double targetHeight,
                                                      BulletPhysics physics) {
        // A target below first tries the downward sweep with near hits; preferring 0° favours the
        // flattest shot. When no downward shot reaches it, the upward lob below is tried.
        if (targetHeight < 0) {
            List<PitchBracket> below = bracketsAlongPitchSweep(0.0f, -90.0f, false,
                    targetRange, targetHeight, physics);
            if (!below.isEmpty()) {
                return pickClosestTo(below, 0.0f);
            }
        }
        // Gather every bracket whose sweep crosses this range — far + near families.
        List<PitchBracket> far = bracketsAlongPitchSweep(0.0f, 90.0f, true,
                targetRange, targetHeight, physics);
        // hits[0] is the nearer crossing and hits[1] the farther; a trajectory crossing the height
        // only once contributes to the near family only.
        List<PitchBracket> near = bracketsAlongPitchSweep(0.0f, 90.0f, false,
                targetRange, targetHeight, physics);
        // Each family separately picks its bracket midpoint nearest to the preferred pitch.
        Optional<PitchBracket> farBest = pickClosestTo(far, PREFERRED_AIM_PITCH_DEG);
        Optional<PitchBracket> nearBest = pickClosestTo(near, PREFERRED_AIM_PITCH_DEG);
        List<PitchBracket> finalists = new ArrayList<>(2);
        farBest.ifPresent(finalists::add);
        nearBest.ifPresent(finalists::add);
        return pickClosestTo(finalists, PREFERRED_AIM_PITCH_DEG);
    }

    /**
     * Ties keep the earlier bracket because only a strictly smaller distance replaces the best; an
     * empty list gives empty.
     */
    private static Optional<PitchBracket> pickClosestTo(List<PitchBracket> brackets, float preferredDeg) {
        if (brackets.isEmpty()) {
            return Optional.empty();
        }
        PitchBracket best = brackets.get(0);
        float bestDist = Math.abs(best.midDeg() - preferredDeg);
        for (int i = 1; i < brackets.size(); i++) {
            PitchBracket b = brackets.get(i);
            float d = Math.abs(b.midDeg() - preferredDeg);
            if (d < bestDist) {
                best = b;
                bestDist = d;
            }
        }
        return Optional.of(best);
    }

    /**
     * Samples pitches from {@code pitchFrom} to {@code pitchTo}, simulates each one and builds the brackets
     * whose range at {@code targetHeight} matches or straddles {@code targetRange}.
     */
    private static List<PitchBracket> bracketsAlongPitchSweep(float pitchFrom, float pitchTo,
                                                              boolean useFarHit, double targetRange,
                                                              double targetHeight,
                                                              BulletPhysics physics) {
        int n = PITCH_SAMPLES;
        float span = pitchTo - pitchFrom;
        List<PitchSample> valid = new ArrayList<>(n + 1);
        for (int i = 0; i <= n; i++) {
            // With PITCH_SAMPLES = 60 and a 90° span the step is 1.5°; both endpoints are
            // included, giving 61 samples.
            float pitchDeg = pitchFrom + span * ((float) i / (float) n);
            double[] hits = intersectRangesAtHeight(pitchDeg, targetHeight, physics);
            // Pitches that never reach targetHeight on the requested side give NaN and are
            // dropped, so neighbours in the list can be more than one step apart.
            double dist = useFarHit ? hits[1] : hits[0];
            if (!Double.isNaN(dist)) {
                valid.add(new PitchSample(pitchDeg, dist));
            }
        }
        return bracketsFromValidSamples(valid, targetRange);
    }

    private static List<PitchBracket> bracketsFromValidSamples(List<PitchSample> valid, double targetRange) {
        List<PitchBracket> out = new ArrayList<>();
        for (int i = 0; i < valid.size(); i++) {
            PitchSample s = valid.get(i);
            // Matches within 0.001 blocks become zero-width brackets; the same sample can also end
            // a straddling bracket below, so duplicates are possible.
            if (Math.abs(s.rangeAtHeight() - targetRange) <= 0.001D) {
                out.add(new PitchBracket(s.pitchDeg(), s.pitchDeg(), s.pitchDeg()));
            }
        }
        for (int i = 0; i < valid.size() - 1; i++) {
            PitchSample a = valid.get(i);
            PitchSample b = valid.get(i + 1);
            double lo = Math.min(a.rangeAtHeight(), b.rangeAtHeight());
            double hi = Math.max(a.rangeAtHeight(), b.rangeAtHeight());
            // The pair straddles when targetRange lies between their ranges inclusive, in either
            // order, since range can rise or fall as pitch grows.
            if (targetRange >= lo && targetRange <= hi) {
                float pitchA = a.pitchDeg();
                float pitchB = b.pitchDeg();
                out.add(new PitchBracket(Math.min(pitchA, pitchB), Math.max(pitchA, pitchB),
                        (pitchA + pitchB) * 0.5f));
            }
        }
        return out;
    }

    private static double[] intersectRangesAtHeight(float pitchElevDeg, double heightLine,
                                                    BulletPhysics physics) {
        double[] hits = new double[]{Double.NaN, Double.NaN};
        int hitCount = 0;
        double pitchRad = Math.toRadians(pitchElevDeg);
        double vx = physics.speedPerTick() * Math.cos(pitchRad);
        double vy = physics.speedPerTick() * Math.sin(pitchRad);
        double x = 0.0;
        double y = 0.0;
        double prevX = 0.0;
        double prevY = 0.0;
        double drag = 1.0 - physics.friction();
        for (int tick = 0; tick < physics.maxLifeTicks(); tick++) {
            prevX = x;
            prevY = y;
            // Position advances with the old velocity before drag and gravity apply, so the first
            // tick covers the full launch speed.
            x += vx;
            y += vy;
            vx *= drag;
            vy *= drag;
            vy -= physics.gravity();
            // The product is zero or negative when the step touches or crosses heightLine; the
            // 1e-8 guard keeps the interpolation from dividing by a near-zero vertical step.
            if ((prevY - heightLine) * (y - heightLine) <= 0.0
                    && Math.abs(y - prevY) > 1.0e-8) {
                double t = (heightLine - prevY) / (y - prevY);
                double hitX = prevX + t * (x - prevX);
                // With heightLine 0 the first tick starts on the line (prevY = 0) and would report
                // a hit at x = 0; MIN_HIT_X rejects it.
                if (hitX > MIN_HIT_X) {
                    if (hitCount == 0) {
                        hits[0] = hitX;
                        hitCount = 1;
                    } else {
                        hits[1] = hitX;
                        // Sorted so hits[0] is the near and hits[1] the far crossing; the
                        // simulation stops at the second accepted crossing.
                        if (hits[0] > hits[1]) {
                            double tmp = hits[0];
                            hits[0] = hits[1];
                            hits[1] = tmp;
                        }
                        return hits;
                    }
                }
            }
            // Speed below 0.001 blocks per tick (squared 1e-6) ends the run early; any crossing
            // not found by then, or by maxLifeTicks, stays NaN.
            if (vx * vx + vy * vy < 1.0e-6) {
                break;
            }
        }
        return hits;
    }

    /**
     * Horizontal XZ distance from the shooter's eye to the target aim point.
     */
    public static double horizontalRange(LivingEntity shooter, LivingEntity target) {
        // Uses the same eye and half-height aim point as solveAim, so the result compares directly
        // with DIRECT_AIM_RANGE.
        Vec3 eye = shooter.m_20299_(1.0f);
        Vec3 aim = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        double dx = aim.f_82479_ - eye.f_82479_;
        double dz = aim.f_82481_ - eye.f_82481_;
        return Math.sqrt(dx * dx + dz * dz);
    }
}
