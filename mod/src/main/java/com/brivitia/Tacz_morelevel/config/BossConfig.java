/*
 * Builds one Forge config spec for boss tuning, then copies its loaded values into static fields
 * on Config. The static block first defines global offset/scale pairs, each in its own section. It
 * then adds one section per boss through CombatUnitConfig.define and finally builds SPEC. All of
 * it writes into the single shared BUILDER, so the order of push, define and pop calls fixes the
 * file layout. applyLoadedValues is the read side: it copies each boss's base values into Config,
 * remaps attribute and combat-goal fields as (x + offsetA) * scaleB, and clamps each to a fixed
 * range.
 */
package com.brivitia.Tacz_morelevel.config;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.config.CombatUnitConfig.SpecEntry;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

/**
 * Holds only static state and static methods; nothing here is meant to be instantiated.
 */
public final class BossConfig {
      /**
       * Shared by the static block and every define method. It is set by this field initializer,
       * which runs before the static block below, so every define call finds it ready.
       */
      private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
   
   /**
    * Each OFFSET/SCALE pair holds the a and b of one global (x + a) * b remap for one field across
    * the boss units. All pairs are assigned in the static block, and the defaults of 0 and 1 leave
    * values unchanged.
    */
   private static final DoubleValue GUN_BURST_INTERVAL_OFFSET;
   private static final DoubleValue GUN_BURST_INTERVAL_SCALE;
   private static final DoubleValue GUN_MELEE_FRAC_OFFSET;
   private static final DoubleValue GUN_MELEE_FRAC_SCALE;
   private static final DoubleValue MOVEMENT_SPEED_OFFSET;
   private static final DoubleValue MOVEMENT_SPEED_SCALE;
   private static final DoubleValue FOLLOW_RANGE_OFFSET;
   private static final DoubleValue FOLLOW_RANGE_SCALE;
   private static final DoubleValue MELEE_SPEED_OFFSET;
   private static final DoubleValue MELEE_SPEED_SCALE;
   private static final DoubleValue GUN_RADIUS_OFFSET;
   private static final DoubleValue GUN_RADIUS_SCALE;
   private static final DoubleValue SEE_TIME_TO_STOP_MOVE_OFFSET;
   private static final DoubleValue SEE_TIME_TO_STOP_MOVE_SCALE;
   private static final DoubleValue GUN_STRAFE_OUTER_RING_FRAC_OFFSET;
   private static final DoubleValue GUN_STRAFE_OUTER_RING_FRAC_SCALE;
   private static final DoubleValue GUN_STRAFE_INNER_RING_FRAC_OFFSET;
   private static final DoubleValue GUN_STRAFE_INNER_RING_FRAC_SCALE;
   private static final DoubleValue SEE_TIME_TO_SHOOT_OFFSET;
   private static final DoubleValue SEE_TIME_TO_SHOOT_SCALE;
   private static final DoubleValue GUN_GOAL_SPEED_MODIFIER_OFFSET;
   private static final DoubleValue GUN_GOAL_SPEED_MODIFIER_SCALE;
   private static final DoubleValue LONG_SNEAK_TIME_DELAY_OFFSET;
   private static final DoubleValue LONG_SNEAK_TIME_DELAY_SCALE;
   private static final DoubleValue LONG_SNEAK_TIME_OFFSET;
   private static final DoubleValue LONG_SNEAK_TIME_SCALE;
   private static final DoubleValue LONG_SNEAK_RANDOM_TIME_OFFSET;
   private static final DoubleValue LONG_SNEAK_RANDOM_TIME_SCALE;
   private static final DoubleValue LONG_SNEAK_DISTANCE_OFFSET;
   private static final DoubleValue LONG_SNEAK_DISTANCE_SCALE;
   private static final DoubleValue SHORT_SNEAK_TIME_DELAY_OFFSET;
   private static final DoubleValue SHORT_SNEAK_TIME_DELAY_SCALE;
   private static final DoubleValue SHORT_SNEAK_TIME_OFFSET;
   private static final DoubleValue SHORT_SNEAK_TIME_SCALE;
   private static final DoubleValue SHORT_SNEAK_RANDOM_TIME_OFFSET;
   private static final DoubleValue SHORT_SNEAK_RANDOM_TIME_SCALE;
   private static final DoubleValue SHORT_SNEAK_DISTANCE_OFFSET;
   private static final DoubleValue SHORT_SNEAK_DISTANCE_SCALE;
   private static final DoubleValue CRAWL_RANDOM_DENOMINATOR_OFFSET;
   private static final DoubleValue CRAWL_RANDOM_DENOMINATOR_SCALE;
   private static final DoubleValue CRAWL_EXIT_RANDOM_DENOMINATOR_OFFSET;
   private static final DoubleValue CRAWL_EXIT_RANDOM_DENOMINATOR_SCALE;
   private static final DoubleValue CRAWL_MAX_HEALTH_EXCLUSIVE_OFFSET;
   private static final DoubleValue CRAWL_MAX_HEALTH_EXCLUSIVE_SCALE;
   private static final DoubleValue CRAWL_MIN_PLANAR_DISTANCE_OFFSET;
   private static final DoubleValue CRAWL_MIN_PLANAR_DISTANCE_SCALE;
   private static final DoubleValue CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_OFFSET;
   private static final DoubleValue CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_SCALE;
   private static final DoubleValue JUMP_CHANCE_OFFSET;
   private static final DoubleValue JUMP_CHANCE_SCALE;
   private static final DoubleValue JUMP_MAX_DISTANCE_OFFSET;
   private static final DoubleValue JUMP_MAX_DISTANCE_SCALE;

      
   /**
    * Per-boss config handles, filled in by the static block in declaration order. applyBossUnit
    * tells them apart by reference identity, so each must stay a distinct object.
    */
   static final CombatUnitConfig.SpecEntry WAR_MACHINE;
      
   static final CombatUnitConfig.SpecEntry BOMB_BABY;

      
   /**
    * Ceiling Duel and Bomb Sight each carry one extra value beside their unit entry. They are
    * wrapped in the records at the end of the class and read inline in applyLoadedValues, not
    * through applyBossUnit.
    */
   static final BossConfig.CeilingDuelConfigEntry CEILING_DUEL;
      
   static final CombatUnitConfig.SpecEntry ANNIHILATOR;
      
   static final CombatUnitConfig.SpecEntry SCORPION;
      
   static final CombatUnitConfig.SpecEntry SLIME_COMMANDER;
      
   static final CombatUnitConfig.SpecEntry SLIME_WARRIOR;

      
   static final CombatUnitConfig.SpecEntry LEV_MARSHAL;

      
   static final BossConfig.BombSightConfigEntry BOMB_SIGHT;
   /**
    * Built last in the static block, after every section has been pushed, defined and popped, so
    * it contains every boss setting declared here.
    */
   public static final ForgeConfigSpec SPEC;
   
   private BossConfig() {
   }
   
   /**
    * Defines the War Machine section with a hand-written attribute array instead of a defaults
    * row. The slime warrior call passes the soldier max health, attack damage and gun-goal speed
    * tables in these same positions. So the three numbers here are max health 30, attack damage 2
    * and gun-goal speed 1.0.
    */
   private static CombatUnitConfig.SpecEntry defineWarMachine() {

      // Ten attribute slots in the order CombatUnitConfig expects. Every literal attribute array
      // in this class uses the same ten-slot layout.
      double[] attrs = new double[]{0.8D, 108.0D, 1.25D, 80.0D, 0.4D, 3.0D, 0.3D, 0.1D, 0.0D, 2.0D};
      return CombatUnitConfig.define(BUILDER, "warMachine", "War Machine boss combat tuning.",
            30.0D, 2.0D, 1.0D, attrs, CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[5], null, Double.valueOf(0.2D), CombatGoalSection.none());
   }
   
   /**
    * Reuses the superSpecial defaults row (index 5) for both attributes and combat goals. It
    * passes no CombatGoalSection, so it goes through the define overload without that argument.
    */
   private static CombatUnitConfig.SpecEntry defineBombBaby() {

      int superSpecialIndex = 5;
      return CombatUnitConfig.define(BUILDER, "bombBaby",
            "Bomb Baby boss; defaults match superSpecial soldier gun tuning.", 20.0D, 2.0D, 1.2D,
            CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[superSpecialIndex],
            CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex],
            null, Double.valueOf(0.2D));
   }
   
   /**
    * Defines the Ceiling Duel unit and, inside its section through the callback, a
    * helmetDropChance in [0, 1] with a default of 1.0. The value the callback stores is then
    * paired with the unit in a CeilingDuelConfigEntry.
    */
   private static BossConfig.CeilingDuelConfigEntry defineCeilingDuel() {
      double[] attrs = new double[]{0.7D, 108.0D, 1.25D, 80.0D, 0.4D, 3.0D, 0.3D, 0.1D, 0.0D, 2.0D};

      // Holder so the lambda can hand back the value it defines inside the unit's section.
      DoubleValue[] helmetDropChance = new DoubleValue[1];
      CombatUnitConfig.SpecEntry unit = CombatUnitConfig.define(BUILDER, "ceilingDuel",
            "Ceiling Duel boss combat tuning.", 20.0D, 2.0D, 1.2D, attrs,
            CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[5], null, Double.valueOf(0.2D), null,
            () -> helmetDropChance[0] = BUILDER
                  .comment("Head slot only (Joker Type VII helmet); default 1.0 = always drop.")
                  .defineInRange("helmetDropChance", 1.0D, 0.0D, 1.0D));
      // The holder is read only after define returns. If define had not run the callback, the
      // record would carry null and the get() in applyLoadedValues would fail.
      return new BossConfig.CeilingDuelConfigEntry(unit, helmetDropChance[0]);
   }
   
   /**
    * Same superSpecial attribute and combat-goal rows as Bomb Baby, registered under the
    * annihilator key.
    */
   private static CombatUnitConfig.SpecEntry defineAnnihilator() {

      int superSpecialIndex = 5;
      return CombatUnitConfig.define(BUILDER, "annihilator",
            "Annihilator boss; attribute defaults match superSpecial soldier.", 20.0D, 2.0D, 1.2D,
            CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[superSpecialIndex],
            CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex],
            null,
            Double.valueOf(0.2D));
   }
   
   private static CombatUnitConfig.SpecEntry defineScorpion() {

      int superSpecialIndex = 5;
      // Starts from the superSpecial combat-goal row but supplies its own attributes. Compared
      // with War Machine's array, slot 0 drops to 0.7, slot 3 rises to 100, slot 4 halves to 0.2,
      // and slots 6 and 7 grow to 0.64 and 0.16.
      double[] attrs = new double[]{0.7D, 108.0D, 1.25D, 100.0D, 0.2D, 3.0D, 0.64D, 0.16D, 0.0D, 2.0D};
      return CombatUnitConfig.define(BUILDER, "scorpion",
            "Scorpion boss; holster M107 excellent (draw on target); stealth seventh set; gunRadius 100, melee 20, strafe 80/40.",
            20.0D, 2.0D, 1.2D, attrs, CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex], null,
            Double.valueOf(0.2D));
   }
   
   /**
    * Passes null for both nullable arguments after the goal row, then the sneakAndJump goal
    * section. applyBossUnit reads only attack damage and the scaled stats for this unit and never
    * writes a max health for it.
    */
   private static CombatUnitConfig.SpecEntry defineSlimeCommander() {

      int superSpecialIndex = 5;
      return CombatUnitConfig.define(BUILDER, "slimeCommander",
            "Slime Commander: gun/move/combatGoals only. Entity HP/scale/split from code SPLIT_TABLE (gen0=300); maxHealth here is unused. No armor; always drops nothing.",
            300.0D, 2.0D, 1.2D,
            CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[superSpecialIndex],
            CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex],
            null,
            null,
            CombatGoalSection.sneakAndJump());
   }

   /**
    * Takes max health, attack damage and gun-goal speed from the specialForces row (index 4) of
    * the soldier default tables, in the same positions the boss literals occupy.
    */
   private static CombatUnitConfig.SpecEntry defineSlimeWarrior() {
      int specialForcesIndex = 4;
      // Cloning keeps the shared defaults row untouched. Zeroing slot 8 on the copy changes only
      // this unit's array, not the table other units read.
      double[] attrs = (double[]) CombatUnitConfig.DEFAULT_NPC_ATTRIBUTE_VALUES[specialForcesIndex].clone();
      attrs[8] = 0.0D;
      return CombatUnitConfig.define(BUILDER, "slimeWarrior",
            "Slime Warrior: gun/move/combatGoals. Entity HP/scale/split from code SPLIT_TABLE; maxHealth here is unused. No armor.",
            CombatUnitConfig.DEFAULT_SOLDIER_MAX_HEALTH[specialForcesIndex],
            CombatUnitConfig.DEFAULT_SOLDIER_ATTACK_DAMAGE[specialForcesIndex],
            CombatUnitConfig.DEFAULT_SOLDIER_GUN_GOAL_SPEED[specialForcesIndex],
            attrs,
            CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[specialForcesIndex],
            null,
            null,
            CombatGoalSection.sneakAndJump());
   }

   /**
    * Uses combat-goal defaults row 2 instead of the superSpecial row, plus the jump-only goal
    * section and a gun-goal speed of 1.08.
    */
   private static CombatUnitConfig.SpecEntry defineLevMarshal() {

      double[] attrs = new double[]{0.45D, 108.0D, 1.18D, 80.0D, 0.5D, 5.0D, 0.5D, 0.2D, 3.0D, 5.0D};
      return CombatUnitConfig.define(BUILDER, "levMarshal", "Lev Marshal boss combat tuning.", 20.0D, 2.0D, 1.08D, attrs,
            CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[2], null, Double.valueOf(0.2D), CombatGoalSection.jumpOnly());
   }
   
   /**
    * Like Ceiling Duel, defines an extra value inside the unit's section via the callback. Here it
    * is an integer resistanceAmplifier in [0, 4] with a default of 2, followed by the sneakAndJump
    * goal section. Minecraft effect amplifiers count from zero, which is why 2 maps to level III.
    */
   private static BossConfig.BombSightConfigEntry defineBombSight() {

      int superSpecialIndex = 5;
      // Identical to the Ceiling Duel array except slots 6 and 7, which are 0.022 and 0.0056
      // instead of 0.3 and 0.1.
      double[] attrs = new double[]{0.7D, 108.0D, 1.25D, 80.0D, 0.4D, 3.0D, 0.022D, 0.0056D, 0.0D, 2.0D};

      // Holder so the lambda can hand back the value it defines inside the unit's section.
      IntValue[] resistanceAmplifier = new IntValue[1];
      CombatUnitConfig.SpecEntry unit = CombatUnitConfig.define(BUILDER, "bombSight",
            "Bomb Sight boss; holster AA12 Shockwave + shockwave armor; AI like superSpecial with closer strafe rings.",
            25.0D, 2.0D, 1.2D, attrs, CombatUnitConfig.DEFAULT_NPC_COMBAT_GOAL_VALUES[superSpecialIndex], null,
            Double.valueOf(0.2D), null,
            () -> resistanceAmplifier[0] = BUILDER
                  .comment(
                        "Passive DAMAGE_RESISTANCE amplifier (0 = I … 3 = IV). Default 2 = Resistance III.")
                  .defineInRange("resistanceAmplifier", 2, 0, 4), CombatGoalSection.sneakAndJump());
      // As with Ceiling Duel, the holder is read after define returns. If the callback never ran,
      // the record would hold null.
      return new BossConfig.BombSightConfigEntry(unit, resistanceAmplifier[0]);
   }
   
   /**
    * Copies loaded config into Config in a fixed order. First come the two gun remap pairs,
    * unprocessed. Next the seven units routed through applyBossUnit. Last, Ceiling Duel and Bomb
    * Sight are handled inline. Every value is read with get(), so this is meant to run once the
    * spec's values are loaded.
    */
   public static void applyLoadedValues() {

      // These two pairs are stored as plain a and b. Unlike the other pairs, this class does not
      // apply them itself through applyAttributeScales or applyCombatGoalScales.
      Config.bossGunBurstIntervalOffsetA = GUN_BURST_INTERVAL_OFFSET.get();
      Config.bossGunBurstIntervalScaleB = GUN_BURST_INTERVAL_SCALE.get();
      Config.bossGunMeleeFracOffsetA = GUN_MELEE_FRAC_OFFSET.get();
      Config.bossGunMeleeFracScaleB = GUN_MELEE_FRAC_SCALE.get();
      
      // The true flag selects the War Machine branch directly. Every other call is matched by
      // comparing the entry with the static fields.
      applyBossUnit(WAR_MACHINE, true);
      applyBossUnit(BOMB_BABY, false);
      applyBossUnit(ANNIHILATOR, false);
      applyBossUnit(SCORPION, false);
      applyBossUnit(SLIME_COMMANDER, false);
      applyBossUnit(SLIME_WARRIOR, false);
      applyBossUnit(LEV_MARSHAL, false);
      // Ceiling Duel repeats finishBossAttrsAndGoals inline with one difference. Its combat-goal
      // scales run unconditionally instead of only when combatGoals().hasAnySpec() is true.
      SpecEntry cdUnit = CEILING_DUEL.unit();
      Config.ceilingDuelMaxHealth = ((Double) cdUnit.maxHealth().get()).doubleValue();
      Config.ceilingDuelAttackDamage = ((Double) cdUnit.attackDamage().get()).doubleValue();
      CombatUnitConfig.copyIntoAttributeStats(cdUnit, Config.ceilingDuelAttributes);
      // The melee-frac scale and the global attribute remap run after the copy, so they act on the
      // freshly copied base values.
      Config.applyBossGunMeleeFracScale(Config.ceilingDuelAttributes);
      applyAttributeScales(Config.ceilingDuelAttributes);
      // Read after applyAttributeScales, so Config gets the remapped and clamped speed in [0.5,
      // 2.0]. For example, a base of 1.2 with scaleB 2.0 gives 2.4, which is stored as 2.0.
      Config.ceilingDuelGunGoalSpeedModifier = Config.ceilingDuelAttributes.gunGoalSpeedModifier;
      CombatUnitConfig.copyIntoCombatGoalStats(cdUnit.combatGoals(), Config.ceilingDuelCombatGoals);
      applyCombatGoalScales(Config.ceilingDuelCombatGoals);
      // Skipped when the unit has no drop-chance value, leaving whatever Config already held.
      if (cdUnit.equipmentDropChance() != null) {
         Config.ceilingDuelEquipmentDropChance = ((Double) cdUnit.equipmentDropChance().get()).floatValue();
      }
      // Narrowed from the config double to float, like the other drop chances.
      Config.ceilingDuelHelmetDropChance = ((Double) CEILING_DUEL.helmetDropChance().get()).floatValue();
      // Bomb Sight follows the same inline sequence as Ceiling Duel, again scaling combat goals
      // without the hasAnySpec check.
      SpecEntry bsUnit = BOMB_SIGHT.unit();
      Config.bombSightMaxHealth = ((Double) bsUnit.maxHealth().get()).doubleValue();
      Config.bombSightAttackDamage = ((Double) bsUnit.attackDamage().get()).doubleValue();
      CombatUnitConfig.copyIntoAttributeStats(bsUnit, Config.bombSightAttributes);
      Config.applyBossGunMeleeFracScale(Config.bombSightAttributes);
      BossConfig.applyAttributeScales(Config.bombSightAttributes);
      Config.bombSightGunGoalSpeedModifier = Config.bombSightAttributes.gunGoalSpeedModifier;
      CombatUnitConfig.copyIntoCombatGoalStats(bsUnit.combatGoals(), Config.bombSightCombatGoals);
      BossConfig.applyCombatGoalScales(Config.bombSightCombatGoals);
      if (bsUnit.equipmentDropChance() != null) {
         Config.bombSightEquipmentDropChance = ((Double) bsUnit.equipmentDropChance().get()).floatValue();
      }
      // Unboxed from the IntValue; the spec limits it to [0, 4].
      Config.bombSightResistanceAmplifier = (Integer) BOMB_SIGHT.resistanceAmplifier().get();
   }
   
   /**
    * Shared tail of each applyBossUnit branch. It copies the base attributes, applies the boss
    * melee-frac scale, then applies the global attribute remap. Combat goals are copied, but
    * remapped only when the unit's goal section defines any spec; otherwise they keep the copied
    * values.
    */
   private static void finishBossAttrsAndGoals(CombatUnitConfig.SpecEntry entry, Config.NpcAttributeStats attrs,
         Config.CombatGoalStats goals) {
      CombatUnitConfig.copyIntoAttributeStats(entry, attrs);
      Config.applyBossGunMeleeFracScale(attrs);
      applyAttributeScales(attrs);
      CombatUnitConfig.copyIntoCombatGoalStats(entry.combatGoals(), goals);
      if (entry.combatGoals().hasAnySpec()) {
         applyCombatGoalScales(goals);
      }
   }
   
   /**
    * Routes one unit entry to its own Config fields. War Machine is chosen by the flag, the rest
    * by reference equality with the static fields. An entry that is none of those objects falls
    * through every branch and writes nothing.
    */
   private static void applyBossUnit(CombatUnitConfig.SpecEntry entry, boolean warMachine) {
      if (warMachine) {
         Config.warMachineMaxHealth = ((Double) entry.maxHealth().get()).doubleValue();
         Config.warMachineAttackDamage = ((Double) entry.attackDamage().get()).doubleValue();
         finishBossAttrsAndGoals(entry, Config.warMachineAttributes, Config.warMachineCombatGoals);
         Config.warMachineGunGoalSpeedModifier = Config.warMachineAttributes.gunGoalSpeedModifier;
         if (entry.equipmentDropChance() != null) {
            Config.warMachineEquipmentDropChance = ((Double) entry.equipmentDropChance().get()).floatValue();
         }
         return;
      }
      // applyLoadedValues passes only these static fields, so each call matches exactly one branch
      // and returns from it.
      if (entry == BOMB_BABY) {
         Config.bombBabyMaxHealth = ((Double) entry.maxHealth().get()).doubleValue();
         Config.bombBabyAttackDamage = ((Double) entry.attackDamage().get()).doubleValue();
         finishBossAttrsAndGoals(entry, Config.bombBabyAttributes, Config.bombBabyCombatGoals);
         Config.bombBabyGunGoalSpeedModifier = Config.bombBabyAttributes.gunGoalSpeedModifier;
         if (entry.equipmentDropChance() != null) {
            Config.bombBabyEquipmentDropChance = ((Double) entry.equipmentDropChance().get()).floatValue();
         }
         return;
      }
      if (entry == ANNIHILATOR) {
         Config.annihilatorMaxHealth = ((Double) entry.maxHealth().get()).doubleValue();
         Config.annihilatorAttackDamage = ((Double) entry.attackDamage().get()).doubleValue();
         finishBossAttrsAndGoals(entry, Config.annihilatorAttributes, Config.annihilatorCombatGoals);
         Config.annihilatorGunGoalSpeedModifier = Config.annihilatorAttributes.gunGoalSpeedModifier;
         if (entry.equipmentDropChance() != null) {
            Config.annihilatorEquipmentDropChance = ((Double) entry.equipmentDropChance().get()).floatValue();
         }
         return;
      }
      if (entry == SCORPION) {
         Config.scorpionMaxHealth = ((Double) entry.maxHealth().get()).doubleValue();
         Config.scorpionAttackDamage = ((Double) entry.attackDamage().get()).doubleValue();
         finishBossAttrsAndGoals(entry, Config.scorpionAttributes, Config.scorpionCombatGoals);
         Config.scorpionGunGoalSpeedModifier = Config.scorpionAttributes.gunGoalSpeedModifier;
         if (entry.equipmentDropChance() != null) {
            Config.scorpionEquipmentDropChance = ((Double) entry.equipmentDropChance().get()).floatValue();
         }
         return;
      }
      // The two slime units write no max health and no drop chance, only attack damage, the scaled
      // stats and the gun-goal speed.
      if (entry == SLIME_COMMANDER) {
         Config.slimeCommanderAttackDamage = ((Double) entry.attackDamage().get()).doubleValue();
         finishBossAttrsAndGoals(entry, Config.slimeCommanderAttributes, Config.slimeCommanderCombatGoals);
         Config.slimeCommanderGunGoalSpeedModifier = Config.slimeCommanderAttributes.gunGoalSpeedModifier;
         return;
      }
      if (entry == SLIME_WARRIOR) {
         Config.slimeWarriorAttackDamage = ((Double) entry.attackDamage().get()).doubleValue();
         finishBossAttrsAndGoals(entry, Config.slimeWarriorAttributes, Config.slimeWarriorCombatGoals);
         Config.slimeWarriorGunGoalSpeedModifier = Config.slimeWarriorAttributes.gunGoalSpeedModifier;
         return;
      }
      // The last branch needs no return because nothing follows it.
      if (entry == LEV_MARSHAL) {
         Config.levMarshalMaxHealth = ((Double) entry.maxHealth().get()).doubleValue();
         Config.levMarshalAttackDamage = ((Double) entry.attackDamage().get()).doubleValue();
         finishBossAttrsAndGoals(entry, Config.levMarshalAttributes, Config.levMarshalCombatGoals);
         Config.levMarshalGunGoalSpeedModifier = Config.levMarshalAttributes.gunGoalSpeedModifier;
         if (entry.equipmentDropChance() != null) {
            Config.levMarshalEquipmentDropChance = ((Double) entry.equipmentDropChance().get()).floatValue();
         }
      }
   }

   /**
    * Remaps each attribute field as (x + offset) * scale and clamps it to a fixed per-field range.
    * Double fields use clampDouble; the two int fields use clampFloor. A null stats object is left
    * alone.
    */
   private static void applyAttributeScales(Config.NpcAttributeStats stats) {
      if (stats == null) {
         return;
      }
      // Example: movementSpeed 0.7 with offset 0.1 and scale 2.0 gives 1.6. A scale of 3.0 would
      // give 2.4, clamped to 2.0. A zero or negative scale lands on the 0.05 floor.
      stats.movementSpeed = clampDouble((stats.movementSpeed + MOVEMENT_SPEED_OFFSET.get())
            * MOVEMENT_SPEED_SCALE.get(), 0.05D, 2.0D);
      stats.followRange = clampDouble((stats.followRange + FOLLOW_RANGE_OFFSET.get())
            * FOLLOW_RANGE_SCALE.get(), 4.0D, 256.0D);
      stats.meleeSpeed = clampDouble((stats.meleeSpeed + MELEE_SPEED_OFFSET.get())
            * MELEE_SPEED_SCALE.get(), 0.5D, 2.0D);
      stats.gunRadius = clampDouble((stats.gunRadius + GUN_RADIUS_OFFSET.get())
            * GUN_RADIUS_SCALE.get(), 4.0D, 128.0D);
      // Floored before clamping, so 12.9 becomes 12, while -0.5 floors to -1 and is raised to 0.
      stats.seeTimeToStopMove = clampFloor(
            (stats.seeTimeToStopMove + SEE_TIME_TO_STOP_MOVE_OFFSET.get())
                  * SEE_TIME_TO_STOP_MOVE_SCALE.get(),
            0, 100);
      // Both strafe ring fractions stay in [0, 1] whatever the scale. They are clamped
      // independently, so nothing here keeps the inner value below the outer one.
      stats.gunStrafeOuterRingFrac = clampDouble(
            (stats.gunStrafeOuterRingFrac + GUN_STRAFE_OUTER_RING_FRAC_OFFSET.get())
                  * GUN_STRAFE_OUTER_RING_FRAC_SCALE.get(),
            0.0D, 1.0D);
      stats.gunStrafeInnerRingFrac = clampDouble(
            (stats.gunStrafeInnerRingFrac + GUN_STRAFE_INNER_RING_FRAC_OFFSET.get())
                  * GUN_STRAFE_INNER_RING_FRAC_SCALE.get(),
            0.0D, 1.0D);
      stats.seeTimeToShoot = clampFloor(
            (stats.seeTimeToShoot + SEE_TIME_TO_SHOOT_OFFSET.get())
                  * SEE_TIME_TO_SHOOT_SCALE.get(),
            0, 100);
      // Range [0.5, 2.0]; this result is the value later copied into each unit's gun-goal speed
      // modifier in Config.
      stats.gunGoalSpeedModifier = clampDouble(
            (stats.gunGoalSpeedModifier + GUN_GOAL_SPEED_MODIFIER_OFFSET.get())
                  * GUN_GOAL_SPEED_MODIFIER_SCALE.get(),
            0.5D, 2.0D);
   }
   
   /**
    * Same remap for combat-goal fields. Int counters are floored and clamped to [0, 1000], but the
    * two random denominators and jumpChance use a lower bound of 1. Distances are clamped to [0,
    * 256], the height-to-distance ratio to [0, 100]. A null stats object is left alone.
    */
   private static void applyCombatGoalScales(Config.CombatGoalStats stats) {
      if (stats == null) {
         return;
      }
      stats.longSneakTimeDelay = clampFloor(
            (stats.longSneakTimeDelay + LONG_SNEAK_TIME_DELAY_OFFSET.get())
                  * LONG_SNEAK_TIME_DELAY_SCALE.get(),
            0, 1000);
      stats.longSneakTime = clampFloor(
            (stats.longSneakTime + LONG_SNEAK_TIME_OFFSET.get())
                  * LONG_SNEAK_TIME_SCALE.get(),
            0, 1000);
      stats.longSneakRandomTime = clampFloor(
            (stats.longSneakRandomTime + LONG_SNEAK_RANDOM_TIME_OFFSET.get())
                  * LONG_SNEAK_RANDOM_TIME_SCALE.get(),
            0, 1000);
      stats.longSneakDistance = clampDouble(
            (stats.longSneakDistance + LONG_SNEAK_DISTANCE_OFFSET.get())
                  * LONG_SNEAK_DISTANCE_SCALE.get(),
            0.0D, 256.0D);
      stats.shortSneakTimeDelay = clampFloor(
            (stats.shortSneakTimeDelay + SHORT_SNEAK_TIME_DELAY_OFFSET.get())
                  * SHORT_SNEAK_TIME_DELAY_SCALE.get(),
            0, 1000);
      stats.shortSneakTime = clampFloor(
            (stats.shortSneakTime + SHORT_SNEAK_TIME_OFFSET.get())
                  * SHORT_SNEAK_TIME_SCALE.get(),
            0, 1000);
      stats.shortSneakRandomTime = clampFloor(
            (stats.shortSneakRandomTime + SHORT_SNEAK_RANDOM_TIME_OFFSET.get())
                  * SHORT_SNEAK_RANDOM_TIME_SCALE.get(),
            0, 1000);
      stats.shortSneakDistance = clampDouble(
            (stats.shortSneakDistance + SHORT_SNEAK_DISTANCE_OFFSET.get())
                  * SHORT_SNEAK_DISTANCE_SCALE.get(),
            0.0D, 256.0D);
      // Lower bound of 1 here: a base of 8 with offset -10 and scale 1 gives -2, which is raised
      // to 1.
      stats.crawlRandomDenominator = clampFloor(
            (stats.crawlRandomDenominator + CRAWL_RANDOM_DENOMINATOR_OFFSET.get())
                  * CRAWL_RANDOM_DENOMINATOR_SCALE.get(),
            1, 1000);
      stats.crawlExitRandomDenominator = clampFloor(
            (stats.crawlExitRandomDenominator + CRAWL_EXIT_RANDOM_DENOMINATOR_OFFSET.get())
                  * CRAWL_EXIT_RANDOM_DENOMINATOR_SCALE.get(),
            1, 1000);
      // Clamped as a double and then cast to float, with no floor step, so fractional thresholds
      // survive the remap.
      stats.crawlMaxHealthExclusive = (float) clampDouble(
            (stats.crawlMaxHealthExclusive + CRAWL_MAX_HEALTH_EXCLUSIVE_OFFSET.get())
                  * CRAWL_MAX_HEALTH_EXCLUSIVE_SCALE.get(),
            0.0D, 1000.0D);
      stats.crawlMinPlanarDistance = clampDouble(
            (stats.crawlMinPlanarDistance + CRAWL_MIN_PLANAR_DISTANCE_OFFSET.get())
                  * CRAWL_MIN_PLANAR_DISTANCE_SCALE.get(),
            0.0D, 256.0D);
      stats.crawlMinHeightToDistanceRatio = clampDouble(
            (stats.crawlMinHeightToDistanceRatio + CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_OFFSET.get())
                  * CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_SCALE.get(),
            0.0D, 100.0D);
      // jumpChance also bottoms out at 1, so even a scale of 0 leaves it at 1.
      stats.jumpChance = clampFloor(
            (stats.jumpChance + JUMP_CHANCE_OFFSET.get())
                  * JUMP_CHANCE_SCALE.get(),
            1, 1000);
      stats.jumpMaxDistance = clampDouble(
            (stats.jumpMaxDistance + JUMP_MAX_DISTANCE_OFFSET.get())
                  * JUMP_MAX_DISTANCE_SCALE.get(),
            0.0D, 256.0D);
   }
   
   /**
    * Returns min or max when v falls outside the range, else v itself. Every call in this class
    * passes min below max.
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
    * Floors first, then clamps. Java's double-to-int cast saturates, so a huge product becomes
    * Integer.MAX_VALUE before being cut to max. For example, 999.99 gives 999, and 1500.2 gives
    * 1500, which is cut to 1000.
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
   
   /**
    * Pairs the Ceiling Duel unit entry with the helmetDropChance value defined inside its section.
    */
   record CeilingDuelConfigEntry(CombatUnitConfig.SpecEntry unit, DoubleValue helmetDropChance) {
   }
   
   /**
    * Pairs the Bomb Sight unit entry with the resistanceAmplifier value defined inside its
    * section.
    */
   record BombSightConfigEntry(CombatUnitConfig.SpecEntry unit, IntValue resistanceAmplifier) {
   }
   
   static {

      // Each global remap gets its own section holding offsetA and scaleB, both accepting [-1000,
      // 1000]. The keys repeat in every section and stay distinct only through the pushed path. So
      // each push must be matched by its pop before the next section opens.
      BUILDER.push("gunBurstIntervalScale");
      BUILDER.comment(
            "Maps each BossConfig unit's base gun burst interval x as floor((x + offsetA) * scaleB). Defaults leave intervals unchanged.");
      GUN_BURST_INTERVAL_OFFSET = BUILDER.comment("Additive offset a in floor((x + a) * b).")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      GUN_BURST_INTERVAL_SCALE = BUILDER.comment("Scale factor b in floor((x + a) * b).")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      // Only the burst-interval and melee-frac pairs are copied unprocessed to Config by
      // applyLoadedValues; the clamp range in this section's text is not applied in this class.
      BUILDER.push("gunMeleeFracScale");
      BUILDER.comment(
            "Maps each BossConfig unit's base gunMeleeFrac x as clamp((x + offsetA) * scaleB, 0.05, 1). Defaults leave frac unchanged.");
      GUN_MELEE_FRAC_OFFSET = BUILDER.comment("Additive offset a in clamp((x + a) * b, 0.05, 1).")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      GUN_MELEE_FRAC_SCALE = BUILDER.comment("Scale factor b in clamp((x + a) * b, 0.05, 1).")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      // From here on, each pair is read by applyAttributeScales or applyCombatGoalScales, which
      // apply the clamp ranges written in those methods.
      BUILDER.push("movementSpeedScale");
      BUILDER.comment(
            "Maps each BossConfig unit movementSpeed x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      MOVEMENT_SPEED_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      MOVEMENT_SPEED_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("followRangeScale");
      BUILDER.comment("Maps each BossConfig unit followRange x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      FOLLOW_RANGE_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      FOLLOW_RANGE_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("meleeSpeedScale");
      BUILDER.comment("Maps each BossConfig unit meleeSpeed x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      MELEE_SPEED_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      MELEE_SPEED_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("gunRadiusScale");
      BUILDER.comment("Maps each BossConfig unit gunRadius x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      GUN_RADIUS_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      GUN_RADIUS_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("seeTimeToStopMoveScale");
      BUILDER.comment(
            "Maps each BossConfig unit seeTimeToStopMove x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      SEE_TIME_TO_STOP_MOVE_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      SEE_TIME_TO_STOP_MOVE_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("gunStrafeOuterRingFracScale");
      BUILDER.comment(
            "Maps each BossConfig unit gunStrafeOuterRingFrac x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      GUN_STRAFE_OUTER_RING_FRAC_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      GUN_STRAFE_OUTER_RING_FRAC_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("gunStrafeInnerRingFracScale");
      BUILDER.comment(
            "Maps each BossConfig unit gunStrafeInnerRingFrac x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      GUN_STRAFE_INNER_RING_FRAC_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      GUN_STRAFE_INNER_RING_FRAC_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("seeTimeToShootScale");
      BUILDER.comment(
            "Maps each BossConfig unit seeTimeToShoot x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      SEE_TIME_TO_SHOOT_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      SEE_TIME_TO_SHOOT_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("gunGoalSpeedModifierScale");
      BUILDER.comment(
            "Maps each BossConfig unit gunGoalSpeedModifier x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      GUN_GOAL_SPEED_MODIFIER_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      GUN_GOAL_SPEED_MODIFIER_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      // The long sneak, short sneak, crawl and jump pairs below feed applyCombatGoalScales only.
      BUILDER.push("longSneakTimeDelayScale");
      BUILDER.comment(
            "Maps each BossConfig unit longSneakTimeDelay x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      LONG_SNEAK_TIME_DELAY_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      LONG_SNEAK_TIME_DELAY_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("longSneakTimeScale");
      BUILDER.comment(
            "Maps each BossConfig unit longSneakTime x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      LONG_SNEAK_TIME_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      LONG_SNEAK_TIME_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("longSneakRandomTimeScale");
      BUILDER.comment(
            "Maps each BossConfig unit longSneakRandomTime x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      LONG_SNEAK_RANDOM_TIME_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      LONG_SNEAK_RANDOM_TIME_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("longSneakDistanceScale");
      BUILDER.comment(
            "Maps each BossConfig unit longSneakDistance x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      LONG_SNEAK_DISTANCE_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      LONG_SNEAK_DISTANCE_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("shortSneakTimeDelayScale");
      BUILDER.comment(
            "Maps each BossConfig unit shortSneakTimeDelay x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      SHORT_SNEAK_TIME_DELAY_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      SHORT_SNEAK_TIME_DELAY_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("shortSneakTimeScale");
      BUILDER.comment(
            "Maps each BossConfig unit shortSneakTime x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      SHORT_SNEAK_TIME_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      SHORT_SNEAK_TIME_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("shortSneakRandomTimeScale");
      BUILDER.comment(
            "Maps each BossConfig unit shortSneakRandomTime x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      SHORT_SNEAK_RANDOM_TIME_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      SHORT_SNEAK_RANDOM_TIME_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("shortSneakDistanceScale");
      BUILDER.comment(
            "Maps each BossConfig unit shortSneakDistance x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      SHORT_SNEAK_DISTANCE_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      SHORT_SNEAK_DISTANCE_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("crawlRandomDenominatorScale");
      BUILDER.comment(
            "Maps each BossConfig unit crawlRandomDenominator x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      CRAWL_RANDOM_DENOMINATOR_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      CRAWL_RANDOM_DENOMINATOR_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("crawlExitRandomDenominatorScale");
      BUILDER.comment(
            "Maps each BossConfig unit crawlExitRandomDenominator x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      CRAWL_EXIT_RANDOM_DENOMINATOR_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      CRAWL_EXIT_RANDOM_DENOMINATOR_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("crawlMaxHealthExclusiveScale");
      BUILDER.comment(
            "Maps each BossConfig unit crawlMaxHealthExclusive x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      CRAWL_MAX_HEALTH_EXCLUSIVE_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      CRAWL_MAX_HEALTH_EXCLUSIVE_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("crawlMinPlanarDistanceScale");
      BUILDER.comment(
            "Maps each BossConfig unit crawlMinPlanarDistance x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      CRAWL_MIN_PLANAR_DISTANCE_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      CRAWL_MIN_PLANAR_DISTANCE_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("crawlMinHeightToDistanceRatioScale");
      BUILDER.comment(
            "Maps each BossConfig unit crawlMinHeightToDistanceRatio x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      CRAWL_MIN_HEIGHT_TO_DISTANCE_RATIO_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("jumpChanceScale");
      BUILDER.comment(
            "Maps each BossConfig unit jumpChance x as (x + offsetA) * scaleB (int fields use floor). Defaults leave x unchanged.");
      JUMP_CHANCE_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      JUMP_CHANCE_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();
      BUILDER.push("jumpMaxDistanceScale");
      BUILDER.comment(
            "Maps each BossConfig unit jumpMaxDistance x as (x + offsetA) * scaleB. Defaults leave x unchanged.");
      JUMP_MAX_DISTANCE_OFFSET = BUILDER.comment("Additive offset a in (x + a) * b.")
            .defineInRange("offsetA", 0.0D, -1000.0D, 1000.0D);
      JUMP_MAX_DISTANCE_SCALE = BUILDER.comment("Scale factor b in (x + a) * b.")
            .defineInRange("scaleB", 1.0D, -1000.0D, 1000.0D);
      BUILDER.pop();

      // Unit sections are defined after every global section is popped, so they sit at the top
      // level beside the global sections. The order of these calls is the order of the unit
      // sections.
      WAR_MACHINE = defineWarMachine();
      BOMB_BABY = defineBombBaby();
      CEILING_DUEL = defineCeilingDuel();
      ANNIHILATOR = defineAnnihilator();
      SCORPION = defineScorpion();
      SLIME_COMMANDER = defineSlimeCommander();
      SLIME_WARRIOR = defineSlimeWarrior();

      LEV_MARSHAL = defineLevMarshal();
      BOMB_SIGHT = defineBombSight();

      // Built last, so it captures every section defined above; a define placed after this line
      // would not be part of SPEC.
      SPEC = BUILDER.build();
   }
}
