// Stand-in for Minecraft's RandomSource (the host, not rebuilt): only what the mod calls.
package net.minecraft.util;

import java.util.Random;

/** Random numbers; the stand-in's sources are backed by java.util.Random. */
public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        return new Backed(new Random());
    }

    /** create(seed) */
    static RandomSource m_216335_(long seed) {
        return new Backed(new Random(seed));
    }

    static RandomSource create() {
        return m_216327_();
    }

    static RandomSource create(long seed) {
        return m_216335_(seed);
    }

    /** fork */
    RandomSource m_213769_();

    /** setSeed */
    void m_188584_(long seed);

    /** nextInt */
    int m_188502_();

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextIntBetweenInclusive */
    default int m_216339_(int min, int max) {
        return m_188503_(max - min + 1) + min;
    }

    /** nextLong */
    long m_188505_();

    /** nextBoolean */
    boolean m_188499_();

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** nextGaussian */
    double m_188583_();

    /** triangle(mode, deviation) */
    default double m_216332_(double mode, double deviation) {
        return mode + deviation * (m_188500_() - m_188500_());
    }

    final class Backed implements RandomSource {
        private final Random random;

        public Backed(Random random) {
            this.random = random;
        }

        @Override
        public RandomSource m_213769_() {
            return new Backed(new Random(random.nextLong()));
        }

        @Override
        public void m_188584_(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int m_188502_() {
            return random.nextInt();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long m_188505_() {
            return random.nextLong();
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public double m_188583_() {
            return random.nextGaussian();
        }
    }
}
