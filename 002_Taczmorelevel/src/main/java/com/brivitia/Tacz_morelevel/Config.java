/*
 * Declares the mod's Forge config spec and mirrors every value into public static fields and
 * per-profile caches that gameplay code reads directly. The spec covers drop chances, explosive
 * power, detection grenade areas, the fuse HUD, bulletproof tiers, spawn armor weights, despawn
 * flags, NPC and bodyguard attributes, combat goal tuning, and bodyguard loot and targeting. One
 * builder is filled during class initialization in textual order, with each section pushed and
 * popped, and is then built into SPEC. A static block seeds the caches with the same defaults.
 * When a config event for SPEC arrives, onLoad overwrites the existing cache objects in place, so
 * references taken earlier see the new values.
 */
package com.brivitia.Tacz_morelevel;

import com.brivitia.Tacz_morelevel.integration.tacz.TaczCompatForgeEvents;

import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribing on the mod event bus lets Forge call the static onLoad for config events without an
 * instance of this class.
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    /**
     * Java runs static field initializers and static blocks in the order they appear, so every
     * define, push and pop below happens in that order. All of them must finish before SPEC is
     * built. A definition placed after the build would be missing from SPEC, and an unbalanced
     * push would shift every later key into the wrong section.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Top-level key. The spec handle is read only in onLoad, where it is narrowed to float into
     * equipmentDropChance. The static block repeats the default 0.04 as a literal, so the two must
     * be kept equal for reads before loading to match an untouched file.
     */
    private static final ForgeConfigSpec.DoubleValue EQUIPMENT_DROP_CHANCE = BUILDER
            .comment("Chance (0.0-1.0) that each equipment slot drops on death for player-like soldier mobs:",
                    "main hand (TaCZ gun), offhand, and each armor piece. Same value as vanilla-style Mob#setDropChance.")
            .defineInRange("equipmentDropChance", 0.04, 0.0, 1.0);

    /**
     * The range 0 to 1000 permits 0. onLoad narrows the value to float into molotovFireDamage.
     */
    private static final ForgeConfigSpec.DoubleValue MOLOTOV_FIRE_DAMAGE = BUILDER
            .comment("Damage dealt by molotov fire blocks each time they apply in-fire damage (see MolotovFireBlock).")
            .defineInRange("molotovFireDamage", 10.0, 0.0, 1000.0);

    /**
     * The range is 0 to 100 with default 9. onLoad copies it as a float into
     * landmineExplosionPower.
     */
    private static final ForgeConfigSpec.DoubleValue LANDMINE_EXPLOSION_POWER = BUILDER
            .comment("Explosion power when a landmine is triggered (Level#explode radius-like parameter).")
            .defineInRange("landmineExplosionPower", 9.0, 0.0, 100.0);

    /**
     * Same range as the landmine value but a separate key, so the two explosives can be tuned
     * independently; onLoad copies it into grenadeExplosionPower.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_EXPLOSION_POWER = BUILDER
            .comment("Explosion power for thrown grenades (Level#explode).")
            .defineInRange("grenadeExplosionPower", 8.0, 0.0, 100.0);

    /**
     * Both HUD values are defined in the common spec like everything else, and onLoad copies them
     * as floats. A value of 0.10 means one tenth of the screen height down from the top.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_FUSE_HUD_Y_FRACTION = BUILDER
            .comment("Client only: grenade priming HUD vertical position, fraction of screen height from top",
                    "(see GrenadeFuseHudOverlay).")
            .defineInRange("grenadeFuseHudYFractionFromTop", 0.10, 0.0, 1.0);

    /**
     * Stored as a float in grenadeFuseHudAlpha. The ends of the range, 0 and 1, are the fully
     * invisible and fully opaque extremes.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_FUSE_HUD_ALPHA = BUILDER
            .comment("Client only: grenade priming HUD overall opacity (0.0 = invisible, 1.0 = opaque;",
                    "0.5 = 50% transparent).")
            .defineInRange("grenadeFuseHudAlpha", 0.5, 0.0, 1.0);

    static {
        // Opens the detectionGrenade section. The six values defined before the matching pop in
        // the next static block are nested under it, for example
        // detectionGrenade.horizontalRadius.
        BUILDER.push("detectionGrenade");
        BUILDER.comment("Detection grenade scan and slow effect (DetectionGrenadeEntity).");
    }

    /**
     * The scan and slowness areas have separate horizontal and vertical extents. Each is limited
     * to 0 to 128 blocks, and 0 is accepted.
     */
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_HORIZONTAL_RADIUS = BUILDER
            .comment("Horizontal half-width of glowing scan AABB (blocks).")
            .defineInRange("horizontalRadius", 20.0, 0.0, 128.0);

    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_VERTICAL_RADIUS = BUILDER
            .comment("Vertical half-height of glowing scan AABB (blocks).")
            .defineInRange("verticalRadius", 20.0, 0.0, 128.0);

    /**
     * The lower bound of 1 keeps the duration positive. At 20 ticks per second, the default of 100
     * lasts 5 seconds and the upper bound of 72000 lasts one hour.
     */
    private static final ForgeConfigSpec.IntValue DETECTION_GRENADE_GLOWING_DURATION_TICKS = BUILDER
            .comment("Glowing effect duration in ticks (20 ticks = 1 second).")
            .defineInRange("glowingDurationTicks", 100, 1, 72000);

    /**
     * The slowness box defaults to 5 blocks, a quarter of the glowing scan's 20, so by default
     * only entities close to the grenade are slowed.
     */
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_SLOW_HORIZONTAL_RADIUS = BUILDER
            .comment("Horizontal half-width of slowness AABB (blocks).")
            .defineInRange("slowHorizontalRadius", 5.0, 0.0, 128.0);

    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_SLOW_VERTICAL_RADIUS = BUILDER
            .comment("Vertical half-height of slowness AABB (blocks).")
            .defineInRange("slowVerticalRadius", 5.0, 0.0, 128.0);

    /**
     * Same 1 to 72000 tick range as the glowing duration. Its default of 100 ticks also lasts 5
     * seconds.
     */
    private static final ForgeConfigSpec.IntValue DETECTION_GRENADE_SLOW_DURATION_TICKS = BUILDER
            .comment("Slowness effect duration in ticks (20 ticks = 1 second).")
            .defineInRange("slowDurationTicks", 100, 1, 72000);

    static {
        // Closes detectionGrenade, so presentToDrop below is a top-level key again.
        BUILDER.pop();
    }

    /**
     * onLoad writes this value into the static field TaczCompatForgeEvents.PRESENT_TO_DROP of
     * another class. That field carries the configured value only after onLoad has run. A value of
     * 2.0 doubles whatever percentages that class scales with it.
     */
    private static final ForgeConfigSpec.DoubleValue PRESENT_TO_DROP_CONFIG = BUILDER
            .comment("Multiplier for death magazine-ammo percentages and upgrade-voucher chances (see TaczCompatForgeEvents);",
                    "written to TaczCompatForgeEvents.PRESENT_TO_DROP when this file loads.")
            .defineInRange("presentToDrop", 1.0, 0.0, 10.0);

    /**
     * Sizes the default table, the spec entries and the cache alike. Armor levels 1 to 8
     * correspond to array indices 0 to 7.
     */
    private static final int BULLETPROOF_TIER_COUNT = 8;

    /** Default full-set totals per tier (divided by 4 per equipment slot in the item). */
    private static final float[][] DEFAULT_BULLETPROOF_TIER_TOTALS = {
            {0.32f, 0.10f},
            {0.40f, 0.20f},
            {0.48f, 0.30f},
            {0.56f, 0.40f},
            {0.64f, 0.50f},
            {0.74f, 0.60f},
            {0.84f, 0.72f},
            {0.87f, 0.80f}
    };

    /**
     * Pairs the two spec handles of one tier; the entry at index i belongs to level i + 1.
     */
    private record BulletproofTierConfigEntry(
            ForgeConfigSpec.DoubleValue totalBulletproof,
            ForgeConfigSpec.DoubleValue totalPenReduction) {
    }

    /**
     * This initializer reads DEFAULT_BULLETPROOF_TIER_TOTALS and BULLETPROOF_TIER_COUNT, which is
     * why both are declared above it. Were the table declared later, it would still be null here
     * and class initialization would fail.
     */
    private static final BulletproofTierConfigEntry[] BULLETPROOF_ARMOR_TIERS = defineBulletproofArmorTiers();

    /**
     * Builds bulletproofArmorTiers.level1 through level8, each holding totalBulletproof and
     * totalPenReduction. For example, level 3 gets defaults 0.48 and 0.30. The defaults are floats
     * widened to double, so the written default can carry float rounding digits. The bounds 0.001
     * and 0.999 keep both values strictly between 0 and 1.
     */
    private static BulletproofTierConfigEntry[] defineBulletproofArmorTiers() {
        BUILDER.push("bulletproofArmorTiers");
        BUILDER.comment("Full-set totals for BulletproofArmor#setLevel (1-8); each value is divided by 4 per piece.",
                "Both fields must be in (0, 1): full-set bulletproof reduction sum cap ~0.9 in combat.");
        BulletproofTierConfigEntry[] out = new BulletproofTierConfigEntry[BULLETPROOF_TIER_COUNT];
        for (int i = 0; i < BULLETPROOF_TIER_COUNT; i++) {
            int level = i + 1;
            BUILDER.push("level" + level);
            float[] defaults = DEFAULT_BULLETPROOF_TIER_TOTALS[i];
            ForgeConfigSpec.DoubleValue bulletproof = BUILDER
                    .comment("Full-set bulletproof damage reduction total for tier " + level + ".")
                    .defineInRange("totalBulletproof", defaults[0], 0.001, 0.999);
            ForgeConfigSpec.DoubleValue penReduction = BUILDER
                    .comment("Full-set armorIgnore reduction total for tier " + level + ".")
                    .defineInRange("totalPenReduction", defaults[1], 0.001, 0.999);
            // Each levelN section is popped before the next level is pushed, so the eight levels
            // are siblings rather than nested inside one another.
            BUILDER.pop();
            out[i] = new BulletproofTierConfigEntry(bulletproof, penReduction);
        }
        // Closes bulletproofArmorTiers so that later sections start at the top level.
        BUILDER.pop();
        return out;
    }

    /**
     * Eleven armor outcomes map to keys w0 to w10. This count is the row length of
     * spawnArmorWeightsByProfile and the length every default weight array must have.
     */
    private static final int SPAWN_ARMOR_OPTION_COUNT = 11;

    /**
     * Under the refugee defaults, only w0 and w1 are non-zero, each with weight 1. The militia
     * defaults spread 4, 3 and 2 over w1 to w3, a total of 9, so w1 holds 4 of 9 parts. The super
     * special defaults give 1 each to w7 through w10.
     */
    private static final int[] DEFAULT_SPAWN_ARMOR_REFUGEE = new int[]{1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] DEFAULT_SPAWN_ARMOR_MILITIA = new int[]{0, 4, 3, 2, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] DEFAULT_SPAWN_ARMOR_MERCENARY = new int[]{0, 0, 0, 0, 3, 1, 0, 0, 0, 0, 0};
    private static final int[] DEFAULT_SPAWN_ARMOR_ASSAULT = new int[]{0, 0, 0, 0, 0, 3, 1, 0, 0, 0, 0};
    private static final int[] DEFAULT_SPAWN_ARMOR_SPECIAL_FORCES = new int[]{0, 0, 0, 0, 0, 0, 3, 1, 0, 0, 0};
    private static final int[] DEFAULT_SPAWN_ARMOR_SUPER_SPECIAL = new int[]{0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1};

    /**
     * Each call creates its own section, such as spawnArmorWeightsMilitia.w0 to w10. These calls
     * set the order of sections in the file. The link to a profile is made by name in onLoad's
     * copyInto calls, not by position.
     */
    private static final ForgeConfigSpec.IntValue[] SPAWN_ARMOR_MILITIA = defineSoldierSpawnArmorWeights(
            "spawnArmorWeightsMilitia", DEFAULT_SPAWN_ARMOR_MILITIA);
    private static final ForgeConfigSpec.IntValue[] SPAWN_ARMOR_MERCENARY = defineSoldierSpawnArmorWeights(
            "spawnArmorWeightsMercenary", DEFAULT_SPAWN_ARMOR_MERCENARY);
    private static final ForgeConfigSpec.IntValue[] SPAWN_ARMOR_ASSAULT = defineSoldierSpawnArmorWeights(
            "spawnArmorWeightsAssault", DEFAULT_SPAWN_ARMOR_ASSAULT);
    private static final ForgeConfigSpec.IntValue[] SPAWN_ARMOR_SPECIAL_FORCES = defineSoldierSpawnArmorWeights(
            "spawnArmorWeightsSpecialForces", DEFAULT_SPAWN_ARMOR_SPECIAL_FORCES);
    private static final ForgeConfigSpec.IntValue[] SPAWN_ARMOR_SUPER_SPECIAL = defineSoldierSpawnArmorWeights(
            "spawnArmorWeightsSuperSpecial", DEFAULT_SPAWN_ARMOR_SUPER_SPECIAL);
    private static final ForgeConfigSpec.IntValue[] SPAWN_ARMOR_REFUGEE = defineSoldierSpawnArmorWeights(
            "spawnArmorWeightsRefugee", DEFAULT_SPAWN_ARMOR_REFUGEE);

    /**
     * Position i here pairs key i in npcRemoveWhenFarAway with an enum constant. It must be
     * declared before NPC_REMOVE_WHEN_FAR_AWAY, whose initializer reads its length.
     */
    private static final SoldierSpawnArmorProfile[] NPC_REMOVE_WHEN_FAR_PROFILE_ORDER = {
            SoldierSpawnArmorProfile.REFUGEE,
            SoldierSpawnArmorProfile.MILITIA,
            SoldierSpawnArmorProfile.MERCENARY,
            SoldierSpawnArmorProfile.ASSAULT,
            SoldierSpawnArmorProfile.SPECIAL_FORCES,
            SoldierSpawnArmorProfile.SUPER_SPECIAL
    };

    /**
     * Runs defineNpcRemoveWhenFarAway during class initialization. This places the
     * npcRemoveWhenFarAway section in the file before npcAttributes.
     */
    private static final ForgeConfigSpec.IntValue[] NPC_REMOVE_WHEN_FAR_AWAY = defineNpcRemoveWhenFarAway();

    /**
     * Shared by npcAttributes, npcCombatGoals, the default seeding and onLoad. Row i of each
     * default table and key i of each section belong to the profile at position i. Reordering it
     * without also reordering the tables and key lists would hand one profile another's values.
     */
    private static final SoldierSpawnArmorProfile[] NPC_ATTRIBUTE_PROFILE_ORDER = {
            SoldierSpawnArmorProfile.REFUGEE,
            SoldierSpawnArmorProfile.MILITIA,
            SoldierSpawnArmorProfile.MERCENARY,
            SoldierSpawnArmorProfile.ASSAULT,
            SoldierSpawnArmorProfile.SPECIAL_FORCES,
            SoldierSpawnArmorProfile.SUPER_SPECIAL
    };

    /** Default order: movementSpeed, followRange, meleeSpeed, gunRadius, gunMeleeFrac,
     *  seeTimeToStopMove, gunStrafeOuterRingFrac, gunStrafeInnerRingFrac, gunAttackIntervalMin, seeTimeToShoot. */
    private static final double[][] DEFAULT_NPC_ATTRIBUTE_VALUES = {
            // refugee
            {0.28, 20.0, 1.05, 20.0, 0.50, 5.0, 0.50, 0.26, 5.0, 7.0},
            // militia
            {0.32, 24.0, 1.15, 25.0, 0.50, 5.0, 0.50, 0.25, 3.0, 6.0},
            // mercenary
            {0.45, 42.0, 1.18, 32.0, 0.50, 5.0, 0.50, 0.20, 3.0, 5.0},
            // assault
            {0.50, 54.0, 1.20, 45.0, 0.40, 5.0, 0.50, 0.20, 3.0, 4.0},
            // specialForces
            {0.60, 72.0, 1.22, 60.0, 0.40, 4.0, 0.40, 0.15, 2.0, 3.0},
            // superSpecial
            {0.70, 108.0, 1.25, 80.0, 0.40, 3.0, 0.30, 0.10, 2.0, 2.0}
    };

    /**
     * Holds the ten spec handles of one NPC type or bodyguard tier, in the same column order as
     * the default tables. Tick counts use IntValue, and the rest use DoubleValue.
     */
    private record NpcAttributeConfigEntry(
            ForgeConfigSpec.DoubleValue movementSpeed,
            ForgeConfigSpec.DoubleValue followRange,
            ForgeConfigSpec.DoubleValue meleeSpeed,
            ForgeConfigSpec.DoubleValue gunRadius,
            ForgeConfigSpec.DoubleValue gunMeleeFrac,
            ForgeConfigSpec.IntValue seeTimeToStopMove,
            ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac,
            ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac,
            ForgeConfigSpec.IntValue gunAttackIntervalMin,
            ForgeConfigSpec.IntValue seeTimeToShoot) {
    }

    /**
     * Must follow NPC_ATTRIBUTE_PROFILE_ORDER and DEFAULT_NPC_ATTRIBUTE_VALUES, because
     * defineNpcAttributes reads both while the class is initializing.
     */
    private static final NpcAttributeConfigEntry[] NPC_ATTRIBUTES = defineNpcAttributes();

    /**
     * Pushes npcAttributes, then a subsection per key with ten ranged values whose defaults come
     * from the matching table row. Tick defaults pass through an int cast, which truncates, so 5.0
     * becomes 5. Any thrown exception escapes class initialization, and the JVM then reports the
     * class as failed to initialize.
     */
    private static NpcAttributeConfigEntry[] defineNpcAttributes() {
        BUILDER.push("npcAttributes");
        BUILDER.comment("Per NPC type: movement/follow attributes, melee goal speed, gun attack radius and melee band fraction.",
                "Keys order: refugee, militia, mercenary, assault, specialForces, superSpecial.");
        String[] keys = {"refugee", "militia", "mercenary", "assault", "specialForces", "superSpecial"};
        // Only the three lengths are compared. A key list in a different order from the profile
        // array would pass this check and still mismatch values.
        if (keys.length != NPC_ATTRIBUTE_PROFILE_ORDER.length || keys.length != DEFAULT_NPC_ATTRIBUTE_VALUES.length) {
            throw new IllegalStateException("npcAttributes keys/order must match profile count");
        }
        NpcAttributeConfigEntry[] out = new NpcAttributeConfigEntry[keys.length];
        for (int i = 0; i < keys.length; i++) {
            BUILDER.push(keys[i]);
            double[] d = DEFAULT_NPC_ATTRIBUTE_VALUES[i];
            ForgeConfigSpec.DoubleValue movementSpeed = BUILDER
                    .comment("Attributes.MOVEMENT_SPEED base value for this mob type.")
                    .defineInRange("movementSpeed", d[0], 0.05, 2.0);
            ForgeConfigSpec.DoubleValue followRange = BUILDER
                    .comment("Attributes.FOLLOW_RANGE base value for this mob type.")
                    .defineInRange("followRange", d[1], 4.0, 256.0);
            ForgeConfigSpec.DoubleValue meleeSpeed = BUILDER
                    .comment("MeleeAttackGoal movement speed multiplier for this mob type.")
                    .defineInRange("meleeSpeed", d[2], 0.5, 2.0);
            ForgeConfigSpec.DoubleValue gunRadius = BUILDER
                    .comment("Gun ranged goal attack radius in blocks for this mob type.")
                    .defineInRange("gunRadius", d[3], 4.0, 128.0);
            ForgeConfigSpec.DoubleValue gunMeleeFrac = BUILDER
                    .comment("Fraction of gunRadius treated as melee band (MobGunRanged*AttackGoal meleeLinearFracOfRadius).")
                    .defineInRange("gunMeleeFrac", d[4], 0.05, 1.0);
            ForgeConfigSpec.IntValue seeTimeToStopMove = BUILDER
                    .comment("Gun goal: ticks with line-of-sight inside attack radius before stopping navigation to strafe.")
                    .defineInRange("seeTimeToStopMove", (int) d[5], 0, 100);
            ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac = BUILDER
                    .comment("Gun goal strafe: outer ring as fraction of attackRadiusSqr; beyond this, strafe forward.")
                    .defineInRange("gunStrafeOuterRingFrac", d[6], 0.0, 1.0);
            ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac = BUILDER
                    .comment("Gun goal strafe: inner ring as fraction of attackRadiusSqr; inside this, strafe backward.")
                    .defineInRange("gunStrafeInnerRingFrac", d[7], 0.0, 1.0);
            ForgeConfigSpec.IntValue gunAttackIntervalMin = BUILDER
                    .comment("Gun goal: ticks between mid/long-range shots (attackIntervalMin); refugee tap-fire interval.")
                    .defineInRange("gunAttackIntervalMin", (int) d[8], 0, 200);
            ForgeConfigSpec.IntValue seeTimeToShoot = BUILDER
                    .comment("Gun goal: minimum seeTime ticks before mid/long-range shot is allowed.")
                    .defineInRange("seeTimeToShoot", (int) d[9], 0, 100);
            // Pops the per-key subsection before its record is stored, leaving npcAttributes as
            // the current section for the next key.
            BUILDER.pop();
            out[i] = new NpcAttributeConfigEntry(movementSpeed, followRange, meleeSpeed, gunRadius, gunMeleeFrac,
                    seeTimeToStopMove, gunStrafeOuterRingFrac, gunStrafeInnerRingFrac, gunAttackIntervalMin, seeTimeToShoot);
        }
        // Closes npcAttributes, balancing the push at the start of the method.
        BUILDER.pop();
        return out;
    }

    /** Default bodyguard order: beauty, standard, elite, demonLord. */
    private static final BodyguardProfile[] BODYGUARD_ATTRIBUTE_PROFILE_ORDER = {
            BodyguardProfile.BEAUTY,
            BodyguardProfile.STANDARD,
            BodyguardProfile.ELITE,
            BodyguardProfile.DEMON_LORD
    };

    /**
     * Rows follow BODYGUARD_ATTRIBUTE_PROFILE_ORDER, and columns follow the same ten-value order
     * as the NPC table, because both feed the same define sequence. For example, demonLord's row
     * starts with movementSpeed 0.60 and followRange 49.
     */
    private static final double[][] DEFAULT_BODYGUARD_ATTRIBUTE_VALUES = {
            {0.39, 28.0, 1.05, 20.0, 0.50, 5.0, 0.50, 0.26, 5.0, 5.0},
            {0.46, 35.0, 1.10, 28.0, 0.50, 5.0, 0.50, 0.25, 3.0, 4.0},
            {0.53, 42.0, 1.15, 32.0, 0.40, 5.0, 0.50, 0.20, 3.0, 3.0},
            {0.60, 49.0, 1.20, 36.0, 0.40, 3.0, 0.30, 0.10, 2.0, 3.0}
    };

    /**
     * Must follow BODYGUARD_ATTRIBUTE_PROFILE_ORDER and DEFAULT_BODYGUARD_ATTRIBUTE_VALUES, both
     * of which are read while this initializer runs.
     */
    private static final NpcAttributeConfigEntry[] BODYGUARD_ATTRIBUTES = defineBodyguardAttributes();

    /**
     * Produces bodyguardAttributes.beauty through demonLord with the same ten keys, ranges and int
     * casts as defineNpcAttributes. Only the section name, key list, default table and some
     * comment wording differ.
     */
    private static NpcAttributeConfigEntry[] defineBodyguardAttributes() {
        BUILDER.push("bodyguardAttributes");
        BUILDER.comment("Per bodyguard tier: movement/follow attributes, melee goal speed, gun attack radius and melee band.",
                "Keys order: beauty, standard, elite, demonLord.");
        String[] keys = {"beauty", "standard", "elite", "demonLord"};
        // As in the NPC version, only lengths are compared, so the key order and the profile order
        // must be kept in step by hand.
        if (keys.length != BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length
                || keys.length != DEFAULT_BODYGUARD_ATTRIBUTE_VALUES.length) {
            throw new IllegalStateException("bodyguardAttributes keys/order must match BodyguardProfile count");
        }
        NpcAttributeConfigEntry[] out = new NpcAttributeConfigEntry[keys.length];
        for (int i = 0; i < keys.length; i++) {
            BUILDER.push(keys[i]);
            double[] d = DEFAULT_BODYGUARD_ATTRIBUTE_VALUES[i];
            ForgeConfigSpec.DoubleValue movementSpeed = BUILDER
                    .comment("Attributes.MOVEMENT_SPEED base value for this bodyguard tier.")
                    .defineInRange("movementSpeed", d[0], 0.05, 2.0);
            ForgeConfigSpec.DoubleValue followRange = BUILDER
                    .comment("Attributes.FOLLOW_RANGE base value for this bodyguard tier.")
                    .defineInRange("followRange", d[1], 4.0, 256.0);
            ForgeConfigSpec.DoubleValue meleeSpeed = BUILDER
                    .comment("MeleeAttackGoal movement speed multiplier for this bodyguard tier.")
                    .defineInRange("meleeSpeed", d[2], 0.5, 2.0);
            ForgeConfigSpec.DoubleValue gunRadius = BUILDER
                    .comment("Gun ranged goal attack radius in blocks for this bodyguard tier.")
                    .defineInRange("gunRadius", d[3], 4.0, 128.0);
            ForgeConfigSpec.DoubleValue gunMeleeFrac = BUILDER
                    .comment("Fraction of gunRadius treated as melee band (MobGunRanged*AttackGoal meleeLinearFracOfRadius).")
                    .defineInRange("gunMeleeFrac", d[4], 0.05, 1.0);
            ForgeConfigSpec.IntValue seeTimeToStopMove = BUILDER
                    .comment("Gun goal: ticks with line-of-sight inside attack radius before stopping navigation to strafe.")
                    .defineInRange("seeTimeToStopMove", (int) d[5], 0, 100);
            ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac = BUILDER
                    .comment("Gun goal strafe: outer ring as fraction of attackRadiusSqr; beyond this, strafe forward.")
                    .defineInRange("gunStrafeOuterRingFrac", d[6], 0.0, 1.0);
            ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac = BUILDER
                    .comment("Gun goal strafe: inner ring as fraction of attackRadiusSqr; inside this, strafe backward.")
                    .defineInRange("gunStrafeInnerRingFrac", d[7], 0.0, 1.0);
            ForgeConfigSpec.IntValue gunAttackIntervalMin = BUILDER
                    .comment("Gun goal: ticks between mid/long-range shots (attackIntervalMin).")
                    .defineInRange("gunAttackIntervalMin", (int) d[8], 0, 200);
            ForgeConfigSpec.IntValue seeTimeToShoot = BUILDER
                    .comment("Gun goal: minimum seeTime ticks before mid/long-range shot is allowed.")
                    .defineInRange("seeTimeToShoot", (int) d[9], 0, 100);
            BUILDER.pop();
            out[i] = new NpcAttributeConfigEntry(movementSpeed, followRange, meleeSpeed, gunRadius, gunMeleeFrac,
                    seeTimeToStopMove, gunStrafeOuterRingFrac, gunStrafeInnerRingFrac, gunAttackIntervalMin,
                    seeTimeToShoot);
        }
        BUILDER.pop();
        return out;
    }

    /** Order: longSneakTimeDelay, longSneakTime, longSneakRandomTime, longSneakDistance, longSneakEnabled,
     *  shortSneakTimeDelay, shortSneakTime, shortSneakRandomTime, shortSneakDistance, shortSneakEnabled,
     *  crawlRandomDenominator, crawlExitRandomDenominator, crawlMaxHealthExclusive, crawlMinPlanarDistance,
     *  crawlMinHeightToDistanceRatio, crawlEnabled, jumpChance, jumpEnabled. */
    private static final int COMBAT_GOAL_PARAM_COUNT = 18;

    /** NPC order: refugee, militia, mercenary, assault, specialForces, superSpecial. */
    private static final double[][] DEFAULT_NPC_COMBAT_GOAL_VALUES = {
            // refugee (advanced goals off by default)
            {100, 20, 40, 25, 0, 20, 3, 12, 15, 0, 10, 50, 6, 4, 1, 0, 28, 0},
            // militia
            {100, 20, 40, 25, 0, 20, 3, 12, 15, 0, 10, 50, 6, 4, 1, 0, 28, 0},
            // mercenary
            {100, 20, 40, 25, 0, 20, 3, 12, 15, 1, 10, 50, 6, 4, 1, 0, 28, 1},
            // assault
            {100, 20, 40, 25, 0, 20, 3, 12, 15, 1, 10, 50, 6, 4, 1, 0, 28, 1},
            // specialForces
            {100, 20, 40, 25, 1, 20, 3, 12, 15, 1, 10, 50, 6, 4, 1, 1, 28, 1},
            // superSpecial
            {100, 20, 40, 25, 1, 5, 1, 4, 15, 1, 10, 50, 6, 4, 1, 1, 28, 1}
    };

    /** Bodyguard order: beauty, standard, elite, demonLord. */
    private static final double[][] DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES = {
            // beauty (advanced goals off by default)
            {100, 20, 40, 25, 0, 20, 3, 12, 15, 0, 30, 15, 4.5, 1, 1, 0, 28, 0},
            // standard
            {100, 20, 40, 25, 0, 20, 3, 12, 15, 0, 30, 15, 4.5, 1, 1, 0, 56, 1},
            // elite
            {100, 20, 40, 25, 1, 20, 3, 12, 15, 1, 30, 15, 4.5, 4, 1, 1, 28, 1},
            // demonLord
            {100, 20, 40, 22, 1, 6, 2, 6, 12, 1, 30, 15, 4.5, 4, 1, 1, 28, 1},
    };

    /**
     * Spec handles for one profile's eighteen combat goal values. Enabled flags are 0/1 integers
     * rather than booleans, and copyCombatGoalInto turns each non-zero value into true.
     */
    private record CombatGoalConfigEntry(
            ForgeConfigSpec.IntValue longSneakTimeDelay,
            ForgeConfigSpec.IntValue longSneakTime,
            ForgeConfigSpec.IntValue longSneakRandomTime,
            ForgeConfigSpec.DoubleValue longSneakDistance,
            ForgeConfigSpec.IntValue longSneakEnabled,
            ForgeConfigSpec.IntValue shortSneakTimeDelay,
            ForgeConfigSpec.IntValue shortSneakTime,
            ForgeConfigSpec.IntValue shortSneakRandomTime,
            ForgeConfigSpec.DoubleValue shortSneakDistance,
            ForgeConfigSpec.IntValue shortSneakEnabled,
            ForgeConfigSpec.IntValue crawlRandomDenominator,
            ForgeConfigSpec.IntValue crawlExitRandomDenominator,
            ForgeConfigSpec.DoubleValue crawlMaxHealthExclusive,
            ForgeConfigSpec.DoubleValue crawlMinPlanarDistance,
            ForgeConfigSpec.DoubleValue crawlMinHeightToDistanceRatio,
            ForgeConfigSpec.IntValue crawlEnabled,
            ForgeConfigSpec.IntValue jumpChance,
            ForgeConfigSpec.IntValue jumpEnabled) {
    }

    /**
     * The NPC section is defined before the bodyguard section, which sets their order in the file.
     * Both need their default tables and profile order arrays, all of which are declared above.
     */
    private static final CombatGoalConfigEntry[] NPC_COMBAT_GOALS = defineNpcCombatGoals();
    private static final CombatGoalConfigEntry[] BODYGUARD_COMBAT_GOALS = defineBodyguardCombatGoals();

    /**
     * Opens npcCombatGoals here but leaves it open. defineCombatGoalEntries pops it after the last
     * key, so these two methods form one balanced push/pop only when used together.
     */
    private static CombatGoalConfigEntry[] defineNpcCombatGoals() {
        BUILDER.push("npcCombatGoals");
        BUILDER.comment("Per soldier NPC: long/short sneak, combat crawl, and jump goal parameters.",
                "Keys order: refugee, militia, mercenary, assault, specialForces, superSpecial.",
                "Enabled fields: 0 = false, 1 = true.");
        String[] keys = {"refugee", "militia", "mercenary", "assault", "specialForces", "superSpecial"};
        // Passes the soldier profile count as the expected count, so a key list that drifts from
        // the six profiles fails during class initialization.
        return defineCombatGoalEntries(keys, DEFAULT_NPC_COMBAT_GOAL_VALUES, NPC_ATTRIBUTE_PROFILE_ORDER.length);
    }

    /**
     * Opens bodyguardCombatGoals, which defineCombatGoalEntries closes once all four tiers are
     * defined.
     */
    private static CombatGoalConfigEntry[] defineBodyguardCombatGoals() {
        BUILDER.push("bodyguardCombatGoals");
        BUILDER.comment("Per bodyguard tier: long/short sneak, combat crawl, and jump goal parameters.",
                "Keys order: beauty, standard, elite, demonLord.",
                "Enabled fields: 0 = false, 1 = true.");
        String[] keys = {"beauty", "standard", "elite", "demonLord"};
        // The bodyguard profile count is the expected count here, matching the four keys and four
        // default rows.
        return defineCombatGoalEntries(keys, DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES, BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length);
    }

    /**
     * Checks the key count against both the expected count and the number of default rows. It then
     * checks that each row has exactly eighteen values before defining that key's subsection. For
     * example, superSpecial's row yields a shortSneakTimeDelay of 5, a shortSneakTime of 1 and a
     * shortSneakRandomTime of 4.
     */
    private static CombatGoalConfigEntry[] defineCombatGoalEntries(String[] keys, double[][] defaults, int expectedCount) {
        if (keys.length != expectedCount || keys.length != defaults.length) {
            throw new IllegalStateException("combat goal keys/order must match profile count");
        }
        CombatGoalConfigEntry[] out = new CombatGoalConfigEntry[keys.length];
        for (int i = 0; i < keys.length; i++) {
            double[] d = defaults[i];
            // A short row would otherwise fail later with an index exception partway through a
            // pushed subsection. This check names the expected count instead.
            if (d.length != COMBAT_GOAL_PARAM_COUNT) {
                throw new IllegalStateException("combat goal defaults must have " + COMBAT_GOAL_PARAM_COUNT + " values");
            }
            BUILDER.push(keys[i]);
            // Integer defaults are truncated from the double table by the int cast. Every shown
            // default is a whole number except crawlMaxHealthExclusive, which stays a double.
            ForgeConfigSpec.IntValue longSneakTimeDelay = BUILDER
                    .comment("Long-distance sneak: ticks between sneak attempts when target is far.")
                    .defineInRange("longSneakTimeDelay", (int) d[0], 0, 1000);
            ForgeConfigSpec.IntValue longSneakTime = BUILDER
                    .comment("Long-distance sneak: minimum sneak duration in ticks.")
                    .defineInRange("longSneakTime", (int) d[1], 0, 1000);
            ForgeConfigSpec.IntValue longSneakRandomTime = BUILDER
                    .comment("Long-distance sneak: extra random sneak duration in ticks (0..n-1).")
                    .defineInRange("longSneakRandomTime", (int) d[2], 0, 1000);
            ForgeConfigSpec.DoubleValue longSneakDistance = BUILDER
                    .comment("Long-distance sneak: minimum target distance in blocks (not squared).")
                    .defineInRange("longSneakDistance", d[3], 0.0, 256.0);
            // Stored as an integer in the range 0 to 1. In the defaults, only specialForces and
            // superSpecial among the soldiers, and elite and demonLord among the bodyguards, start
            // with long sneak on.
            ForgeConfigSpec.IntValue longSneakEnabled = BUILDER
                    .comment("Long-distance sneak goal enabled (0/1).")
                    .defineInRange("longSneakEnabled", (int) d[4], 0, 1);
            ForgeConfigSpec.IntValue shortSneakTimeDelay = BUILDER
                    .comment("Short-distance sneak: ticks between sneak attempts when target is near.")
                    .defineInRange("shortSneakTimeDelay", (int) d[5], 0, 1000);
            ForgeConfigSpec.IntValue shortSneakTime = BUILDER
                    .comment("Short-distance sneak: minimum sneak duration in ticks.")
                    .defineInRange("shortSneakTime", (int) d[6], 0, 1000);
            ForgeConfigSpec.IntValue shortSneakRandomTime = BUILDER
                    .comment("Short-distance sneak: extra random sneak duration in ticks (0..n-1).")
                    .defineInRange("shortSneakRandomTime", (int) d[7], 0, 1000);
            ForgeConfigSpec.DoubleValue shortSneakDistance = BUILDER
                    .comment("Short-distance sneak: maximum target distance in blocks (not squared).")
                    .defineInRange("shortSneakDistance", d[8], 0.0, 256.0);
            ForgeConfigSpec.IntValue shortSneakEnabled = BUILDER
                    .comment("Short-distance sneak goal enabled (0/1).")
                    .defineInRange("shortSneakEnabled", (int) d[9], 0, 1);
            // The lower bound of 1 keeps N positive for the 1 in N per-tick roll. The default of
            // 10 means a 1 in 10 chance each tick. The bodyguard defaults use 30 to start crawling
            // and 15 to stop.
            ForgeConfigSpec.IntValue crawlRandomDenominator = BUILDER
                    .comment("Combat crawl: 1/N chance per tick to start crawling when not crawling.")
                    .defineInRange("crawlRandomDenominator", (int) d[10], 1, 1000);
            ForgeConfigSpec.IntValue crawlExitRandomDenominator = BUILDER
                    .comment("Combat crawl: 1/N chance per tick to stop crawling while crawling.")
                    .defineInRange("crawlExitRandomDenominator", (int) d[11], 1, 1000);
            // Kept as a double here, then narrowed to float in CombatGoalStats. The soldier
            // default is 6 and the bodyguard default is 4.5.
            ForgeConfigSpec.DoubleValue crawlMaxHealthExclusive = BUILDER
                    .comment("Combat crawl: max health in hearts (exclusive) to allow crawling.")
                    .defineInRange("crawlMaxHealthExclusive", d[12], 0.0, 1000.0);
            ForgeConfigSpec.DoubleValue crawlMinPlanarDistance = BUILDER
                    .comment("Combat crawl: minimum planar distance to target in blocks.")
                    .defineInRange("crawlMinPlanarDistance", d[13], 0.0, 256.0);
            ForgeConfigSpec.DoubleValue crawlMinHeightToDistanceRatio = BUILDER
                    .comment("Combat crawl: minimum target height-over-distance ratio.")
                    .defineInRange("crawlMinHeightToDistanceRatio", d[14], 0.0, 100.0);
            ForgeConfigSpec.IntValue crawlEnabled = BUILDER
                    .comment("Combat crawl goal enabled (0/1).")
                    .defineInRange("crawlEnabled", (int) d[15], 0, 1);
            // Also limited to at least 1. The standard bodyguard default of 56 makes its jump roll
            // half as likely per tick as the 28 used by every other profile.
            ForgeConfigSpec.IntValue jumpChance = BUILDER
                    .comment("Random jump: 1/N chance per tick when target exists.")
                    .defineInRange("jumpChance", (int) d[16], 1, 1000);
            ForgeConfigSpec.IntValue jumpEnabled = BUILDER
                    .comment("Random jump goal enabled (0/1).")
                    .defineInRange("jumpEnabled", (int) d[17], 0, 1);
            // Pops the per-key subsection so that the next key becomes a sibling.
            BUILDER.pop();
            out[i] = new CombatGoalConfigEntry(longSneakTimeDelay, longSneakTime, longSneakRandomTime,
                    longSneakDistance, longSneakEnabled,
                    shortSneakTimeDelay, shortSneakTime, shortSneakRandomTime, shortSneakDistance, shortSneakEnabled,
                    crawlRandomDenominator, crawlExitRandomDenominator, crawlMaxHealthExclusive,
                    crawlMinPlanarDistance, crawlMinHeightToDistanceRatio, crawlEnabled,
                    jumpChance, jumpEnabled);
        }
        // This pop closes the section pushed by the calling method, npcCombatGoals or
        // bodyguardCombatGoals.
        BUILDER.pop();
        return out;
    }

    /**
     * Unlike the other sections, this one also compares the key count with the whole
     * SoldierSpawnArmorProfile enum. Adding or removing an enum constant therefore makes class
     * initialization throw until this key list is updated. Values are defined without per-key
     * comments, as npcRemoveWhenFarAway.refugee and so on.
     */
    private static ForgeConfigSpec.IntValue[] defineNpcRemoveWhenFarAway() {
        BUILDER.push("npcRemoveWhenFarAway");
        BUILDER.comment("Per NPC type: 0 = false, 1 = true for removeWhenFarAway (vanilla despawn when far from players).",
                "Keys order: refugee first, then militia, mercenary, assault, specialForces, superSpecial.");
        String[] keys = {"refugee", "militia", "mercenary", "assault", "specialForces", "superSpecial"};
        if (keys.length != SoldierSpawnArmorProfile.values().length
                || keys.length != NPC_REMOVE_WHEN_FAR_PROFILE_ORDER.length) {
            throw new IllegalStateException("npcRemoveWhenFarAway keys/order must match SoldierSpawnArmorProfile count");
        }
        // In key order, refugee, militia, mercenary and assault default to 1 (true), while
        // specialForces and superSpecial default to 0. The static block seeds the cache with the
        // same pattern.
        int[] defaults = {1, 1, 1, 1, 0, 0};
        ForgeConfigSpec.IntValue[] out = new ForgeConfigSpec.IntValue[keys.length];
        for (int i = 0; i < keys.length; i++) {
            out[i] = BUILDER.defineInRange(keys[i], defaults[i], 0, 1);
        }
        BUILDER.pop();
        return out;
    }

    /**
     * Declared after both combat goal sections, so bodyguardDeathDrops and bodyguardTargeting come
     * last in the file. Each helper pushes its own section, defines one value and pops.
     */
    private static final ForgeConfigSpec.DoubleValue BODYGUARD_DEATH_ITEM_DROP_CHANCE = makeBodyguardDeathDropsSection();
    private static final ForgeConfigSpec.BooleanValue BODYGUARD_CAN_FIGHT_WITH_OTHERGUARD = makeBodyguardTargetingSection();

    /**
     * Defines bodyguardDeathDrops.itemDropChance in the range 0 to 1, with default 1.0. onLoad
     * narrows it to float into bodyguardDeathItemDropChance.
     */
    private static ForgeConfigSpec.DoubleValue makeBodyguardDeathDropsSection() {
        BUILDER.push("bodyguardDeathDrops");
        BUILDER.comment("Bodyguard companion death loot: each non-empty inventory/equipment stack rolls independently.",
                "itemDropChance 1.0 = 100% per item (default); 0.0 = destroy all on death.");
        ForgeConfigSpec.DoubleValue value = BUILDER.defineInRange("itemDropChance", 1.0, 0.0, 1.0);
        BUILDER.pop();
        return value;
    }

    /**
     * Defines the boolean bodyguardTargeting.canFightWithotherguard with default true. onLoad
     * copies it into the static field of the same name.
     */
    private static ForgeConfigSpec.BooleanValue makeBodyguardTargetingSection() {
        BUILDER.push("bodyguardTargeting");
        BUILDER.comment("canFightWithotherguard: when false, tamed bodyguards never target other players or",
                "other players' bodyguards. When true, vanilla PvP rules (canHarmPlayer) apply.");
        ForgeConfigSpec.BooleanValue value = BUILDER.define("canFightWithotherguard", true);
        BUILDER.pop();
        return value;
    }

    /** Per-type spawn armor weight cache; index matches {@link SoldierSpawnArmorProfile#ordinal()}. */
    public static final int[][] spawnArmorWeightsByProfile =
            new int[SoldierSpawnArmorProfile.values().length][SPAWN_ARMOR_OPTION_COUNT];

    /**
     * Java starts every element at false. The static block then sets each slot, and onLoad
     * overwrites each slot from npcRemoveWhenFarAway, always indexed by enum ordinal.
     */
    public static final boolean[] removeWhenFarAwayByProfile =
            new boolean[SoldierSpawnArmorProfile.values().length];

    /**
     * Elements stay null until the static block after SPEC fills them. That block is part of class
     * initialization, so outside callers of the getters only ever see filled slots.
     */
    public static final NpcAttributeStats[] npcAttributesByProfile =
            new NpcAttributeStats[SoldierSpawnArmorProfile.values().length];
    /**
     * Sized by the BodyguardProfile enum and indexed by its ordinal. The static block fills one
     * slot per constant listed in BODYGUARD_ATTRIBUTE_PROFILE_ORDER.
     */
    public static final NpcAttributeStats[] bodyguardAttributesByProfile =
            new NpcAttributeStats[BodyguardProfile.values().length];
    /**
     * Each slot holds one CombatGoalStats object that is created once and afterwards only mutated,
     * so a reference kept by a caller follows later reloads.
     */
    public static final CombatGoalStats[] npcCombatGoalsByProfile =
            new CombatGoalStats[SoldierSpawnArmorProfile.values().length];
    /**
     * Filled from DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES in the static block and refreshed in place
     * from BODYGUARD_COMBAT_GOALS in onLoad.
     */
    public static final CombatGoalStats[] bodyguardCombatGoalsByProfile =
            new CombatGoalStats[BodyguardProfile.values().length];

    /**
     * Mutable holder with public fields. It carries spec values in their runtime types: ints for
     * ticks and denominators, booleans for the 0/1 flags, and a float for the health limit.
     */
    public static final class CombatGoalStats {
        public int longSneakTimeDelay;
        public int longSneakTime;
        public int longSneakRandomTime;
        public double longSneakDistance;
        public boolean longSneakEnabled;
        public int shortSneakTimeDelay;
        public int shortSneakTime;
        public int shortSneakRandomTime;
        public double shortSneakDistance;
        public boolean shortSneakEnabled;
        public int crawlRandomDenominator;
        public int crawlExitRandomDenominator;
        public float crawlMaxHealthExclusive;
        public double crawlMinPlanarDistance;
        public double crawlMinHeightToDistanceRatio;
        public boolean crawlEnabled;
        public int jumpChance;
        public boolean jumpEnabled;

        public CombatGoalStats(int longSneakTimeDelay, int longSneakTime, int longSneakRandomTime,
                               double longSneakDistance, boolean longSneakEnabled,
                               int shortSneakTimeDelay, int shortSneakTime, int shortSneakRandomTime,
                               double shortSneakDistance, boolean shortSneakEnabled,
                               int crawlRandomDenominator, int crawlExitRandomDenominator,
                               float crawlMaxHealthExclusive, double crawlMinPlanarDistance,
                               double crawlMinHeightToDistanceRatio, boolean crawlEnabled,
                               int jumpChance, boolean jumpEnabled) {
            this.longSneakTimeDelay = longSneakTimeDelay;
            this.longSneakTime = longSneakTime;
            this.longSneakRandomTime = longSneakRandomTime;
            this.longSneakDistance = longSneakDistance;
            this.longSneakEnabled = longSneakEnabled;
            this.shortSneakTimeDelay = shortSneakTimeDelay;
            this.shortSneakTime = shortSneakTime;
            this.shortSneakRandomTime = shortSneakRandomTime;
            this.shortSneakDistance = shortSneakDistance;
            this.shortSneakEnabled = shortSneakEnabled;
            this.crawlRandomDenominator = crawlRandomDenominator;
            this.crawlExitRandomDenominator = crawlExitRandomDenominator;
            this.crawlMaxHealthExclusive = crawlMaxHealthExclusive;
            this.crawlMinPlanarDistance = crawlMinPlanarDistance;
            this.crawlMinHeightToDistanceRatio = crawlMinHeightToDistanceRatio;
            this.crawlEnabled = crawlEnabled;
            this.jumpChance = jumpChance;
            this.jumpEnabled = jumpEnabled;
        }
    }

    /**
     * Mutable per-profile attribute holder. One instance exists per profile slot, and onLoad
     * overwrites its fields rather than replacing it.
     */
    public static final class NpcAttributeStats {
        public double movementSpeed;
        public double followRange;
        public double meleeSpeed;
        public double gunRadius;
        public double gunMeleeFrac;
        public int seeTimeToStopMove;
        public double gunStrafeOuterRingFrac;
        public double gunStrafeInnerRingFrac;
        public int gunAttackIntervalMin;
        public int seeTimeToShoot;

        public NpcAttributeStats(double movementSpeed, double followRange, double meleeSpeed,
                                 double gunRadius, double gunMeleeFrac,
                                 int seeTimeToStopMove,
                                 double gunStrafeOuterRingFrac, double gunStrafeInnerRingFrac,
                                 int gunAttackIntervalMin, int seeTimeToShoot) {
            this.movementSpeed = movementSpeed;
            this.followRange = followRange;
            this.meleeSpeed = meleeSpeed;
            this.gunRadius = gunRadius;
            this.gunMeleeFrac = gunMeleeFrac;
            this.seeTimeToStopMove = seeTimeToStopMove;
            this.gunStrafeOuterRingFrac = gunStrafeOuterRingFrac;
            this.gunStrafeInnerRingFrac = gunStrafeInnerRingFrac;
            this.gunAttackIntervalMin = gunAttackIntervalMin;
            this.seeTimeToShoot = seeTimeToShoot;
        }
    }

    /**
     * These statics start with the literals in the static block and are overwritten only when
     * onLoad runs for SPEC. Double config values are narrowed to float for the fields declared as
     * float.
     */
    public static float equipmentDropChance;
    public static float molotovFireDamage;
    public static float landmineExplosionPower;
    public static float grenadeExplosionPower;
    public static double detectionGrenadeHorizontalRadius;
    public static double detectionGrenadeVerticalRadius;
    public static int detectionGrenadeGlowingDurationTicks;
    public static double detectionGrenadeSlowHorizontalRadius;
    public static double detectionGrenadeSlowVerticalRadius;
    public static int detectionGrenadeSlowDurationTicks;
    public static float grenadeFuseHudYFractionFromTop;
    public static float grenadeFuseHudAlpha;
    /**
     * The static block sets this to 1.0, matching the spec default, so companions keep every item
     * unless the config says otherwise.
     */
    public static float bodyguardDeathItemDropChance;
    public static boolean canFightWithotherguard;

    /**
     * Returns the live cached row, not a copy. onLoad's later writes show through to the caller,
     * and a caller writing into the array changes the cache. A null profile throws when ordinal is
     * called.
     */
    public static int[] spawnArmorWeightsFor(SoldierSpawnArmorProfile profile) {
        return spawnArmorWeightsByProfile[profile.ordinal()];
    }

    /**
     * Reads the cached flag by ordinal. For example, with the defaults, SPECIAL_FORCES returns
     * false and MILITIA returns true.
     */
    public static boolean removeWhenFarAwayFor(SoldierSpawnArmorProfile profile) {
        return removeWhenFarAwayByProfile[profile.ordinal()];
    }

    /**
     * Every typed soldier getter below goes through this lookup, so each reads the same live
     * NpcAttributeStats object.
     */
    public static NpcAttributeStats npcAttributesFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesByProfile[profile.ordinal()];
    }

    public static double movementSpeedFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).movementSpeed;
    }

    public static double followRangeFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).followRange;
    }

    public static double meleeSpeedFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).meleeSpeed;
    }

    /**
     * Narrows the stored double to float, so a configured 32.0 comes back as 32.0f.
     */
    public static float gunRadiusFor(SoldierSpawnArmorProfile profile) {
        return (float) npcAttributesFor(profile).gunRadius;
    }

    public static float gunMeleeFracFor(SoldierSpawnArmorProfile profile) {
        return (float) npcAttributesFor(profile).gunMeleeFrac;
    }

    /**
     * Tick values are stored as int already, so this returns without conversion.
     */
    public static int seeTimeToStopMoveFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).seeTimeToStopMove;
    }

    public static float gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile profile) {
        return (float) npcAttributesFor(profile).gunStrafeOuterRingFrac;
    }

    public static float gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile profile) {
        return (float) npcAttributesFor(profile).gunStrafeInnerRingFrac;
    }

    public static int gunAttackIntervalMinFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).gunAttackIntervalMin;
    }

    public static int seeTimeToShootFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).seeTimeToShoot;
    }

    /**
     * Indexed by BodyguardProfile ordinal, separately from the soldier arrays, so the two enums
     * never share slots.
     */
    public static NpcAttributeStats bodyguardAttributesFor(BodyguardProfile profile) {
        return bodyguardAttributesByProfile[profile.ordinal()];
    }

    public static double bodyguardMovementSpeedFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).movementSpeed;
    }

    public static double bodyguardFollowRangeFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).followRange;
    }

    public static double bodyguardMeleeSpeedFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).meleeSpeed;
    }

    /**
     * Same float narrowing as the soldier version, applied to the bodyguard table.
     */
    public static float bodyguardGunRadiusFor(BodyguardProfile profile) {
        return (float) bodyguardAttributesFor(profile).gunRadius;
    }

    public static float bodyguardGunMeleeFracFor(BodyguardProfile profile) {
        return (float) bodyguardAttributesFor(profile).gunMeleeFrac;
    }

    public static int bodyguardSeeTimeToStopMoveFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).seeTimeToStopMove;
    }

    public static float bodyguardGunStrafeOuterRingFracFor(BodyguardProfile profile) {
        return (float) bodyguardAttributesFor(profile).gunStrafeOuterRingFrac;
    }

    public static float bodyguardGunStrafeInnerRingFracFor(BodyguardProfile profile) {
        return (float) bodyguardAttributesFor(profile).gunStrafeInnerRingFrac;
    }

    public static int bodyguardGunAttackIntervalMinFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).gunAttackIntervalMin;
    }

    public static int bodyguardSeeTimeToShootFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).seeTimeToShoot;
    }

    /**
     * Returns the shared mutable object for the profile. Its fields change in place each time
     * onLoad copies the combat goal values.
     */
    public static CombatGoalStats npcCombatGoalsFor(SoldierSpawnArmorProfile profile) {
        return npcCombatGoalsByProfile[profile.ordinal()];
    }

    public static CombatGoalStats bodyguardCombatGoalsFor(BodyguardProfile profile) {
        return bodyguardCombatGoalsByProfile[profile.ordinal()];
    }

    /**
     * Method form of the public static field. It returns the same value the field holds at the
     * moment of the call.
     */
    public static float bodyguardDeathItemDropChance() {
        return bodyguardDeathItemDropChance;
    }

    /**
     * Reads the static field, which stays true until onLoad copies a false from the config.
     */
    public static boolean canFightWithotherguard() {
        return canFightWithotherguard;
    }

    /**
     * Index i holds the stats for level i + 1. The arrays are filled with default totals
     * immediately below, before SPEC is built.
     */
    public static final BulletproofTierStats[] bulletproofTierByLevel = new BulletproofTierStats[BULLETPROOF_TIER_COUNT];

    static {
        // Each default pair is copied into a new holder, so onLoad's later writes to the holders
        // leave DEFAULT_BULLETPROOF_TIER_TOTALS unchanged.
        for (int i = 0; i < BULLETPROOF_TIER_COUNT; i++) {
            float[] d = DEFAULT_BULLETPROOF_TIER_TOTALS[i];
            bulletproofTierByLevel[i] = new BulletproofTierStats(d[0], d[1]);
        }
    }

    /**
     * Built after every define in this class has run, so the spec contains all sections. The
     * static block that follows seeds the runtime caches.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    static {
        // Seeds every cache with the spec defaults so that getters return the same numbers before
        // any config event as an untouched file would give. For example, position 0 sends the
        // refugee row to npcAttributesByProfile at REFUGEE's ordinal.
        for (int i = 0; i < NPC_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            double[] d = DEFAULT_NPC_ATTRIBUTE_VALUES[i];
            npcAttributesByProfile[NPC_ATTRIBUTE_PROFILE_ORDER[i].ordinal()] = new NpcAttributeStats(
                    d[0], d[1], d[2], d[3], d[4],
                    (int) d[5], d[6], d[7], (int) d[8], (int) d[9]);
        }
        // Same seeding for bodyguards, mapping each position in BODYGUARD_ATTRIBUTE_PROFILE_ORDER
        // to its ordinal slot.
        for (int i = 0; i < BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            double[] d = DEFAULT_BODYGUARD_ATTRIBUTE_VALUES[i];
            bodyguardAttributesByProfile[BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].ordinal()] = new NpcAttributeStats(
                    d[0], d[1], d[2], d[3], d[4],
                    (int) d[5], d[6], d[7], (int) d[8], (int) d[9]);
        }
        // Combat goal holders are built through combatGoalStatsFromDefaults, which applies the
        // same casts and 0/1 conversions that copyCombatGoalInto uses for config values.
        for (int i = 0; i < BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            bodyguardCombatGoalsByProfile[BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].ordinal()] =
                    combatGoalStatsFromDefaults(DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES[i]);
        }
        for (int i = 0; i < NPC_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            npcCombatGoalsByProfile[NPC_ATTRIBUTE_PROFILE_ORDER[i].ordinal()] =
                    combatGoalStatsFromDefaults(DEFAULT_NPC_COMBAT_GOAL_VALUES[i]);
        }
        // arraycopy copies each default row into the cache instead of aliasing it. Later writes to
        // the cache therefore never alter the DEFAULT_SPAWN_ARMOR arrays.
        System.arraycopy(DEFAULT_SPAWN_ARMOR_MILITIA, 0,
                spawnArmorWeightsFor(SoldierSpawnArmorProfile.MILITIA), 0, SPAWN_ARMOR_OPTION_COUNT);
        System.arraycopy(DEFAULT_SPAWN_ARMOR_MERCENARY, 0,
                spawnArmorWeightsFor(SoldierSpawnArmorProfile.MERCENARY), 0, SPAWN_ARMOR_OPTION_COUNT);
        System.arraycopy(DEFAULT_SPAWN_ARMOR_ASSAULT, 0,
                spawnArmorWeightsFor(SoldierSpawnArmorProfile.ASSAULT), 0, SPAWN_ARMOR_OPTION_COUNT);
        System.arraycopy(DEFAULT_SPAWN_ARMOR_SPECIAL_FORCES, 0,
                spawnArmorWeightsFor(SoldierSpawnArmorProfile.SPECIAL_FORCES), 0, SPAWN_ARMOR_OPTION_COUNT);
        System.arraycopy(DEFAULT_SPAWN_ARMOR_SUPER_SPECIAL, 0,
                spawnArmorWeightsFor(SoldierSpawnArmorProfile.SUPER_SPECIAL), 0, SPAWN_ARMOR_OPTION_COUNT);
        System.arraycopy(DEFAULT_SPAWN_ARMOR_REFUGEE, 0,
                spawnArmorWeightsFor(SoldierSpawnArmorProfile.REFUGEE), 0, SPAWN_ARMOR_OPTION_COUNT);
        // These six assignments repeat the npcRemoveWhenFarAway defaults by profile name: true for
        // all but SPECIAL_FORCES and SUPER_SPECIAL.
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.MILITIA.ordinal()] = true;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.MERCENARY.ordinal()] = true;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.ASSAULT.ordinal()] = true;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.SPECIAL_FORCES.ordinal()] = false;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.SUPER_SPECIAL.ordinal()] = false;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.REFUGEE.ordinal()] = true;
        // Each literal duplicates a spec default defined above, such as the explosion powers 9 and
        // 8 or the HUD alpha 0.5. Changing one without the other makes reads before loading
        // disagree with the file.
        equipmentDropChance = 0.04F;
        molotovFireDamage = 10.0F;
        landmineExplosionPower = 9.0F;
        grenadeExplosionPower = 8.0F;
        detectionGrenadeHorizontalRadius = 20.0;
        detectionGrenadeVerticalRadius = 20.0;
        detectionGrenadeGlowingDurationTicks = 100;
        detectionGrenadeSlowHorizontalRadius = 5.0;
        detectionGrenadeSlowVerticalRadius = 5.0;
        detectionGrenadeSlowDurationTicks = 100;
        grenadeFuseHudYFractionFromTop = 0.10F;
        grenadeFuseHudAlpha = 0.5F;
        bodyguardDeathItemDropChance = 1.0F;
        canFightWithotherguard = true;
    }

    /**
     * Holds the two full-set totals for one armor level. onLoad overwrites both fields in place
     * from bulletproofArmorTiers.
     */
    public static final class BulletproofTierStats {
        public float totalBulletproof;
        public float totalPenReduction;

        public BulletproofTierStats(float totalBulletproof, float totalPenReduction) {
            this.totalBulletproof = totalBulletproof;
            this.totalPenReduction = totalPenReduction;
        }
    }

    /**
     * Subtracts one from the value Mth.m_14045_ returns for level with bounds 1 and
     * BULLETPROOF_TIER_COUNT, and uses the result as the index. A return of 1 reads index 0, and a
     * return of 8 reads index 7.
     */
    public static BulletproofTierStats bulletproofTierForLevel(int level) {
        int index = Mth.m_14045_(level, 1, BULLETPROOF_TIER_COUNT) - 1;
        return bulletproofTierByLevel[index];
    }

    private Config() {
    }

    /**
     * Forge calls this static handler for each ModConfigEvent on the mod bus.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // The comparison is by identity, so events for any other config spec leave every field
        // here untouched.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // The order of the copies below does not matter: each target is written from its own spec
        // handle, and no copy reads another's result.
        equipmentDropChance = ((Double) EQUIPMENT_DROP_CHANCE.get()).floatValue();
        molotovFireDamage = ((Double) MOLOTOV_FIRE_DAMAGE.get()).floatValue();
        landmineExplosionPower = ((Double) LANDMINE_EXPLOSION_POWER.get()).floatValue();
        grenadeExplosionPower = ((Double) GRENADE_EXPLOSION_POWER.get()).floatValue();
        detectionGrenadeHorizontalRadius = (Double) DETECTION_GRENADE_HORIZONTAL_RADIUS.get();
        detectionGrenadeVerticalRadius = (Double) DETECTION_GRENADE_VERTICAL_RADIUS.get();
        detectionGrenadeGlowingDurationTicks = (Integer) DETECTION_GRENADE_GLOWING_DURATION_TICKS.get();
        detectionGrenadeSlowHorizontalRadius = (Double) DETECTION_GRENADE_SLOW_HORIZONTAL_RADIUS.get();
        detectionGrenadeSlowVerticalRadius = (Double) DETECTION_GRENADE_SLOW_VERTICAL_RADIUS.get();
        detectionGrenadeSlowDurationTicks = (Integer) DETECTION_GRENADE_SLOW_DURATION_TICKS.get();
        grenadeFuseHudYFractionFromTop = ((Double) GRENADE_FUSE_HUD_Y_FRACTION.get()).floatValue();
        grenadeFuseHudAlpha = ((Double) GRENADE_FUSE_HUD_ALPHA.get()).floatValue();
        bodyguardDeathItemDropChance = ((Double) BODYGUARD_DEATH_ITEM_DROP_CHANCE.get()).floatValue();
        canFightWithotherguard = (Boolean) BODYGUARD_CAN_FIGHT_WITH_OTHERGUARD.get();
        // Position i of NPC_ATTRIBUTES and of NPC_ATTRIBUTE_PROFILE_ORDER refer to the same
        // profile, a pairing guaranteed by the length check in defineNpcAttributes. Each value is
        // written into the existing holder.
        for (int i = 0; i < NPC_ATTRIBUTES.length; i++) {
            NpcAttributeStats stats = npcAttributesByProfile[NPC_ATTRIBUTE_PROFILE_ORDER[i].ordinal()];
            NpcAttributeConfigEntry entry = NPC_ATTRIBUTES[i];
            stats.movementSpeed = ((Double) entry.movementSpeed().get()).doubleValue();
            stats.followRange = ((Double) entry.followRange().get()).doubleValue();
            stats.meleeSpeed = ((Double) entry.meleeSpeed().get()).doubleValue();
            stats.gunRadius = ((Double) entry.gunRadius().get()).doubleValue();
            stats.gunMeleeFrac = ((Double) entry.gunMeleeFrac().get()).doubleValue();
            stats.seeTimeToStopMove = ((Integer) entry.seeTimeToStopMove().get()).intValue();
            stats.gunStrafeOuterRingFrac = ((Double) entry.gunStrafeOuterRingFrac().get()).doubleValue();
            stats.gunStrafeInnerRingFrac = ((Double) entry.gunStrafeInnerRingFrac().get()).doubleValue();
            stats.gunAttackIntervalMin = ((Integer) entry.gunAttackIntervalMin().get()).intValue();
            stats.seeTimeToShoot = ((Integer) entry.seeTimeToShoot().get()).intValue();
        }
        // Same in-place copy for the four bodyguard tiers, pairing BODYGUARD_ATTRIBUTES[i] with
        // BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].
        for (int i = 0; i < BODYGUARD_ATTRIBUTES.length; i++) {
            NpcAttributeStats stats = bodyguardAttributesByProfile[BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].ordinal()];
            NpcAttributeConfigEntry entry = BODYGUARD_ATTRIBUTES[i];
            stats.movementSpeed = ((Double) entry.movementSpeed().get()).doubleValue();
            stats.followRange = ((Double) entry.followRange().get()).doubleValue();
            stats.meleeSpeed = ((Double) entry.meleeSpeed().get()).doubleValue();
            stats.gunRadius = ((Double) entry.gunRadius().get()).doubleValue();
            stats.gunMeleeFrac = ((Double) entry.gunMeleeFrac().get()).doubleValue();
            stats.seeTimeToStopMove = ((Integer) entry.seeTimeToStopMove().get()).intValue();
            stats.gunStrafeOuterRingFrac = ((Double) entry.gunStrafeOuterRingFrac().get()).doubleValue();
            stats.gunStrafeInnerRingFrac = ((Double) entry.gunStrafeInnerRingFrac().get()).doubleValue();
            stats.gunAttackIntervalMin = ((Integer) entry.gunAttackIntervalMin().get()).intValue();
            stats.seeTimeToShoot = ((Integer) entry.seeTimeToShoot().get()).intValue();
        }
        // The NPC combat goal entries were defined in NPC_ATTRIBUTE_PROFILE_ORDER order, so the
        // same order array maps them to their slots.
        for (int i = 0; i < NPC_COMBAT_GOALS.length; i++) {
            copyCombatGoalInto(npcCombatGoalsByProfile[NPC_ATTRIBUTE_PROFILE_ORDER[i].ordinal()], NPC_COMBAT_GOALS[i]);
        }
        for (int i = 0; i < BODYGUARD_COMBAT_GOALS.length; i++) {
            copyCombatGoalInto(bodyguardCombatGoalsByProfile[BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].ordinal()],
                    BODYGUARD_COMBAT_GOALS[i]);
        }
        // Hands the multiplier to TaczCompatForgeEvents on every load, so a changed presentToDrop
        // reaches that class on the next event.
        double presentToDrop = (Double) PRESENT_TO_DROP_CONFIG.get();
        TaczCompatForgeEvents.PRESENT_TO_DROP = presentToDrop;
        // Each spec array is paired with its profile by name, so the order of sections in the file
        // plays no part in this mapping.
        copyInto(SPAWN_ARMOR_MILITIA, SoldierSpawnArmorProfile.MILITIA);
        copyInto(SPAWN_ARMOR_MERCENARY, SoldierSpawnArmorProfile.MERCENARY);
        copyInto(SPAWN_ARMOR_ASSAULT, SoldierSpawnArmorProfile.ASSAULT);
        copyInto(SPAWN_ARMOR_SPECIAL_FORCES, SoldierSpawnArmorProfile.SPECIAL_FORCES);
        copyInto(SPAWN_ARMOR_SUPER_SPECIAL, SoldierSpawnArmorProfile.SUPER_SPECIAL);
        copyInto(SPAWN_ARMOR_REFUGEE, SoldierSpawnArmorProfile.REFUGEE);
        // Any stored value other than 0 counts as true. The spec range already limits the values
        // to 0 or 1.
        for (int i = 0; i < NPC_REMOVE_WHEN_FAR_AWAY.length; i++) {
            removeWhenFarAwayByProfile[NPC_REMOVE_WHEN_FAR_PROFILE_ORDER[i].ordinal()] =
                    ((Integer) NPC_REMOVE_WHEN_FAR_AWAY[i].get()).intValue() != 0;
        }
        // BULLETPROOF_ARMOR_TIERS and bulletproofTierByLevel both have BULLETPROOF_TIER_COUNT
        // entries in level order, so index i updates level i + 1.
        for (int i = 0; i < BULLETPROOF_ARMOR_TIERS.length; i++) {
            BulletproofTierStats stats = bulletproofTierByLevel[i];
            BulletproofTierConfigEntry entry = BULLETPROOF_ARMOR_TIERS[i];
            stats.totalBulletproof = ((Double) entry.totalBulletproof().get()).floatValue();
            stats.totalPenReduction = ((Double) entry.totalPenReduction().get()).floatValue();
        }
    }

    /**
     * Writes each weight into the live cached row for the profile. src always has eleven handles,
     * matching the row length.
     */
    private static void copyInto(ForgeConfigSpec.IntValue[] src, SoldierSpawnArmorProfile profile) {
        int[] dst = spawnArmorWeightsFor(profile);
        for (int i = 0; i < src.length; i++) {
            dst[i] = ((Integer) src[i].get()).intValue();
        }
    }

    /**
     * Rejects a default array of the wrong length before anything is pushed. Thrown here, the
     * exception aborts class initialization. Each weight is limited to 0 to 100, so the config
     * file alone cannot produce a negative entry in the cache.
     */
    private static ForgeConfigSpec.IntValue[] defineSoldierSpawnArmorWeights(String sectionKey, int[] defaults) {
        if (defaults.length != SPAWN_ARMOR_OPTION_COUNT) {
            throw new IllegalArgumentException("defaults length must be " + SPAWN_ARMOR_OPTION_COUNT);
        }
        BUILDER.push(sectionKey);
        BUILDER.comment("Integer weights 0-100 each for this mob type only.",
                "Pick u = uniform [0,1); cumulative intervals proportional to weight_i / sum(positive weights).",
                "Any negative entry in the cached array at runtime forces bare (see pickSpawnArmorOutcome).",
                "w0 = no armor; w1..w10 = Tier I .. VII Sculk (I..VII, Blazeflame VII, Abyss VII, Sculk VII).");
        ForgeConfigSpec.IntValue[] out = new ForgeConfigSpec.IntValue[SPAWN_ARMOR_OPTION_COUNT];
        for (int i = 0; i < SPAWN_ARMOR_OPTION_COUNT; i++) {
            // Keys are w0 to w10 under the given section. Index i of the returned array lines up
            // with index i of the profile's cached row.
            out[i] = BUILDER.defineInRange("w" + i, defaults[i], 0, 100);
        }
        BUILDER.pop();
        return out;
    }

    /**
     * Converts one eighteen-value default row into a holder. Integer fields are truncated by the
     * int cast, flags become true when non-zero, and the health limit is narrowed to float. For
     * example, the bodyguard value 4.5 becomes 4.5f.
     */
    private static CombatGoalStats combatGoalStatsFromDefaults(double[] d) {
        return new CombatGoalStats(
                (int) d[0], (int) d[1], (int) d[2], d[3], d[4] != 0,
                (int) d[5], (int) d[6], (int) d[7], d[8], d[9] != 0,
                (int) d[10], (int) d[11], (float) d[12], d[13], d[14], d[15] != 0,
                (int) d[16], d[17] != 0);
    }

    /**
     * Unboxes each spec value into the existing holder, turning each 0/1 flag into a boolean with
     * a non-zero test. Because the holder object is kept, references stored by goal code observe
     * the reloaded values.
     */
    private static void copyCombatGoalInto(CombatGoalStats stats, CombatGoalConfigEntry entry) {
        stats.longSneakTimeDelay = entry.longSneakTimeDelay().get();
        stats.longSneakTime = entry.longSneakTime().get();
        stats.longSneakRandomTime = entry.longSneakRandomTime().get();
        stats.longSneakDistance = entry.longSneakDistance().get();
        stats.longSneakEnabled = entry.longSneakEnabled().get() != 0;
        stats.shortSneakTimeDelay = entry.shortSneakTimeDelay().get();
        stats.shortSneakTime = entry.shortSneakTime().get();
        stats.shortSneakRandomTime = entry.shortSneakRandomTime().get();
        stats.shortSneakDistance = entry.shortSneakDistance().get();
        stats.shortSneakEnabled = entry.shortSneakEnabled().get() != 0;
        stats.crawlRandomDenominator = entry.crawlRandomDenominator().get();
        stats.crawlExitRandomDenominator = entry.crawlExitRandomDenominator().get();
        stats.crawlMaxHealthExclusive = entry.crawlMaxHealthExclusive().get().floatValue();
        stats.crawlMinPlanarDistance = entry.crawlMinPlanarDistance().get();
        stats.crawlMinHeightToDistanceRatio = entry.crawlMinHeightToDistanceRatio().get();
        stats.crawlEnabled = entry.crawlEnabled().get() != 0;
        stats.jumpChance = entry.jumpChance().get();
        stats.jumpEnabled = entry.jumpEnabled().get() != 0;
    }
}
