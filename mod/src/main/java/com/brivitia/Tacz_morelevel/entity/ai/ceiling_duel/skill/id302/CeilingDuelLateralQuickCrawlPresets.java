/*
 * Holds six fixed stand/crawl presets and two helpers that turn them into tick counts.
 * pickWeighted chooses a preset in proportion to its weight. rollTicks scales a base duration by a
 * random factor within ±offset, rounds it and bounds the result. With every weight at 1, each
 * preset is equally likely.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id302;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Skill 302 alternating stand/crawl: durations as {@code base} ± {@code offset} fraction (e.g. 0.3 = ±30 %).
 * {@code weight} picks which preset is used when the maneuver starts (higher = more likely).
 */
public final class CeilingDuelLateralQuickCrawlPresets {

    /**
     * @param weight relative pick chance among presets (must be ≥ 1)
     */
    public record CrawlPreset(
            float standBaseTicks,
            float standOffsetPct,
            float crawlBaseTicks,
            float crawlOffsetPct,
            int weight
    ) {
        public CrawlPreset(
                float standBaseTicks,
                float standOffsetPct,
                float crawlBaseTicks,
                float crawlOffsetPct,
                int weight
        ) {
            // Rejecting negative bases, negative offsets and weights below 1 keeps every weight
            // positive, which the running subtraction in pickWeighted depends on.
            if (standBaseTicks < 0 || crawlBaseTicks < 0) {
                throw new IllegalArgumentException("base ticks < 0");
            }
            if (standOffsetPct < 0 || crawlOffsetPct < 0) {
                throw new IllegalArgumentException("offset < 0");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
            this.standBaseTicks = standBaseTicks;
            this.standOffsetPct = standOffsetPct;
            this.crawlBaseTicks = crawlBaseTicks;
            this.crawlOffsetPct = crawlOffsetPct;
            this.weight = weight;
        }
    }

    private static final CrawlPreset[] PRESETS = {
            new CrawlPreset(12, 0.25f, 2, 0.30f, 1),
            new CrawlPreset(16, 0.20f, 3, 0.30f, 1),
            new CrawlPreset(20, 0.20f, 2, 0.25f, 1),
            new CrawlPreset(24, 0.15f, 4, 0.25f, 1),
            new CrawlPreset(30, 0.15f, 3, 0.20f, 1),
            new CrawlPreset(40, 0.10f, 4, 0.20f, 1),
    };

    private CeilingDuelLateralQuickCrawlPresets() {
    }

    public static CrawlPreset pickWeighted(RandomSource random) {
        int total = 0;
        for (CrawlPreset p : PRESETS) {
            total += p.weight();
        }
        // Math.max keeps the bound at least 1 even if the weights summed to 0.
        int roll = random.m_188503_(Math.max(1, total));
        // Each weight is subtracted in turn, and the first preset that takes the roll below zero
        // wins. With six weights of 1 and a roll of 3, the values go 2, 1, 0, -1, so the fourth
        // preset (stand 24) is returned.
        for (CrawlPreset p : PRESETS) {
            roll -= p.weight();
            if (roll < 0) {
                return p;
            }
        }
        // Returned only when no subtraction goes below zero.
        return PRESETS[PRESETS.length - 1];
    }

    public static int rollTicks(float base, float offsetPct, int minTicks, RandomSource random) {
        int rolled;
        // A zero offset uses no random draw and just rounds the base.
        if (offsetPct <= 0.0f) {
            rolled = Math.round(base);
        } else {
            // A draw of 0.75 with offset 0.25 gives a factor of 1 + 0.5 × 0.25 = 1.125. A base of
            // 12 then becomes 13.5, which rounds to 14.
            float factor = 1.0f + (random.m_188501_() * 2.0f - 1.0f) * offsetPct;
            rolled = Math.round(base * factor);
        }
        // The goal passes minTicks 0 for stand rolls and 1 for crawl rolls, with 1_000_000 as the
        // upper bound.
        return Mth.m_14045_(rolled, minTicks, 1_000_000);
    }
}
