/*
 * Provides the stand and crouch timing presets for skill 301 and the random draws over them. A
 * preset holds a base tick count and a fractional offset for each half; rollTicks scales the base
 * by a random factor within that offset and rounds it. pickWeighted chooses a preset with each
 * entry equally likely, since all weights are 1.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * 高闪避横移：站立/蹲下时长预设（tick），带随机偏移比例。
 */
public final class CeilingDuelLateralQuickCrouchPresets {
    public record CrouchPreset(
        float standBaseTicks,
        float standOffsetPct,
        float crouchBaseTicks,
        float crouchOffsetPct,
        int weight
    ) {
        public CrouchPreset {
            // Bases and offsets must not be negative, and weight must be at least 1, so the weight
            // total is positive.
            if (standBaseTicks < 0.0F || crouchBaseTicks < 0.0F) {
                throw new IllegalArgumentException("base ticks < 0");
            }
            if (standOffsetPct < 0.0F || crouchOffsetPct < 0.0F) {
                throw new IllegalArgumentException("offset < 0");
            }
            if (weight < 1) {
                throw new IllegalArgumentException("weight < 1");
            }
        }
    }

    private static final CrouchPreset[] PRESETS = new CrouchPreset[]{
        new CrouchPreset(2.0F, 0.0F, 1.0F, 0.0F, 1),
        new CrouchPreset(3.0F, 0.5F, 2.0F, 0.5F, 1),
        new CrouchPreset(5.0F, 0.3F, 4.0F, 0.3F, 1),
        new CrouchPreset(8.0F, 0.2F, 5.0F, 0.2F, 1),
        new CrouchPreset(3.0F, 0.3F, 8.0F, 0.2F, 1),
        new CrouchPreset(4.0F, 0.25F, 10.0F, 0.2F, 1),
        new CrouchPreset(5.0F, 0.2F, 12.0F, 0.15F, 1),
        new CrouchPreset(2.0F, 0.2F, 9.0F, 0.25F, 1)
    };

    private CeilingDuelLateralQuickCrouchPresets() {
    }

    public static CrouchPreset pickWeighted(RandomSource random) {
        int total = 0;
        for (CrouchPreset p : PRESETS) {
            total += p.weight();
        }
        // Same cumulative draw as the other preset tables: with 8 weight-1 entries, a roll of 2
        // returns the third, (5, 0.3, 4, 0.3).
        int roll = random.m_188503_(Math.max(1, total));
        for (CrouchPreset p : PRESETS) {
            roll -= p.weight();
            if (roll < 0) {
                return p;
            }
        }
        return PRESETS[PRESETS.length - 1];
    }

    /**
     * With no offset the base is just rounded. Otherwise the float from m_188501_ is mapped by
     * times 2 minus 1 and scaled by offsetPct: a draw of 0.75 gives 0.5, so with offset 0.3 the
     * factor is 1.15 and base 5 becomes 5.75, rounded to 6. The result then goes through
     * Mth.m_14045_ with minTicks and 1000000.
     */
    public static int rollTicks(float base, float offsetPct, int minTicks, RandomSource random) {
        int rolled;
        if (offsetPct <= 0.0F) {
            rolled = Math.round(base);
        } else {
            float factor = 1.0F + (random.m_188501_() * 2.0F - 1.0F) * offsetPct;
            rolled = Math.round(base * factor);
        }
        return Mth.m_14045_(rolled, minTicks, 1000000);
    }
}
