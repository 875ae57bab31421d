/*
 * Declares per-unit Forge config sections for NPC and bodyguard combat stats, and moves values
 * between those config entries and the mutable stat objects in Config. A define call pushes a
 * section and registers the attribute keys: ten come from an array and three from separate
 * scalars. It then runs optional hooks, registers a nested combatGoals subsection from a 19-value
 * array for the chosen goal groups, and returns the handles as a SpecEntry. copyIntoAttributeStats
 * and copyIntoCombatGoalStats later read those handles. defaultAttributeStats and
 * defaultCombatGoalStats build stat objects straight from the same arrays without a builder. The
 * static default tables supply those arrays row by row, so their column order must match the
 * indexes read here.
 */
package com.brivitia.Tacz_morelevel.config;

import com.brivitia.Tacz_morelevel.Config;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Every defaults array passed in is read by position. The tables below and the index reads in
 * define, defineCombatGoals and the default* builders must therefore agree on column order.
 */
public final class CombatUnitConfig {
    /**
     * Row width of both combat-goal tables and the exact length that define and defineCombatGoals
     * demand. Changing it means changing every row, the 19-field record, and the index reads in
     * defineCombatGoals and defaultCombatGoalStats.
     */
    public static final int COMBAT_GOAL_PARAM_COUNT = 19;

    // Columns follow the attributeDefaults order read by define(...)
    public static final double[][] DEFAULT_NPC_ATTRIBUTE_VALUES = {
            {0.28, 20.0, 1.05, 20.0, 0.5, 5, 0.5, 0.26, 5, 7},
            {0.32, 24.0, 1.15, 25.0, 0.5, 5, 0.5, 0.25, 3, 6},
            {0.45, 42.0, 1.18, 32.0, 0.5, 5, 0.5, 0.20, 2, 5},
            {0.50, 54.0, 1.20, 45.0, 0.4, 5, 0.5, 0.20, 1, 4},
            {0.60, 72.0, 1.22, 60.0, 0.4, 4, 0.4, 0.15, 0, 3},
            {0.70,108.0, 1.25, 80.0, 0.4, 3, 0.3, 0.10, 0, 2}
    };

    /**
     * Uses the same 10 columns as the six-row NPC table above: movementSpeed, followRange,
     * meleeSpeed, gunRadius, gunMeleeFrac, seeTimeToStopMove, the outer and inner strafe ring
     * fractions, gunAttackIntervalMin and seeTimeToShoot. It has four rows; row 0, for example,
     * gives speed 0.39, follow range 28, gun radius 20 and a 5-tick shot interval.
     */
    public static final double[][] DEFAULT_BODYGUARD_ATTRIBUTE_VALUES = {
            {0.39, 28.0, 1.05, 20.0, 0.5, 5, 0.5, 0.26, 5, 5},
            {0.46, 35.0, 1.10, 28.0, 0.5, 5, 0.5, 0.25, 3, 4},
            {0.53, 42.0, 1.15, 32.0, 0.4, 5, 0.5, 0.20, 3, 3},
            {0.60, 49.0, 1.20, 36.0, 0.4, 3, 0.3, 0.10, 2, 3}
    };

    // Columns follow the defaults order read by defineCombatGoals(...)
    public static final double[][] DEFAULT_NPC_COMBAT_GOAL_VALUES = {
            {100, 20, 40, 25, 0.0, 20, 3, 12,  15, 0.0, 10, 50, 6.0, 4.0, 1.0, 0.0, 28, 0.0, 5},
            {100, 20, 40, 25, 0.0, 20, 3, 12,  15, 0.0, 10, 50, 6.0, 4.0, 1.0, 0.0, 28, 0.0, 7},
            {100, 20, 40, 25, 0.0, 20, 3, 12,  15, 1.0, 10, 50, 6.0, 4.0, 1.0, 0.0, 28, 1.0, 10},
            {100, 20, 40, 25, 0.0, 20, 3, 12,  15, 1.0, 10, 50, 6.0, 4.0, 1.0, 0.0, 28, 1.0, 12},
            {100, 20, 40, 25, 1.0, 20, 3, 12,  15, 1.0, 10, 50, 6.0, 4.0, 1.0, 1.0, 28, 1.0, 15},
            {100, 20, 40, 25, 1.0,  5, 1,  4,  15, 1.0, 10, 50, 6.0, 4.0, 1.0, 1.0, 28, 1.0, 18}
    };

    /**
     * Bodyguard combat goals in defineCombatGoals order: columns 0-4 long sneak (delay, time,
     * random time, distance, enabled), 5-9 short sneak, 10-15 crawl (start and exit denominators,
     * max health, min planar distance, height ratio, enabled), 16-18 jump (chance, enabled, max
     * distance). Row 3, for instance, switches on all four goals and uses a 6-tick short sneak
     * delay.
     */
    public static final double[][] DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES = {
            {100, 20, 40, 25, 0.0, 20, 3, 12,  15, 0.0, 30, 15, 4.5, 1.0, 1.0, 0.0, 28, 0.0, 5},
            {100, 20, 40, 25, 0.0, 20, 3, 12,  15, 0.0, 30, 15, 4.5, 1.0, 1.0, 0.0, 28, 1.0, 7},
            {100, 20, 40, 25, 1.0, 20, 3, 12,  15, 1.0, 30, 15, 4.5, 4.0, 1.0, 1.0, 28, 1.0, 10},
            {100, 20, 40, 22, 1.0,  6, 2,  6,  12, 1.0, 30, 15, 4.5, 4.0, 1.0, 1.0, 28, 1.0, 12}
    };

    /**
     * Row positions 2 to 5, all within the six-row NPC tables and the six-entry soldier arrays
     * below; nothing in this file reads them.
     */
    public static final int MERCENARY_NPC_DEFAULT_INDEX = 2;
    public static final int ASSAULT_NPC_DEFAULT_INDEX = 3;
    public static final int SPECIAL_FORCES_NPC_DEFAULT_INDEX = 4;
    public static final int SUPER_SPECIAL_NPC_DEFAULT_INDEX = 5;

    /**
     * Six entries each, one per row of the six-row NPC tables. They line up with define's separate
     * maxHealth, attackDamage and gunGoalSpeedModifier parameters, which are not part of the
     * 10-column arrays.
     */
    public static final double[] DEFAULT_SOLDIER_MAX_HEALTH = {16.0, 20.0, 20.0, 20.0, 20.0, 20.0};
    public static final double[] DEFAULT_SOLDIER_ATTACK_DAMAGE = {1.5, 2.0, 2.0, 2.0, 2.0, 2.0};
    public static final double[] DEFAULT_SOLDIER_GUN_GOAL_SPEED = {1.0, 1.05, 1.08, 1.10, 1.15, 1.20};
    /**
     * Integer 0/1 flags matching the removeWhenFarAway key's 0..1 range; rows 4 and 5 hold 0, the
     * others 1.
     */
    public static final int[] DEFAULT_REMOVE_WHEN_FAR = {1, 1, 1, 1, 0, 0};

    /**
     * Single bodyguard values for the three scalars kept outside the attribute arrays.
     */
    public static final double DEFAULT_BODYGUARD_MAX_HEALTH = 20.0;
    public static final double DEFAULT_BODYGUARD_ATTACK_DAMAGE = 2.0;
    public static final double DEFAULT_BODYGUARD_GUN_GOAL_SPEED = 1.05;

    /**
     * Handles to the registered config values for one unit section, in define's registration order
     * except that combatGoals comes before the last two. removeWhenFarAway and equipmentDropChance
     * are null when define received no default for them. combatGoals is never null, since define
     * stores either the empty entry or a defined one.
     */
    public record SpecEntry(
            ForgeConfigSpec.DoubleValue maxHealth,
            ForgeConfigSpec.DoubleValue movementSpeed,
            ForgeConfigSpec.DoubleValue attackDamage,
            ForgeConfigSpec.DoubleValue followRange,
            ForgeConfigSpec.DoubleValue meleeSpeed,
            ForgeConfigSpec.DoubleValue gunRadius,
            ForgeConfigSpec.DoubleValue gunMeleeFrac,
            ForgeConfigSpec.IntValue seeTimeToStopMove,
            ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac,
            ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac,
            ForgeConfigSpec.IntValue gunAttackIntervalMin,
            ForgeConfigSpec.IntValue seeTimeToShoot,
            ForgeConfigSpec.DoubleValue gunGoalSpeedModifier,
            CombatGoalConfigEntry combatGoals,
            ForgeConfigSpec.IntValue removeWhenFarAway,
            ForgeConfigSpec.DoubleValue equipmentDropChance
    ) {
    }

    /**
     * Handles for the combatGoals subsection, one per column of the 19-value defaults. A field is
     * null when its goal group was not registered. defineCombatGoals fills all fields of a group
     * together, so each group is either fully present or fully null.
     */
    public record CombatGoalConfigEntry(
            @Nullable ForgeConfigSpec.IntValue longSneakTimeDelay,
            @Nullable ForgeConfigSpec.IntValue longSneakTime,
            @Nullable ForgeConfigSpec.IntValue longSneakRandomTime,
            @Nullable ForgeConfigSpec.DoubleValue longSneakDistance,
            @Nullable ForgeConfigSpec.IntValue longSneakEnabled,
            @Nullable ForgeConfigSpec.IntValue shortSneakTimeDelay,
            @Nullable ForgeConfigSpec.IntValue shortSneakTime,
            @Nullable ForgeConfigSpec.IntValue shortSneakRandomTime,
            @Nullable ForgeConfigSpec.DoubleValue shortSneakDistance,
            @Nullable ForgeConfigSpec.IntValue shortSneakEnabled,
            @Nullable ForgeConfigSpec.IntValue crawlRandomDenominator,
            @Nullable ForgeConfigSpec.IntValue crawlExitRandomDenominator,
            @Nullable ForgeConfigSpec.DoubleValue crawlMaxHealthExclusive,
            @Nullable ForgeConfigSpec.DoubleValue crawlMinPlanarDistance,
            @Nullable ForgeConfigSpec.DoubleValue crawlMinHeightToDistanceRatio,
            @Nullable ForgeConfigSpec.IntValue crawlEnabled,
            @Nullable ForgeConfigSpec.IntValue jumpChance,
            @Nullable ForgeConfigSpec.IntValue jumpEnabled,
            @Nullable ForgeConfigSpec.DoubleValue jumpMaxDistance
    ) {
        /**
         * Tests only the first field of each group: long sneak delay for SNEAK, crawl start
         * denominator for CRAWL and jump chance for JUMP. Because groups are filled as a whole,
         * this is true exactly when at least one group was registered.
         */
        public boolean hasAnySpec() {
            return longSneakTimeDelay != null || crawlRandomDenominator != null || jumpChance != null;
        }

        /**
         * All 19 handles are null. define uses this when the section set is empty, and
         * copyIntoCombatGoalStats then changes nothing.
         */
        public static CombatGoalConfigEntry empty() {
            return new CombatGoalConfigEntry(null, null, null, null, null,
                    null, null, null, null, null,
                    null, null, null, null, null, null,
                    null, null, null);
        }
    }

    private CombatUnitConfig() {
    }

    /**
     * Shortest form: registers the groups from CombatGoalSection.all() with no hooks. It registers
     * neither removeWhenFarAway nor equipmentDropChance, so those two SpecEntry fields come back
     * null.
     */
    public static SpecEntry define(
            ForgeConfigSpec.Builder builder,
            String sectionKey,
            String comment,
            double maxHealth,
            double attackDamage,
            double gunGoalSpeedModifier,
            double[] attributeDefaults,
            double[] combatGoalDefaults
    ) {
        return define(builder, sectionKey, comment, maxHealth, attackDamage, gunGoalSpeedModifier, attributeDefaults, combatGoalDefaults, null, null, null, null, CombatGoalSection.all());
    }

    /**
     * Adds the optional removeWhenFarAway and equipmentDropChance keys; passing null for either
     * leaves it unregistered and null in the result.
     */
    public static SpecEntry define(
            ForgeConfigSpec.Builder builder,
            String sectionKey,
            String comment,
            double maxHealth,
            double attackDamage,
            double gunGoalSpeedModifier,
            double[] attributeDefaults,
            double[] combatGoalDefaults,
            Integer removeWhenFarAwayDefault,
            Double equipmentDropChanceDefault
    ) {
        return define(builder, sectionKey, comment, maxHealth, attackDamage, gunGoalSpeedModifier, attributeDefaults, combatGoalDefaults, removeWhenFarAwayDefault, equipmentDropChanceDefault, null, null, CombatGoalSection.all());
    }

    /**
     * Same as the previous form, but limits the combatGoals subsection to the given groups; an
     * empty set produces no subsection at all.
     */
    public static SpecEntry define(
            ForgeConfigSpec.Builder builder,
            String sectionKey,
            String comment,
            double maxHealth,
            double attackDamage,
            double gunGoalSpeedModifier,
            double[] attributeDefaults,
            double[] combatGoalDefaults,
            Integer removeWhenFarAwayDefault,
            Double equipmentDropChanceDefault,
            EnumSet<CombatGoalSection> combatGoalSections
    ) {
        return define(builder, sectionKey, comment, maxHealth, attackDamage, gunGoalSpeedModifier, attributeDefaults, combatGoalDefaults, removeWhenFarAwayDefault, equipmentDropChanceDefault, null, null, combatGoalSections);
    }

    /**
     * Adds hooks that run inside the unit section, so any keys they register sit beside the
     * attribute keys, either before or after the combatGoals subsection.
     */
    public static SpecEntry define(
            ForgeConfigSpec.Builder builder,
            String sectionKey,
            String comment,
            double maxHealth,
            double attackDamage,
            double gunGoalSpeedModifier,
            double[] attributeDefaults,
            double[] combatGoalDefaults,
            Integer removeWhenFarAwayDefault,
            Double equipmentDropChanceDefault,
            Runnable beforeCombatGoals,
            Runnable afterCombatGoals
    ) {
        return define(builder, sectionKey, comment, maxHealth, attackDamage, gunGoalSpeedModifier, attributeDefaults, combatGoalDefaults, removeWhenFarAwayDefault, equipmentDropChanceDefault, beforeCombatGoals, afterCombatGoals, CombatGoalSection.all());
    }

    /**
     * Full form that the other overloads delegate to. It validates the array lengths, pushes
     * sectionKey and registers the attribute keys in a fixed order. It then runs the hooks around
     * the optional combatGoals subsection and pops back out, so with balanced hooks the builder
     * ends at its entry depth. maxHealth, attackDamage and gunGoalSpeedModifier come from
     * parameters; the other ten values come from attributeDefaults by index.
     */
    public static SpecEntry define(
            ForgeConfigSpec.Builder builder,
            String sectionKey,
            String comment,
            double maxHealth,
            double attackDamage,
            double gunGoalSpeedModifier,
            double[] attributeDefaults,
            double[] combatGoalDefaults,
            Integer removeWhenFarAwayDefault,
            Double equipmentDropChanceDefault,
            Runnable beforeCombatGoals,
            Runnable afterCombatGoals,
            EnumSet<CombatGoalSection> combatGoalSections
    ) {
        // Lengths are checked before the push, so a bad array throws without leaving an open
        // section on the builder.
        if (attributeDefaults.length != 10) {
            throw new IllegalArgumentException("attributeDefaults must have 10 values");
        }
        if (combatGoalDefaults.length != COMBAT_GOAL_PARAM_COUNT) {
            throw new IllegalArgumentException("combatGoalDefaults must have " + COMBAT_GOAL_PARAM_COUNT + " values");
        }
        // null is treated as CombatGoalSection.all(), whereas an explicitly empty set means no
        // groups; the two are not interchangeable.
        if (combatGoalSections == null) {
            combatGoalSections = CombatGoalSection.all();
        }

        // Every key below lives under this path until the matching pop at the end.
        builder.push(sectionKey);
        builder.comment(comment);
        ForgeConfigSpec.DoubleValue maxHealthSpec = builder
                .comment("Attributes.MAX_HEALTH base value.")
                .defineInRange("maxHealth", maxHealth, 1.0, 1000.0);
        // Column 0 of attributeDefaults, range 0.05..2.0; for example, 0.28 for NPC row 0.
        ForgeConfigSpec.DoubleValue movementSpeed = builder
                .comment("Attributes.MOVEMENT_SPEED base value.")
                .defineInRange("movementSpeed", attributeDefaults[0], 0.05, 2.0);
        ForgeConfigSpec.DoubleValue attackDamageSpec = builder
                .comment("Attributes.ATTACK_DAMAGE base value.")
                .defineInRange("attackDamage", attackDamage, 0.0, 1000.0);
        ForgeConfigSpec.DoubleValue followRange = builder
                .comment("Attributes.FOLLOW_RANGE base value.")
                .defineInRange("followRange", attributeDefaults[1], 4.0, 256.0);
        ForgeConfigSpec.DoubleValue meleeSpeed = builder
                .comment("MeleeAttackGoal movement speed multiplier.")
                .defineInRange("meleeSpeed", attributeDefaults[2], 0.5, 2.0);
        ForgeConfigSpec.DoubleValue gunRadius = builder
                .comment("Gun ranged goal attack radius in blocks.")
                .defineInRange("gunRadius", attributeDefaults[3], 4.0, 128.0);
        ForgeConfigSpec.DoubleValue gunMeleeFrac = builder
                .comment("Base fraction of gunRadius treated as melee/hip-fire band (x). Final frac is clamp((x + gunMeleeFracScale.offsetA) * gunMeleeFracScale.scaleB, 0.05, 1).")
                .defineInRange("gunMeleeFrac", attributeDefaults[4], 0.05, 1.0);
        // (int) truncates column 5 toward zero. The integer columns in the tables (5, 8 and 9)
        // hold whole numbers, so nothing is lost for the shipped defaults.
        ForgeConfigSpec.IntValue seeTimeToStopMove = builder
                .comment("Gun goal: ticks with line-of-sight before stopping navigation to strafe.")
                .defineInRange("seeTimeToStopMove", (int) attributeDefaults[5], 0, 100);
        // Both ring fractions are limited to 0..1. In the defaults the inner ring sits below the
        // outer one (0.26 against 0.5 in NPC row 0), but nothing here links the two values.
        ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac = builder
                .comment("Gun goal strafe: outer ring as fraction of attackRadiusSqr.")
                .defineInRange("gunStrafeOuterRingFrac", attributeDefaults[6], 0.0, 1.0);
        ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac = builder
                .comment("Gun goal strafe: inner ring as fraction of attackRadiusSqr.")
                .defineInRange("gunStrafeInnerRingFrac", attributeDefaults[7], 0.0, 1.0);
        // Column 8, truncated to int; it runs from 5 in NPC row 0 down to 0 in rows 4 and 5.
        ForgeConfigSpec.IntValue gunAttackIntervalMin = builder
                .comment("Gun goal: base ticks between mid/long-range shots (x). Final interval is floor((x + gunBurstIntervalScale.offsetA) * gunBurstIntervalScale.scaleB).")
                .defineInRange("gunAttackIntervalMin", (int) attributeDefaults[8], 0, 200);
        // Column 9; for example, 7 ticks in NPC row 0 and 2 in row 5.
        ForgeConfigSpec.IntValue seeTimeToShoot = builder
                .comment("Gun goal: minimum seeTime ticks before mid/long-range shot.")
                .defineInRange("seeTimeToShoot", (int) attributeDefaults[9], 0, 100);
        ForgeConfigSpec.DoubleValue gunGoalSpeedModifierSpec = builder
                .comment("MobGunRangedPassthroughAttackGoal movement speed multiplier.")
                .defineInRange("gunGoalSpeedModifier", gunGoalSpeedModifier, 0.5, 2.0);
        // Stays null and writes no key when no default is given, so a reader must check for null
        // before calling get().
        ForgeConfigSpec.IntValue removeWhenFarAway = null;
        if (removeWhenFarAwayDefault != null) {
            removeWhenFarAway = builder
                    .comment("0 = false, 1 = true for removeWhenFarAway (vanilla despawn when far).")
                    .defineInRange("removeWhenFarAway", removeWhenFarAwayDefault, 0, 1);
        }
        // Same optional pattern as removeWhenFarAway, with range 0.0..1.0.
        ForgeConfigSpec.DoubleValue equipmentDropChance = null;
        if (equipmentDropChanceDefault != null) {
            equipmentDropChance = builder
                    .comment("Death drop chance (0.0-1.0) for main/off hand and each armor piece.")
                    .defineInRange("equipmentDropChance", equipmentDropChanceDefault, 0.0, 1.0);
        }

        // Runs after all attribute keys and before the combatGoals push, so keys it defines land
        // directly in the unit section.
        if (beforeCombatGoals != null) {
            beforeCombatGoals.run();
        }

        CombatGoalConfigEntry combatGoals;
        // With no groups selected, no combatGoals subsection is written and the record is all
        // nulls rather than null itself.
        if (combatGoalSections.isEmpty()) {
            combatGoals = CombatGoalConfigEntry.empty();
        } else {
            // This push/pop pair nests the goal keys one level below the unit section;
            // defineCombatGoals itself neither pushes nor pops.
            builder.push("combatGoals");
            builder.comment("Long/short sneak, combat crawl, and jump goal parameters. Enabled fields: 0/1. Only goals this unit registers are listed.");
            combatGoals = defineCombatGoals(builder, combatGoalDefaults, combatGoalSections);
            builder.pop();
        }

        // Runs after the subsection has been popped, so its keys also land in the unit section,
        // after combatGoals.
        if (afterCombatGoals != null) {
            afterCombatGoals.run();
        }

        // Closes sectionKey; it must stay after the hooks so their keys remain inside the section.
        builder.pop();

        // removeWhenFarAway and equipmentDropChance may be null here; combatGoals never is.
        return new SpecEntry(
                maxHealthSpec,
                movementSpeed,
                attackDamageSpec,
                followRange,
                meleeSpeed,
                gunRadius,
                gunMeleeFrac,
                seeTimeToStopMove,
                gunStrafeOuterRingFrac,
                gunStrafeInnerRingFrac,
                gunAttackIntervalMin,
                seeTimeToShoot,
                gunGoalSpeedModifierSpec,
                combatGoals,
                removeWhenFarAway,
                equipmentDropChance
        );
    }

    /**
     * Registers the groups from CombatGoalSection.all() at the builder's current path, without
     * pushing a subsection of its own.
     */
    public static CombatGoalConfigEntry defineCombatGoals(
            ForgeConfigSpec.Builder builder,
            double[] defaults
    ) {
        return defineCombatGoals(builder, defaults, CombatGoalSection.all());
    }

    /**
     * Registers only the selected groups, each as a block of keys in column order, and returns a
     * record whose unselected groups are null. Callers who want the keys nested must push before
     * and pop after, as define does.
     */
    public static CombatGoalConfigEntry defineCombatGoals(
            ForgeConfigSpec.Builder builder,
            double[] defaults,
            EnumSet<CombatGoalSection> sections
    ) {
        // Checked even when sections is empty, so the array must always be full length.
        if (defaults.length != COMBAT_GOAL_PARAM_COUNT) {
            throw new IllegalArgumentException("combat goal defaults must have " + COMBAT_GOAL_PARAM_COUNT + " values");
        }

        // All handles start null; only the blocks for selected groups overwrite them.
        ForgeConfigSpec.IntValue longSneakTimeDelay = null;
        ForgeConfigSpec.IntValue longSneakTime = null;
        ForgeConfigSpec.IntValue longSneakRandomTime = null;
        ForgeConfigSpec.DoubleValue longSneakDistance = null;
        ForgeConfigSpec.IntValue longSneakEnabled = null;

        ForgeConfigSpec.IntValue shortSneakTimeDelay = null;
        ForgeConfigSpec.IntValue shortSneakTime = null;
        ForgeConfigSpec.IntValue shortSneakRandomTime = null;
        ForgeConfigSpec.DoubleValue shortSneakDistance = null;
        ForgeConfigSpec.IntValue shortSneakEnabled = null;

        ForgeConfigSpec.IntValue crawlRandomDenominator = null;
        ForgeConfigSpec.IntValue crawlExitRandomDenominator = null;
        ForgeConfigSpec.DoubleValue crawlMaxHealthExclusive = null;
        ForgeConfigSpec.DoubleValue crawlMinPlanarDistance = null;
        ForgeConfigSpec.DoubleValue crawlMinHeightToDistanceRatio = null;
        ForgeConfigSpec.IntValue crawlEnabled = null;

        ForgeConfigSpec.IntValue jumpChance = null;
        ForgeConfigSpec.IntValue jumpEnabled = null;
        ForgeConfigSpec.DoubleValue jumpMaxDistance = null;

        // SNEAK covers columns 0-9: delay, time, random time, distance and enabled flag, first for
        // long range and then for short range. Times are ints truncated from the doubles;
        // distances stay double.
        if (sections.contains(CombatGoalSection.SNEAK)) {
            longSneakTimeDelay = builder
                    .comment("Long-distance sneak: ticks between sneak attempts when target is far.")
                    .defineInRange("longSneakTimeDelay", (int) defaults[0], 0, 1000);
            longSneakTime = builder
                    .comment("Long-distance sneak: minimum sneak duration in ticks.")
                    .defineInRange("longSneakTime", (int) defaults[1], 0, 1000);
            longSneakRandomTime = builder
                    .comment("Long-distance sneak: extra random sneak duration in ticks (0..n-1).")
                    .defineInRange("longSneakRandomTime", (int) defaults[2], 0, 1000);
            longSneakDistance = builder
                    .comment("Long-distance sneak: minimum target distance in blocks (not squared).")
                    .defineInRange("longSneakDistance", defaults[3], 0.0, 256.0);
            // Enabled flags are stored as 0/1 ints rather than booleans; copyIntoCombatGoalStats
            // and defaultCombatGoalStats turn any non-zero value into true.
            longSneakEnabled = builder
                    .comment("Long-distance sneak goal enabled (0/1).")
                    .defineInRange("longSneakEnabled", (int) defaults[4], 0, 1);
            // NPC row 5 sets the short sneak delay, time and random time to 5, 1 and 4; the other
            // NPC rows use 20, 3 and 12.
            shortSneakTimeDelay = builder
                    .comment("Short-distance sneak: ticks between sneak attempts when target is near.")
                    .defineInRange("shortSneakTimeDelay", (int) defaults[5], 0, 1000);
            shortSneakTime = builder
                    .comment("Short-distance sneak: minimum sneak duration in ticks.")
                    .defineInRange("shortSneakTime", (int) defaults[6], 0, 1000);
            shortSneakRandomTime = builder
                    .comment("Short-distance sneak: extra random sneak duration in ticks (0..n-1).")
                    .defineInRange("shortSneakRandomTime", (int) defaults[7], 0, 1000);
            shortSneakDistance = builder
                    .comment("Short-distance sneak: maximum target distance in blocks (not squared).")
                    .defineInRange("shortSneakDistance", defaults[8], 0.0, 256.0);
            shortSneakEnabled = builder
                    .comment("Short-distance sneak goal enabled (0/1).")
                    .defineInRange("shortSneakEnabled", (int) defaults[9], 0, 1);
        }
        // CRAWL covers columns 10-15. Both denominators have a minimum of 1, which keeps N in the
        // 1/N chance at least 1. NPC defaults of 10 and 50 give a 1-in-10 start chance and a
        // 1-in-50 exit chance per tick.
        if (sections.contains(CombatGoalSection.CRAWL)) {
            crawlRandomDenominator = builder
                    .comment("Combat crawl: 1/N chance per tick to start crawling when not crawling.")
                    .defineInRange("crawlRandomDenominator", (int) defaults[10], 1, 1000);
            crawlExitRandomDenominator = builder
                    .comment("Combat crawl: 1/N chance per tick to stop crawling while crawling.")
                    .defineInRange("crawlExitRandomDenominator", (int) defaults[11], 1, 1000);
            // Stored as a double here, but narrowed to float when copied into CombatGoalStats.
            crawlMaxHealthExclusive = builder
                    .comment("Combat crawl: max health in hearts (exclusive) to allow crawling.")
                    .defineInRange("crawlMaxHealthExclusive", defaults[12], 0.0, 1000.0);
            crawlMinPlanarDistance = builder
                    .comment("Combat crawl: minimum planar distance to target in blocks.")
                    .defineInRange("crawlMinPlanarDistance", defaults[13], 0.0, 256.0);
            crawlMinHeightToDistanceRatio = builder
                    .comment("Combat crawl: minimum target height-over-distance ratio.")
                    .defineInRange("crawlMinHeightToDistanceRatio", defaults[14], 0.0, 100.0);
            crawlEnabled = builder
                    .comment("Combat crawl goal enabled (0/1).")
                    .defineInRange("crawlEnabled", (int) defaults[15], 0, 1);
        }
        // JUMP covers columns 16-18, and jumpChance also has a minimum of 1. NPC defaults use 28
        // for the chance and a max distance that grows from 5 in row 0 to 18 in row 5.
        if (sections.contains(CombatGoalSection.JUMP)) {
            jumpChance = builder
                    .comment("Random jump: 1/N chance per tick when target exists.")
                    .defineInRange("jumpChance", (int) defaults[16], 1, 1000);
            jumpEnabled = builder
                    .comment("Random jump goal enabled (0/1).")
                    .defineInRange("jumpEnabled", (int) defaults[17], 0, 1);
            jumpMaxDistance = builder
                    .comment("Random jump: planar distance to target must be less than this (blocks).")
                    .defineInRange("jumpMaxDistance", defaults[18], 0.0, 256.0);
        }

        // Argument order must match the record components exactly. Many neighbouring fields share
        // a type, so a swap would still compile.
        return new CombatGoalConfigEntry(
                longSneakTimeDelay,
                longSneakTime,
                longSneakRandomTime,
                longSneakDistance,
                longSneakEnabled,
                shortSneakTimeDelay,
                shortSneakTime,
                shortSneakRandomTime,
                shortSneakDistance,
                shortSneakEnabled,
                crawlRandomDenominator,
                crawlExitRandomDenominator,
                crawlMaxHealthExclusive,
                crawlMinPlanarDistance,
                crawlMinHeightToDistanceRatio,
                crawlEnabled,
                jumpChance,
                jumpEnabled,
                jumpMaxDistance
        );
    }

    /**
     * Builds the attribute stats straight from the raw values, with the same column mapping and
     * int truncation as define, without touching a builder. Unlike define, it does not check the
     * array length, so fewer than 10 values fails with ArrayIndexOutOfBoundsException. For
     * example, NPC row 0 with maxHealth 16 gives movementSpeed 0.28, followRange 20 and
     * seeTimeToShoot 7.
     */
    public static Config.NpcAttributeStats defaultAttributeStats(
            double maxHealth,
            double attackDamage,
            double gunGoalSpeedModifier,
            double[] attributeDefaults
    ) {
        return new Config.NpcAttributeStats(
                maxHealth,
                attackDamage,
                gunGoalSpeedModifier,
                attributeDefaults[0],
                attributeDefaults[1],
                attributeDefaults[2],
                attributeDefaults[3],
                attributeDefaults[4],
                (int) attributeDefaults[5],
                attributeDefaults[6],
                attributeDefaults[7],
                (int) attributeDefaults[8],
                (int) attributeDefaults[9]
        );
    }

    /**
     * The column-to-field mapping mirrors defineCombatGoals, but every group is filled regardless
     * of section selection. Flags become true for any non-zero value, so NPC row 4 yields long
     * sneak enabled and row 0 yields it disabled. Column 12 is narrowed to float.
     */
    public static Config.CombatGoalStats defaultCombatGoalStats(double[] defaults) {
        return new Config.CombatGoalStats(
                (int) defaults[0],
                (int) defaults[1],
                (int) defaults[2],
                defaults[3],
                defaults[4] != 0.0,
                (int) defaults[5],
                (int) defaults[6],
                (int) defaults[7],
                defaults[8],
                defaults[9] != 0.0,
                (int) defaults[10],
                (int) defaults[11],
                (float) defaults[12],
                defaults[13],
                defaults[14],
                defaults[15] != 0.0,
                (int) defaults[16],
                defaults[17] != 0.0,
                defaults[18]
        );
    }

    /**
     * Copies the 13 attribute values from the live config into an existing stats object,
     * overwriting its fields. combatGoals, removeWhenFarAway and equipmentDropChance are not
     * copied here. Forge config values can only be read once the spec is loaded, so call this
     * after loading.
     */
    public static void copyIntoAttributeStats(SpecEntry entry, Config.NpcAttributeStats stats) {
        stats.maxHealth = entry.maxHealth().get();
        stats.attackDamage = entry.attackDamage().get();
        stats.gunGoalSpeedModifier = entry.gunGoalSpeedModifier().get();
        stats.movementSpeed = entry.movementSpeed().get();
        stats.followRange = entry.followRange().get();
        stats.meleeSpeed = entry.meleeSpeed().get();
        stats.gunRadius = entry.gunRadius().get();
        stats.gunMeleeFrac = entry.gunMeleeFrac().get();
        stats.seeTimeToStopMove = entry.seeTimeToStopMove().get();
        stats.gunStrafeOuterRingFrac = entry.gunStrafeOuterRingFrac().get();
        stats.gunStrafeInnerRingFrac = entry.gunStrafeInnerRingFrac().get();
        stats.gunAttackIntervalMin = entry.gunAttackIntervalMin().get();
        stats.seeTimeToShoot = entry.seeTimeToShoot().get();
    }

    /**
     * Copies only groups whose handles exist; fields of unregistered groups keep whatever the
     * stats object already held, such as values from defaultCombatGoalStats. For a unit registered
     * with only JUMP, the sneak and crawl fields stay untouched.
     */
    public static void copyIntoCombatGoalStats(CombatGoalConfigEntry entry, Config.CombatGoalStats stats) {
        if (entry.longSneakTimeDelay() != null) {
            stats.longSneakTimeDelay = entry.longSneakTimeDelay().get();
        }
        if (entry.longSneakTime() != null) {
            stats.longSneakTime = entry.longSneakTime().get();
        }
        if (entry.longSneakRandomTime() != null) {
            stats.longSneakRandomTime = entry.longSneakRandomTime().get();
        }
        if (entry.longSneakDistance() != null) {
            stats.longSneakDistance = entry.longSneakDistance().get();
        }
        if (entry.longSneakEnabled() != null) {
            // The stored 0/1 int becomes a boolean; any non-zero value counts as true, though the
            // spec range only allows 0 or 1.
            stats.longSneakEnabled = entry.longSneakEnabled().get() != 0;
        }
        if (entry.shortSneakTimeDelay() != null) {
            stats.shortSneakTimeDelay = entry.shortSneakTimeDelay().get();
        }
        if (entry.shortSneakTime() != null) {
            stats.shortSneakTime = entry.shortSneakTime().get();
        }
        if (entry.shortSneakRandomTime() != null) {
            stats.shortSneakRandomTime = entry.shortSneakRandomTime().get();
        }
        if (entry.shortSneakDistance() != null) {
            stats.shortSneakDistance = entry.shortSneakDistance().get();
        }
        if (entry.shortSneakEnabled() != null) {
            stats.shortSneakEnabled = entry.shortSneakEnabled().get() != 0;
        }
        if (entry.crawlRandomDenominator() != null) {
            stats.crawlRandomDenominator = entry.crawlRandomDenominator().get();
        }
        if (entry.crawlExitRandomDenominator() != null) {
            stats.crawlExitRandomDenominator = entry.crawlExitRandomDenominator().get();
        }
        if (entry.crawlMaxHealthExclusive() != null) {
            // Narrowed to float to match the stats field, the same narrowing
            // defaultCombatGoalStats applies to column 12.
            stats.crawlMaxHealthExclusive = entry.crawlMaxHealthExclusive().get().floatValue();
        }
        if (entry.crawlMinPlanarDistance() != null) {
            stats.crawlMinPlanarDistance = entry.crawlMinPlanarDistance().get();
        }
        if (entry.crawlMinHeightToDistanceRatio() != null) {
            stats.crawlMinHeightToDistanceRatio = entry.crawlMinHeightToDistanceRatio().get();
        }
        if (entry.crawlEnabled() != null) {
            stats.crawlEnabled = entry.crawlEnabled().get() != 0;
        }
        if (entry.jumpChance() != null) {
            stats.jumpChance = entry.jumpChance().get();
        }
        if (entry.jumpEnabled() != null) {
            stats.jumpEnabled = entry.jumpEnabled().get() != 0;
        }
        if (entry.jumpMaxDistance() != null) {
            stats.jumpMaxDistance = entry.jumpMaxDistance().get();
        }
    }
}
