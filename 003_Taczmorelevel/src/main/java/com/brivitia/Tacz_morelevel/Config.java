/*
 * Defines the mod's Forge config and mirrors its values into plain static fields for gameplay
 * code. Static field initializers run in source order, pushing sections onto one shared builder,
 * defining each key with a default and a range, and keeping the returned value handles in private
 * fields and records; SPEC is then built from everything defined so far. Public fields and
 * per-profile stats arrays first receive the built-in default tables, and onLoad overwrites them
 * in place when Forge posts a config event for this spec. Profile getters index those arrays by
 * enum ordinal, so each ordering array ties a default-table row and a config key to one enum slot.
 */
package com.brivitia.Tacz_morelevel;

import com.brivitia.Tacz_morelevel.integration.tacz.TaczCompatForgeEvents;

import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribes the class to the mod event bus, where ModConfigEvent is posted, so the static onLoad
 * method below is registered without any manual listener call.
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    /**
     * Single builder shared by every definition in this class. Each push/pop changes its current
     * section path, so the static initializers must run in source order and leave the path
     * balanced before SPEC is built at the end; an extra pop or a missing one would misplace every
     * later key.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Top-level key with default 0.04, so a slot drops about once in 25 deaths. Forge keeps it
     * within 0.0 to 1.0, and onLoad narrows it to the float field equipmentDropChance.
     */
    private static final ForgeConfigSpec.DoubleValue EQUIPMENT_DROP_CHANCE = BUILDER
            .comment("Chance (0.0-1.0) that each equipment slot drops on death for player-like soldier mobs:",
                    "main hand (TaCZ gun), offhand, and each armor piece. Same value as vanilla-style Mob#setDropChance.")
            .defineInRange("equipmentDropChance", 0.04d, 0.0d, 1.0d);

    /**
     * Top-level molotov damage key. Its range of 0 to 1000 lets 0 turn the fire's damage off;
     * onLoad stores it as a float.
     */
    private static final ForgeConfigSpec.DoubleValue MOLOTOV_FIRE_DAMAGE = BUILDER
            .comment("Damage dealt by molotov fire blocks each time they apply in-fire damage (see MolotovFireBlock).")
            .defineInRange("molotovFireDamage", 10.0d, 0.0d, 1000.0d);

    /**
     * Landmine explosion power, default 9, limited to 0 to 100; onLoad copies it as a float into
     * landmineExplosionPower.
     */
    private static final ForgeConfigSpec.DoubleValue LANDMINE_EXPLOSION_POWER = BUILDER
            .comment("Explosion power when a landmine is triggered (Level#explode radius-like parameter).")
            .defineInRange("landmineExplosionPower", 9.0d, 0.0d, 100.0d);

    /**
     * Grenade explosion power, default 8, one less than the landmine default; onLoad copies it as
     * a float into grenadeExplosionPower.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_EXPLOSION_POWER = BUILDER
            .comment("Explosion power for thrown grenades (Level#explode).")
            .defineInRange("grenadeExplosionPower", 8.0d, 0.0d, 100.0d);

    /**
     * HUD Y position measured from the top of the screen. With the default 0.10 on a
     * 1080-pixel-high screen the position is 108 pixels down; onLoad narrows it to a float.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_FUSE_HUD_Y_FRACTION = BUILDER
            .comment("Client only: grenade priming HUD vertical position, fraction of screen height from top",
                    "(see GrenadeFuseHudOverlay).")
            .defineInRange("grenadeFuseHudYFractionFromTop", 0.10d, 0.0d, 1.0d);
    /**
     * HUD alpha within 0.0 to 1.0. onLoad copies it into grenadeFuseHudAlpha as a float.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_FUSE_HUD_ALPHA = BUILDER
            .comment("Client only: grenade priming HUD overall opacity (0.0 = invisible, 1.0 = opaque;", "0.5 = 50% transparent).")
            .defineInRange("grenadeFuseHudAlpha", 0.5d, 0.0d, 1.0d);

    /**
     * Blank finals assigned in the static block below, so these six keys can be defined between a
     * push and a pop of the detectionGrenade section instead of at the top level.
     */
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_HORIZONTAL_RADIUS;
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_VERTICAL_RADIUS;
    private static final ForgeConfigSpec.IntValue DETECTION_GRENADE_GLOWING_DURATION_TICKS;
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_SLOW_HORIZONTAL_RADIUS;
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_SLOW_VERTICAL_RADIUS;
    private static final ForgeConfigSpec.IntValue DETECTION_GRENADE_SLOW_DURATION_TICKS;
    static {
        // Opens detectionGrenade; every define until the pop at the end of this block is stored
        // under that section path.
        BUILDER.push("detectionGrenade");
        BUILDER.comment("Detection grenade scan and slow effect (DetectionGrenadeEntity).");
        DETECTION_GRENADE_HORIZONTAL_RADIUS = BUILDER
                .comment("Horizontal half-width of glowing scan AABB (blocks).")
                .defineInRange("horizontalRadius", 20.0d, 0.0d, 128.0d);
        DETECTION_GRENADE_VERTICAL_RADIUS = BUILDER
                .comment("Vertical half-height of glowing scan AABB (blocks).")
                .defineInRange("verticalRadius", 20.0d, 0.0d, 128.0d);
        // Integer ticks from 1 to 72000; the default 100 ticks lasts 5 seconds at 20 ticks per
        // second. A lower bound of 1 keeps the effect from being defined with zero length.
        DETECTION_GRENADE_GLOWING_DURATION_TICKS = BUILDER
                .comment("Glowing effect duration in ticks (20 ticks = 1 second).")
                .defineInRange("glowingDurationTicks", 100, 1, 72000);
        // Slowness box defaults to 5 blocks each way, a quarter of the 20-block glowing box, so
        // with defaults the slowed area is smaller than the scanned one.
        DETECTION_GRENADE_SLOW_HORIZONTAL_RADIUS = BUILDER
                .comment("Horizontal half-width of slowness AABB (blocks).")
                .defineInRange("slowHorizontalRadius", 5.0d, 0.0d, 128.0d);
        DETECTION_GRENADE_SLOW_VERTICAL_RADIUS = BUILDER
                .comment("Vertical half-height of slowness AABB (blocks).")
                .defineInRange("slowVerticalRadius", 5.0d, 0.0d, 128.0d);
        DETECTION_GRENADE_SLOW_DURATION_TICKS = BUILDER
                .comment("Slowness effect duration in ticks (20 ticks = 1 second).")
                .defineInRange("slowDurationTicks", 100, 1, 72000);
        // Closes detectionGrenade; the next field initializer defines its key at the top level
        // again.
        BUILDER.pop();
    }

    /**
     * Defined after the pop above, so presentToDrop sits at the top level. Range 0 to 10 with
     * default 1.0; the value reaches TaczCompatForgeEvents.PRESENT_TO_DROP only when onLoad runs.
     */
    private static final ForgeConfigSpec.DoubleValue PRESENT_TO_DROP_CONFIG = BUILDER
            .comment("Multiplier for death magazine-ammo percentages (see TaczCompatForgeEvents);",
                    "written to TaczCompatForgeEvents.PRESENT_TO_DROP when this file loads.")
            .defineInRange("presentToDrop", 1.0d, 0.0d, 10.0d);

    /**
     * Number of armor tiers. It sizes the default table, the per-tier config entries and
     * bulletproofTierByLevel, and it is the upper bound passed in bulletproofTierForLevel, so all
     * four change together.
     */
    private static final int BULLETPROOF_TIER_COUNT = 8;

    /**
     * Row index is level minus one; column 0 is totalBulletproof and column 1 totalPenReduction.
     * Level 8 reads row 7, giving 0.87 and 0.80. Each value lies inside the 0.001 to 0.999 range
     * that defineBulletproofArmorTiers passes to defineInRange.
     */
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
     * Pair of value handles for one tier; onLoad reads both and narrows them to floats in the
     * matching BulletproofTierStats.
     */
    private record BulletproofTierConfigEntry(
            ForgeConfigSpec.DoubleValue totalBulletproof,
            ForgeConfigSpec.DoubleValue totalPenReduction
    ) {}

    /**
     * Runs the tier definitions at this point of class initialization, so the
     * bulletproofArmorTiers section follows presentToDrop in the generated file.
     */
    private static final BulletproofTierConfigEntry[] BULLETPROOF_ARMOR_TIERS = defineBulletproofArmorTiers();

    /**
     * Defines a bulletproofArmorTiers section with one subsection per tier, level1 through level8,
     * each holding totalBulletproof and totalPenReduction, and returns the handles in tier order
     * so index i belongs to level i + 1.
     */
    private static BulletproofTierConfigEntry[] defineBulletproofArmorTiers() {
        BUILDER.push("bulletproofArmorTiers");
        BUILDER.comment("Full-set totals for BulletproofArmor#setLevel (1-8); each value is divided by 4 per piece.",
                "Both fields must be in (0, 1): full-set bulletproof reduction sum cap ~0.9 in combat.");
        BulletproofTierConfigEntry[] out = new BulletproofTierConfigEntry[BULLETPROOF_TIER_COUNT];
        // For i = 0 the subsection is level1 and its defaults come from row 0, 0.32 and 0.10; for
        // i = 7 it is level8 with 0.87 and 0.80.
        for (int i = 0; i < BULLETPROOF_TIER_COUNT; i++) {
            int level = i + 1;
            BUILDER.push("level" + level);
            float[] defaults = DEFAULT_BULLETPROOF_TIER_TOTALS[i];
            // The float default is widened to double here, so 0.32f becomes a double close to but
            // not exactly 0.32 before it is written as the default in the file.
            ForgeConfigSpec.DoubleValue bulletproof = BUILDER
                    .comment("Full-set bulletproof damage reduction total for tier " + level + ".")
                    .defineInRange("totalBulletproof", defaults[0], 0.001d, 0.999d);
            ForgeConfigSpec.DoubleValue penReduction = BUILDER
                    .comment("Full-set armorIgnore reduction total for tier " + level + ".")
                    .defineInRange("totalPenReduction", defaults[1], 0.001d, 0.999d);
            // Closes levelN before the next tier is pushed, so the tiers are siblings rather than
            // nested.
            BUILDER.pop();
            out[i] = new BulletproofTierConfigEntry(bulletproof, penReduction);
        }
        // Closes bulletproofArmorTiers after all eight tiers have been defined.
        BUILDER.pop();
        return out;
    }

    /**
     * Maps index i of the npcRemoveWhenFarAway keys and defaults to an enum constant; onLoad uses
     * it to write into removeWhenFarAwayByProfile by ordinal, so its order must match the key
     * array in defineNpcRemoveWhenFarAway.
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
     * Calls defineNpcRemoveWhenFarAway during class initialization, after the tier section; it
     * relies on NPC_REMOVE_WHEN_FAR_PROFILE_ORDER above being initialized already.
     */
    private static final ForgeConfigSpec.IntValue[] NPC_REMOVE_WHEN_FAR_AWAY = defineNpcRemoveWhenFarAway();

    /**
     * Ten value handles for one mob type, used for soldiers, bodyguards, the merchant and the
     * annihilator. The component order matches the columns of the default attribute tables and the
     * NpcAttributeStats constructor.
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
            ForgeConfigSpec.IntValue seeTimeToShoot
    ) {}

    /**
     * Row i of DEFAULT_NPC_ATTRIBUTE_VALUES and DEFAULT_NPC_COMBAT_GOAL_VALUES, and entry i of
     * NPC_ATTRIBUTES and NPC_COMBAT_GOALS, all belong to the profile at index i here; onLoad and
     * the default block use its ordinal as the array slot.
     */
    private static final SoldierSpawnArmorProfile[] NPC_ATTRIBUTE_PROFILE_ORDER = {
            SoldierSpawnArmorProfile.REFUGEE,
            SoldierSpawnArmorProfile.MILITIA,
            SoldierSpawnArmorProfile.MERCENARY,
            SoldierSpawnArmorProfile.ASSAULT,
            SoldierSpawnArmorProfile.SPECIAL_FORCES,
            SoldierSpawnArmorProfile.SUPER_SPECIAL
    };

    // movementSpeed, followRange, meleeSpeed, gunRadius, gunMeleeFrac,
    // seeTimeToStopMove, gunStrafeOuterRingFrac, gunStrafeInnerRingFrac, gunAttackIntervalMin, seeTimeToShoot
    private static final double[][] DEFAULT_NPC_ATTRIBUTE_VALUES = {
            {0.28d, 20.0d, 1.05d, 20.0d, 0.5d, 5.0d, 0.5d, 0.26d, 5.0d, 7.0d},
            {0.32d, 24.0d, 1.15d, 25.0d, 0.5d, 5.0d, 0.5d, 0.25d, 3.0d, 6.0d},
            {0.45d, 42.0d, 1.18d, 32.0d, 0.5d, 5.0d, 0.5d, 0.2d, 3.0d, 5.0d},
            {0.50d, 54.0d, 1.20d, 45.0d, 0.4d, 5.0d, 0.5d, 0.2d, 3.0d, 4.0d},
            {0.60d, 72.0d, 1.22d, 60.0d, 0.4d, 4.0d, 0.4d, 0.15d, 2.0d, 3.0d},
            {0.70d, 108.0d, 1.25d, 80.0d, 0.4d, 3.0d, 0.3d, 0.10d, 2.0d, 2.0d}
    };

    /**
     * Defines the npcAttributes section after npcRemoveWhenFarAway; both tables it reads are
     * initialized above.
     */
    private static final NpcAttributeConfigEntry[] NPC_ATTRIBUTES = defineNpcAttributes();

    /**
     * Builds npcAttributes with one subsection per soldier key, each holding the ten attribute
     * keys with defaults from the matching table row, and returns the handles in key order.
     */
    private static NpcAttributeConfigEntry[] defineNpcAttributes() {
        BUILDER.push("npcAttributes");
        BUILDER.comment("Per NPC type: movement/follow attributes, melee goal speed, gun attack radius and melee band fraction.",
                "Keys order: refugee, militia, mercenary, assault, specialForces, superSpecial.");
        String[] keys = {
                "refugee",
                "militia",
                "mercenary",
                "assault",
                "specialForces",
                "superSpecial"
        };
        // Guards the three parallel arrays against drifting apart. A throw here happens during
        // static initialization, so Config fails to initialize and any first use of the class
        // raises ExceptionInInitializerError.
        if (keys.length != NPC_ATTRIBUTE_PROFILE_ORDER.length || keys.length != DEFAULT_NPC_ATTRIBUTE_VALUES.length) {
            throw new IllegalStateException("npcAttributes keys/order must match profile count");
        }
        NpcAttributeConfigEntry[] out = new NpcAttributeConfigEntry[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Subsection named by the key; keys[i], the default row d and
            // NPC_ATTRIBUTE_PROFILE_ORDER[i] refer to the same profile.
            BUILDER.push(keys[i]);
            double[] d = DEFAULT_NPC_ATTRIBUTE_VALUES[i];
            // The range 0.05 to 2.0 bounds whatever the file holds; the mercenary default is 0.45.
            ForgeConfigSpec.DoubleValue movementSpeed = BUILDER
                    .comment("Attributes.MOVEMENT_SPEED base value for this mob type.")
                    .defineInRange("movementSpeed", d[0], 0.05d, 2.0d);
            ForgeConfigSpec.DoubleValue followRange = BUILDER
                    .comment("Attributes.FOLLOW_RANGE base value for this mob type.")
                    .defineInRange("followRange", d[1], 4.0d, 256.0d);
            ForgeConfigSpec.DoubleValue meleeSpeed = BUILDER
                    .comment("MeleeAttackGoal movement speed multiplier for this mob type.")
                    .defineInRange("meleeSpeed", d[2], 0.5d, 2.0d);
            // Mercenary default 32 blocks, limited to 4 through 128.
            ForgeConfigSpec.DoubleValue gunRadius = BUILDER
                    .comment("Gun ranged goal attack radius in blocks for this mob type.")
                    .defineInRange("gunRadius", d[3], 4.0d, 128.0d);
            // With the mercenary defaults the band is 0.5 of 32, or 16 blocks; the lower bound
            // 0.05 keeps the band from being empty.
            ForgeConfigSpec.DoubleValue gunMeleeFrac = BUILDER
                    .comment("Fraction of gunRadius treated as melee band (MobGunRanged*AttackGoal meleeLinearFracOfRadius).")
                    .defineInRange("gunMeleeFrac", d[4], 0.05d, 1.0d);
            // The table stores whole numbers as doubles, so the cast turns 5.0 into 5; a
            // fractional table entry would be truncated toward zero.
            ForgeConfigSpec.IntValue seeTimeToStopMove = BUILDER
                    .comment("Gun goal: ticks with line-of-sight inside attack radius before stopping navigation to strafe.")
                    .defineInRange("seeTimeToStopMove", (int) d[5], 0, 100);
            // Works on squared distance: mercenary 0.5 of 32 squared (1024) puts the outer ring at
            // 512, about 22.6 blocks.
            ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac = BUILDER
                    .comment("Gun goal strafe: outer ring as fraction of attackRadiusSqr; beyond this, strafe forward.")
                    .defineInRange("gunStrafeOuterRingFrac", d[6], 0.0d, 1.0d);
            // Mercenary 0.2 of 1024 gives 204.8, an inner ring of about 14.3 blocks.
            ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac = BUILDER
                    .comment("Gun goal strafe: inner ring as fraction of attackRadiusSqr; inside this, strafe backward.")
                    .defineInRange("gunStrafeInnerRingFrac", d[7], 0.0d, 1.0d);
            ForgeConfigSpec.IntValue gunAttackIntervalMin = BUILDER
                    .comment("Gun goal: ticks between mid/long-range shots (attackIntervalMin); refugee tap-fire interval.")
                    .defineInRange("gunAttackIntervalMin", (int) d[8], 0, 200);
            ForgeConfigSpec.IntValue seeTimeToShoot = BUILDER
                    .comment("Gun goal: minimum seeTime ticks before mid/long-range shot is allowed.")
                    .defineInRange("seeTimeToShoot", (int) d[9], 0, 100);
            // Closes the profile subsection before the next key is pushed.
            BUILDER.pop();
            out[i] = new NpcAttributeConfigEntry(
                    movementSpeed,
                    followRange,
                    meleeSpeed,
                    gunRadius,
                    gunMeleeFrac,
                    seeTimeToStopMove,
                    gunStrafeOuterRingFrac,
                    gunStrafeInnerRingFrac,
                    gunAttackIntervalMin,
                    seeTimeToShoot
            );
        }
        // Closes npcAttributes.
        BUILDER.pop();
        return out;
    }

    /**
     * Same role as NPC_ATTRIBUTE_PROFILE_ORDER for bodyguard tiers: row i of the bodyguard tables
     * and entries belongs to this constant's ordinal.
     */
    private static final BodyguardProfile[] BODYGUARD_ATTRIBUTE_PROFILE_ORDER = {
            BodyguardProfile.BEAUTY,
            BodyguardProfile.STANDARD,
            BodyguardProfile.ELITE,
            BodyguardProfile.DEMON_LORD
    };

    /**
     * Columns follow the NpcAttributeConfigEntry order. Movement speed rises by 0.07 and follow
     * range by 7 from one tier to the next, from beauty 0.39 and 28 up to demonLord 0.60 and 49.
     */
    private static final double[][] DEFAULT_BODYGUARD_ATTRIBUTE_VALUES = {
            {0.39d, 28.0d, 1.05d, 20.0d, 0.5d, 5.0d, 0.5d, 0.26d, 5.0d, 5.0d},
            {0.46d, 35.0d, 1.10d, 28.0d, 0.5d, 5.0d, 0.5d, 0.25d, 3.0d, 4.0d},
            {0.53d, 42.0d, 1.15d, 32.0d, 0.4d, 5.0d, 0.5d, 0.20d, 3.0d, 3.0d},
            {0.60d, 49.0d, 1.20d, 36.0d, 0.4d, 3.0d, 0.3d, 0.10d, 2.0d, 3.0d}
    };

    /**
     * Defines bodyguardAttributes immediately after npcAttributes.
     */
    private static final NpcAttributeConfigEntry[] BODYGUARD_ATTRIBUTES = defineBodyguardAttributes();

    /**
     * Mirrors defineNpcAttributes for the four bodyguard tiers: one subsection per tier key with
     * ten attribute keys, returned in tier order.
     */
    private static NpcAttributeConfigEntry[] defineBodyguardAttributes() {
        BUILDER.push("bodyguardAttributes");
        BUILDER.comment("Per bodyguard tier: movement/follow attributes, melee goal speed, gun attack radius and melee band.",
                "Keys order: beauty, standard, elite, demonLord.");
        String[] keys = {
                "beauty",
                "standard",
                "elite",
                "demonLord"
        };
        // Throws during class initialization if the keys, order array or default rows differ in
        // length.
        if (keys.length != BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length || keys.length != DEFAULT_BODYGUARD_ATTRIBUTE_VALUES.length) {
            throw new IllegalStateException("bodyguardAttributes keys/order must match BodyguardProfile count");
        }
        NpcAttributeConfigEntry[] out = new NpcAttributeConfigEntry[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // keys[i] and row i both refer to BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].
            BUILDER.push(keys[i]);
            double[] d = DEFAULT_BODYGUARD_ATTRIBUTE_VALUES[i];
            ForgeConfigSpec.DoubleValue movementSpeed = BUILDER
                    .comment("Attributes.MOVEMENT_SPEED base value for this bodyguard tier.")
                    .defineInRange("movementSpeed", d[0], 0.05d, 2.0d);
            ForgeConfigSpec.DoubleValue followRange = BUILDER
                    .comment("Attributes.FOLLOW_RANGE base value for this bodyguard tier.")
                    .defineInRange("followRange", d[1], 4.0d, 256.0d);
            ForgeConfigSpec.DoubleValue meleeSpeed = BUILDER
                    .comment("MeleeAttackGoal movement speed multiplier for this bodyguard tier.")
                    .defineInRange("meleeSpeed", d[2], 0.5d, 2.0d);
            ForgeConfigSpec.DoubleValue gunRadius = BUILDER
                    .comment("Gun ranged goal attack radius in blocks for this bodyguard tier.")
                    .defineInRange("gunRadius", d[3], 4.0d, 128.0d);
            ForgeConfigSpec.DoubleValue gunMeleeFrac = BUILDER
                    .comment("Fraction of gunRadius treated as melee band (MobGunRanged*AttackGoal meleeLinearFracOfRadius).")
                    .defineInRange("gunMeleeFrac", d[4], 0.05d, 1.0d);
            // The cast truncates the double table value; demonLord's 3.0 becomes 3.
            ForgeConfigSpec.IntValue seeTimeToStopMove = BUILDER
                    .comment("Gun goal: ticks with line-of-sight inside attack radius before stopping navigation to strafe.")
                    .defineInRange("seeTimeToStopMove", (int) d[5], 0, 100);
            ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac = BUILDER
                    .comment("Gun goal strafe: outer ring as fraction of attackRadiusSqr; beyond this, strafe forward.")
                    .defineInRange("gunStrafeOuterRingFrac", d[6], 0.0d, 1.0d);
            ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac = BUILDER
                    .comment("Gun goal strafe: inner ring as fraction of attackRadiusSqr; inside this, strafe backward.")
                    .defineInRange("gunStrafeInnerRingFrac", d[7], 0.0d, 1.0d);
            // The beauty default of 5 ticks is the slowest of the four tiers; demonLord fires
            // every 2 ticks.
            ForgeConfigSpec.IntValue gunAttackIntervalMin = BUILDER
                    .comment("Gun goal: ticks between mid/long-range shots (attackIntervalMin).")
                    .defineInRange("gunAttackIntervalMin", (int) d[8], 0, 200);
            ForgeConfigSpec.IntValue seeTimeToShoot = BUILDER
                    .comment("Gun goal: minimum seeTime ticks before mid/long-range shot is allowed.")
                    .defineInRange("seeTimeToShoot", (int) d[9], 0, 100);
            // Closes the tier subsection.
            BUILDER.pop();
            out[i] = new NpcAttributeConfigEntry(
                    movementSpeed,
                    followRange,
                    meleeSpeed,
                    gunRadius,
                    gunMeleeFrac,
                    seeTimeToStopMove,
                    gunStrafeOuterRingFrac,
                    gunStrafeInnerRingFrac,
                    gunAttackIntervalMin,
                    seeTimeToShoot
            );
        }
        // Closes bodyguardAttributes.
        BUILDER.pop();
        return out;
    }

    /**
     * Length of each combat-goal default row and number of CombatGoalConfigEntry components;
     * defineCombatGoalEntries throws if a row length differs.
     */
    private static final int COMBAT_GOAL_PARAM_COUNT = 19;

    /**
     * Nineteen handles in the column order of the default rows. The three Enabled flags and
     * jumpEnabled are IntValue 0/1 in the file and become booleans by a nonzero test in
     * copyCombatGoalInto.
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
            ForgeConfigSpec.IntValue jumpEnabled,
            ForgeConfigSpec.DoubleValue jumpMaxDistance
    ) {}

    // indices match CombatGoalConfigEntry field order / defineCombatGoalEntries defaults
    private static final double[][] DEFAULT_NPC_COMBAT_GOAL_VALUES = {
            {100d, 20d, 40d, 25d, 0d, 20d, 3d, 12d, 15d, 0d, 10d, 50d, 6d, 4d, 1d, 0d, 28d, 0d, 5d},
            {100d, 20d, 40d, 25d, 0d, 20d, 3d, 12d, 15d, 0d, 10d, 50d, 6d, 4d, 1d, 0d, 28d, 0d, 7d},
            {100d, 20d, 40d, 25d, 0d, 20d, 3d, 12d, 15d, 1d, 10d, 50d, 6d, 4d, 1d, 0d, 28d, 1d, 10d},
            {100d, 20d, 40d, 25d, 0d, 20d, 3d, 12d, 15d, 1d, 10d, 50d, 6d, 4d, 1d, 0d, 28d, 1d, 12d},
            {100d, 20d, 40d, 25d, 1d, 20d, 3d, 12d, 15d, 1d, 10d, 50d, 6d, 4d, 1d, 1d, 28d, 1d, 15d},
            {100d, 20d, 40d, 25d, 1d, 5d, 1d, 4d, 15d, 1d, 10d, 50d, 6d, 4d, 1d, 1d, 28d, 1d, 18d}
    };

    /**
     * Bodyguard rows differ from soldier rows in the crawl columns: 1-in-30 start chance, 1-in-15
     * exit chance and a 4.5 health limit instead of 10, 50 and 6. The demonLord row also shortens
     * the short-sneak delay to 6 ticks.
     */
    private static final double[][] DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES = {
            {100d, 20d, 40d, 25d, 0d, 20d, 3d, 12d, 15d, 0d, 30d, 15d, 4.5d, 1d, 1d, 0d, 28d, 0d, 5d},
            {100d, 20d, 40d, 25d, 0d, 20d, 3d, 12d, 15d, 0d, 30d, 15d, 4.5d, 1d, 1d, 0d, 28d, 1d, 7d},
            {100d, 20d, 40d, 25d, 1d, 20d, 3d, 12d, 15d, 1d, 30d, 15d, 4.5d, 4d, 1d, 1d, 28d, 1d, 10d},
            {100d, 20d, 40d, 22d, 1d, 6d, 2d, 6d, 12d, 1d, 30d, 15d, 4.5d, 4d, 1d, 1d, 28d, 1d, 12d}
    };

    /**
     * Defines npcCombatGoals and then bodyguardCombatGoals; the two initializers run in this
     * order, which is their order in the file.
     */
    private static final CombatGoalConfigEntry[] NPC_COMBAT_GOALS = defineNpcCombatGoals();
    private static final CombatGoalConfigEntry[] BODYGUARD_COMBAT_GOALS = defineBodyguardCombatGoals();

    /**
     * Blank final so the key can be defined inside the bodyguardDeathDrops section by the block
     * below.
     */
    private static final ForgeConfigSpec.DoubleValue BODYGUARD_DEATH_ITEM_DROP_CHANCE;

    static {
        BUILDER.push("bodyguardDeathDrops");
        BUILDER.comment("Bodyguard companion death loot: each non-empty inventory/equipment stack rolls independently.",
                "itemDropChance 1.0 = 100% per item (default); 0.0 = destroy all on death.");
        // Defined without its own comment; the text set just above on the builder goes with it.
        // Default 1.0 keeps every item, and onLoad narrows it to a float.
        BODYGUARD_DEATH_ITEM_DROP_CHANCE = BUILDER.defineInRange("itemDropChance", 1.0d, 0.0d, 1.0d);
        BUILDER.pop();
    }

    private static final ForgeConfigSpec.BooleanValue BODYGUARD_CAN_FIGHT_WITH_OTHERGUARD;

    static {
        BUILDER.push("bodyguardTargeting");
        BUILDER.comment("canFightWithotherguard: when false, tamed bodyguards never target other players or",
                "other players' bodyguards. When true, vanilla PvP rules (canHarmPlayer) apply.");
        // Boolean key defaulting to true; onLoad copies it into canFightWithotherguard.
        BODYGUARD_CAN_FIGHT_WITH_OTHERGUARD = BUILDER.define("canFightWithotherguard", true);
        BUILDER.pop();
    }

    private static final ForgeConfigSpec.DoubleValue WAR_MACHINE_EQUIPMENT_DROP_CHANCE;

    static {
        BUILDER.push("warMachineDeathDrops");
        BUILDER.comment("Death drop chance (0.0-1.0) for War Machine: main hand, off hand, and each armor piece share this value.");
        // Default 0.20, five times the 0.04 used for ordinary soldier mobs.
        WAR_MACHINE_EQUIPMENT_DROP_CHANCE = BUILDER.defineInRange("equipmentDropChance", 0.20d, 0.0d, 1.0d);
        BUILDER.pop();
    }

    private static final ForgeConfigSpec.BooleanValue POWER_MECH_FULL_SET_NIGHT_VISION_ENABLED;
    private static final ForgeConfigSpec.BooleanValue SPACETIME_FULL_SET_NIGHT_VISION_ENABLED;

    static {
        BUILDER.push("powerMechArmor");
        BUILDER.comment("Power Mech ballistic armor passives (requires full 4-piece set).");
        POWER_MECH_FULL_SET_NIGHT_VISION_ENABLED = BUILDER
                .comment("While true, full set grants night vision (refreshed from chestplate inventoryTick).")
                .define("fullSetNightVisionEnabled", false);
        // Closes powerMechArmor before spacetimeArmor is pushed, so the two sections are siblings
        // and their identical key name fullSetNightVisionEnabled does not collide.
        BUILDER.pop();
        BUILDER.push("spacetimeArmor");
        BUILDER.comment("Space-Time ballistic armor passives (requires full 4-piece set).");
        SPACETIME_FULL_SET_NIGHT_VISION_ENABLED = BUILDER
                .comment("While true, full set grants night vision (refreshed from chestplate inventoryTick).")
                .define("fullSetNightVisionEnabled", false);
        BUILDER.pop();
    }

    /**
     * Defines npcRemoveWhenFarAway as six integer keys limited to 0 and 1, one per soldier
     * profile, and returns the handles in key order.
     */
    private static ForgeConfigSpec.IntValue[] defineNpcRemoveWhenFarAway() {
        BUILDER.push("npcRemoveWhenFarAway");
        BUILDER.comment("Per NPC type: 0 = false, 1 = true for removeWhenFarAway (vanilla despawn when far from players).",
                "Keys order: refugee first, then militia, mercenary, assault, specialForces, superSpecial.");
        String[] keys = {
                "refugee",
                "militia",
                "mercenary",
                "assault",
                "specialForces",
                "superSpecial"
        };
        // Besides the order array, this check compares against the enum's full constant count, so
        // adding a SoldierSpawnArmorProfile constant without a key makes class initialization
        // throw.
        if (keys.length != SoldierSpawnArmorProfile.values().length
                || keys.length != NPC_REMOVE_WHEN_FAR_PROFILE_ORDER.length) {
            throw new IllegalStateException("npcRemoveWhenFarAway keys/order must match SoldierSpawnArmorProfile count");
        }
        // Indexed like keys: refugee, militia, mercenary and assault despawn (1), specialForces
        // and superSpecial do not (0). The static default block later writes the same six values.
        int[] defaults = {1, 1, 1, 1, 0, 0};
        ForgeConfigSpec.IntValue[] out = new ForgeConfigSpec.IntValue[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Each key is an int rather than a boolean, limited to 0 or 1; onLoad turns nonzero
            // into true.
            out[i] = BUILDER.defineInRange(keys[i], defaults[i], 0, 1);
        }
        BUILDER.pop();
        return out;
    }

    /**
     * Holds the merchant's own handles, including a full attribute entry and a single combat-goal
     * entry, so its tuning is separate from the mercenary soldier keys.
     */
    private record MysteriousMerchantConfigEntry(
            ForgeConfigSpec.DoubleValue maxHealth,
            ForgeConfigSpec.DoubleValue attackDamage,
            ForgeConfigSpec.DoubleValue gunGoalSpeedModifier,
            ForgeConfigSpec.DoubleValue wanderStrollSpeed,
            NpcAttributeConfigEntry attributes,
            CombatGoalConfigEntry combatGoals,
            ForgeConfigSpec.BooleanValue passiveJumpBoostEnabled,
            ForgeConfigSpec.IntValue passiveJumpAmplifier,
            ForgeConfigSpec.BooleanValue passiveRegenerationEnabled,
            ForgeConfigSpec.IntValue passiveRegenerationAmplifier,
            ForgeConfigSpec.BooleanValue passiveDolphinsGraceEnabled,
            ForgeConfigSpec.IntValue passiveDolphinsGraceAmplifier
    ) {}

    /**
     * Defines the mysteriousMerchant section after the four spacetime/power-mech keys. It reads
     * MERCENARY_NPC_DEFAULT_INDEX, which appears later in the source but is a compile-time
     * constant and so already has its value.
     */
    private static final MysteriousMerchantConfigEntry MYSTERIOUS_MERCHANT_CONFIG = defineMysteriousMerchantConfig();

    /**
     * Like the merchant record but without stroll speed or passive effects.
     */
    private record AnnihilatorConfigEntry(
            ForgeConfigSpec.DoubleValue maxHealth,
            ForgeConfigSpec.DoubleValue attackDamage,
            ForgeConfigSpec.DoubleValue gunGoalSpeedModifier,
            NpcAttributeConfigEntry attributes,
            CombatGoalConfigEntry combatGoals
    ) {}

    // mercenary row in the default attribute and combat-goal tables
    private static final int MERCENARY_NPC_DEFAULT_INDEX = 2;
    // superSpecial row in the default attribute and combat-goal tables, used for the Annihilator
    private static final int SUPER_SPECIAL_NPC_DEFAULT_INDEX = 5;

    /**
     * Defines the annihilator section last before SPEC is built.
     */
    private static final AnnihilatorConfigEntry ANNIHILATOR_CONFIG = defineAnnihilatorConfig();

    /**
     * Defines the annihilator section: health, damage and gun speed keys, an attributes subsection
     * seeded from the superSpecial row, and a combatGoals subsection with one default entry.
     */
    private static AnnihilatorConfigEntry defineAnnihilatorConfig() {
        BUILDER.push("annihilator");
        BUILDER.comment("Annihilator boss: attribute and combat-goal defaults match superSpecial soldier.",
                "Tune here without changing npcAttributes.superSpecial / npcCombatGoals.superSpecial.");
        // Base health default 20, limited to 1 through 1000; the lower bound 1 keeps the value
        // positive.
        ForgeConfigSpec.DoubleValue maxHealth = BUILDER
                .comment("Attributes.MAX_HEALTH base value.")
                .defineInRange("maxHealth", 20.0d, 1.0d, 1000.0d);
        ForgeConfigSpec.DoubleValue attackDamage = BUILDER
                .comment("Attributes.ATTACK_DAMAGE base value.")
                .defineInRange("attackDamage", 2.0d, 0.0d, 1000.0d);
        ForgeConfigSpec.DoubleValue gunGoalSpeedModifier = BUILDER
                .comment("MobGunRangedPassthroughAttackGoal movement speed multiplier.")
                .defineInRange("gunGoalSpeedModifier", 1.20d, 0.5d, 2.0d);
        // Nested subsection, so these keys are annihilator.attributes.<key>.
        BUILDER.push("attributes");
        // Row 5 is superSpecial: speed 0.70, follow range 108, gun radius 80, and a 2-tick shot
        // interval.
        double[] attrDefaults = DEFAULT_NPC_ATTRIBUTE_VALUES[SUPER_SPECIAL_NPC_DEFAULT_INDEX];
        ForgeConfigSpec.DoubleValue movementSpeed = BUILDER
                .comment("Attributes.MOVEMENT_SPEED base value.")
                .defineInRange("movementSpeed", attrDefaults[0], 0.05d, 2.0d);
        ForgeConfigSpec.DoubleValue followRange = BUILDER
                .comment("Attributes.FOLLOW_RANGE base value.")
                .defineInRange("followRange", attrDefaults[1], 4.0d, 256.0d);
        ForgeConfigSpec.DoubleValue meleeSpeed = BUILDER
                .comment("MeleeAttackGoal movement speed multiplier.")
                .defineInRange("meleeSpeed", attrDefaults[2], 0.5d, 2.0d);
        ForgeConfigSpec.DoubleValue gunRadius = BUILDER
                .comment("Gun ranged goal attack radius in blocks.")
                .defineInRange("gunRadius", attrDefaults[3], 4.0d, 128.0d);
        ForgeConfigSpec.DoubleValue gunMeleeFrac = BUILDER
                .comment("Fraction of gunRadius treated as melee band.")
                .defineInRange("gunMeleeFrac", attrDefaults[4], 0.05d, 1.0d);
        ForgeConfigSpec.IntValue seeTimeToStopMove = BUILDER
                .comment("Gun goal: ticks with line-of-sight before stopping navigation to strafe.")
                .defineInRange("seeTimeToStopMove", (int) attrDefaults[5], 0, 100);
        ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac = BUILDER
                .comment("Gun goal strafe: outer ring as fraction of attackRadiusSqr.")
                .defineInRange("gunStrafeOuterRingFrac", attrDefaults[6], 0.0d, 1.0d);
        ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac = BUILDER
                .comment("Gun goal strafe: inner ring as fraction of attackRadiusSqr.")
                .defineInRange("gunStrafeInnerRingFrac", attrDefaults[7], 0.0d, 1.0d);
        ForgeConfigSpec.IntValue gunAttackIntervalMin = BUILDER
                .comment("Gun goal: ticks between mid/long-range shots.")
                .defineInRange("gunAttackIntervalMin", (int) attrDefaults[8], 0, 200);
        ForgeConfigSpec.IntValue seeTimeToShoot = BUILDER
                .comment("Gun goal: minimum seeTime ticks before mid/long-range shot.")
                .defineInRange("seeTimeToShoot", (int) attrDefaults[9], 0, 100);
        // Closes attributes and returns to the annihilator section.
        BUILDER.pop();
        NpcAttributeConfigEntry attributes = new NpcAttributeConfigEntry(
                movementSpeed,
                followRange,
                meleeSpeed,
                gunRadius,
                gunMeleeFrac,
                seeTimeToStopMove,
                gunStrafeOuterRingFrac,
                gunStrafeInnerRingFrac,
                gunAttackIntervalMin,
                seeTimeToShoot
        );
        BUILDER.push("combatGoals");
        // A single key "default" with expectedCount 1, which passes the length check against the
        // one-row array. The helper pushes default, defines the nineteen keys, pops default and
        // also pops combatGoals.
        CombatGoalConfigEntry[] combatGoalEntries = defineCombatGoalEntries(
                new String[] {"default"},
                new double[][] {DEFAULT_NPC_COMBAT_GOAL_VALUES[SUPER_SPECIAL_NPC_DEFAULT_INDEX]},
                1
        );
        // defineCombatGoalEntries has already closed combatGoals, so this pop closes the
        // annihilator section itself; removing it would leave later definitions nested inside
        // annihilator.
        BUILDER.pop();
        return new AnnihilatorConfigEntry(
                maxHealth,
                attackDamage,
                gunGoalSpeedModifier,
                attributes,
                combatGoalEntries[0]
        );
    }

    /**
     * Defines the merchant section: four top-level values, an attributes subsection seeded from
     * the mercenary row, a combatGoals subsection with one default entry, then the passive effect
     * keys.
     */
    private static MysteriousMerchantConfigEntry defineMysteriousMerchantConfig() {
        BUILDER.push("mysteriousMerchant");
        BUILDER.comment("Mysterious merchant NPC: independent of soldier profile keys (refugee/mercenary/etc.).",
                "Defaults match mercenary soldier tuning; adjust here without touching npcAttributes.mercenary.");
        ForgeConfigSpec.DoubleValue maxHealth = BUILDER
                .comment("Attributes.MAX_HEALTH base value.")
                .defineInRange("maxHealth", 20.0d, 1.0d, 1000.0d);
        ForgeConfigSpec.DoubleValue attackDamage = BUILDER
                .comment("Attributes.ATTACK_DAMAGE base value.")
                .defineInRange("attackDamage", 2.0d, 0.0d, 1000.0d);
        ForgeConfigSpec.DoubleValue gunGoalSpeedModifier = BUILDER
                .comment("MobGunRangedPassthroughAttackGoal movement speed multiplier.")
                .defineInRange("gunGoalSpeedModifier", 1.08d, 0.5d, 2.0d);
        // Default 0.92, below the 1.08 gun-goal speed above.
        ForgeConfigSpec.DoubleValue wanderStrollSpeed = BUILDER
                .comment("WaterAvoidingRandomStrollGoal speed when not in combat.")
                .defineInRange("wanderStrollSpeed", 0.92d, 0.05d, 2.0d);

        BUILDER.push("attributes");
        // Row 2 is mercenary: speed 0.45, follow range 42, gun radius 32.
        double[] attrDefaults = DEFAULT_NPC_ATTRIBUTE_VALUES[MERCENARY_NPC_DEFAULT_INDEX];
        ForgeConfigSpec.DoubleValue movementSpeed = BUILDER
                .comment("Attributes.MOVEMENT_SPEED base value.")
                .defineInRange("movementSpeed", attrDefaults[0], 0.05d, 2.0d);
        ForgeConfigSpec.DoubleValue followRange = BUILDER
                .comment("Attributes.FOLLOW_RANGE base value.")
                .defineInRange("followRange", attrDefaults[1], 4.0d, 256.0d);
        ForgeConfigSpec.DoubleValue meleeSpeed = BUILDER
                .comment("MeleeAttackGoal movement speed multiplier.")
                .defineInRange("meleeSpeed", attrDefaults[2], 0.5d, 2.0d);
        ForgeConfigSpec.DoubleValue gunRadius = BUILDER
                .comment("Gun ranged goal attack radius in blocks.")
                .defineInRange("gunRadius", attrDefaults[3], 4.0d, 128.0d);
        ForgeConfigSpec.DoubleValue gunMeleeFrac = BUILDER
                .comment("Fraction of gunRadius treated as melee band.")
                .defineInRange("gunMeleeFrac", attrDefaults[4], 0.05d, 1.0d);
        ForgeConfigSpec.IntValue seeTimeToStopMove = BUILDER
                .comment("Gun goal: ticks with line-of-sight before stopping navigation to strafe.")
                .defineInRange("seeTimeToStopMove", (int) attrDefaults[5], 0, 100);
        ForgeConfigSpec.DoubleValue gunStrafeOuterRingFrac = BUILDER
                .comment("Gun goal strafe: outer ring as fraction of attackRadiusSqr.")
                .defineInRange("gunStrafeOuterRingFrac", attrDefaults[6], 0.0d, 1.0d);
        ForgeConfigSpec.DoubleValue gunStrafeInnerRingFrac = BUILDER
                .comment("Gun goal strafe: inner ring as fraction of attackRadiusSqr.")
                .defineInRange("gunStrafeInnerRingFrac", attrDefaults[7], 0.0d, 1.0d);
        ForgeConfigSpec.IntValue gunAttackIntervalMin = BUILDER
                .comment("Gun goal: ticks between mid/long-range shots.")
                .defineInRange("gunAttackIntervalMin", (int) attrDefaults[8], 0, 200);
        ForgeConfigSpec.IntValue seeTimeToShoot = BUILDER
                .comment("Gun goal: minimum seeTime ticks before mid/long-range shot.")
                .defineInRange("seeTimeToShoot", (int) attrDefaults[9], 0, 100);
        // Closes attributes and returns to the merchant section.
        BUILDER.pop();

        NpcAttributeConfigEntry attributes = new NpcAttributeConfigEntry(
                movementSpeed,
                followRange,
                meleeSpeed,
                gunRadius,
                gunMeleeFrac,
                seeTimeToStopMove,
                gunStrafeOuterRingFrac,
                gunStrafeInnerRingFrac,
                gunAttackIntervalMin,
                seeTimeToShoot
        );

        // defineCombatGoalEntries pops the "combatGoals" level itself
        BUILDER.push("combatGoals");
        // Reads the mercenary combat row; the "default" subsection gets shortSneakEnabled and
        // jumpEnabled set to 1 and a 10-block jump distance.
        CombatGoalConfigEntry[] combatGoalEntries = defineCombatGoalEntries(
                new String[] {"default"},
                new double[][] {DEFAULT_NPC_COMBAT_GOAL_VALUES[MERCENARY_NPC_DEFAULT_INDEX]},
                1
        );

        // Defined after combatGoals has been closed, so the passive keys sit directly under
        // mysteriousMerchant.
        ForgeConfigSpec.BooleanValue passiveJumpBoostEnabled = BUILDER
                .comment("Apply infinite Jump Boost while alive.")
                .define("passiveJumpBoostEnabled", true);
        // With 0 meaning Jump I, the default 1 gives Jump II; the upper bound is 255.
        ForgeConfigSpec.IntValue passiveJumpAmplifier = BUILDER
                .comment("Jump Boost amplifier (0 = Jump I).")
                .defineInRange("passiveJumpAmplifier", 1, 0, 255);
        ForgeConfigSpec.BooleanValue passiveRegenerationEnabled = BUILDER
                .comment("Apply infinite Regeneration while alive.")
                .define("passiveRegenerationEnabled", true);
        ForgeConfigSpec.IntValue passiveRegenerationAmplifier = BUILDER
                .comment("Regeneration amplifier (0 = Regen I).")
                .defineInRange("passiveRegenerationAmplifier", 0, 0, 255);
        ForgeConfigSpec.BooleanValue passiveDolphinsGraceEnabled = BUILDER
                .comment("Apply infinite Dolphins Grace while alive.")
                .define("passiveDolphinsGraceEnabled", true);
        // The default 1 is one level above the base effect, matching the jump default.
        ForgeConfigSpec.IntValue passiveDolphinsGraceAmplifier = BUILDER
                .comment("Dolphins Grace amplifier (0 = Grace I).")
                .defineInRange("passiveDolphinsGraceAmplifier", 1, 0, 255);

        // Closes mysteriousMerchant, balancing the push at the start of this method.
        BUILDER.pop();
        return new MysteriousMerchantConfigEntry(
                maxHealth,
                attackDamage,
                gunGoalSpeedModifier,
                wanderStrollSpeed,
                attributes,
                combatGoalEntries[0],
                passiveJumpBoostEnabled,
                passiveJumpAmplifier,
                passiveRegenerationEnabled,
                passiveRegenerationAmplifier,
                passiveDolphinsGraceEnabled,
                passiveDolphinsGraceAmplifier
        );
    }

    /**
     * Pushes npcCombatGoals without popping it here; defineCombatGoalEntries ends with the pop
     * that closes it.
     */
    private static CombatGoalConfigEntry[] defineNpcCombatGoals() {
        BUILDER.push("npcCombatGoals");
        BUILDER.comment("Per soldier NPC: long/short sneak, combat crawl, and jump goal parameters.",
                "Keys order: refugee, militia, mercenary, assault, specialForces, superSpecial.",
                "Enabled fields: 0 = false, 1 = true.");
        String[] keys = {
                "refugee",
                "militia",
                "mercenary",
                "assault",
                "specialForces",
                "superSpecial"
        };
        // expectedCount is 6, the soldier order length, so the six keys and six default rows pass
        // the check.
        return defineCombatGoalEntries(keys, DEFAULT_NPC_COMBAT_GOAL_VALUES, NPC_ATTRIBUTE_PROFILE_ORDER.length);
    }

    /**
     * Same pattern as defineNpcCombatGoals: the section pushed here is closed inside
     * defineCombatGoalEntries.
     */
    private static CombatGoalConfigEntry[] defineBodyguardCombatGoals() {
        BUILDER.push("bodyguardCombatGoals");
        BUILDER.comment("Per bodyguard tier: long/short sneak, combat crawl, and jump goal parameters.",
                "Keys order: beauty, standard, elite, demonLord.",
                "Enabled fields: 0 = false, 1 = true.");
        String[] keys = {
                "beauty",
                "standard",
                "elite",
                "demonLord"
        };
        // expectedCount 4 from the bodyguard order; the table has four rows.
        return defineCombatGoalEntries(keys, DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES, BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length);
    }

    /**
     * Defines one subsection per key with the nineteen combat-goal keys seeded from the matching
     * default row, and returns the handles in key order. The caller must have pushed a section
     * first, because the final pop closes it.
     */
    private static CombatGoalConfigEntry[] defineCombatGoalEntries(String[] keys, double[][] defaults, int expectedCount) {
        // Throws during class initialization when keys, expectedCount and the number of rows
        // disagree.
        if (keys.length != expectedCount || keys.length != defaults.length) {
            throw new IllegalStateException("combat goal keys/order must match profile count");
        }
        CombatGoalConfigEntry[] out = new CombatGoalConfigEntry[keys.length];
        for (int i = 0; i < keys.length; i++) {
            double[] d = defaults[i];
            // Each row is checked before its subsection is opened, so a short row throws before
            // any of its keys are defined.
            if (d.length != COMBAT_GOAL_PARAM_COUNT) {
                throw new IllegalStateException("combat goal defaults must have " + COMBAT_GOAL_PARAM_COUNT + " values");
            }
            BUILDER.push(keys[i]);
            // The first row value 100 becomes 100 ticks, or 5 seconds at 20 ticks per second.
            ForgeConfigSpec.IntValue longSneakTimeDelay = BUILDER
                    .comment("Long-distance sneak: ticks between sneak attempts when target is far.")
                    .defineInRange("longSneakTimeDelay", (int) d[0], 0, 1000);
            ForgeConfigSpec.IntValue longSneakTime = BUILDER
                    .comment("Long-distance sneak: minimum sneak duration in ticks.")
                    .defineInRange("longSneakTime", (int) d[1], 0, 1000);
            ForgeConfigSpec.IntValue longSneakRandomTime = BUILDER
                    .comment("Long-distance sneak: extra random sneak duration in ticks (0..n-1).")
                    .defineInRange("longSneakRandomTime", (int) d[2], 0, 1000);
            // Kept as a plain distance; the soldier default 25 blocks is compared as distance, not
            // 625.
            ForgeConfigSpec.DoubleValue longSneakDistance = BUILDER
                    .comment("Long-distance sneak: minimum target distance in blocks (not squared).")
                    .defineInRange("longSneakDistance", d[3], 0.0d, 256.0d);
            // Soldier rows enable this only for specialForces and superSpecial (value 1).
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
                    .defineInRange("shortSneakDistance", d[8], 0.0d, 256.0d);
            ForgeConfigSpec.IntValue shortSneakEnabled = BUILDER
                    .comment("Short-distance sneak goal enabled (0/1).")
                    .defineInRange("shortSneakEnabled", (int) d[9], 0, 1);
            // A value of 10 gives a 10% chance per tick; the lower bound 1 keeps N from being
            // zero.
            ForgeConfigSpec.IntValue crawlRandomDenominator = BUILDER
                    .comment("Combat crawl: 1/N chance per tick to start crawling when not crawling.")
                    .defineInRange("crawlRandomDenominator", (int) d[10], 1, 1000);
            // The soldier default of 50 gives a 2% chance per tick to stop, so a crawl lasts about
            // 50 ticks on average.
            ForgeConfigSpec.IntValue crawlExitRandomDenominator = BUILDER
                    .comment("Combat crawl: 1/N chance per tick to stop crawling while crawling.")
                    .defineInRange("crawlExitRandomDenominator", (int) d[11], 1, 1000);
            // Stored as a double in the file but narrowed to float in CombatGoalStats; soldier
            // default 6, bodyguard default 4.5.
            ForgeConfigSpec.DoubleValue crawlMaxHealthExclusive = BUILDER
                    .comment("Combat crawl: max health in hearts (exclusive) to allow crawling.")
                    .defineInRange("crawlMaxHealthExclusive", d[12], 0.0d, 1000.0d);
            ForgeConfigSpec.DoubleValue crawlMinPlanarDistance = BUILDER
                    .comment("Combat crawl: minimum planar distance to target in blocks.")
                    .defineInRange("crawlMinPlanarDistance", d[13], 0.0d, 256.0d);
            ForgeConfigSpec.DoubleValue crawlMinHeightToDistanceRatio = BUILDER
                    .comment("Combat crawl: minimum target height-over-distance ratio.")
                    .defineInRange("crawlMinHeightToDistanceRatio", d[14], 0.0d, 100.0d);
            ForgeConfigSpec.IntValue crawlEnabled = BUILDER
                    .comment("Combat crawl goal enabled (0/1).")
                    .defineInRange("crawlEnabled", (int) d[15], 0, 1);
            // Default 28 gives about a 3.6% chance per tick; lower bound 1.
            ForgeConfigSpec.IntValue jumpChance = BUILDER
                    .comment("Random jump: 1/N chance per tick when target exists.")
                    .defineInRange("jumpChance", (int) d[16], 1, 1000);
            ForgeConfigSpec.IntValue jumpEnabled = BUILDER
                    .comment("Random jump goal enabled (0/1).")
                    .defineInRange("jumpEnabled", (int) d[17], 0, 1);
            // Rises with the profile: refugee 5, superSpecial 18 blocks.
            ForgeConfigSpec.DoubleValue jumpMaxDistance = BUILDER
                    .comment("Random jump: planar distance to target must be less than this (blocks).")
                    .defineInRange("jumpMaxDistance", d[18], 0.0d, 256.0d);
            // Closes this key's subsection so the next profile is a sibling.
            BUILDER.pop();
            out[i] = new CombatGoalConfigEntry(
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
        // also closes the section the caller pushed
        BUILDER.pop();
        // Returns handles in the same order as keys, which callers pair with their profile order
        // arrays.
        return out;
    }

    /**
     * Built only after every static definition above has run; a key defined on BUILDER after this
     * line would not be part of SPEC. onLoad compares incoming configs against this instance.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Indexed by enum ordinal and sized from the enum's constant count. The default block below
     * and onLoad write one slot per entry in the order arrays.
     */
    public static final boolean[] removeWhenFarAwayByProfile = new boolean[SoldierSpawnArmorProfile.values().length];
    /**
     * Holds mutable stats objects that onLoad updates in place, so a reference returned by
     * npcAttributesFor reflects later reloads.
     */
    public static final NpcAttributeStats[] npcAttributesByProfile = new NpcAttributeStats[SoldierSpawnArmorProfile.values().length];
    public static final NpcAttributeStats[] bodyguardAttributesByProfile = new NpcAttributeStats[BodyguardProfile.values().length];
    public static final CombatGoalStats[] npcCombatGoalsByProfile = new CombatGoalStats[SoldierSpawnArmorProfile.values().length];
    public static final CombatGoalStats[] bodyguardCombatGoalsByProfile = new CombatGoalStats[BodyguardProfile.values().length];

    /**
     * Created by the default block below and then updated field by field in onLoad; never replaced
     * after that.
     */
    public static NpcAttributeStats mysteriousMerchantAttributes;
    public static CombatGoalStats mysteriousMerchantCombatGoals;
    /**
     * The primitive defaults repeat the defineInRange defaults, so the values read before the file
     * loads equal those in a freshly generated file.
     */
    public static double mysteriousMerchantMaxHealth = 20.0d;
    public static double mysteriousMerchantAttackDamage = 2.0d;
    public static double mysteriousMerchantGunGoalSpeedModifier = 1.08d;
    public static double mysteriousMerchantWanderStrollSpeed = 0.92d;
    public static boolean mysteriousMerchantPassiveJumpBoostEnabled = true;
    public static int mysteriousMerchantPassiveJumpAmplifier = 1;
    public static boolean mysteriousMerchantPassiveRegenerationEnabled = true;
    public static int mysteriousMerchantPassiveRegenerationAmplifier = 0;
    public static boolean mysteriousMerchantPassiveDolphinsGraceEnabled = true;
    public static int mysteriousMerchantPassiveDolphinsGraceAmplifier = 1;

    /**
     * Seeded from the superSpecial default rows in the block below.
     */
    public static NpcAttributeStats annihilatorAttributes;
    public static CombatGoalStats annihilatorCombatGoals;
    public static double annihilatorMaxHealth = 20.0d;
    public static double annihilatorAttackDamage = 2.0d;
    public static double annihilatorGunGoalSpeedModifier = 1.20d;

    /**
     * Mirror of EQUIPMENT_DROP_CHANCE as a float, initialized to the same default 0.04 until
     * onLoad runs.
     */
    public static float equipmentDropChance = 0.04f;
    public static float warMachineEquipmentDropChance = 0.20f;
    public static boolean powerMechFullSetNightVisionEnabled = false;
    public static boolean spacetimeFullSetNightVisionEnabled = false;
    public static float molotovFireDamage = 10.0f;
    public static float landmineExplosionPower = 9.0f;
    public static float grenadeExplosionPower = 8.0f;

    /**
     * Detection grenade mirrors start at the spec defaults and are overwritten in onLoad.
     */
    public static double detectionGrenadeHorizontalRadius = 20.0d;
    public static double detectionGrenadeVerticalRadius = 20.0d;
    public static int detectionGrenadeGlowingDurationTicks = 100;
    public static double detectionGrenadeSlowHorizontalRadius = 5.0d;
    public static double detectionGrenadeSlowVerticalRadius = 5.0d;
    public static int detectionGrenadeSlowDurationTicks = 100;
    public static float grenadeFuseHudYFractionFromTop = 0.10f;
    public static float grenadeFuseHudAlpha = 0.5f;

    /**
     * Mirror of BODYGUARD_DEATH_ITEM_DROP_CHANCE, read through bodyguardDeathItemDropChance().
     */
    public static float bodyguardDeathItemDropChance = 1.0f;
    public static boolean canFightWithotherguard = true;

    /**
     * One stats object per tier at index level minus one, created in the default block and updated
     * in place by onLoad.
     */
    public static final BulletproofTierStats[] bulletproofTierByLevel = new BulletproofTierStats[BULLETPROOF_TIER_COUNT];

    // fill runtime stats with the built-in defaults until the config file is loaded
    static {
        // Row i of the soldier table goes into the slot of NPC_ATTRIBUTE_PROFILE_ORDER[i]; row 0
        // (refugee) lands at REFUGEE's ordinal, whatever that ordinal is.
        for (int i = 0; i < NPC_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            double[] d = DEFAULT_NPC_ATTRIBUTE_VALUES[i];
            // The integer columns 5, 8 and 9 are truncated from double; the rest are passed as
            // they are.
            npcAttributesByProfile[NPC_ATTRIBUTE_PROFILE_ORDER[i].ordinal()] = new NpcAttributeStats(
                    d[0], d[1], d[2], d[3], d[4], (int) d[5], d[6], d[7], (int) d[8], (int) d[9]);
        }
        for (int i = 0; i < BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            double[] d = DEFAULT_BODYGUARD_ATTRIBUTE_VALUES[i];
            bodyguardAttributesByProfile[BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].ordinal()] = new NpcAttributeStats(
                    d[0], d[1], d[2], d[3], d[4], (int) d[5], d[6], d[7], (int) d[8], (int) d[9]);
        }
        // Creates the bodyguard combat stats from the table so onLoad finds objects to copy into;
        // without this the copy would hit a null slot.
        for (int i = 0; i < BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            bodyguardCombatGoalsByProfile[BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].ordinal()] =
                    combatGoalStatsFromDefaults(DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES[i]);
        }
        for (int i = 0; i < NPC_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            npcCombatGoalsByProfile[NPC_ATTRIBUTE_PROFILE_ORDER[i].ordinal()] =
                    combatGoalStatsFromDefaults(DEFAULT_NPC_COMBAT_GOAL_VALUES[i]);
        }
        // Written one constant at a time rather than from the defaults array in
        // defineNpcRemoveWhenFarAway; the six values match that array.
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.MILITIA.ordinal()] = true;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.MERCENARY.ordinal()] = true;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.ASSAULT.ordinal()] = true;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.SPECIAL_FORCES.ordinal()] = false;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.SUPER_SPECIAL.ordinal()] = false;
        removeWhenFarAwayByProfile[SoldierSpawnArmorProfile.REFUGEE.ordinal()] = true;
        // Merchant stats start from the mercenary rows, the same rows that seed its config
        // defaults.
        double[] mmAttr = DEFAULT_NPC_ATTRIBUTE_VALUES[MERCENARY_NPC_DEFAULT_INDEX];
        mysteriousMerchantAttributes = new NpcAttributeStats(
                mmAttr[0], mmAttr[1], mmAttr[2], mmAttr[3], mmAttr[4],
                (int) mmAttr[5], mmAttr[6], mmAttr[7], (int) mmAttr[8], (int) mmAttr[9]);
        mysteriousMerchantCombatGoals = combatGoalStatsFromDefaults(DEFAULT_NPC_COMBAT_GOAL_VALUES[MERCENARY_NPC_DEFAULT_INDEX]);
        // Annihilator stats start from the superSpecial rows.
        double[] annAttr = DEFAULT_NPC_ATTRIBUTE_VALUES[SUPER_SPECIAL_NPC_DEFAULT_INDEX];
        annihilatorAttributes = new NpcAttributeStats(
                annAttr[0], annAttr[1], annAttr[2], annAttr[3], annAttr[4],
                (int) annAttr[5], annAttr[6], annAttr[7], (int) annAttr[8], (int) annAttr[9]);
        annihilatorCombatGoals = combatGoalStatsFromDefaults(DEFAULT_NPC_COMBAT_GOAL_VALUES[SUPER_SPECIAL_NPC_DEFAULT_INDEX]);
        // Tier stats take the float defaults directly, so until onLoad runs level 1 reads 0.32 and
        // 0.10.
        for (int i = 0; i < BULLETPROOF_TIER_COUNT; i++) {
            float[] d = DEFAULT_BULLETPROOF_TIER_TOTALS[i];
            bulletproofTierByLevel[i] = new BulletproofTierStats(d[0], d[1]);
        }
    }

    /**
     * Mutable holder for one mob type's attribute values. Its public fields are assigned directly
     * by onLoad, so holders obtained earlier see reloaded values.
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

        public NpcAttributeStats(
                double movementSpeed,
                double followRange,
                double meleeSpeed,
                double gunRadius,
                double gunMeleeFrac,
                int seeTimeToStopMove,
                double gunStrafeOuterRingFrac,
                double gunStrafeInnerRingFrac,
                int gunAttackIntervalMin,
                int seeTimeToShoot
        ) {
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
     * Mutable holder for one profile's combat-goal values, filled from defaults and overwritten by
     * copyCombatGoalInto. The flags are booleans here although the config stores them as 0/1
     * integers.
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
        /**
         * Float, unlike the double config value; copyCombatGoalInto and
         * combatGoalStatsFromDefaults narrow it.
         */
        public float crawlMaxHealthExclusive;
        public double crawlMinPlanarDistance;
        public double crawlMinHeightToDistanceRatio;
        public boolean crawlEnabled;
        public int jumpChance;
        public boolean jumpEnabled;
        public double jumpMaxDistance;

        public CombatGoalStats(
                int longSneakTimeDelay,
                int longSneakTime,
                int longSneakRandomTime,
                double longSneakDistance,
                boolean longSneakEnabled,
                int shortSneakTimeDelay,
                int shortSneakTime,
                int shortSneakRandomTime,
                double shortSneakDistance,
                boolean shortSneakEnabled,
                int crawlRandomDenominator,
                int crawlExitRandomDenominator,
                float crawlMaxHealthExclusive,
                double crawlMinPlanarDistance,
                double crawlMinHeightToDistanceRatio,
                boolean crawlEnabled,
                int jumpChance,
                boolean jumpEnabled,
                double jumpMaxDistance
        ) {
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
            this.jumpMaxDistance = jumpMaxDistance;
        }
    }

    /**
     * Reads the slot by ordinal; a null profile throws NullPointerException from ordinal(). Before
     * onLoad runs the result is the hard-coded default for that profile.
     */
    public static boolean removeWhenFarAwayFor(SoldierSpawnArmorProfile profile) {
        return removeWhenFarAwayByProfile[profile.ordinal()];
    }

    /**
     * Returns the shared stats object, not a copy, so a caller that writes its fields changes the
     * value for every later reader until the next onLoad.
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
     * Narrows the stored double to float; 32.0 stays exactly 32.0f.
     */
    public static float gunRadiusFor(SoldierSpawnArmorProfile profile) {
        return (float) npcAttributesFor(profile).gunRadius;
    }

    public static float gunMeleeFracFor(SoldierSpawnArmorProfile profile) {
        return (float) npcAttributesFor(profile).gunMeleeFrac;
    }

    public static int seeTimeToStopMoveFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).seeTimeToStopMove;
    }

    /**
     * Returns the squared-radius fraction narrowed to float; the mercenary value is 0.5f.
     */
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
     * Bodyguard counterpart of npcAttributesFor, indexed by BodyguardProfile ordinal.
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
     * Returns the shared CombatGoalStats for the profile; onLoad rewrites its fields in place.
     */
    public static CombatGoalStats npcCombatGoalsFor(SoldierSpawnArmorProfile profile) {
        return npcCombatGoalsByProfile[profile.ordinal()];
    }

    public static CombatGoalStats bodyguardCombatGoalsFor(BodyguardProfile profile) {
        return bodyguardCombatGoalsByProfile[profile.ordinal()];
    }

    /**
     * Returns the float mirror, 1.0 until onLoad reads the file.
     */
    public static float bodyguardDeathItemDropChance() {
        return bodyguardDeathItemDropChance;
    }

    public static boolean canFightWithotherguard() {
        return canFightWithotherguard;
    }

    /**
     * Mutable per-tier pair updated in place by onLoad.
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
     * Turns a 1-based armor level into an array index by subtracting one from what Mth.m_14045_
     * returns for level and the bounds 1 and BULLETPROOF_TIER_COUNT. The returned object is the
     * shared tier instance.
     */
    public static BulletproofTierStats bulletproofTierForLevel(int level) {
        int index = Mth.m_14045_(level, 1, BULLETPROOF_TIER_COUNT) - 1;
        return bulletproofTierByLevel[index];
    }

    /**
     * Private constructor; Config is used only through its static members.
     */
    private Config() {
    }

    /**
     * Runs for config events this listener receives on the mod bus and refreshes every mirror
     * field from the current spec values, so gameplay code reading the static fields sees loaded
     * or reloaded settings.
     */
    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // Ignores events for any other spec; only an event carrying this exact SPEC instance goes
        // on to read the handles.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // DoubleValue.get returns a Double, which is unboxed and narrowed to float here.
        equipmentDropChance = ((Double) EQUIPMENT_DROP_CHANCE.get()).floatValue();
        warMachineEquipmentDropChance = ((Double) WAR_MACHINE_EQUIPMENT_DROP_CHANCE.get()).floatValue();
        powerMechFullSetNightVisionEnabled = POWER_MECH_FULL_SET_NIGHT_VISION_ENABLED.get();
        spacetimeFullSetNightVisionEnabled = SPACETIME_FULL_SET_NIGHT_VISION_ENABLED.get();
        molotovFireDamage = ((Double) MOLOTOV_FIRE_DAMAGE.get()).floatValue();
        landmineExplosionPower = ((Double) LANDMINE_EXPLOSION_POWER.get()).floatValue();
        grenadeExplosionPower = ((Double) GRENADE_EXPLOSION_POWER.get()).floatValue();
        detectionGrenadeHorizontalRadius = DETECTION_GRENADE_HORIZONTAL_RADIUS.get();
        detectionGrenadeVerticalRadius = DETECTION_GRENADE_VERTICAL_RADIUS.get();
        detectionGrenadeGlowingDurationTicks = DETECTION_GRENADE_GLOWING_DURATION_TICKS.get();
        detectionGrenadeSlowHorizontalRadius = DETECTION_GRENADE_SLOW_HORIZONTAL_RADIUS.get();
        detectionGrenadeSlowVerticalRadius = DETECTION_GRENADE_SLOW_VERTICAL_RADIUS.get();
        detectionGrenadeSlowDurationTicks = DETECTION_GRENADE_SLOW_DURATION_TICKS.get();
        grenadeFuseHudYFractionFromTop = ((Double) GRENADE_FUSE_HUD_Y_FRACTION.get()).floatValue();
        grenadeFuseHudAlpha = ((Double) GRENADE_FUSE_HUD_ALPHA.get()).floatValue();
        bodyguardDeathItemDropChance = ((Double) BODYGUARD_DEATH_ITEM_DROP_CHANCE.get()).floatValue();
        canFightWithotherguard = BODYGUARD_CAN_FIGHT_WITH_OTHERGUARD.get();
        // Entry i belongs to NPC_ATTRIBUTE_PROFILE_ORDER[i]; the stats object at that ordinal,
        // created by the default block, is updated field by field instead of being replaced.
        for (int i = 0; i < NPC_ATTRIBUTES.length; i++) {
            NpcAttributeStats stats = npcAttributesByProfile[NPC_ATTRIBUTE_PROFILE_ORDER[i].ordinal()];
            NpcAttributeConfigEntry entry = NPC_ATTRIBUTES[i];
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
        // Same in-place update for the four bodyguard tiers.
        for (int i = 0; i < BODYGUARD_ATTRIBUTES.length; i++) {
            NpcAttributeStats stats = bodyguardAttributesByProfile[BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].ordinal()];
            NpcAttributeConfigEntry entry = BODYGUARD_ATTRIBUTES[i];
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
        // Copies each soldier profile's combat values into the object already at its ordinal slot.
        for (int i = 0; i < NPC_COMBAT_GOALS.length; i++) {
            copyCombatGoalInto(npcCombatGoalsByProfile[NPC_ATTRIBUTE_PROFILE_ORDER[i].ordinal()], NPC_COMBAT_GOALS[i]);
        }
        for (int i = 0; i < BODYGUARD_COMBAT_GOALS.length; i++) {
            copyCombatGoalInto(
                    bodyguardCombatGoalsByProfile[BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i].ordinal()],
                    BODYGUARD_COMBAT_GOALS[i]
            );
        }
        // PRESENT_TO_DROP changes only here, so it holds whatever TaczCompatForgeEvents
        // initializes it to until this runs.
        double presentToDrop = ((Double) PRESENT_TO_DROP_CONFIG.get()).doubleValue();
        TaczCompatForgeEvents.PRESENT_TO_DROP = presentToDrop;
        // The integer values become booleans: 0 is false, 1 is true.
        for (int i = 0; i < NPC_REMOVE_WHEN_FAR_AWAY.length; i++) {
            removeWhenFarAwayByProfile[NPC_REMOVE_WHEN_FAR_PROFILE_ORDER[i].ordinal()] =
                    NPC_REMOVE_WHEN_FAR_AWAY[i].get() != 0;
        }
        // Tier i of the config updates bulletproofTierByLevel[i], which bulletproofTierForLevel
        // reads for level i + 1.
        for (int i = 0; i < BULLETPROOF_ARMOR_TIERS.length; i++) {
            BulletproofTierStats stats = bulletproofTierByLevel[i];
            BulletproofTierConfigEntry entry = BULLETPROOF_ARMOR_TIERS[i];
            stats.totalBulletproof = ((Double) entry.totalBulletproof().get()).floatValue();
            stats.totalPenReduction = ((Double) entry.totalPenReduction().get()).floatValue();
        }
        // The merchant mirrors are refreshed from their own section, separate from
        // npcAttributes.mercenary.
        MysteriousMerchantConfigEntry mm = MYSTERIOUS_MERCHANT_CONFIG;
        mysteriousMerchantMaxHealth = mm.maxHealth().get();
        mysteriousMerchantAttackDamage = mm.attackDamage().get();
        mysteriousMerchantGunGoalSpeedModifier = mm.gunGoalSpeedModifier().get();
        mysteriousMerchantWanderStrollSpeed = mm.wanderStrollSpeed().get();
        NpcAttributeConfigEntry mmAttr = mm.attributes();
        // Non-null here because the default block created this object; its fields are overwritten,
        // not the reference.
        mysteriousMerchantAttributes.movementSpeed = mmAttr.movementSpeed().get();
        mysteriousMerchantAttributes.followRange = mmAttr.followRange().get();
        mysteriousMerchantAttributes.meleeSpeed = mmAttr.meleeSpeed().get();
        mysteriousMerchantAttributes.gunRadius = mmAttr.gunRadius().get();
        mysteriousMerchantAttributes.gunMeleeFrac = mmAttr.gunMeleeFrac().get();
        mysteriousMerchantAttributes.seeTimeToStopMove = mmAttr.seeTimeToStopMove().get();
        mysteriousMerchantAttributes.gunStrafeOuterRingFrac = mmAttr.gunStrafeOuterRingFrac().get();
        mysteriousMerchantAttributes.gunStrafeInnerRingFrac = mmAttr.gunStrafeInnerRingFrac().get();
        mysteriousMerchantAttributes.gunAttackIntervalMin = mmAttr.gunAttackIntervalMin().get();
        mysteriousMerchantAttributes.seeTimeToShoot = mmAttr.seeTimeToShoot().get();
        // Copies the single "default" combat entry into the existing merchant stats object.
        copyCombatGoalInto(mysteriousMerchantCombatGoals, mm.combatGoals());
        mysteriousMerchantPassiveJumpBoostEnabled = mm.passiveJumpBoostEnabled().get();
        mysteriousMerchantPassiveJumpAmplifier = mm.passiveJumpAmplifier().get();
        mysteriousMerchantPassiveRegenerationEnabled = mm.passiveRegenerationEnabled().get();
        mysteriousMerchantPassiveRegenerationAmplifier = mm.passiveRegenerationAmplifier().get();
        mysteriousMerchantPassiveDolphinsGraceEnabled = mm.passiveDolphinsGraceEnabled().get();
        mysteriousMerchantPassiveDolphinsGraceAmplifier = mm.passiveDolphinsGraceAmplifier().get();
        // Same refresh for the annihilator section.
        AnnihilatorConfigEntry ann = ANNIHILATOR_CONFIG;
        annihilatorMaxHealth = ann.maxHealth().get();
        annihilatorAttackDamage = ann.attackDamage().get();
        annihilatorGunGoalSpeedModifier = ann.gunGoalSpeedModifier().get();
        NpcAttributeConfigEntry annAttr = ann.attributes();
        annihilatorAttributes.movementSpeed = annAttr.movementSpeed().get();
        annihilatorAttributes.followRange = annAttr.followRange().get();
        annihilatorAttributes.meleeSpeed = annAttr.meleeSpeed().get();
        annihilatorAttributes.gunRadius = annAttr.gunRadius().get();
        annihilatorAttributes.gunMeleeFrac = annAttr.gunMeleeFrac().get();
        annihilatorAttributes.seeTimeToStopMove = annAttr.seeTimeToStopMove().get();
        annihilatorAttributes.gunStrafeOuterRingFrac = annAttr.gunStrafeOuterRingFrac().get();
        annihilatorAttributes.gunStrafeInnerRingFrac = annAttr.gunStrafeInnerRingFrac().get();
        annihilatorAttributes.gunAttackIntervalMin = annAttr.gunAttackIntervalMin().get();
        annihilatorAttributes.seeTimeToShoot = annAttr.seeTimeToShoot().get();
        copyCombatGoalInto(annihilatorCombatGoals, ann.combatGoals());
    }

    /**
     * Builds CombatGoalStats from a default row by column: integer columns are truncated, flag
     * columns 4, 9, 15 and 17 become true when nonzero, and column 12 is narrowed to float. For
     * the refugee row, column 4 is 0 so longSneakEnabled is false and column 12 gives 6.0f.
     */
    private static CombatGoalStats combatGoalStatsFromDefaults(double[] d) {
        return new CombatGoalStats(
                (int) d[0],
                (int) d[1],
                (int) d[2],
                d[3],
                d[4] != 0.0d,
                (int) d[5],
                (int) d[6],
                (int) d[7],
                d[8],
                d[9] != 0.0d,
                (int) d[10],
                (int) d[11],
                (float) d[12],
                d[13],
                d[14],
                d[15] != 0.0d,
                (int) d[16],
                d[17] != 0.0d,
                d[18]
        );
    }

    /**
     * Overwrites every field of stats from the entry's current config values, using a nonzero test
     * for the four flags and narrowing crawlMaxHealthExclusive to float. stats must already exist;
     * a null slot would throw NullPointerException.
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
        // The cast to Double before floatValue narrows the double config value to the float field;
        // 4.5 becomes exactly 4.5f.
        stats.crawlMaxHealthExclusive = ((Double) entry.crawlMaxHealthExclusive().get()).floatValue();
        stats.crawlMinPlanarDistance = entry.crawlMinPlanarDistance().get();
        stats.crawlMinHeightToDistanceRatio = entry.crawlMinHeightToDistanceRatio().get();
        stats.crawlEnabled = entry.crawlEnabled().get() != 0;
        stats.jumpChance = entry.jumpChance().get();
        stats.jumpEnabled = entry.jumpEnabled().get() != 0;
        stats.jumpMaxDistance = entry.jumpMaxDistance().get();
    }
}
