/*
 * Holds skill 305's weighted tables of crouch timings and crawl timings with per-tick flip
 * chances. It also provides the crawl-entry probability for a given squat count. Both tables go
 * through one generic cumulative-weight picker.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id305;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * 滑步 id=305 的蹲/匍匐预设与加权抽取。
 */
public final class CeilingDuelSlideStepPresets {

    /**
     * 蹲档。
     *
     * @param x1 走路段 tick，至少 1
     * @param x2 蹲段 tick，至少 1
     */
    public record CrouchPreset(int x1, int x2, int weight) {
        /**
         * Rejects timings under 1 and weights under 1 when the table is built.
         */
        public CrouchPreset {
            if (x1 < 1 || x2 < 1) {
                throw new IllegalArgumentException("crouch x < 1");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
        }
    }

    /**
     * 匍匐档。匍匐期间每 tick 以 {@link #flipSideChancePercent} 概率翻转左右。
     *
     * @param x3                     匍匐 tick
     * @param flipSideChancePercent  0–100
     */
    public record CrawlPreset(int x3, int flipSideChancePercent, int weight) {
        /**
         * The flip percent is bounded to 0–100 so flipSideChance always yields a probability.
         */
        public CrawlPreset {
            if (x3 < 1) {
                throw new IllegalArgumentException("x3 < 1");
            }
            if (flipSideChancePercent < 0 || flipSideChancePercent > 100) {
                throw new IllegalArgumentException("flip % out of 0–100");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
        }

        public float flipSideChance() {
            // Example: 35 becomes 0.35, compared by the goal against one float draw per crawl
            // tick.
            return flipSideChancePercent / 100.0F;
        }
    }

    /**
     * Weights total 14.
     */
    private static final CrouchPreset[] CROUCH_PRESETS = {
            new CrouchPreset(2, 2, 3),
            new CrouchPreset(2, 3, 3),
            new CrouchPreset(3, 2, 3),
            new CrouchPreset(3, 3, 2),
            new CrouchPreset(2, 2, 2),
            new CrouchPreset(3, 2, 1),
    };

    /**
     * Weights total 10. Example: roll 2 leaves 0 after the first entry, which is not below 0, then
     * -3 after the second, so (8, 35) is returned.
     */
    private static final CrawlPreset[] CRAWL_PRESETS = {
            new CrawlPreset(6, 30, 2),
            new CrawlPreset(8, 35, 3),
            new CrawlPreset(10, 40, 2),
            new CrawlPreset(7, 25, 2),
            new CrawlPreset(9, 45, 1),
    };

    private CeilingDuelSlideStepPresets() {
    }

    public static CrouchPreset pickCrouch(RandomSource random) {
        return pick(CROUCH_PRESETS, random);
    }

    public static CrawlPreset pickCrawl(RandomSource random) {
        return pick(CRAWL_PRESETS, random);
    }

    /**
     * 第 {@code squatCount} 次起身（本轮滑步内）后进入匍匐的概率。
     * 第一次 0%；第二次约 32–48%；第三次约 72–88%；第四次及以上 100%。
     */
    public static float crawlEnterChance(int squatCount, RandomSource random) {
        // A squat count of 0 or 1 never crawls.
        if (squatCount < 2) {
            return 0.0F;
        }
        if (squatCount >= 4) {
            return 1.0F;
        }
        float base = squatCount == 2 ? 0.40F : 0.80F;
        // delta lies in [-0.08, 0.08): a draw of 0.25 gives -0.04, so the second squat's chance
        // becomes 0.36.
        float delta = (random.m_188501_() * 2.0F - 1.0F) * 0.08F;
        return Mth.m_14036_(base + delta, 0.0F, 1.0F);
    }

    /**
     * Weights are read by runtime type: CrouchPreset and CrawlPreset add their own weight to the
     * total, other elements add nothing, and the same order is walked when subtracting.
     */
    private static <T> T pick(T[] presets, RandomSource random) {
        int total = 0;
        for (T t : presets) {
            if (t instanceof CrouchPreset c) {
                total += c.weight();
            } else if (t instanceof CrawlPreset c) {
                total += c.weight();
            }
        }
        int roll = random.m_188503_(Math.max(1, total));
        for (T t : presets) {
            // The second loop casts any non-CrouchPreset element to CrawlPreset to read its
            // weight.
            int w = t instanceof CrouchPreset c ? c.weight() : ((CrawlPreset) t).weight();
            roll -= w;
            if (roll < 0) {
                return t;
            }
        }
        return presets[presets.length - 1];
    }
}
