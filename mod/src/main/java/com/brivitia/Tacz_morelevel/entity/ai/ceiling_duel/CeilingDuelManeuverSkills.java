/*
 * Registry of maneuver ids and their entry conditions, plus the distance-based weights used to
 * pick skills. An id encodes its family in the hundreds digit (1 base, 2 bridge, 3 skill) and its
 * variant in the last two digits. The static block registers five skills (301–305) and two bridges
 * (201, 202) and also writes each one's timing spec into CeilingDuelManeuverTiming. That is why
 * durations resolve from the timing table rather than from the registry entries.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel;

import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * 基础 / 桥接 / 技能 ID 与条件注册表。三大块：
 * <ul>
 *   <li>{@link #BASE} — 基础（寻怪默认）</li>
 *   <li>{@link #BRIDGE} — 空桥接占位</li>
 *   <li>{@link #EMPTY_SKILL} — 空技能占位</li>
 * </ul>
 */
public final class CeilingDuelManeuverSkills {
    /**
     * Family numbers equal id / 100, as computed by categoryOf.
     */
    public static final int CATEGORY_BASE = 1;
    public static final int CATEGORY_BRIDGE = 2;
    public static final int CATEGORY_SKILL = 3;

    /**
     * The x00 ids are empty placeholders. canEnterSkill and canEnterBridge refuse 300 and 200, and
     * register and registerBridge reject them.
     */
    public static final int BASE = 100;
    public static final int BRIDGE = 200;

    public static final int BRIDGE_FIRST = 201;
    public static final int CAT_STEP_JUMP = BRIDGE_FIRST;
    public static final int INSTANT_CRAWL = 202;

    public static final int EMPTY_SKILL = 300;
    public static final int SKILL_FIRST = 301;

    /** 横移拽拉 */
    public static final int LATERAL_YANK = 301;
    /** 横移拽拉（爬行变体） */
    public static final int LATERAL_YANK_CRAWL = 302;
    /** 横移拽拉（跳跃变体） */
    public static final int LATERAL_YANK_HOP = 303;
    /** 中远距踱步 */
    public static final int STAGGER_STEP = 304;
    /** 中远距滑步 */
    public static final int SLIDE_STEP = 305;
    /** @deprecated 与 {@link #BASE} 同值 */
    @Deprecated
    public static final int CLASSIC_GUN_STRAFE = BASE;

    /**
     * This is the upper clamp for rolled durations in CeilingDuelManeuverTiming.
     */
    public static final int AGE_CAP = 1_000_000;

    @FunctionalInterface
    public interface SkillEntryPredicate {
        boolean test(CeilingDuelEntity boss);
    }

    /**
     * defaultDurationTicks is stored here but not read by defaultDurationForSkill, which goes
     * through the timing table instead; for example, 301 resolves to 36 ticks, not the 50 stored
     * here.
     */
    public record SkillEntry(int id, int defaultDurationTicks, SkillEntryPredicate canEnter) {
    }

    /**
     * Linked maps keep the registration order, so registeredSkillIds iterates 301 through 305 in
     * the order the static block adds them.
     */
    private static final Map<Integer, SkillEntry> SKILLS = new LinkedHashMap<>();
    private static final Map<Integer, SkillEntry> BRIDGES = new LinkedHashMap<>();

    /**
     * 技能 301–303 的选位权重；中远档见 {@link #midFarPacePickWeight(double)}。
     * 时长由 {@link CeilingDuelManeuverTiming} 独立表驱动，不受权重影响。
     */
    public static final int SKILL_PICK_BASE = 10;

    static {
        // Registering 301 under SKILL_FIRST and registering LATERAL_YANK would write the same key,
        // because both equal 301.
        register(SKILL_FIRST, 50, boss -> true);
        CeilingDuelManeuverTiming.putVariant(SKILL_FIRST, CeilingDuelManeuverTiming.TimingSpec.of(36, 0.25f));

        register(LATERAL_YANK_CRAWL, 50, boss -> true);
        CeilingDuelManeuverTiming.putVariant(LATERAL_YANK_CRAWL, CeilingDuelManeuverTiming.TimingSpec.of(36, 0.25f));

        register(LATERAL_YANK_HOP, 50, boss -> true);
        CeilingDuelManeuverTiming.putVariant(LATERAL_YANK_HOP, CeilingDuelManeuverTiming.TimingSpec.of(36, 0.25f));

        // The mid/far pacing skills can only be entered while the boss reports the target in its
        // mid/far pace range; the other skills accept any state.
        register(STAGGER_STEP, 70, CeilingDuelEntity::isTargetInMidFarPaceRange);
        CeilingDuelManeuverTiming.putVariant(STAGGER_STEP, CeilingDuelManeuverTiming.TimingSpec.of(70, 0.25f));

        register(SLIDE_STEP, 70, CeilingDuelEntity::isTargetInMidFarPaceRange);
        CeilingDuelManeuverTiming.putVariant(SLIDE_STEP, CeilingDuelManeuverTiming.TimingSpec.of(70, 0.25f));

        // Bridges use a zero offset, so their 20-tick duration is never randomized.
        registerBridge(BRIDGE_FIRST, 20, boss -> true);
        CeilingDuelManeuverTiming.putVariant(BRIDGE_FIRST, CeilingDuelManeuverTiming.TimingSpec.of(20, 0.0f));

        registerBridge(INSTANT_CRAWL, 20, boss -> true);
        CeilingDuelManeuverTiming.putVariant(INSTANT_CRAWL, CeilingDuelManeuverTiming.TimingSpec.of(20, 0.0f));
    }

    private CeilingDuelManeuverSkills() {
    }

    public static int categoryOf(int id) {
        // floorDiv and floorMod keep the split consistent for any int. For example, 305 gives
        // category 3 and variant 5, and -1 gives category -1 and variant 99.
        return Math.floorDiv(id, 100);
    }

    public static int variantOf(int id) {
        return Math.floorMod(id, 100);
    }

    public static boolean isBaseFamily(int id) {
        return categoryOf(id) == CATEGORY_BASE;
    }

    public static boolean isBridgeFamily(int id) {
        return categoryOf(id) == CATEGORY_BRIDGE;
    }

    public static boolean isSkillFamily(int id) {
        return categoryOf(id) == CATEGORY_SKILL;
    }

    public static boolean isEmptySkill(int id) {
        return id == EMPTY_SKILL;
    }

    public static boolean isEmptyBridge(int id) {
        return id == BRIDGE;
    }

    public static void register(int id, int defaultDurationTicks, SkillEntryPredicate canEnter) {
        // An id is accepted only in 301–399; 300, 3xx-less ids and negatives throw.
        if (!isSkillFamily(id) || id < SKILL_FIRST) {
            throw new IllegalArgumentException("Skill id must be in 301–399, got " + id);
        }
        SKILLS.put(id, new SkillEntry(id, defaultDurationTicks, canEnter));
    }

    public static void registerBridge(int id, int defaultDurationTicks, SkillEntryPredicate canEnter) {
        if (!isBridgeFamily(id) || id < BRIDGE_FIRST) {
            throw new IllegalArgumentException("Bridge id must be in 201–299, got " + id);
        }
        BRIDGES.put(id, new SkillEntry(id, defaultDurationTicks, canEnter));
    }

    public static boolean isRegisteredSkill(int skillId) {
        return SKILLS.containsKey(skillId);
    }

    public static boolean isRegisteredBridge(int bridgeId) {
        return BRIDGES.containsKey(bridgeId);
    }

    public static Set<Integer> registeredSkillIds() {
        return Collections.unmodifiableSet(SKILLS.keySet());
    }

    public static Set<Integer> registeredBridgeIds() {
        return Collections.unmodifiableSet(BRIDGES.keySet());
    }

    @Nullable
    public static SkillEntry getSkill(int skillId) {
        return SKILLS.get(skillId);
    }

    @Nullable
    public static SkillEntry getBridge(int bridgeId) {
        return BRIDGES.get(bridgeId);
    }

    /**
     * An empty id, an unregistered id and a failing predicate all return false.
     */
    public static boolean canEnterSkill(int skillId, CeilingDuelEntity boss) {
        if (isEmptySkill(skillId)) {
            return false;
        }
        SkillEntry e = SKILLS.get(skillId);
        return e != null && e.canEnter().test(boss);
    }

    /**
     * 按与目标距离取选位权重。
     * <p>中远档（STAGGER_STEP / SLIDE_STEP）距离分支：</p>
     * <ul>
     *   <li>{@code < 16} — 权重 0</li>
     *   <li>{@code 16–30} — {@link #SKILL_PICK_BASE} + 4</li>
     *   <li>{@code 30–40} — 权重 40</li>
     *   <li>{@code 40–48} — {@link #SKILL_PICK_BASE} + 8</li>
     *   <li>{@code > 48} — 权重 4</li>
     * </ul>
     */
    public static int skillPickWeight(int skillId, CeilingDuelEntity boss) {
        return skillPickWeight(skillId, boss.distanceToTarget());
    }

    /** 与 {@link #skillPickWeight(int, CeilingDuelEntity)} 同逻辑；按距离查权重。 */
    public static int skillPickWeight(int skillId, double distance) {
        // Lateral-yank variants get a flat weight of 10, and pacing skills scale with distance.
        // Any other id, including 300 or an unregistered one, gets 0, so it can never win a
        // weighted pick.
        return switch (skillId) {
            case LATERAL_YANK, LATERAL_YANK_CRAWL, LATERAL_YANK_HOP -> SKILL_PICK_BASE;
            case STAGGER_STEP, SLIDE_STEP -> midFarPacePickWeight(distance);
            default -> 0;
        };
    }

    /**
     * Upper bounds are inclusive. For example, 16 and 30 both give 14, 35 gives 40, 48 gives 18
     * and 50 gives 4, while 15.9 gives 0.
     */
    public static int midFarPacePickWeight(double distance) {
        if (distance < 16.0) {
            return 0;
        }
        if (distance <= 30.0) {
            return SKILL_PICK_BASE + 4;
        }
        if (distance <= 40.0) {
            return 40;
        }
        if (distance <= 48.0) {
            return SKILL_PICK_BASE + 8;
        }
        return 4;
    }

    /**
     * Mirrors canEnterSkill: the empty bridge 200 and unregistered ids are refused.
     */
    public static boolean canEnterBridge(int bridgeId, CeilingDuelEntity boss) {
        if (isEmptyBridge(bridgeId)) {
            return false;
        }
        SkillEntry e = BRIDGES.get(bridgeId);
        return e != null && e.canEnter().test(boss);
    }

    /**
     * 等同于 {@link CeilingDuelManeuverTiming#resolveMaxTicks(int)}。
     */
    public static int defaultDurationForSkill(int skillId) {
        return CeilingDuelManeuverTiming.resolveMaxTicks(skillId);
    }

    public static boolean isBase(int skillId) {
        return skillId == BASE;
    }

    public static boolean isBridge(int skillId) {
        return skillId == BRIDGE;
    }
}
