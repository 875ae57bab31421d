/*
 * Table of default durations and random time offsets for maneuver ids, kept separate from the pick
 * weights. Lookups try the full-id variant entry first, then the category entry (id / 100), then a
 * fallback of 20 ticks with no offset. rollDurationTicks combines the resolved maximum and offset
 * into a random tick count that stays within 1..AGE_CAP. CeilingDuelManeuverSkills fills in the
 * variant entries from its static block, on top of the base and bridge defaults set here.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * 基础 / 桥接 / 技能的<b>默认时长与时间偏移</b>独立管理，不再混用「权重」浮点。
 * <p>时间偏移以「默认时长的 ± 百分比」表达，例如 {@code offsetDefaultPct = 0.25} 表示默认用时
 * 在 {@code [0.75×, 1.25×]} 间均匀随机；特殊事件走 {@code offsetOverridePct} 分支。</p>
 * <p>分类键（{@code ManeuverID / 100}）提供兜底；变体级（完整 ID）条目优先。</p>
 */
public final class CeilingDuelManeuverTiming {

    /**
     * 单个分类/变体的时长与时间偏移规格。
     * <ul>
     *   <li>{@code maxTicks} — 默认最大 ticks（null 表示继承上级）</li>
     *   <li>{@code offsetDefaultPct} — 默认行为时长偏移百分比（0.25 → ±25%，null 继承）</li>
     *   <li>{@code offsetOverridePct} — 特殊事件时长偏移百分比，留空表示不响应</li>
     * </ul>
     */
    public record TimingSpec(
            @Nullable Integer maxTicks,
            @Nullable Float offsetDefaultPct,
            @Nullable Float offsetOverridePct) {

        /**
         * Specs built this way have no override offset, so special-event rolls fall back to the
         * default offset.
         */
        public static TimingSpec of(int maxTicks, float offsetDefaultPct) {
            return new TimingSpec(maxTicks, offsetDefaultPct, null);
        }

        public static TimingSpec inheritAll() {
            return new TimingSpec(null, null, null);
        }
    }

    private static final Map<Integer, TimingSpec> CATEGORY = new HashMap<>();
    private static final Map<Integer, TimingSpec> VARIANT = new HashMap<>();

    /**
     * This is used only when neither a variant nor a category spec supplies maxTicks, for example
     * for id 500.
     */
    private static final TimingSpec FALLBACK = TimingSpec.of(20, 0f);

    static {
        CATEGORY.put(CeilingDuelManeuverSkills.CATEGORY_BASE, TimingSpec.of(10, 0.5f));
        CATEGORY.put(CeilingDuelManeuverSkills.CATEGORY_BRIDGE, TimingSpec.of(1, 0f));
        CATEGORY.put(CeilingDuelManeuverSkills.CATEGORY_SKILL, TimingSpec.of(50, 0.2f));

        // The placeholder ids 100 and 200 repeat their category values, so both paths give 10
        // ticks ±50% and 1 tick with no offset.
        VARIANT.put(CeilingDuelManeuverSkills.BASE, TimingSpec.of(10, 0.5f));
        VARIANT.put(CeilingDuelManeuverSkills.BRIDGE, TimingSpec.of(1, 0f));
    }

    private CeilingDuelManeuverTiming() {
    }

    public static void putCategory(int category, TimingSpec spec) {
        CATEGORY.put(category, spec);
    }

    public static void putVariant(int maneuverId, TimingSpec spec) {
        VARIANT.put(maneuverId, spec);
    }

    @Nullable
    public static TimingSpec categorySpec(int category) {
        return CATEGORY.get(category);
    }

    @Nullable
    public static TimingSpec variantSpec(int maneuverId) {
        return VARIANT.get(maneuverId);
    }

    /**
     * Each source is floored at 1 tick. For example, 304 gives its variant's 70, an unregistered
     * 399 gives the category's 50, and 200 gives 1.
     */
    public static int resolveMaxTicks(int maneuverId) {
        TimingSpec v = VARIANT.get(maneuverId);
        if (v != null && v.maxTicks() != null) {
            return Math.max(1, v.maxTicks());
        }
        int cat = CeilingDuelManeuverSkills.categoryOf(maneuverId);
        TimingSpec c = CATEGORY.get(cat);
        if (c != null && c.maxTicks() != null) {
            return Math.max(1, c.maxTicks());
        }
        return Math.max(1, FALLBACK.maxTicks());
    }

    /**
     * 解析偏移百分比：默认分支 {@code useSpecialOffset=false}；特殊事件 {@code true}（无覆盖值时回落默认）。
     */
    public static float resolveOffsetPct(int maneuverId, boolean useSpecialOffset) {
        TimingSpec v = VARIANT.get(maneuverId);
        TimingSpec c = CATEGORY.get(CeilingDuelManeuverSkills.categoryOf(maneuverId));
        // Fields resolve one at a time: a variant spec whose field is null still falls back to its
        // category's field for that value.
        if (useSpecialOffset) {
            Float ov = firstNonNull(v != null ? v.offsetOverridePct() : null,
                    c != null ? c.offsetOverridePct() : null);
            if (ov != null) {
                return Math.max(0f, ov);
            }
        }
        Float def = firstNonNull(v != null ? v.offsetDefaultPct() : null,
                c != null ? c.offsetDefaultPct() : null);
        if (def != null) {
            return Math.max(0f, def);
        }
        return 0f;
    }

    /** 按 maxTicks × [1 − pct, 1 + pct] 随机取整。 */
    public static int rollDurationTicks(int maneuverId, RandomSource random, boolean useSpecialOffset) {
        int max = resolveMaxTicks(maneuverId);
        float pct = resolveOffsetPct(maneuverId, useSpecialOffset);
        // A zero or negative offset returns the plain maximum without drawing a random number.
        if (pct <= 0f) {
            return Mth.m_14045_(max, 1, CeilingDuelManeuverSkills.AGE_CAP);
        }
        // The random value in [0,1) is mapped to [-1,1) and scaled by pct. For example, max 36,
        // pct 0.25 and a draw of 0.9 give a factor of 1.2, so 43.2 rounds to 43, while a draw of 0
        // gives 27.
        float factor = 1f + (random.m_188501_() * 2f - 1f) * pct;
        int rolled = Math.round(max * factor);
        return Mth.m_14045_(rolled, 1, CeilingDuelManeuverSkills.AGE_CAP);
    }

    @Nullable
    private static Float firstNonNull(@Nullable Float primary, @Nullable Float secondary) {
        return primary != null ? primary : secondary;
    }
}
