package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id302;

import net.minecraft.util.RandomSource;

/**
 * Skill 302 strafe: how often the strafe direction and forward axis re-roll.
 * Each entry sets <strong>interval</strong> (ticks between rolls) and <strong>chance</strong> (0–100: probability the strafe direction flips on a roll),
 * and a <strong>weight</strong> used when picking a row: p = {@code weight} / sum(all weights).
 */
public final class CeilingDuelLateralYankCrawlPresets {

    /**
     * @param chancePercent 0–100; higher values flip the strafe direction more often
     * @param weight        relative pick chance among presets (must be ≥ 1)
     */
    public record FlipPreset(int intervalTicks, int chancePercent, int weight) {
        /**
         * PRESETS are built statically, so a bad row throws when the class first loads, not when
         * it is picked.
         */
        public FlipPreset {
            if (intervalTicks < 1) {
                throw new IllegalArgumentException("intervalTicks < 1");
            }
            if (chancePercent < 0 || chancePercent > 100) {
                throw new IllegalArgumentException("chancePercent out of 0–100");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
        }

        public float chanceFraction() {
            // 80 gives 0.8 and 100 gives 1.0; 0 would never flip the strafe side.
            return this.chancePercent / 100f;
        }
    }

    /**
     * Twelve weight-1 rows, each picked with chance 1/12; intervals run 4 to 14 ticks.
     */
    private static final FlipPreset[] PRESETS = {
            new FlipPreset(4, 100, 1),
            new FlipPreset(4, 80, 1),
            new FlipPreset(6, 100, 1),
            new FlipPreset(6, 80, 1),
            new FlipPreset(8, 100, 1),
            new FlipPreset(8, 80, 1),
            new FlipPreset(8, 65, 1),
            new FlipPreset(10, 100, 1),
            new FlipPreset(10, 80, 1),
            new FlipPreset(12, 100, 1),
            new FlipPreset(12, 80, 1),
            new FlipPreset(14, 80, 1),
    };

    private CeilingDuelLateralYankCrawlPresets() {
    }

    /**
     * Same weighted scan as the crawl presets; the last row is returned only if the loop runs out
     * without a pick.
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
