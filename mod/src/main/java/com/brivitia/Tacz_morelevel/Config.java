/*
 * Holds the mod's common settings as a ForgeConfigSpec plus many public static fields that other
 * code reads directly. Class initialization runs in textual order: the spec entries are defined,
 * SPEC is built, and then the final static block fills per-profile attribute and combat-goal
 * tables and the special-unit stats from CombatUnitConfig defaults. Last, that block calls
 * ArmorConfig.initDefaultCaches. When Forge posts a ModConfigEvent, onLoad matches the event's
 * spec by identity and either copies this spec's values into the static fields or hands off to
 * NpcConfig, BossConfig or ArmorConfig. The helper methods look up stats by enum ordinal and map
 * raw burst intervals and melee fractions through y=(x+a)*b.
 */
package com.brivitia.Tacz_morelevel;

import com.brivitia.Tacz_morelevel.config.ArmorConfig;
import com.brivitia.Tacz_morelevel.config.BossConfig;
import com.brivitia.Tacz_morelevel.config.CombatUnitConfig;
import com.brivitia.Tacz_morelevel.config.NpcConfig;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczCompatForgeEvents;

import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribing on the MOD bus is what lets the static onLoad receive ModConfigEvent. Because onLoad
 * takes the base event type, it sees both loading and reloading of any config registered by this
 * mod.
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    /**
     * One builder is shared by every define call below. Static initializers run top to bottom, so
     * every entry, including the detectionGrenade block and presentToDrop, has to be defined
     * before SPEC = BUILDER.build(). Anything defined after that line would not be part of SPEC.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Forge rejects or corrects values outside 0.0–1.0 before get() returns them. loadCommonConfig
     * narrows the value to float for equipmentDropChance. The default of 0.04 matches that field's
     * initializer, so readers see the same number before and after the first load.
     */
    private static final ForgeConfigSpec.DoubleValue EQUIPMENT_DROP_CHANCE = BUILDER
            .comment(
                    "Chance (0.0-1.0) that each equipment slot drops on death for player-like soldier mobs:",
                    "main hand (TaCZ gun), offhand, and each armor piece. Same value as vanilla-style Mob#setDropChance."
            )
            .defineInRange("equipmentDropChance", 0.04D, 0.0D, 1.0D);

    /**
     * Copied into molotovFireDamage as a float on load. Its range, 0 to 1000, lets the damage be
     * set to zero.
     */
    private static final ForgeConfigSpec.DoubleValue MOLOTOV_FIRE_DAMAGE = BUILDER
            .comment("Damage dealt by molotov fire blocks each time they apply in-fire damage (see MolotovFireBlock).")
            .defineInRange("molotovFireDamage", 10.0D, 0.0D, 1000.0D);

    /**
     * Copied into landmineExplosionPower on load. The spec's range allows 0 to 100.
     */
    private static final ForgeConfigSpec.DoubleValue LANDMINE_EXPLOSION_POWER = BUILDER
            .comment("Explosion power when a landmine is triggered (Level#explode radius-like parameter).")
            .defineInRange("landmineExplosionPower", 9.0D, 0.0D, 100.0D);

    /**
     * Copied into grenadeExplosionPower on load. The default here, 8.0, matches that field's
     * initializer.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_EXPLOSION_POWER = BUILDER
            .comment("Explosion power for thrown grenades (Level#explode).")
            .defineInRange("grenadeExplosionPower", 8.0D, 0.0D, 100.0D);

    /**
     * Read into grenadeFuseHudYFractionFromTop. For example, 0.10 on a screen 1080 pixels tall
     * would sit 108 pixels from the top, if the overlay multiplies by height.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_FUSE_HUD_Y_FRACTION = BUILDER
            .comment(
                    "Client only: grenade priming HUD vertical position, fraction of screen height from top",
                    "(see GrenadeFuseHudOverlay).")
            .defineInRange("grenadeFuseHudYFractionFromTop", 0.10D, 0.0D, 1.0D);

    /**
     * Read into grenadeFuseHudAlpha. The range is capped at 1.0 so the value stays a valid opacity
     * fraction.
     */
    private static final ForgeConfigSpec.DoubleValue GRENADE_FUSE_HUD_ALPHA = BUILDER
            .comment(
                    "Client only: grenade priming HUD overall opacity (0.0 = invisible, 1.0 = opaque;",
                    "0.5 = 50% transparent).")
            .defineInRange("grenadeFuseHudAlpha", 0.5D, 0.0D, 1.0D);

    /**
     * These six are blank finals. Their definitions must sit between the push and pop in the
     * static block below, and Java requires each one to be assigned exactly once there.
     */
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_HORIZONTAL_RADIUS;
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_VERTICAL_RADIUS;
    private static final ForgeConfigSpec.IntValue DETECTION_GRENADE_GLOWING_DURATION_TICKS;
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_SLOW_HORIZONTAL_RADIUS;
    private static final ForgeConfigSpec.DoubleValue DETECTION_GRENADE_SLOW_VERTICAL_RADIUS;
    private static final ForgeConfigSpec.IntValue DETECTION_GRENADE_SLOW_DURATION_TICKS;

    static {
        // Opens a "detectionGrenade" section, so the keys below are stored as
        // detectionGrenade.horizontalRadius and so on. The pop after them must match this push, or
        // presentToDrop would also end up nested under this section.
        BUILDER.push("detectionGrenade");
        BUILDER.comment("Detection grenade scan and slow effect (DetectionGrenadeEntity).");
        DETECTION_GRENADE_HORIZONTAL_RADIUS = BUILDER
                .comment("Horizontal half-width of glowing scan AABB (blocks).")
                .defineInRange("horizontalRadius", 20.0D, 0.0D, 128.0D);
        DETECTION_GRENADE_VERTICAL_RADIUS = BUILDER
                .comment("Vertical half-height of glowing scan AABB (blocks).")
                .defineInRange("verticalRadius", 20.0D, 0.0D, 128.0D);
        // The lower bound of 1 keeps the glowing duration above zero. The upper bound of 72000
        // ticks equals 3600 seconds at 20 ticks per second.
        DETECTION_GRENADE_GLOWING_DURATION_TICKS = BUILDER
                .comment("Glowing effect duration in ticks (20 ticks = 1 second).")
                .defineInRange("glowingDurationTicks", 100, 1, 72000);
        // This is a second, smaller box, separate from the glowing scan box. Its default is 5
        // blocks against the scan's 20.
        DETECTION_GRENADE_SLOW_HORIZONTAL_RADIUS = BUILDER
                .comment("Horizontal half-width of slowness AABB (blocks).")
                .defineInRange("slowHorizontalRadius", 5.0D, 0.0D, 128.0D);
        DETECTION_GRENADE_SLOW_VERTICAL_RADIUS = BUILDER
                .comment("Vertical half-height of slowness AABB (blocks).")
                .defineInRange("slowVerticalRadius", 5.0D, 0.0D, 128.0D);
        DETECTION_GRENADE_SLOW_DURATION_TICKS = BUILDER
                .comment("Slowness effect duration in ticks (20 ticks = 1 second).")
                .defineInRange("slowDurationTicks", 100, 1, 72000);
        BUILDER.pop();
    }

    /** Multiplier for death magazine-ammo percentages (see TaczCompatForgeEvents); written to TaczCompatForgeEvents.PRESENT_TO_DROP when this file loads. */
    private static final ForgeConfigSpec.DoubleValue PRESENT_TO_DROP_CONFIG = BUILDER
            .comment(
                    "Multiplier for death magazine-ammo percentages (see TaczCompatForgeEvents);",
                    "written to TaczCompatForgeEvents.PRESENT_TO_DROP when this file loads.")
            .defineInRange("presentToDrop", 1.0D, 0.0D, 10.0D);

    /**
     * Position in this array is the row index into every CombatUnitConfig.DEFAULT_* table used in
     * the static block. The hard-coded indexes 2, 3, 4 and 5 there assume MERCENARY, ASSAULT,
     * SPECIAL_FORCES and SUPER_SPECIAL sit at those positions. Reordering this list changes which
     * defaults each profile gets. Results are stored by ordinal, so the order of the enum's own
     * constants does not matter.
     */
    private static final SoldierSpawnArmorProfile[] NPC_ATTRIBUTE_PROFILE_ORDER =
            new SoldierSpawnArmorProfile[]{
                    SoldierSpawnArmorProfile.REFUGEE,
                    SoldierSpawnArmorProfile.MILITIA,
                    SoldierSpawnArmorProfile.MERCENARY,
                    SoldierSpawnArmorProfile.ASSAULT,
                    SoldierSpawnArmorProfile.SPECIAL_FORCES,
                    SoldierSpawnArmorProfile.SUPER_SPECIAL
            };

    /**
     * Position i picks row i of DEFAULT_BODYGUARD_ATTRIBUTE_VALUES and
     * DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES. Storage is by ordinal, as with the NPC table.
     */
    private static final BodyguardProfile[] BODYGUARD_ATTRIBUTE_PROFILE_ORDER = new BodyguardProfile[]{
            BodyguardProfile.BEAUTY,
            BodyguardProfile.STANDARD,
            BodyguardProfile.ELITE,
            BodyguardProfile.DEMON_LORD
    };

    /**
     * Built only once every entry above has been defined. onLoad compares event specs against this
     * exact instance.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Indexed by SoldierSpawnArmorProfile ordinal and set in the static block from
     * DEFAULT_REMOVE_WHEN_FAR. Any enum constant missing from NPC_ATTRIBUTE_PROFILE_ORDER keeps
     * Java's default of false.
     */
    public static final boolean[] removeWhenFarAwayByProfile = new boolean[SoldierSpawnArmorProfile.values().length];

    /** Per {@link SoldierSpawnArmorProfile} ordinal; filled in static init from built-in defaults. */
    public static final NpcAttributeStats[] npcAttributesByProfile =
            new NpcAttributeStats[SoldierSpawnArmorProfile.values().length];

    /**
     * Indexed by BodyguardProfile ordinal and filled from the bodyguard defaults. A constant
     * missing from BODYGUARD_ATTRIBUTE_PROFILE_ORDER keeps a null slot.
     */
    public static final NpcAttributeStats[] bodyguardAttributesByProfile =
            new NpcAttributeStats[BodyguardProfile.values().length];


    /**
     * Parallel to npcAttributesByProfile, with the same ordinal indexing, filled in the same loop.
     */
    public static final CombatGoalStats[] npcCombatGoalsByProfile =
            new CombatGoalStats[SoldierSpawnArmorProfile.values().length];

    /**
     * Parallel to bodyguardAttributesByProfile and filled in the bodyguard loop.
     */
    public static final CombatGoalStats[] bodyguardCombatGoalsByProfile =
            new CombatGoalStats[BodyguardProfile.values().length];

    /**
     * Built in the static block from the mercenary attribute row, with health 20, damage 2 and
     * speed modifier 1.08. The separate scalar fields below start at the same three numbers, but
     * nothing here keeps them in sync.
     */
    public static NpcAttributeStats mysteriousMerchantAttributes;

    public static CombatGoalStats mysteriousMerchantCombatGoals;

    public static double mysteriousMerchantMaxHealth = 20.0;
    public static double mysteriousMerchantAttackDamage = 2.0;
    public static double mysteriousMerchantGunGoalSpeedModifier = 1.08;

    /** Wander-only strolling speed when not fighting. */
    public static double mysteriousMerchantWanderStrollSpeed = 0.92;

    public static boolean mysteriousMerchantPassiveJumpBoostEnabled = true;
    public static int mysteriousMerchantPassiveJumpAmplifier = 1;
    public static boolean mysteriousMerchantPassiveRegenerationEnabled = true;
    public static int mysteriousMerchantPassiveRegenerationAmplifier = 0;
    public static boolean mysteriousMerchantPassiveDolphinsGraceEnabled = true;
    public static int mysteriousMerchantPassiveDolphinsGraceAmplifier = 1;

    /**
     * Takes the SUPER_SPECIAL attribute and combat-goal rows (index 5), with a speed modifier of
     * 1.2.
     */
    public static NpcAttributeStats annihilatorAttributes;

    public static CombatGoalStats annihilatorCombatGoals;

    public static double annihilatorMaxHealth = 20.0;
    public static double annihilatorAttackDamage = 2.0;
    public static double annihilatorGunGoalSpeedModifier = 1.2;

    /**
     * Unlike most units, this one gets its own literal ten-value attribute array in the static
     * block. Its combat goals come from the SUPER_SPECIAL row.
     */
    public static NpcAttributeStats scorpionAttributes;

    public static CombatGoalStats scorpionCombatGoals;

    public static double scorpionMaxHealth = 20.0;
    public static double scorpionAttackDamage = 2.0;
    public static double scorpionGunGoalSpeedModifier = 1.2;

    /**
     * The attributes object is built with 300 health. This unit has no maxHealth scalar field, so
     * the object is the only source of that figure in this class.
     */
    public static NpcAttributeStats slimeCommanderAttributes;

    public static CombatGoalStats slimeCommanderCombatGoals;

    public static double slimeCommanderAttackDamage = 2.0;
    public static double slimeCommanderGunGoalSpeedModifier = 1.2;

    /**
     * Built from a literal array with the SUPER_SPECIAL combat goals.
     */
    public static NpcAttributeStats marshalGuardAttributes;

    public static CombatGoalStats marshalGuardCombatGoals;

    public static double marshalGuardMaxHealth = 20.0;
    public static double marshalGuardAttackDamage = 2.0;
    public static double marshalGuardGunGoalSpeedModifier = 1.2;

    /**
     * Defaults to 0, where the other special units below default to 0.2.
     */
    public static float marshalGuardEquipmentDropChance = 0.0F;

    /**
     * Built from the ASSAULT row (index 3). The static block copies that row's health, damage and
     * speed into the three scalars that follow.
     */
    public static NpcAttributeStats lurkerAttributes;

    public static CombatGoalStats lurkerCombatGoals;

    public static double lurkerMaxHealth = 20.0;
    public static double lurkerAttackDamage = 2.0;
    public static double lurkerGunGoalSpeedModifier = 1.1;
    /**
     * False by default, and the static block sets it to false again.
     */
    public static boolean lurkerRemoveWhenFarAway = false;

    public static NpcAttributeStats warMachineAttributes;

    public static CombatGoalStats warMachineCombatGoals;

    /**
     * 30 health here matches the 30.0 passed to warMachineAttributes in the static block.
     */
    public static double warMachineMaxHealth = 30.0;
    public static double warMachineAttackDamage = 2.0;
    public static double warMachineGunGoalSpeedModifier = 1.0;

    public static NpcAttributeStats bombBabyAttributes;

    public static CombatGoalStats bombBabyCombatGoals;

    public static double bombBabyMaxHealth = 20.0;
    public static double bombBabyAttackDamage = 2.0;
    public static double bombBabyGunGoalSpeedModifier = 1.2;

    public static NpcAttributeStats ceilingDuelAttributes;

    public static CombatGoalStats ceilingDuelCombatGoals;

    public static double ceilingDuelMaxHealth = 20.0;
    public static double ceilingDuelAttackDamage = 2.0;
    public static double ceilingDuelGunGoalSpeedModifier = 1.2;

    public static NpcAttributeStats levMarshalAttributes;

    public static CombatGoalStats levMarshalCombatGoals;

    public static double levMarshalMaxHealth = 20.0;
    public static double levMarshalAttackDamage = 2.0;
    public static double levMarshalGunGoalSpeedModifier = 1.08;

    /**
     * Built with 25 health, matching bombSightMaxHealth. It uses its own literal attribute array.
     */
    public static NpcAttributeStats bombSightAttributes;

    public static CombatGoalStats bombSightCombatGoals;

    public static double bombSightMaxHealth = 25.0;
    public static double bombSightAttackDamage = 2.0;
    public static double bombSightGunGoalSpeedModifier = 1.2;
    /**
     * Effect amplifiers count from 0, so 2 means level III.
     */
    public static int bombSightResistanceAmplifier = 2;

    // 射击间隔线性缩放（y = (x + a) * b），向下取整为 int。
    public static double npcGunBurstIntervalOffsetA = 0.0;
    /**
     * With the defaults a=0 and b=1 the mapping is the identity for non-negative ints: x=7 gives
     * floor(7*1)=7.
     */
    public static double npcGunBurstIntervalScaleB = 1.0;
    public static double bossGunBurstIntervalOffsetA = 0.0;
    public static double bossGunBurstIntervalScaleB = 1.0;

    // 远程/近战门槛线性缩放（clamp 到 [0.05, 1.0]）。
    public static double npcGunMeleeFracOffsetA = 0.0;
    /**
     * The defaults leave values between 0.05 and 1.0 unchanged. Outside that band the clamp still
     * applies: x=0.02 maps to 0.05 and x=1.3 maps to 1.0.
     */
    public static double npcGunMeleeFracScaleB = 1.0;
    public static double bossGunMeleeFracOffsetA = 0.0;
    public static double bossGunMeleeFracScaleB = 1.0;

    /**
     * Built in the static block from a copy of the SPECIAL_FORCES row, with element 8 set to 0.0.
     * The damage and speed scalars are copied from the same row.
     */
    public static NpcAttributeStats slimeWarriorAttributes;
    public static CombatGoalStats slimeWarriorCombatGoals;
    public static double slimeWarriorAttackDamage = 2.0;
    public static double slimeWarriorGunGoalSpeedModifier = 1.15;

    /**
     * Overwritten from EQUIPMENT_DROP_CHANCE each time loadCommonConfig runs.
     */
    public static float equipmentDropChance = 0.04F;

    /** 战争机器专用装备掉落概率。 */
    public static float warMachineEquipmentDropChance = 0.2F;
    /**
     * Per-unit drop chances, each with a default of 0.2. Nothing in this class overwrites them.
     */
    public static float annihilatorEquipmentDropChance = 0.2F;
    public static float scorpionEquipmentDropChance = 0.2F;
    public static float bombBabyEquipmentDropChance = 0.2F;
    public static float levMarshalEquipmentDropChance = 0.2F;
    public static float bombSightEquipmentDropChance = 0.2F;
    public static float mysteriousMerchantEquipmentDropChance = 0.2F;
    public static float ceilingDuelEquipmentDropChance = 0.2F;

    /** 天花板决斗头盔掉落概率。 */
    public static float ceilingDuelHelmetDropChance = 1.0F;

    /**
     * These three are replaced on load with the matching spec entries, narrowed to float.
     */
    public static float molotovFireDamage = 10.0F;
    public static float landmineExplosionPower = 9.0F;
    public static float grenadeExplosionPower = 8.0F;

    /**
     * The initializers repeat the spec defaults, so values read before the first load agree with
     * those read after it.
     */
    public static double detectionGrenadeHorizontalRadius = 20.0;
    public static double detectionGrenadeVerticalRadius = 20.0;
    public static int detectionGrenadeGlowingDurationTicks = 100;
    public static double detectionGrenadeSlowHorizontalRadius = 5.0;
    public static double detectionGrenadeSlowVerticalRadius = 5.0;
    public static int detectionGrenadeSlowDurationTicks = 100;

    /**
     * Replaced on load from the two client HUD entries.
     */
    public static float grenadeFuseHudYFractionFromTop = 0.1F;
    public static float grenadeFuseHudAlpha = 0.5F;

    /**
     * Exposed through the bodyguardDeathItemDropChance() accessor below. loadCommonConfig does not
     * set it.
     */
    public static float bodyguardDeathItemDropChance = 1.0F;
    public static boolean canFightWithotherguard = true;

    /**
     * Eight slots, one per armor level. bulletproofTierForLevel reads them at indexes 0 to 7, and
     * nothing in this class assigns the elements.
     */
    public static final BulletproofTierStats[] bulletproofTierByLevel = new BulletproofTierStats[8];
    /**
     * Explosion reduction per armor piece for each armor set. The inline comments give each set's
     * percentage.
     */
    public static float blastExplosionReductionPerPiece = 0.10F;       // blast：每件 10% 爆炸减免
    public static float blazeflameExplosionReductionPerPiece = 0.20F;  // blazeflame：每件 20% 爆炸减免
    public static float powerMechExplosionReductionPerPiece = 0.08F;  // power mech：每件 8% 爆炸减免
    public static float specialOpsExplosionReductionPerPiece = 0.08F; // special ops：每件 8% 爆炸减免
    public static float shockwaveExplosionReductionPerPiece = 0.08F;  // shockwave：每件 8% 爆炸减免
    /** Hard cap for the bulletproof reduction ratio. */
    public static float maxBulletproofReduction = 0.98F;
    /** Superbwarfare 装甲防弹力缩放系数。 */
    public static float superbWarfareBulletproofScale = 1.0F;

    // 用内置默认值填充各档位属性与战斗目标参数。
    static {
        // Walks the profiles in list order and stores each result by ordinal. Index i is the
        // shared row number into all the CombatUnitConfig default tables.
        for (int i = 0; i < NPC_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            SoldierSpawnArmorProfile profile = NPC_ATTRIBUTE_PROFILE_ORDER[i];
            // Passes three scalars (max health, attack damage, gun goal speed) and then the
            // profile's attribute row, all taken from row i.
            npcAttributesByProfile[profile.ordinal()] = CombatUnitConfig.defaultAttributeStats(
                    CombatUnitConfig.DEFAULT_SOLDIER_MAX_HEALTH[i],
                    CombatUnitConfig.DEFAULT_SOLDIER_ATTACK_DAMAGE[i],
                    CombatUnitConfig.DEFAULT_SOLDIER_GUN_GOAL_SPEED[i],
                    CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[i]);
            npcCombatGoalsByProfile[profile.ordinal()] =
                    CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[i]);
            // The defaults table holds numbers, and any non-zero value means the profile is
            // removed when far away.
            removeWhenFarAwayByProfile[profile.ordinal()] = CombatUnitConfig.DEFAULT_REMOVE_WHEN_FAR[i] != 0;
        }
        // Every bodyguard gets the same 20 health, 2 damage and 1.05 speed. Only the attribute row
        // and the combat-goal row differ by profile.
        for (int i = 0; i < BODYGUARD_ATTRIBUTE_PROFILE_ORDER.length; i++) {
            BodyguardProfile profile = BODYGUARD_ATTRIBUTE_PROFILE_ORDER[i];
            bodyguardAttributesByProfile[profile.ordinal()] = CombatUnitConfig.defaultAttributeStats(20.0, 2.0, 1.05,
                    CombatUnitConfig.DEFAULT_BODYGUARD_ATTRIBUTE_VALUES[i]);
            bodyguardCombatGoalsByProfile[profile.ordinal()] =
                    CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_BODYGUARD_COMBAT_GOAL_VALUES[i]);
        }

        // These indexes are positions in NPC_ATTRIBUTE_PROFILE_ORDER, not enum ordinals: 2 is
        // MERCENARY and 5 is SUPER_SPECIAL.
        int mercenaryIndex = 2;
        int superSpecialIndex = 5;
        mysteriousMerchantAttributes = CombatUnitConfig.defaultAttributeStats(20.0, 2.0, 1.08,
                CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[mercenaryIndex]);
        mysteriousMerchantCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[mercenaryIndex]);
        annihilatorAttributes = CombatUnitConfig.defaultAttributeStats(20.0, 2.0, 1.2,
                CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[superSpecialIndex]);
        annihilatorCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex]);
        // A literal ten-value array stands in for a default row. Its length matches the rows the
        // other calls take from DEFAULT_NPC_ATTRIBUTE_VALUES.
        scorpionAttributes = CombatUnitConfig.defaultAttributeStats(20.0, 2.0, 1.2,
                new double[]{0.7, 108.0, 1.25, 100.0, 0.2, 3.0, 0.64, 0.16, 0.0, 2.0});
        scorpionCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex]);
        // 300 health, with the other attributes taken from the SUPER_SPECIAL row.
        slimeCommanderAttributes = CombatUnitConfig.defaultAttributeStats(300.0, 2.0, 1.2,
                CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[superSpecialIndex]);
        slimeCommanderCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex]);
        // These assignments repeat the field initializers, so the scalars keep the same values.
        slimeCommanderAttackDamage = 2.0;
        slimeCommanderGunGoalSpeedModifier = 1.2;

        // Index 4 is SPECIAL_FORCES in the profile order list.
        int specialForcesIndex = 4;
        // The row is cloned so that the change to element 8 below affects only the slime warrior.
        // Without the clone, the shared default row used for the SPECIAL_FORCES profile would also
        // change.
        double[] slimeWarriorAttrs = CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[specialForcesIndex].clone();
        slimeWarriorAttrs[8] = 0.0;
        slimeWarriorAttributes = CombatUnitConfig.defaultAttributeStats(
                CombatUnitConfig.DEFAULT_SOLDIER_MAX_HEALTH[specialForcesIndex],
                CombatUnitConfig.DEFAULT_SOLDIER_ATTACK_DAMAGE[specialForcesIndex],
                CombatUnitConfig.DEFAULT_SOLDIER_GUN_GOAL_SPEED[specialForcesIndex],
                slimeWarriorAttrs);
        slimeWarriorCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[specialForcesIndex]);
        // Copied from row 4 so these scalars agree with the figures inside slimeWarriorAttributes.
        slimeWarriorAttackDamage = CombatUnitConfig.DEFAULT_SOLDIER_ATTACK_DAMAGE[specialForcesIndex];
        slimeWarriorGunGoalSpeedModifier = CombatUnitConfig.DEFAULT_SOLDIER_GUN_GOAL_SPEED[specialForcesIndex];

        // Literal attributes with the SUPER_SPECIAL combat goals.
        marshalGuardAttributes = CombatUnitConfig.defaultAttributeStats(20.0, 2.0, 1.2,
                new double[]{0.7, 108.0, 1.25, 80.0, 0.4, 3.0, 0.3, 0.1, 2.0, 2.0});
        marshalGuardCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex]);

        // Index 3 is ASSAULT. Health, damage and speed come from row 3 both for the object and for
        // the lurker scalars below.
        int assaultIndex = 3;
        lurkerAttributes = CombatUnitConfig.defaultAttributeStats(
                CombatUnitConfig.DEFAULT_SOLDIER_MAX_HEALTH[assaultIndex],
                CombatUnitConfig.DEFAULT_SOLDIER_ATTACK_DAMAGE[assaultIndex],
                CombatUnitConfig.DEFAULT_SOLDIER_GUN_GOAL_SPEED[assaultIndex],
                CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[assaultIndex]);
        lurkerCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[assaultIndex]);
        // Overwrites the field initializers with row 3's values, which keeps the scalars
        // consistent with lurkerAttributes.
        lurkerMaxHealth = CombatUnitConfig.DEFAULT_SOLDIER_MAX_HEALTH[assaultIndex];
        lurkerAttackDamage = CombatUnitConfig.DEFAULT_SOLDIER_ATTACK_DAMAGE[assaultIndex];
        lurkerGunGoalSpeedModifier = CombatUnitConfig.DEFAULT_SOLDIER_GUN_GOAL_SPEED[assaultIndex];
        lurkerRemoveWhenFarAway = false;

        // 30 health and a 1.0 speed modifier, the same figures as the war machine scalar fields.
        warMachineAttributes = CombatUnitConfig.defaultAttributeStats(30.0, 2.0, 1.0,
                new double[]{0.8, 108.0, 1.25, 80.0, 0.4, 3.0, 0.3, 0.1, 0.0, 2.0});
        warMachineCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex]);
        bombBabyAttributes = CombatUnitConfig.defaultAttributeStats(20.0, 2.0, 1.2,
                CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[superSpecialIndex]);
        bombBabyCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex]);
        ceilingDuelAttributes = CombatUnitConfig.defaultAttributeStats(20.0, 2.0, 1.2,
                new double[]{0.7, 108.0, 1.25, 80.0, 0.4, 3.0, 0.3, 0.1, 0.0, 2.0});
        ceilingDuelCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex]);
        // 1.08 speed with a literal array. The combat goals come from the MERCENARY row, not
        // SUPER_SPECIAL.
        levMarshalAttributes = CombatUnitConfig.defaultAttributeStats(20.0, 2.0, 1.08,
                new double[]{0.45, 108.0, 1.18, 80.0, 0.5, 5.0, 0.5, 0.2, 3.0, 5.0});
        levMarshalCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[mercenaryIndex]);
        // 25 health, matching bombSightMaxHealth.
        bombSightAttributes = CombatUnitConfig.defaultAttributeStats(25.0, 2.0, 1.2,
                new double[]{0.7, 108.0, 1.25, 80.0, 0.4, 3.0, 0.022, 0.0056, 0.0, 2.0});
        bombSightCombatGoals =
                CombatUnitConfig.defaultCombatGoalStats(CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex]);

        // Runs once as the last step of class initialization, after every table above is filled
        // and before any ModConfigEvent can reach onLoad.
        ArmorConfig.initDefaultCaches();
    }

    /** 将 NPC 射击间隔输入映射为最终参与运行逻辑的真实值。 */
    public static int mapNpcGunBurstInterval(int x) {
        // Uses the NPC pair a and b. For example a=2, b=1.5 and x=10 give floor(12*1.5)=18.
        return mapGunBurstInterval(x, npcGunBurstIntervalOffsetA, npcGunBurstIntervalScaleB);
    }

    /** 将 BOSS 射击间隔输入映射为最终参与运行逻辑的真实值。 */
    public static int mapBossGunBurstInterval(int x) {
        // Same formula as the NPC version, using the boss pair a and b.
        return mapGunBurstInterval(x, bossGunBurstIntervalOffsetA, bossGunBurstIntervalScaleB);
    }

    /** 复用参数化的 y=(x+a)*b 映射，向下取整并钳到非负。 */
    private static int mapGunBurstInterval(int x, double offsetA, double scaleB) {
        // Math.floor rounds toward negative infinity and max clamps the result to 0. For example
        // a=-5, b=1, x=3 gives -2, which returns 0. A product too large for int becomes
        // Integer.MAX_VALUE under Java's narrowing rules.
        return Math.max(0, (int) Math.floor((x + offsetA) * scaleB));
    }

    /** 将 NPC 远程比例输入映射为最终参与运行逻辑的真实值。 */
    public static double mapNpcGunMeleeFrac(double x) {
        // Uses the NPC pair a and b. The result always lands in [0.05, 1.0] unless the arithmetic
        // produces NaN.
        return mapGunMeleeFrac(x, npcGunMeleeFracOffsetA, npcGunMeleeFracScaleB);
    }

    /** 将 BOSS 远程比例输入映射为最终参与运行逻辑的真实值。 */
    public static double mapBossGunMeleeFrac(double x) {
        // Uses the boss pair a and b, with the same clamp as the NPC version.
        return mapGunMeleeFrac(x, bossGunMeleeFracOffsetA, bossGunMeleeFracScaleB);
    }

    /** 复用参数化的 y=(x+a)*b 映射，并严格钳在 [0.05, 1.0]。 */
    private static double mapGunMeleeFrac(double x, double offsetA, double scaleB) {
        // For example x=0.6, a=0.1, b=2 gives 1.4, which is clamped to 1.0. If v is NaN, neither
        // comparison is true, so NaN comes back.
        double v = (x + offsetA) * scaleB;
        if (v < 0.05D) {
            return 0.05D;
        }
        if (v > 1.0D) {
            return 1.0D;
        }
        return v;
    }

    /** 对 NPC 资料中的远程比例应用最终映射。 */
    public static void applyNpcGunMeleeFracScale(NpcAttributeStats stats) {
        // A null argument is ignored. The field is rewritten in place, so calling this twice on
        // one object applies the mapping twice: with a=0.1 and b=1, 0.5 becomes 0.6 and then 0.7.
        if (stats != null) {
            stats.gunMeleeFrac = mapNpcGunMeleeFrac(stats.gunMeleeFrac);
        }
    }

    /** 对 BOSS 资料中的远程比例应用最终映射。 */
    public static void applyBossGunMeleeFracScale(NpcAttributeStats stats) {
        // Same in-place rewrite as the NPC version, using the boss pair a and b. Repeated calls
        // compound in the same way.
        if (stats != null) {
            stats.gunMeleeFrac = mapBossGunMeleeFrac(stats.gunMeleeFrac);
        }
    }

    /**
     * A mutable holder for each unit's sneak, crawl and jump settings. The static block builds the
     * instances through CombatUnitConfig.defaultCombatGoalStats, and the fields are public and
     * non-final, so a change to one instance is seen by every reader of that profile.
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
        public double jumpMaxDistance;

        /**
         * All nineteen parameters are positional and are copied straight into the same-named
         * fields. Neighbouring parameters share types, so swapping two of them would still
         * compile.
         */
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

    /** NPC 属性与 AI 数值。 */
    public static final class NpcAttributeStats {
        public double maxHealth;
        public double attackDamage;
        public double gunGoalSpeedModifier;
        public double movementSpeed;
        public double followRange;
        public double meleeSpeed;

        /**
         * The gun-related values follow. gunMeleeFrac is the one the apply*GunMeleeFracScale
         * methods rewrite.
         */
        public double gunRadius;
        public double gunMeleeFrac;
        public int seeTimeToStopMove;
        public double gunStrafeOuterRingFrac;
        public double gunStrafeInnerRingFrac;
        public int gunAttackIntervalMin;
        public int seeTimeToShoot;

        /**
         * Thirteen positional parameters, copied one-to-one into the fields. Several neighbours
         * share type double or int, so callers must keep the exact order.
         */
        public NpcAttributeStats(double maxHealth,
                                 double attackDamage,
                                 double gunGoalSpeedModifier,
                                 double movementSpeed,
                                 double followRange,
                                 double meleeSpeed,
                                 double gunRadius,
                                 double gunMeleeFrac,
                                 int seeTimeToStopMove,
                                 double gunStrafeOuterRingFrac,
                                 double gunStrafeInnerRingFrac,
                                 int gunAttackIntervalMin,
                                 int seeTimeToShoot) {
            this.maxHealth = maxHealth;
            this.attackDamage = attackDamage;
            this.gunGoalSpeedModifier = gunGoalSpeedModifier;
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
     * Looks up by ordinal. A profile whose slot was never set reads false.
     */
    public static boolean removeWhenFarAwayFor(SoldierSpawnArmorProfile profile) {
        return removeWhenFarAwayByProfile[profile.ordinal()];
    }

    /** 按档位取 NPC 属性。 */
    public static NpcAttributeStats npcAttributesFor(SoldierSpawnArmorProfile profile) {
        // Returns the shared instance, not a copy, so a caller that changes its fields changes
        // them for every caller of that profile.
        return npcAttributesByProfile[profile.ordinal()];
    }

    /**
     * The scalar getters below each read one field of the shared profile object.
     */
    public static double maxHealthFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).maxHealth;
    }

    public static double attackDamageFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).attackDamage;
    }

    public static double gunGoalSpeedModifierFor(SoldierSpawnArmorProfile profile) {
        return npcAttributesFor(profile).gunGoalSpeedModifier;
    }

    public static double movementSpeedFor(SoldierSpawnArmorProfile profile) { return npcAttributesFor(profile).movementSpeed; }

    public static double followRangeFor(SoldierSpawnArmorProfile profile) { return npcAttributesFor(profile).followRange; }

    public static double meleeSpeedFor(SoldierSpawnArmorProfile profile) { return npcAttributesFor(profile).meleeSpeed; }

    /**
     * The stored double is narrowed to float for callers. The other Frac getters narrow in the
     * same way.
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
     * Reads by BodyguardProfile ordinal and returns the shared mutable instance.
     */
    public static NpcAttributeStats bodyguardAttributesFor(BodyguardProfile profile) {
        return bodyguardAttributesByProfile[profile.ordinal()];
    }

    /**
     * The bodyguard getters mirror the NPC getters one-to-one, reading from
     * bodyguardAttributesFor.
     */
    public static double bodyguardMaxHealthFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).maxHealth;
    }

    public static double bodyguardAttackDamageFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).attackDamage;
    }

    public static double bodyguardGunGoalSpeedModifierFor(BodyguardProfile profile) {
        return bodyguardAttributesFor(profile).gunGoalSpeedModifier;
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
     * Returns the shared CombatGoalStats for the profile's ordinal.
     */
    public static CombatGoalStats npcCombatGoalsFor(SoldierSpawnArmorProfile profile) {
        return npcCombatGoalsByProfile[profile.ordinal()];
    }

    /**
     * Returns the shared bodyguard CombatGoalStats for the profile's ordinal.
     */
    public static CombatGoalStats bodyguardCombatGoalsFor(BodyguardProfile profile) {
        return bodyguardCombatGoalsByProfile[profile.ordinal()];
    }

    /**
     * Returns the static field as it stands when called.
     */
    public static float bodyguardDeathItemDropChance() {
        return bodyguardDeathItemDropChance;
    }

    public static boolean canFightWithotherguard() {
        return canFightWithotherguard;
    }

    /**
     * Holds two totals per armor level, and bulletproofTierByLevel stores one instance per level.
     */
    public static final class BulletproofTierStats {
        public float totalBulletproof;      // 总减免比例
        public float totalPenReduction;     // 总穿甲减免量

        public BulletproofTierStats(float totalBulletproof, float totalPenReduction) {
            this.totalBulletproof = totalBulletproof;
            this.totalPenReduction = totalPenReduction;
        }
    }

    /** level 钳在 [1, 8] 后取对应档位。 */
    public static BulletproofTierStats bulletproofTierForLevel(int level) {
        // Following the clamp described above, level 3 reads slot 2, level 0 or below reads slot
        // 0, and level 9 or above reads slot 7. Slot 7 is the last of the eight.
        int index = Mth.m_14045_(level, 1, 8) - 1;
        return bulletproofTierByLevel[index];
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Compares by reference to each class's SPEC object. An event for any other spec matches
        // none of the branches and is ignored.
        if (event.getConfig().getSpec() == SPEC) {
            loadCommonConfig();
        } else if (event.getConfig().getSpec() == NpcConfig.SPEC) {
            NpcConfig.applyLoadedValues();
        } else if (event.getConfig().getSpec() == BossConfig.SPEC) {
            BossConfig.applyLoadedValues();
        } else if (event.getConfig().getSpec() == ArmorConfig.SPEC) {
            ArmorConfig.applyLoadedValues();
        }
    }

    /**
     * Copies this spec's current, already range-checked values into the static fields. The
     * per-unit stats and tables are left alone.
     */
    private static void loadCommonConfig() {
        equipmentDropChance = EQUIPMENT_DROP_CHANCE.get().floatValue();
        molotovFireDamage = MOLOTOV_FIRE_DAMAGE.get().floatValue();
        landmineExplosionPower = LANDMINE_EXPLOSION_POWER.get().floatValue();
        grenadeExplosionPower = GRENADE_EXPLOSION_POWER.get().floatValue();
        detectionGrenadeHorizontalRadius = DETECTION_GRENADE_HORIZONTAL_RADIUS.get();
        detectionGrenadeVerticalRadius = DETECTION_GRENADE_VERTICAL_RADIUS.get();
        detectionGrenadeGlowingDurationTicks = DETECTION_GRENADE_GLOWING_DURATION_TICKS.get();
        detectionGrenadeSlowHorizontalRadius = DETECTION_GRENADE_SLOW_HORIZONTAL_RADIUS.get();
        detectionGrenadeSlowVerticalRadius = DETECTION_GRENADE_SLOW_VERTICAL_RADIUS.get();
        detectionGrenadeSlowDurationTicks = DETECTION_GRENADE_SLOW_DURATION_TICKS.get();
        grenadeFuseHudYFractionFromTop = GRENADE_FUSE_HUD_Y_FRACTION.get().floatValue();
        grenadeFuseHudAlpha = GRENADE_FUSE_HUD_ALPHA.get().floatValue();
        // Writes into another class's static field, so changes to presentToDrop reach
        // TaczCompatForgeEvents only when this method runs.
        TaczCompatForgeEvents.PRESENT_TO_DROP = PRESENT_TO_DROP_CONFIG.get();
    }

    /**
     * The private constructor means Config is never instantiated and all of its state is static.
     */
    private Config() {}
}
