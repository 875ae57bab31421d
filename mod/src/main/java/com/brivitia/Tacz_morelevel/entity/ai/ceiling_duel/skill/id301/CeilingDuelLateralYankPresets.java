/*
 * Lists the strafe flip presets for skill 301 and picks one at random. Each preset pairs a reroll
 * interval in ticks with a percent chance that the side direction flips at each reroll. The 18
 * entries cover intervals 4 to 14 in steps of 2, each with 100, 80 and 65 percent, all with weight
 * 1.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301;

import net.minecraft.util.RandomSource;

/**
 * 高闪避横移：换向间隔(tick) + 横轴翻转率。
 */
public final class CeilingDuelLateralYankPresets {
    public record FlipPreset(int intervalTicks, int chancePercent, int weight) {
        /**
         * intervalTicks must be at least 1 and chancePercent 0 to 100, so chanceFraction lies
         * between 0 and 1.
         */
        public FlipPreset {
            if (intervalTicks < 1) {
                throw new IllegalArgumentException("intervalTicks < 1");
            }
            if (chancePercent < 0 || chancePercent > 100) {
                throw new IllegalArgumentException("chancePercent out of 0\u2013100");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
        }

        public float chanceFraction() {
            return this.chancePercent / 100.0F;
        }
    }

    private static final FlipPreset[] PRESETS = new FlipPreset[]{
        new FlipPreset(4, 100, 1),
        new FlipPreset(4, 80, 1),
        new FlipPreset(4, 65, 1),
        new FlipPreset(6, 100, 1),
        new FlipPreset(6, 80, 1),
        new FlipPreset(6, 65, 1),
        new FlipPreset(8, 100, 1),
        new FlipPreset(8, 80, 1),
        new FlipPreset(8, 65, 1),
        new FlipPreset(10, 100, 1),
        new FlipPreset(10, 80, 1),
        new FlipPreset(10, 65, 1),
        new FlipPreset(12, 100, 1),
        new FlipPreset(12, 80, 1),
        new FlipPreset(12, 65, 1),
        new FlipPreset(14, 100, 1),
        new FlipPreset(14, 80, 1),
        new FlipPreset(14, 65, 1)
    };

    private CeilingDuelLateralYankPresets() {
    }

    /**
     * Returns a copy of the array, so callers cannot replace entries in the shared table.
     */
    public static FlipPreset[] presets() {
        return PRESETS.clone();
    }

    /**
     * Same cumulative draw as the other preset tables: with 18 weight-1 entries, a roll of 4
     * returns the fifth, interval 6 with 80 percent.
     */
    public static FlipPreset pickWeighted(RandomSource random) {
        int total = 0;
        for (FlipPreset p : PRESETS) {
            total += p.weight();
        }
        int roll = random.m_188503_(Math.max(1, total));
        for (FlipPreset p : PRESETS) {
            roll -= p.weight();
            if (roll < 0) {
                return p;
            }
        }
        return PRESETS[PRESETS.length - 1];
    }
}
