// Stand-in for Minecraft's Mth (the host, not rebuilt): only what the mod calls.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static final float RAD_TO_DEG = 180.0F / PI;

    private Mth() {
    }

    /** sin */
    public static float m_14031_(float value) {
        // Exact sine through Math.sin; vanilla looks the value up in a precomputed sine table, so
        // results can differ slightly.
        return (float) Math.sin(value);
    }

    /** cos */
    public static float m_14089_(float value) {
        // Exact cosine through Math.cos; vanilla reads the same precomputed sine table at an
        // offset, so results can differ slightly.
        return (float) Math.cos(value);
    }

    /** sqrt */
    public static float m_14116_(float value) {
        return (float) Math.sqrt(value);
    }

    /** floor(float) */
    public static int m_14143_(float value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    /** floor(double) */
    public static int m_14107_(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    /** lfloor */
    public static long m_14134_(double value) {
        long i = (long) value;
        return value < i ? i - 1L : i;
    }

    /** ceil(float) */
    public static int m_14167_(float value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    /** ceil(double) */
    public static int m_14165_(double value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    /** abs(float) */
    public static float m_14154_(float value) {
        return Math.abs(value);
    }

    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(float) */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(double) */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** atan2 */
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    /** lerp(float) */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerp(double) */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** wrapDegrees(float): into [-180, 180). */
    public static float m_14177_(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) {
            f -= 360.0F;
        }
        if (f < -180.0F) {
            f += 360.0F;
        }
        return f;
    }

    /** wrapDegrees(double) */
    public static double m_14175_(double degrees) {
        double d = degrees % 360.0D;
        if (d >= 180.0D) {
            d -= 360.0D;
        }
        if (d < -180.0D) {
            d += 360.0D;
        }
        return d;
    }

    /** degreesDifference */
    public static float m_14118_(float from, float to) {
        return m_14177_(to - from);
    }

    /** rotLerp */
    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }

    /** approachDegrees */
    public static float m_14148_(float current, float target, float maxStep) {
        float diff = m_14118_(current, target);
        return current + m_14036_(diff, -maxStep, maxStep);
    }

    /** square */
    public static double m_144952_(double value) {
        return value * value;
    }

    /** nextInt(random, min, max): min..max inclusive; min when max < min. */
    public static int m_216271_(RandomSource random, int min, int max) {
        return min >= max ? min : random.m_188503_(max - min + 1) + min;
    }

    /** randomBetweenInclusive */
    public static int m_216287_(RandomSource random, int min, int max) {
        return random.m_188503_(max - min + 1) + min;
    }

    /** nextFloat(random, min, max) */
    public static float m_216283_(RandomSource random, float min, float max) {
        return min >= max ? min : random.m_188501_() * (max - min) + min;
    }

    /** nextDouble(random, min, max) */
    public static double m_216263_(RandomSource random, double min, double max) {
        return min >= max ? min : random.m_188500_() * (max - min) + min;
    }
}
