/*
 * Holds the fixed timing presets for bridge 202 and picks one at random. Each preset gives tick
 * counts for the move, crawl and jump stages. All weights are 1, so each entry is equally likely,
 * and timings listed twice, such as (8, 6, 4), come up twice as often.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.bridge.id202;

import net.minecraft.util.RandomSource;

/**
 * 瞬间爬行桥接预设：移动(x1) → 趴下(x2) → 跳起(x3)，权重默认 1。
 */
public final class CeilingDuelInstantCrawlPresets {
    public record InstantCrawlPreset(int x1, int x2, int x3, int weight) {
        /**
         * Rejects negative stage lengths and weights below 1, so the weight total is at least the
         * entry count.
         */
        public InstantCrawlPreset {
            if (x1 < 0 || x2 < 0 || x3 < 0) {
                throw new IllegalArgumentException("x ticks < 0");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
        }

        public int totalTicks() {
            return this.x1 + this.x2 + this.x3;
        }
    }

    private static final InstantCrawlPreset[] PRESETS = new InstantCrawlPreset[]{
        ofTiming(8, 6, 4),
        ofTiming(10, 8, 4),
        ofTiming(6, 4, 3),
        ofTiming(12, 10, 5),
        ofTiming(7, 5, 4),
        ofTiming(8, 4, 4),
        ofTiming(8, 6, 4),
        ofTiming(8, 8, 4),
        ofTiming(10, 5, 4),
        ofTiming(10, 8, 4),
        ofTiming(6, 3, 3),
        ofTiming(6, 6, 3),
        ofTiming(6, 10, 4),
        ofTiming(12, 6, 4),
        ofTiming(12, 10, 5),
        ofTiming(7, 5, 4),
        ofTiming(7, 9, 4)
    };

    private CeilingDuelInstantCrawlPresets() {
    }

    private static InstantCrawlPreset ofTiming(int x1, int x2, int x3) {
        return new InstantCrawlPreset(x1, x2, x3, 1);
    }

    /**
     * Sums the weights, draws a roll from m_188503_ with that total, then subtracts each weight
     * until the roll drops below 0. With 17 entries of weight 1, a roll of 5 returns the sixth
     * entry, (8, 4, 4). The last line returns the final entry if no weight brought the roll below
     * 0.
     */
    public static InstantCrawlPreset pickWeighted(RandomSource random) {
        int total = 0;
        for (InstantCrawlPreset p : PRESETS) {
            total += p.weight();
        }
        int roll = random.m_188503_(Math.max(1, total));
        for (InstantCrawlPreset p : PRESETS) {
            roll -= p.weight();
            if (roll < 0) {
                return p;
            }
        }
        return PRESETS[PRESETS.length - 1];
    }
}
