/*
 * Holds the cat-step timing presets and the distance-banded direction odds used by the bridge
 * routine. pickWeighted picks one of twenty presets by weight, bandForDistance chooses its near,
 * mid or far band by target distance, and rollForwardAxis and rollFlipForward draw from that band.
 * The record constructors reject negative ticks or weights, an empty weight sum and flip chances
 * outside 0–100, so every band can be rolled.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.bridge.id201;

import net.minecraft.util.RandomSource;

/**
 * 猫步跳的定时预设与按距离分带的方向概率。
 */
public final class CeilingDuelCatStepJumpPresets {

    /** 近：距离 &lt; {@code D1} 时用 near 带 */
    public static final float D1 = 8.0f;

    /** 中：{@code D1 <= dist <= D2} 用 mid；大于 {@code D2} 用 far */
    public static final float D2 = 24.0f;

    /**
     * <ul>
     *   <li>{@code fwd} 前移权重（抽到时为 +1）。</li>
     *   <li>{@code hold} 不前后移动权重（抽到时为 0）。</li>
     *   <li>{@code back} 后移权重（抽到时为 -1）。</li>
     *   <li>{@code flipFwdChancePercent} 反向阶段翻转前后方向的百分比概率。</li>
     * </ul>
     */
    public record BandQuad(int fwd, int hold, int back, int flipFwdChancePercent) {
        public BandQuad {
            // Validation keeps each roll's bound at least 1 and each weight comparison meaningful.
            if (fwd < 0 || hold < 0 || back < 0) {
                throw new IllegalArgumentException("band weights < 0");
            }
            if (fwd + hold + back < 1) {
                throw new IllegalArgumentException("band weights sum < 1");
            }
            if (flipFwdChancePercent < 0 || flipFwdChancePercent > 100) {
                throw new IllegalArgumentException("flip chance out of 0–100");
            }
        }
    }

    /**
     * <ul>
     *   <li>{@code x1} 站立移动 tick、{@code x2} 蹲行移动、{@code x3} 蹲行反向、{@code x4} 站立移动后起跳。</li>
     *   <li>{@code near/mid/far} 分带；{@code weight} 权重。</li>
     * </ul>
     */
    public record CatStepPreset(
            int x1,
            int x2,
            int x3,
            int x4,
            BandQuad near,
            BandQuad mid,
            BandQuad far,
            int weight
    ) {
        public CatStepPreset {
            if (x1 < 0 || x2 < 0 || x3 < 0 || x4 < 0) {
                throw new IllegalArgumentException("x ticks < 0");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
        }

        /**
         * For example (12, 6, 10, 1) gives 29 ticks.
         */
        public int totalTicks() {
            return x1 + x2 + x3 + x4;
        }
    }

    /**
     * Near: forward 25, hold 70, back 5 out of 100, flip 95%. The mid weights add to 85, so
     * forward there is 5 in 85.
     */
    private static final BandQuad NEAR_MIXED = new BandQuad(25, 70, 5, 95);
    private static final BandQuad MID_CERTAIN_HOLD = new BandQuad(5, 75, 5, 50);
    private static final BandQuad FAR_CERTAIN_BACK = new BandQuad(45, 50, 5, 25);

    /**
     * 当前每档 {@code weight=1}。
     */
    private static final CatStepPreset[] PRESETS = {
            ofTiming(7, 2, 4, 1),
            ofTiming(6, 2, 4, 1),
            ofTiming(8, 3, 4, 1),
            ofTiming(7, 1, 3, 1),
            ofTiming(8, 2, 4, 1),
            ofTiming(10, 2, 4, 1),
            ofTiming(12, 2, 4, 1),
            ofTiming(12, 3, 4, 1),
            ofTiming(11, 1, 3, 1),
            ofTiming(12, 2, 4, 1),
            ofTiming(10, 2, 6, 1),
            ofTiming(12, 2, 6, 1),
            ofTiming(12, 3, 6, 1),
            ofTiming(11, 1, 5, 1),
            ofTiming(12, 2, 6, 1),
            ofTiming(10, 4, 10, 1),
            ofTiming(12, 4, 10, 1),
            ofTiming(12, 6, 10, 1),
            ofTiming(11, 2, 8, 1),
            ofTiming(12, 4, 10, 1),
    };

    /**
     * Every preset shares the same three bands and weight 1; only the timings differ.
     */
    private static CatStepPreset ofTiming(int x1, int x2, int x3, int x4) {
        return new CatStepPreset(
                x1, x2, x3, x4,
                NEAR_MIXED,
                MID_CERTAIN_HOLD,
                FAR_CERTAIN_BACK,
                1);
    }

    private CeilingDuelCatStepJumpPresets() {
    }

    public static CatStepPreset pickWeighted(RandomSource random) {
        int total = 0;
        for (CatStepPreset p : PRESETS) {
            total += p.weight();
        }
        // The walk subtracts each weight from r and returns the first preset that drives it below
        // zero; with all weights 1, an r of 3 returns the fourth preset.
        int r = random.m_188503_(Math.max(1, total));
        for (CatStepPreset p : PRESETS) {
            r -= p.weight();
            if (r < 0) {
                return p;
            }
        }
        // Fallback if the loop finds no preset, such as when r is not below the weight total.
        return PRESETS[PRESETS.length - 1];
    }

    public static BandQuad bandForDistance(CatStepPreset preset, double distance) {
        // Exactly 8.0 falls into mid, as does exactly 24.0; only distances above 24.0 use far.
        if (distance < D1) {
            return preset.near();
        }
        if (distance <= D2) {
            return preset.mid();
        }
        return preset.far();
    }

    public static int rollForwardAxis(BandQuad band, RandomSource random) {
        int total = band.fwd() + band.hold() + band.back();
        int r = random.m_188503_(Math.max(1, total));
        // Cumulative walk over the weights: with the near band, r from 0 to 24 gives +1, 25 to 94
        // gives 0, and anything higher gives -1.
        if (r < band.fwd()) {
            return 1;
        }
        r -= band.fwd();
        if (r < band.hold()) {
            return 0;
        }
        return -1;
    }

    public static boolean rollFlipForward(BandQuad band, RandomSource random) {
        // A chance of 0 short-circuits without drawing a number; with 95, a draw below 95 flips
        // the axis.
        return band.flipFwdChancePercent() > 0 && random.m_188503_(100) < band.flipFwdChancePercent();
    }
}
