/*
 * Holds the weighted X presets that set the deadline for the hop valve in the crouch-hop goal, and
 * draws one of them.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id303;

import net.minecraft.util.RandomSource;

/**
 * 左右怪步 落地突跳 —— X（tick）档位与权重。
 * <p>阀门开启后每 tick 按 (已过 tick / X)^2 的概率调用
 * {@link com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity#performJump(com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelJumpHeight)} #LOW，
 * 到达 X 时必跳。</p>
 */
public final class CeilingDuelHopJumpPresets {

    /**
     * @param xTicks 正整数，跳动倒计时基准（tick）
     * @param weight 大于 0 的权重
     */
    public record HopPreset(int xTicks, int weight) {
        public HopPreset {
            // Rejects non-positive values, so every preset counts toward the total and the valve
            // ratio never divides by zero.
            if (xTicks < 1) throw new IllegalArgumentException("xTicks < 1");
            if (weight < 1) throw new IllegalArgumentException("weight < 1");
        }
    }

    private static final HopPreset[] PRESETS = {
        new HopPreset(6, 1),
        new HopPreset(8, 2),
        new HopPreset(10, 2),
        new HopPreset(12, 2),
        new HopPreset(14, 1),
        new HopPreset(16, 1),
    };

    private CeilingDuelHopJumpPresets() {
    }

    public static HopPreset pickWeighted(RandomSource random) {
        int total = 0;
        for (HopPreset p : PRESETS) total += p.weight();
        // The weights sum to 9. Roll 0 gives X of 6, rolls 1–2 give 8, 3–4 give 10, 5–6 give 12, 7
        // gives 14 and 8 gives 16.
        int roll = random.m_188503_(Math.max(1, total));
        for (HopPreset p : PRESETS) {
            roll -= p.weight();
            if (roll < 0) return p;
        }
        return PRESETS[PRESETS.length - 1];
    }
}
