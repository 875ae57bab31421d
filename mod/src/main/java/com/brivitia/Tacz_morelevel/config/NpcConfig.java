/*
 * Builds the Forge config spec for NPC combat units and later copies its loaded values into the
 * static fields of Config. Java runs static initializers in textual order. The static block first
 * registers the global offset/scale pairs. The define methods then add each soldier, bodyguard,
 * merchant, marshal guard and lurker entry to the same shared builder, and only after that is SPEC
 * built. applyLoadedValues does the reading: for each unit it copies raw values into a Config
 * stats object, applies the gun melee fraction scale, then applies this class's offset, scale and
 * clamp mappings in place. Key arrays and profile-order arrays are matched by index, so their
 * orders must stay aligned.
 */
package com.brivitia.Tacz_morelevel.config;

import com.brivitia.Tacz_morelevel.BodyguardProfile;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Soldier archetypes, bodyguard tiers, mysterious merchant, marshal guard and lurker unit specs,
 * plus global offset/scale mappings applied to every NPC unit.
 */
public final class NpcConfig {
    /**
     * Holds static state only, and the private constructor prevents instances.
     */
    private NpcConfig() {}

    /**
     * The static block and every define method share this one builder. Each registration appends
     * to it, so the textual order of the static initializers decides where each section lands in
     * the built spec.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Section names for the soldier entries. Index i selects the i-th row of each CombatUnitConfig
     * soldier default array and pairs with SOLDIER_PROFILE_ORDER[i] in applyLoadedValues. The two
     * arrays must therefore keep the same length and order, or values land in the wrong profile's
     * slot.
     */
    private static final String[] SOLDIER_KEYS = new String[]{
            "refugee",
            "militia",
            "mercenary",
            "assault",
            "specialForces",
            "superSpecial"
    };

    /**
     * Maps each SOLDIER_KEYS index to the profile whose ordinal indexes Config's per-profile
     * arrays. For example, index 3 ("assault") writes into the ASSAULT slot.
     */
    private static final SoldierSpawnArmorProfile[] SOLDIER_PROFILE_ORDER = new SoldierSpawnArmorProfile[]{
            SoldierSpawnArmorProfile.REFUGEE,
            SoldierSpawnArmorProfile.MILITIA,
            SoldierSpawnArmorProfile.MERCENARY,
            SoldierSpawnArmorProfile.ASSAULT,
            SoldierSpawnArmorProfile.SPECIAL_FORCES,
            SoldierSpawnArmorProfile.SUPER_SPECIAL
    };

    /**
     * Section names for the bodyguard tiers. Index i selects row i of the bodyguard default arrays
     * and pairs with BODYGUARD_PROFILE_ORDER[i].
     */
    private static final String[] BODYGUARD_KEYS = new String[]{
            "bodyguardBeauty",
            "bodyguardStandard",
            "bodyguardElite",
            "bodyguardDemonLord"
    };

    /**
     * Gives the Config slot for each bodyguard key by ordinal; its order must match
     * BODYGUARD_KEYS.
     */
    private static final BodyguardProfile[] BODYGUARD_PROFILE_ORDER = new BodyguardProfile[]{
            BodyguardProfile.BEAUTY,
            BodyguardProfile.STANDARD,
            BodyguardProfile.ELITE,
            BodyguardProfile.DEMON_LORD
    };

    /**
     * These are assigned in the static block, which a static final field requires, and
     * applyLoadedValues copies them into Config.
     */
    private static final ForgeConfigSpec.DoubleValue BODYGUARD_DEATH_ITEM_DROP_CHANCE;
    private static final ForgeConfigSpec.BooleanValue BODYGUARD_CAN_FIGHT_WITH_OTHERGUARD;
    /**
     * applyLoadedValues only stores the burst interval and melee fraction pairs in Config fields;
     * none of the scale helpers in this class reads them.
     */
    private static final ForgeConfigSpec.DoubleValue GUN_BURST_INTERVAL_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue GUN_BURST_INTERVAL_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue GUN_MELEE_FRAC_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue GUN_MELEE_FRAC_SCALE_B;

    /**
     * These attribute pairs are consumed by applyAttributeScales. Each maps a field x to (x +
     * offsetA) * scaleB before that field's clamp.
     */
    private static final ForgeConfigSpec.DoubleValue MOVEMENT_SPEED_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue MOVEMENT_SPEED_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue FOLLOW_RANGE_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue FOLLOW_RANGE_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue MELEE_SPEED_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue MELEE_SPEED_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue GUN_RADIUS_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue GUN_RADIUS_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue SEE_TIME_TO_STOP_MOVE_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue SEE_TIME_TO_STOP_MOVE_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue GUN_STRAFE_OUTER_RING_FRAC_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue GUN_STRAFE_OUTER_RING_FRAC_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue GUN_STRAFE_INNER_RING_FRAC_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue GUN_STRAFE_INNER_RING_FRAC_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue SEE_TIME_TO_SHOOT_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue SEE_TIME_TO_SHOOT_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue GUN_GOAL_SPEED_MODIFIER_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue GUN_GOAL_SPEED_MODIFIER_SCALE_B;

    /**
     * These combat goal pairs are consumed by applyCombatGoalScales, using the same (x + a) * b
     * mapping followed by a per-field clamp.
     */
    private static final ForgeConfigSpec.DoubleValue LONG_SNEAK_TIME_DELAY_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue LONG_SNEAK_TIME_DELAY_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue LONG_SNEAK_TIME_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue LONG_SNEAK_TIME_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue LONG_SNEAK_RANDOM_TIME_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue LONG_SNEAK_RANDOM_TIME_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue LONG_SNEAK_DISTANCE_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue LONG_SNEAK_DISTANCE_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue SHORT_SNEAK_TIME_DELAY_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue SHORT_SNEAK_TIME_DELAY_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue SHORT_SNEAK_TIME_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue SHORT_SNEAK_TIME_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue SHORT_SNEAK_RANDOM_TIME_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue SHORT_SNEAK_RANDOM_TIME_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue SHORT_SNEAK_DISTANCE_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue SHORT_SNEAK_DISTANCE_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue CRAWL_RANDOM_DENOMINATOR_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue CRAWL_RANDOM_DENOMINATOR_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue CRAWL_EXIT_RANDOM_DENOMINATOR_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue CRAWL_EXIT_RANDOM_DENOMINATOR_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue CRAWL_MAX_HEALTH_EXCLUSIVE_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue CRAWL_MAX_HEALTH_EXCLUSIVE_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue CRAWL_MIN_PLANAR_DISTANCE_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue CRAWL_MIN_PLANAR_DISTANCE_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue JUMP_CHANCE_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue JUMP_CHANCE_SCALE_B;
    private static final ForgeConfigSpec.DoubleValue JUMP_MAX_DISTANCE_OFFSET_A;
    private static final ForgeConfigSpec.DoubleValue JUMP_MAX_DISTANCE_SCALE_B;

    static {
        // Each push opens a named section and the pop after it closes it. A missing pop would nest
        // every later key, including all unit entries, under this section. Every pair defaults to
        // offset 0 and scale 1, which is an identity: (x + 0) * 1 = x.
        BUILDER.push("gunBurstIntervalScale");
        BUILDER.comment("Maps each NPC unit's base gun burst interval x as floor((x + offsetA) * scaleB). Defaults leave intervals unchanged.");
        GUN_BURST_INTERVAL_OFFSET_A = BUILDER.comment("Additive offset a in floor((x + a) * b).").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        GUN_BURST_INTERVAL_SCALE_B = BUILDER.comment("Scale factor b in floor((x + a) * b).").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("gunMeleeFracScale");
        BUILDER.comment("Maps each NPC unit's base gunMeleeFrac x as clamp((x + offsetA) * scaleB, 0.05, 1). Defaults leave frac unchanged.");
        GUN_MELEE_FRAC_OFFSET_A = BUILDER.comment("Additive offset a in clamp((x + a) * b, 0.05, 1).").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        GUN_MELEE_FRAC_SCALE_B = BUILDER.comment("Scale factor b in clamp((x + a) * b, 0.05, 1).").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("movementSpeedScale");
        BUILDER.comment("Maps each NPC unit movementSpeed x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        // scaleB may be zero or negative. With b = -1 and a movementSpeed of 0.3, the mapping
        // gives -0.3, which applyAttributeScales raises to its 0.05 floor. With b = 0, every value
        // collapses to that floor.
        MOVEMENT_SPEED_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        MOVEMENT_SPEED_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("followRangeScale");
        BUILDER.comment("Maps each NPC unit followRange x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        // followRange is clamped to [4, 256] after mapping. For example, 32 with a = 8 and b = 1.5
        // gives 60, which is inside the range and kept.
        FOLLOW_RANGE_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        FOLLOW_RANGE_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("meleeSpeedScale");
        BUILDER.comment("Maps each NPC unit meleeSpeed x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        MELEE_SPEED_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        MELEE_SPEED_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("gunRadiusScale");
        BUILDER.comment("Maps each NPC unit gunRadius x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        // gunRadius is clamped to [4, 128]. A large scale such as b = 10 on a radius of 20 gives
        // 200, which is cut down to 128.
        GUN_RADIUS_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        GUN_RADIUS_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("seeTimeToStopMoveScale");
        BUILDER.comment("Maps each NPC unit seeTimeToStopMove x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        // Both see-time fields are floored and clamped to [0, 100]. For example, 15 with b = 1.5
        // gives 22.5, which becomes 22.
        SEE_TIME_TO_STOP_MOVE_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        SEE_TIME_TO_STOP_MOVE_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("gunStrafeOuterRingFracScale");
        BUILDER.comment("Maps each NPC unit gunStrafeOuterRingFrac x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        // The outer and inner strafe ring fractions each use their own pair and are each clamped
        // to [0, 1] separately.
        GUN_STRAFE_OUTER_RING_FRAC_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        GUN_STRAFE_OUTER_RING_FRAC_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("gunStrafeInnerRingFracScale");
        BUILDER.comment("Maps each NPC unit gunStrafeInnerRingFrac x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        GUN_STRAFE_INNER_RING_FRAC_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        GUN_STRAFE_INNER_RING_FRAC_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("seeTimeToShootScale");
        BUILDER.comment("Maps each NPC unit seeTimeToShoot x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        SEE_TIME_TO_SHOOT_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        SEE_TIME_TO_SHOOT_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("gunGoalSpeedModifierScale");
        BUILDER.comment("Maps each NPC unit gunGoalSpeedModifier x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        GUN_GOAL_SPEED_MODIFIER_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        GUN_GOAL_SPEED_MODIFIER_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        // The time fields in the sneak sections pass through clampFloor with the range [0, 1000].
        // For example, x = 40, a = 5 and b = 0.5 gives 22.5, which floors to 22.
        BUILDER.push("longSneakTimeDelayScale");
        BUILDER.comment("Maps each NPC unit longSneakTimeDelay x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        LONG_SNEAK_TIME_DELAY_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        LONG_SNEAK_TIME_DELAY_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("longSneakTimeScale");
        BUILDER.comment("Maps each NPC unit longSneakTime x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        LONG_SNEAK_TIME_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        LONG_SNEAK_TIME_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("longSneakRandomTimeScale");
        BUILDER.comment("Maps each NPC unit longSneakRandomTime x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        LONG_SNEAK_RANDOM_TIME_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        LONG_SNEAK_RANDOM_TIME_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        // Both sneak distances stay doubles and are clamped to [0, 256] without flooring.
        BUILDER.push("longSneakDistanceScale");
        BUILDER.comment("Maps each NPC unit longSneakDistance x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        LONG_SNEAK_DISTANCE_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        LONG_SNEAK_DISTANCE_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("shortSneakTimeDelayScale");
        BUILDER.comment("Maps each NPC unit shortSneakTimeDelay x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        SHORT_SNEAK_TIME_DELAY_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        SHORT_SNEAK_TIME_DELAY_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("shortSneakTimeScale");
        BUILDER.comment("Maps each NPC unit shortSneakTime x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        SHORT_SNEAK_TIME_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        SHORT_SNEAK_TIME_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("shortSneakRandomTimeScale");
        BUILDER.comment("Maps each NPC unit shortSneakRandomTime x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        SHORT_SNEAK_RANDOM_TIME_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        SHORT_SNEAK_RANDOM_TIME_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("shortSneakDistanceScale");
        BUILDER.comment("Maps each NPC unit shortSneakDistance x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        SHORT_SNEAK_DISTANCE_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        SHORT_SNEAK_DISTANCE_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        // applyCombatGoalScales keeps both denominators at 1 or more. An offset of -1000 floors
        // far below zero and is raised to 1, so neither value can ever be 0.
        BUILDER.push("crawlRandomDenominatorScale");
        BUILDER.comment("Maps each NPC unit crawlRandomDenominator x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        CRAWL_RANDOM_DENOMINATOR_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        CRAWL_RANDOM_DENOMINATOR_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("crawlExitRandomDenominatorScale");
        BUILDER.comment("Maps each NPC unit crawlExitRandomDenominator x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        CRAWL_EXIT_RANDOM_DENOMINATOR_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        CRAWL_EXIT_RANDOM_DENOMINATOR_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        // This value is clamped to [0, 1000] and cast to float, not floored. For example, 10 with
        // a = 0.5 and b = 1 stays 10.5.
        BUILDER.push("crawlMaxHealthExclusiveScale");
        BUILDER.comment("Maps each NPC unit crawlMaxHealthExclusive x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        CRAWL_MAX_HEALTH_EXCLUSIVE_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        CRAWL_MAX_HEALTH_EXCLUSIVE_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("crawlMinPlanarDistanceScale");
        BUILDER.comment("Maps each NPC unit crawlMinPlanarDistance x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        CRAWL_MIN_PLANAR_DISTANCE_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        CRAWL_MIN_PLANAR_DISTANCE_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        BUILDER.push("crawlMinHeightToDistanceRatioScale");
        BUILDER.comment("Maps each NPC unit crawlMinHeightToDistanceRatio x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        // jumpChance is floored and kept within [1, 1000]. For example, 3 with b = 0.2 gives 0.6,
        // which floors to 0 and is raised to 1.
        BUILDER.push("jumpChanceScale");
        BUILDER.comment("Maps each NPC unit jumpChance x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
        JUMP_CHANCE_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        JUMP_CHANCE_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        // jumpMaxDistance stays a double clamped to [0, 256].
        BUILDER.push("jumpMaxDistanceScale");
        BUILDER.comment("Maps each NPC unit jumpMaxDistance x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
        JUMP_MAX_DISTANCE_OFFSET_A = BUILDER.comment("Additive offset a in (x + a) * b.").defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
        JUMP_MAX_DISTANCE_SCALE_B = BUILDER.comment("Scale factor b in (x + a) * b.").defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
        BUILDER.pop();
        // This section is registered after all the scale sections and before any unit entry,
        // because the entry initializers below run only after this block finishes.
        BUILDER.push("bodyguardCommon");
        BUILDER.comment("Bodyguard companion death loot and targeting rules shared by all bodyguard tiers.");
        // The [0, 1] range keeps the value a valid probability. applyLoadedValues narrows it to
        // float when copying it.
        BODYGUARD_DEATH_ITEM_DROP_CHANCE = BUILDER.comment("Each non-empty inventory/equipment stack rolls independently; 1.0 = 100%, 0.0 = destroy all.")
                .defineInRange("itemDropChance", 1.0D, 0.0D, 1.0D);
        // The key string is the name stored in the config file. Changing its spelling would stop
        // existing files from matching this entry.
        BODYGUARD_CAN_FIGHT_WITH_OTHERGUARD = BUILDER.comment("When false, tamed bodyguards never target other players or other players' bodyguards.")
                .define("canFightWithotherguard", true);
        BUILDER.pop();
    }

    /**
     * These initializers run after the static block and before SPEC, in textual order. That places
     * the soldiers first, then bodyguards, merchant, marshal guard and lurker, in both the builder
     * and the spec.
     */
    static final CombatUnitConfig.SpecEntry[] SOLDIER_ENTRIES = defineSoldiers();
    static final CombatUnitConfig.SpecEntry[] BODYGUARD_ENTRIES = defineBodyguards();

    static final MysteriousMerchantConfigEntry MYSTERIOUS_MERCHANT = defineMysteriousMerchant();

    static final CombatUnitConfig.SpecEntry MARSHAL_GUARD = defineMarshalGuard();

    static final CombatUnitConfig.SpecEntry LURKER = defineLurker();

    /**
     * Registers one entry per soldier key. Every default comes from a CombatUnitConfig array at
     * the same index i, so each of those arrays needs at least SOLDIER_KEYS.length rows or the
     * loop throws ArrayIndexOutOfBoundsException.
     */
    private static CombatUnitConfig.SpecEntry[] defineSoldiers() {
        BUILDER.comment("Soldier NPC types: refugee through superSpecial.");
        CombatUnitConfig.SpecEntry[] out = new CombatUnitConfig.SpecEntry[SOLDIER_KEYS.length];
        for (int i = 0; i < SOLDIER_KEYS.length; i++) {
            out[i] = CombatUnitConfig.define(
                    BUILDER,
                    SOLDIER_KEYS[i],
                    "Soldier NPC combat tuning.",
                    CombatUnitConfig.DEFAULT_SOLDIER_MAX_HEALTH[i],
                    CombatUnitConfig.DEFAULT_SOLDIER_ATTACK_DAMAGE[i],
                    CombatUnitConfig.DEFAULT_SOLDIER_GUN_GOAL_SPEED[i],
                    CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[i],
                    CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[i],
                    CombatUnitConfig.DEFAULT_REMOVE_WHEN_FAR[i],
                    null
            );
        }
        return out;
    }

    /**
     * All tiers share the literal defaults of 20 max health, 2 attack damage and 1.05 gun goal
     * speed; only the attribute and combat goal rows vary by index. The slot that soldiers fill
     * from DEFAULT_REMOVE_WHEN_FAR is null here, and applyLoadedValues never reads
     * removeWhenFarAway for bodyguards.
     */
    private static CombatUnitConfig.SpecEntry[] defineBodyguards() {
        BUILDER.comment("Bodyguard companion tiers.");
        CombatUnitConfig.SpecEntry[] out = new CombatUnitConfig.SpecEntry[BODYGUARD_KEYS.length];
        for (int i = 0; i < BODYGUARD_KEYS.length; i++) {
            out[i] = CombatUnitConfig.define(
                    BUILDER,
                    BODYGUARD_KEYS[i],
                    "Bodyguard tier combat tuning.",
                    20.0D,
                    2.0D,
                    1.05D,
                    CombatUnitConfig.DEFAULT_BODYGUARD_ATTRIBUTE_VALUES[i],
                    CombatUnitConfig.DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES[i],
                    null,
                    null
            );
        }
        return out;
    }

    /**
     * The attribute defaults are this local ten-value array rather than a row of
     * DEFAULT_NPC_ATTRIBUTE_VALUES. The combat goal defaults reuse row 5, which is the
     * superSpecial index in SOLDIER_KEYS.
     */
    private static CombatUnitConfig.SpecEntry defineMarshalGuard() {
        double[] attrs = {
                0.7D, 108.0D, 1.25D, 80.0D, 0.40D, 3.0D,
                0.30D, 0.10D, 2.0D, 2.0D
        };
        // Health and damage are literals, while the gun goal speed of 1.20 is higher than the 1.05
        // used by the bodyguard tiers.
        return CombatUnitConfig.define(
                BUILDER,
                "marshalGuard",
                "Marshal faction guard minion spawned by Lev Marshal.",
                20.0D,
                2.0D,
                1.20D,
                attrs,
                CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[5],
                null,
                0.0D
        );
    }

    /**
     * Every combat default is taken from the assault row, index 3 in SOLDIER_KEYS, so editing
     * assault defaults in CombatUnitConfig also changes the lurker's. The literal 0 goes in the
     * slot soldiers fill from DEFAULT_REMOVE_WHEN_FAR, and applyLoadedValues turns a stored 0 into
     * false.
     */
    private static CombatUnitConfig.SpecEntry defineLurker() {
        int assaultIndex = 3;
        return CombatUnitConfig.define(
                BUILDER,
                "lurker",
                "Lurker hostile NPC: combat defaults match assault; fixed stealth cloak set; default removeWhenFarAway=0.",
                CombatUnitConfig.DEFAULT_SOLDIER_MAX_HEALTH[assaultIndex],
                CombatUnitConfig.DEFAULT_SOLDIER_ATTACK_DAMAGE[assaultIndex],
                CombatUnitConfig.DEFAULT_SOLDIER_GUN_GOAL_SPEED[assaultIndex],
                CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[assaultIndex],
                CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[assaultIndex],
                0,
                null
        );
    }

    /**
     * Pairs the merchant's combat entry with its extra handles. Each handle is read with get()
     * only when applyLoadedValues runs.
     */
    record MysteriousMerchantConfigEntry(
            CombatUnitConfig.SpecEntry unit,
            ForgeConfigSpec.DoubleValue wanderStrollSpeed,
            ForgeConfigSpec.BooleanValue passiveJumpBoostEnabled,
            ForgeConfigSpec.IntValue passiveJumpAmplifier,
            ForgeConfigSpec.BooleanValue passiveRegenerationEnabled,
            ForgeConfigSpec.IntValue passiveRegenerationAmplifier,
            ForgeConfigSpec.BooleanValue passiveDolphinsGraceEnabled,
            ForgeConfigSpec.IntValue passiveDolphinsGraceAmplifier) {
    }

    /**
     * Uses the define overload that takes a callback, so the merchant's extra keys are added
     * wherever define invokes that callback. A lambda can only capture effectively final locals,
     * so each handle is passed out through a one-slot array that the lambda assigns.
     */
    private static MysteriousMerchantConfigEntry defineMysteriousMerchant() {
        // Row 2 is mercenary in SOLDIER_KEYS and supplies the attribute and combat goal defaults.
        // Max health, damage and gun goal speed use the literals 20, 2 and 1.08 instead.
        int mercenaryIndex = 2;
        ForgeConfigSpec.DoubleValue[] wanderStrollSpeed = new ForgeConfigSpec.DoubleValue[1];
        ForgeConfigSpec.BooleanValue[] passiveJumpBoostEnabled = new ForgeConfigSpec.BooleanValue[1];
        ForgeConfigSpec.IntValue[] passiveJumpAmplifier = new ForgeConfigSpec.IntValue[1];
        ForgeConfigSpec.BooleanValue[] passiveRegenerationEnabled = new ForgeConfigSpec.BooleanValue[1];
        ForgeConfigSpec.IntValue[] passiveRegenerationAmplifier = new ForgeConfigSpec.IntValue[1];
        ForgeConfigSpec.BooleanValue[] passiveDolphinsGraceEnabled = new ForgeConfigSpec.BooleanValue[1];
        ForgeConfigSpec.IntValue[] passiveDolphinsGraceAmplifier = new ForgeConfigSpec.IntValue[1];
        CombatUnitConfig.SpecEntry unit = CombatUnitConfig.define(
                BUILDER,
                "mysteriousMerchant",
                "Mysterious merchant NPC; defaults match mercenary soldier tuning.",
                20.0D,
                2.0D,
                1.08D,
                CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[mercenaryIndex],
                CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[mercenaryIndex],
                null,
                0.2D,
                () -> {
                    wanderStrollSpeed[0] = BUILDER.comment("WaterAvoidingRandomStrollGoal speed when not in combat.")
                            .defineInRange("wanderStrollSpeed", 0.92D, 0.05D, 2.0D);
                    passiveJumpBoostEnabled[0] = BUILDER.comment("Apply infinite Jump Boost while alive.").define("passiveJumpBoostEnabled", true);
                    // Amplifiers range from 0 to 255, and level number = amplifier + 1. The jump
                    // default of 1 therefore means Jump II.
                    passiveJumpAmplifier[0] = BUILDER.comment("Jump Boost amplifier (0 = Jump I).")
                            .defineInRange("passiveJumpAmplifier", 1, 0, 255);
                    passiveRegenerationEnabled[0] = BUILDER.comment("Apply infinite Regeneration while alive.").define("passiveRegenerationEnabled", true);
                    passiveRegenerationAmplifier[0] = BUILDER.comment("Regeneration amplifier (0 = Regen I).")
                            .defineInRange("passiveRegenerationAmplifier", 0, 0, 255);
                    passiveDolphinsGraceEnabled[0] = BUILDER.comment("Apply infinite Dolphins Grace while alive.").define("passiveDolphinsGraceEnabled", true);
                    passiveDolphinsGraceAmplifier[0] = BUILDER.comment("Dolphins Grace amplifier (0 = Grace I).")
                            .defineInRange("passiveDolphinsGraceAmplifier", 1, 0, 255);
                },
                null
        );
        // Reads the slots after define returns. The values are set only if the callback ran during
        // that call; otherwise the record holds nulls and the later get() calls throw
        // NullPointerException.
        return new MysteriousMerchantConfigEntry(
                unit,
                wanderStrollSpeed[0],
                passiveJumpBoostEnabled[0],
                passiveJumpAmplifier[0],
                passiveRegenerationEnabled[0],
                passiveRegenerationAmplifier[0],
                passiveDolphinsGraceEnabled[0],
                passiveDolphinsGraceAmplifier[0]
        );
    }

    /**
     * Must stay below every registering initializer. Building earlier would produce a spec without
     * the sections that are registered afterwards.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Reads every value with get(), so it is meant to run once the spec has been loaded. The
     * global gun pairs are stored in Config before the per-unit loops, so they are already set by
     * the time Config.applyNpcGunMeleeFracScale runs for each unit.
     */
    public static void applyLoadedValues() {
        Config.npcGunBurstIntervalOffsetA = GUN_BURST_INTERVAL_OFFSET_A.get();
        Config.npcGunBurstIntervalScaleB = GUN_BURST_INTERVAL_SCALE_B.get();
        Config.npcGunMeleeFracOffsetA = GUN_MELEE_FRAC_OFFSET_A.get();
        Config.npcGunMeleeFracScaleB = GUN_MELEE_FRAC_SCALE_B.get();
        // Index i pairs an entry with its profile, and the profile ordinal selects the Config
        // stats objects, which are mutated in place. Each unit follows a fixed order: raw copy,
        // melee fraction scale, then the offset/scale mappings. The mapping reads the field it
        // writes, so applying it without a fresh copy would stack it: movement 0.3 with b = 2
        // would become 0.6, then 1.2.
        for (int i = 0; i < SOLDIER_ENTRIES.length; i++) {
            CombatUnitConfig.SpecEntry e = SOLDIER_ENTRIES[i];
            SoldierSpawnArmorProfile p = SOLDIER_PROFILE_ORDER[i];
            Config.NpcAttributeStats attrs = Config.npcAttributesByProfile[p.ordinal()];
            Config.CombatGoalStats goals = Config.npcCombatGoalsByProfile[p.ordinal()];
            CombatUnitConfig.copyIntoAttributeStats(e, attrs);
            Config.applyNpcGunMeleeFracScale(attrs);
            applyAttributeScales(attrs);
            CombatUnitConfig.copyIntoCombatGoalStats(e.combatGoals(), goals);
            applyCombatGoalScales(goals);
            // When the entry has no removeWhenFarAway handle, the profile keeps its current flag.
            // Otherwise any non-zero value means true, so 1 gives true and 0 gives false.
            if (e.removeWhenFarAway() != null) {
                Config.removeWhenFarAwayByProfile[p.ordinal()] = e.removeWhenFarAway().get() != 0;
            }
        }
        // Bodyguards go through the same copy, melee fraction, attribute and combat goal steps as
        // soldiers, with no removeWhenFarAway step.
        for (int i = 0; i < BODYGUARD_ENTRIES.length; i++) {
            CombatUnitConfig.SpecEntry e = BODYGUARD_ENTRIES[i];
            BodyguardProfile p = BODYGUARD_PROFILE_ORDER[i];
            Config.NpcAttributeStats attrs = Config.bodyguardAttributesByProfile[p.ordinal()];
            Config.CombatGoalStats goals = Config.bodyguardCombatGoalsByProfile[p.ordinal()];
            CombatUnitConfig.copyIntoAttributeStats(e, attrs);
            Config.applyNpcGunMeleeFracScale(attrs);
            applyAttributeScales(attrs);
            CombatUnitConfig.copyIntoCombatGoalStats(e.combatGoals(), goals);
            applyCombatGoalScales(goals);
        }
        // The double is narrowed to float. Its [0, 1] range is enforced by the spec.
        Config.bodyguardDeathItemDropChance = BODYGUARD_DEATH_ITEM_DROP_CHANCE.get().floatValue();
        Config.canFightWithotherguard = BODYGUARD_CAN_FIGHT_WITH_OTHERGUARD.get();
        MysteriousMerchantConfigEntry mm = MYSTERIOUS_MERCHANT;
        CombatUnitConfig.SpecEntry mmUnit = mm.unit();
        // Max health and attack damage are copied as loaded, and no offset/scale pair applies to
        // them.
        Config.mysteriousMerchantMaxHealth = mmUnit.maxHealth().get();
        Config.mysteriousMerchantAttackDamage = mmUnit.attackDamage().get();
        Config.mysteriousMerchantWanderStrollSpeed = mm.wanderStrollSpeed().get();
        CombatUnitConfig.copyIntoAttributeStats(mmUnit, Config.mysteriousMerchantAttributes);
        Config.applyNpcGunMeleeFracScale(Config.mysteriousMerchantAttributes);
        applyAttributeScales(Config.mysteriousMerchantAttributes);
        // Read after applyAttributeScales, so this field mirrors the mapped and clamped value,
        // which stays within [0.5, 2].
        Config.mysteriousMerchantGunGoalSpeedModifier = Config.mysteriousMerchantAttributes.gunGoalSpeedModifier;
        CombatUnitConfig.copyIntoCombatGoalStats(mmUnit.combatGoals(), Config.mysteriousMerchantCombatGoals);
        applyCombatGoalScales(Config.mysteriousMerchantCombatGoals);
        Config.mysteriousMerchantPassiveJumpBoostEnabled = mm.passiveJumpBoostEnabled().get();
        Config.mysteriousMerchantPassiveJumpAmplifier = mm.passiveJumpAmplifier().get();
        Config.mysteriousMerchantPassiveRegenerationEnabled = mm.passiveRegenerationEnabled().get();
        Config.mysteriousMerchantPassiveRegenerationAmplifier = mm.passiveRegenerationAmplifier().get();
        Config.mysteriousMerchantPassiveDolphinsGraceEnabled = mm.passiveDolphinsGraceEnabled().get();
        Config.mysteriousMerchantPassiveDolphinsGraceAmplifier = mm.passiveDolphinsGraceAmplifier().get();
        // Overwritten only when the entry has a drop-chance handle; otherwise the Config field
        // keeps its previous value.
        if (mmUnit.equipmentDropChance() != null) {
            Config.mysteriousMerchantEquipmentDropChance = mmUnit.equipmentDropChance().get().floatValue();
        }

        // The marshal guard follows the same sequence as the merchant: raw health and damage,
        // copy, melee fraction, attribute mapping, then the mirrored gun goal speed and combat
        // goals.
        CombatUnitConfig.SpecEntry mg = MARSHAL_GUARD;
        Config.marshalGuardMaxHealth = mg.maxHealth().get();
        Config.marshalGuardAttackDamage = mg.attackDamage().get();
        CombatUnitConfig.copyIntoAttributeStats(mg, Config.marshalGuardAttributes);
        Config.applyNpcGunMeleeFracScale(Config.marshalGuardAttributes);
        applyAttributeScales(Config.marshalGuardAttributes);
        Config.marshalGuardGunGoalSpeedModifier = Config.marshalGuardAttributes.gunGoalSpeedModifier;
        CombatUnitConfig.copyIntoCombatGoalStats(mg.combatGoals(), Config.marshalGuardCombatGoals);
        applyCombatGoalScales(Config.marshalGuardCombatGoals);
        if (mg.equipmentDropChance() != null) {
            Config.marshalGuardEquipmentDropChance = mg.equipmentDropChance().get().floatValue();
        }

        // The lurker follows the same sequence. Its removeWhenFarAway flag is handled separately
        // below because it does not use a per-profile slot.
        CombatUnitConfig.SpecEntry lurker = LURKER;
        Config.lurkerMaxHealth = lurker.maxHealth().get();
        Config.lurkerAttackDamage = lurker.attackDamage().get();
        CombatUnitConfig.copyIntoAttributeStats(lurker, Config.lurkerAttributes);
        Config.applyNpcGunMeleeFracScale(Config.lurkerAttributes);
        applyAttributeScales(Config.lurkerAttributes);
        Config.lurkerGunGoalSpeedModifier = Config.lurkerAttributes.gunGoalSpeedModifier;
        CombatUnitConfig.copyIntoCombatGoalStats(lurker.combatGoals(), Config.lurkerCombatGoals);
        applyCombatGoalScales(Config.lurkerCombatGoals);
        // A non-zero stored value sets the flag. With the default of 0, lurkerRemoveWhenFarAway
        // becomes false.
        if (lurker.removeWhenFarAway() != null) {
            Config.lurkerRemoveWhenFarAway = lurker.removeWhenFarAway().get() != 0;
        }
    }

    /**
     * Maps each attribute with its pair and clamps it to a fixed range: movementSpeed [0.05, 2],
     * followRange [4, 256], meleeSpeed and gunGoalSpeedModifier [0.5, 2], gunRadius [4, 128], the
     * strafe fractions [0, 1], and both see times floored into [0, 100]. Null stats are skipped
     * with no change.
     */
    private static void applyAttributeScales(Config.NpcAttributeStats stats) {
        if (stats == null) {
            return;
        }
        // Example: movementSpeed 0.3 with a = 0.1 and b = 2 gives (0.4) * 2 = 0.8, which is inside
        // [0.05, 2] and kept.
        stats.movementSpeed = clampDouble((stats.movementSpeed + MOVEMENT_SPEED_OFFSET_A.get()) * MOVEMENT_SPEED_SCALE_B.get(), 0.05D, 2.0D);
        stats.followRange = clampDouble((stats.followRange + FOLLOW_RANGE_OFFSET_A.get()) * FOLLOW_RANGE_SCALE_B.get(), 4.0D, 256.0D);
        stats.meleeSpeed = clampDouble((stats.meleeSpeed + MELEE_SPEED_OFFSET_A.get()) * MELEE_SPEED_SCALE_B.get(), 0.5D, 2.0D);
        stats.gunRadius = clampDouble((stats.gunRadius + GUN_RADIUS_OFFSET_A.get()) * GUN_RADIUS_SCALE_B.get(), 4.0D, 128.0D);
        stats.seeTimeToStopMove = clampFloor((stats.seeTimeToStopMove + SEE_TIME_TO_STOP_MOVE_OFFSET_A.get()) * SEE_TIME_TO_STOP_MOVE_SCALE_B.get(), 0, 100);
        stats.gunStrafeOuterRingFrac = clampDouble((stats.gunStrafeOuterRingFrac + GUN_STRAFE_OUTER_RING_FRAC_OFFSET_A.get()) * GUN_STRAFE_OUTER_RING_FRAC_SCALE_B.get(), 0.0D, 1.0D);
        stats.gunStrafeInnerRingFrac = clampDouble((stats.gunStrafeInnerRingFrac + GUN_STRAFE_INNER_RING_FRAC_OFFSET_A.get()) * GUN_STRAFE_INNER_RING_FRAC_SCALE_B.get(), 0.0D, 1.0D);
        stats.seeTimeToShoot = clampFloor((stats.seeTimeToShoot + SEE_TIME_TO_SHOOT_OFFSET_A.get()) * SEE_TIME_TO_SHOOT_SCALE_B.get(), 0, 100);
        stats.gunGoalSpeedModifier = clampDouble((stats.gunGoalSpeedModifier + GUN_GOAL_SPEED_MODIFIER_OFFSET_A.get()) * GUN_GOAL_SPEED_MODIFIER_SCALE_B.get(), 0.5D, 2.0D);
    }

    /**
     * Maps each combat goal field with its pair. Times are floored into [0, 1000], distances
     * clamped to [0, 256], denominators and jumpChance floored into [1, 1000],
     * crawlMaxHealthExclusive clamped to [0, 1000] as float, and the height ratio clamped to [0,
     * 100]. Null stats are skipped.
     */
    private static void applyCombatGoalScales(Config.CombatGoalStats stats) {
        if (stats == null) {
            return;
        }
        stats.longSneakTimeDelay = clampFloor((stats.longSneakTimeDelay + LONG_SNEAK_TIME_DELAY_OFFSET_A.get()) * LONG_SNEAK_TIME_DELAY_SCALE_B.get(), 0, 1000);
        stats.longSneakTime = clampFloor((stats.longSneakTime + LONG_SNEAK_TIME_OFFSET_A.get()) * LONG_SNEAK_TIME_SCALE_B.get(), 0, 1000);
        stats.longSneakRandomTime = clampFloor((stats.longSneakRandomTime + LONG_SNEAK_RANDOM_TIME_OFFSET_A.get()) * LONG_SNEAK_RANDOM_TIME_SCALE_B.get(), 0, 1000);
        stats.longSneakDistance = clampDouble((stats.longSneakDistance + LONG_SNEAK_DISTANCE_OFFSET_A.get()) * LONG_SNEAK_DISTANCE_SCALE_B.get(), 0.0D, 256.0D);
        stats.shortSneakTimeDelay = clampFloor((stats.shortSneakTimeDelay + SHORT_SNEAK_TIME_DELAY_OFFSET_A.get()) * SHORT_SNEAK_TIME_DELAY_SCALE_B.get(), 0, 1000);
        stats.shortSneakTime = clampFloor((stats.shortSneakTime + SHORT_SNEAK_TIME_OFFSET_A.get()) * SHORT_SNEAK_TIME_SCALE_B.get(), 0, 1000);
        stats.shortSneakRandomTime = clampFloor((stats.shortSneakRandomTime + SHORT_SNEAK_RANDOM_TIME_OFFSET_A.get()) * SHORT_SNEAK_RANDOM_TIME_SCALE_B.get(), 0, 1000);
        stats.shortSneakDistance = clampDouble((stats.shortSneakDistance + SHORT_SNEAK_DISTANCE_OFFSET_A.get()) * SHORT_SNEAK_DISTANCE_SCALE_B.get(), 0.0D, 256.0D);
        // The lower bound of 1 keeps both denominators positive whatever the offset and scale,
        // including b = 0.
        stats.crawlRandomDenominator = clampFloor((stats.crawlRandomDenominator + CRAWL_RANDOM_DENOMINATOR_OFFSET_A.get()) * CRAWL_RANDOM_DENOMINATOR_SCALE_B.get(), 1, 1000);
        stats.crawlExitRandomDenominator = clampFloor((stats.crawlExitRandomDenominator + CRAWL_EXIT_RANDOM_DENOMINATOR_OFFSET_A.get()) * CRAWL_EXIT_RANDOM_DENOMINATOR_SCALE_B.get(), 1, 1000);
        // Clamped as a double, then cast to float to match the field type. No floor is applied
        // here.
        stats.crawlMaxHealthExclusive = (float) clampDouble((stats.crawlMaxHealthExclusive + CRAWL_MAX_HEALTH_EXCLUSIVE_OFFSET_A.get()) * CRAWL_MAX_HEALTH_EXCLUSIVE_SCALE_B.get(), 0.0D, 1000.0D);
        stats.crawlMinPlanarDistance = clampDouble((stats.crawlMinPlanarDistance + CRAWL_MIN_PLANAR_DISTANCE_OFFSET_A.get()) * CRAWL_MIN_PLANAR_DISTANCE_SCALE_B.get(), 0.0D, 256.0D);
        stats.crawlMinHeightToDistanceRatio = clampDouble((stats.crawlMinHeightToDistanceRatio + CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_OFFSET_A.get()) * CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_SCALE_B.get(), 0.0D, 100.0D);
        stats.jumpChance = clampFloor((stats.jumpChance + JUMP_CHANCE_OFFSET_A.get()) * JUMP_CHANCE_SCALE_B.get(), 1, 1000);
        stats.jumpMaxDistance = clampDouble((stats.jumpMaxDistance + JUMP_MAX_DISTANCE_OFFSET_A.get()) * JUMP_MAX_DISTANCE_SCALE_B.get(), 0.0D, 256.0D);
    }

    /**
     * Bounds v to [min, max], assuming min <= max as at every call here. A NaN fails both
     * comparisons and is returned unchanged.
     */
    private static double clampDouble(double v, double min, double max) {
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    /**
     * Floors before clamping, so -0.5 becomes -1 and is raised to min, while 22.9 becomes 22. By
     * Java's cast rules, out-of-range doubles saturate at the int limits and NaN becomes 0 before
     * the clamp is applied.
     */
    private static int clampFloor(double v, int min, int max) {
        int i = (int) Math.floor(v);
        if (i < min) {
            return min;
        }
        if (i > max) {
            return max;
        }
        return i;
    }
}
