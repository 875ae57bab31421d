/*
 * Holds skill 304's fixed table of walk and stop lengths with stop poses, plus the side-flip
 * chance. It draws one entry with a cumulative-weight roll over the whole table.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id304;

import net.minecraft.util.RandomSource;

/**
 * 交错步 id=304 的分段预设与加权抽取。
 */
public final class CeilingDuelStaggerStepPresets {

    public enum StopPose {
        CROUCH,
        CRAWL
    }

    /**
     * @param x1 走的 tick，至少 1
     * @param x2 急停的 tick，至少 1
     * @param weight 抽取权重，至少 1
     */
    public record StaggerPreset(int x1, int x2, StopPose stopPose, int weight) {
        /**
         * The compact constructor rejects invalid timings or weights when the table is built, so
         * the goal can rely on x1 and x2 being at least 1.
         */
        public StaggerPreset {
            if (x1 < 1 || x2 < 1) {
                throw new IllegalArgumentException("x ticks < 1");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
        }
    }

    /**
     * 每次重新起步时翻转绕行方向的概率。
     */
    public static final float FLIP_SIDE_CHANCE = 0.50F;

    /**
     * Entries come in CROUCH/CRAWL pairs with equal timing and weight. Weights total 34, split 17
     * and 17 between the poses, and each walk-plus-stop lasts 14 to 16 ticks.
     */
    private static final StaggerPreset[] PRESETS = {
            new StaggerPreset(7, 8, StopPose.CROUCH, 2),
            new StaggerPreset(7, 8, StopPose.CRAWL, 2),
            new StaggerPreset(8, 7, StopPose.CROUCH, 2),
            new StaggerPreset(8, 7, StopPose.CRAWL, 2),
            new StaggerPreset(7, 7, StopPose.CROUCH, 3),
            new StaggerPreset(7, 7, StopPose.CRAWL, 3),
            new StaggerPreset(6, 9, StopPose.CROUCH, 2),
            new StaggerPreset(6, 9, StopPose.CRAWL, 2),
            new StaggerPreset(9, 6, StopPose.CROUCH, 2),
            new StaggerPreset(9, 6, StopPose.CRAWL, 2),
            new StaggerPreset(8, 8, StopPose.CROUCH, 2),
            new StaggerPreset(8, 8, StopPose.CRAWL, 2),
            new StaggerPreset(6, 8, StopPose.CROUCH, 1),
            new StaggerPreset(6, 8, StopPose.CRAWL, 1),
            new StaggerPreset(8, 6, StopPose.CROUCH, 1),
            new StaggerPreset(8, 6, StopPose.CRAWL, 1),
            new StaggerPreset(5, 10, StopPose.CROUCH, 1),
            new StaggerPreset(5, 10, StopPose.CRAWL, 1),
            new StaggerPreset(10, 5, StopPose.CROUCH, 1),
            new StaggerPreset(10, 5, StopPose.CRAWL, 1),
    };

    private CeilingDuelStaggerStepPresets() {
    }

    public static StaggerPreset pickWeighted(RandomSource random) {
        int total = 0;
        for (StaggerPreset p : PRESETS) {
            total += p.weight();
        }
        // Example: roll 3 falls to 1 after the first weight of 2, then to -1 after the second, so
        // (7, 8, CRAWL) is returned. Math.max keeps the bound at 1 or more.
        int roll = random.m_188503_(Math.max(1, total));
        for (StaggerPreset p : PRESETS) {
            roll -= p.weight();
            if (roll < 0) {
                return p;
            }
        }
        // Returned only if the loop finishes without roll dropping below 0.
        return PRESETS[PRESETS.length - 1];
    }
}
