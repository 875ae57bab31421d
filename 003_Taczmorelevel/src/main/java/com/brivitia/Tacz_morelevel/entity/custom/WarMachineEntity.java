/*
 * Defines a hostile boss soldier that fights with a fixed minigun and back-slot rocket launcher,
 * wears a fixed bulletproof armor set and can switch between ground and flight movement. Spawning
 * sets up the loadout; goal registration builds the ground and flying gun goals and a melee
 * fallback, and reassessWeaponGoal decides whether melee is active. Flight state is one synced
 * boolean changed only on the server. setPowerMechFlying swaps the move control and gravity, and
 * syncFlightVisuals sends packets and starts or stops the flight sound. A boss bar tracks health
 * for every player who can see the entity.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.war_machine.WarMachineFlyingGunAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.war_machine.WarMachineGunAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.war_machine.WarMachinePowerMechSkillGoal;
import com.brivitia.Tacz_morelevel.entity.ai.war_machine.WarMachineTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczTroopGunGrade;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.network.packet.PowerMechFlightSyncPacket;
import com.brivitia.Tacz_morelevel.power_mech.PowerMechFlightEffects;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.item.IGun;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public final class WarMachineEntity extends AbstractDualGunSoldierEntity {
   /**
    * Synced flight flag that clients read through isPowerMechFlying; it is registered with a
    * default of false in m_8097_.
    */
   private static final EntityDataAccessor<Boolean> DATA_POWER_MECH_FLYING = SynchedEntityData.m_135353_(WarMachineEntity.class, EntityDataSerializers.f_135035_);
   public static final ResourceLocation MAIN_GUN = ResourceLocation.fromNamespaceAndPath("tacz", "minigun_legendary");
   public static final ResourceLocation BACK_GUN = ResourceLocation.fromNamespaceAndPath("tacz", "rpg7_legendary");
   /**
    * The attribute builder and goal constructors below pass literal values equal to these
    * constants, so editing a constant alone does not change them.
    */
   public static final double MAX_HEALTH = 30.0D;
   public static final double MOVEMENT_SPEED = 0.8D;
   public static final double ATTACK_DAMAGE = 2.0D;
   public static final double FOLLOW_RANGE = 108.0D;
   public static final double GUN_MOVE_SPEED = 1.0D;
   public static final double FLY_GUN_MOVE_SPEED = 2.0D;
   public static final int GUN_ATTACK_INTERVAL_MIN = 2;
   public static final float GUN_RADIUS = 80.0F;
   public static final float GUN_MELEE_FRAC = 0.4F;
   public static final int SEE_TIME_TO_STOP_MOVE = 3;
   public static final float GUN_STRAFE_OUTER_RING_FRAC = 0.3F;
   public static final float GUN_STRAFE_INNER_RING_FRAC = 0.1F;
   public static final int SEE_TIME_TO_SHOOT = 2;
   /**
    * mobGunBurstIntervalTicks returns its own literal 0 rather than reading this constant.
    */
   public static final int GUN_BURST_INTERVAL_TICKS = 0;
   public static final double MELEE_SPEED = 1.25D;
   public static final float FLIGHT_ENERGY_THRESHOLD = 0.7F;
   public static final float OVERLOAD_HEALTH_THRESHOLD = 5.0F;
   public static final int FLIGHT_ROLL_INTERVAL_TICKS = 20;
   public static final double FLIGHT_ROLL_CHANCE = 0.3D;
   public static final double FLYING_SPEED = 0.9D;
   /**
    * Boss bar whose progress is health divided by max health; players are added and removed as
    * they start and stop seeing the entity.
    */
   private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237115_("entity.tacz_morelevel.war_machine"), BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.NOTCHED_10);
   private WarMachineGunAttackGoal gunGoal;
   private WarMachineFlyingGunAttackGoal flyingGunGoal;
   private MeleeAttackGoal meleeGoal;
   @Nullable
   private MoveControl groundMoveControl;
   /**
    * Server-side record of the last flight state sent to clients; it starts false to match the
    * synced flag's default.
    */
   private boolean serverWasFlying;

   public WarMachineEntity(EntityType<? extends Monster> type, Level level) {
      super(type, level);
      // Sets initial progress, e.g. 30 of 30 health gives 1.0.
      this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
      // Runs during construction, after m_8099_ has assigned gunGoal on the server.
      this.reassessWeaponGoal();
   }

   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(DATA_POWER_MECH_FLYING, false);
   }

   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      // The flight flag is not saved and loads as false, so gravity is restored to match it.
      this.m_20242_(false);
   }

   public boolean isPowerMechFlying() {
      return (Boolean)this.f_19804_.m_135370_(DATA_POWER_MECH_FLYING);
   }

   public void setPowerMechFlying(boolean flying) {
      if (!this.m_9236_().m_5776_()) {
         // The early return matters: a second call with true would store the FlyingMoveControl in
         // groundMoveControl, and landing would then restore a flying control.
         if (this.isPowerMechFlying() == flying) {
            return;
         }

         this.f_19804_.m_135381_(DATA_POWER_MECH_FLYING, flying);
         // Swap in a flying move control while airborne and restore the ground one on landing.
         if (flying) {
            this.groundMoveControl = this.f_21342_;
            // Built with a max turn of 10 and hovering enabled, so the entity does not fall while
            // the control is active.
            this.f_21342_ = new FlyingMoveControl(this, 10, true);
            this.m_20242_(true);
         } else {
            if (this.groundMoveControl != null) {
               this.f_21342_ = this.groundMoveControl;
               this.groundMoveControl = null;
            }

            this.m_20242_(false);
         }

         // Stops the current path so a route planned for the old movement mode is not followed by
         // the new control.
         this.m_21573_().m_26573_();
         this.syncFlightVisuals(flying);
      }

   }

   private void syncFlightVisuals(boolean flying) {
      // Sends the packet and toggles the sound only when the state actually changes, so repeated
      // calls do not resend them.
      if (this.serverWasFlying != flying) {
         this.serverWasFlying = flying;
         PowerMechFlightSyncPacket.sendToTracking(this, flying);
         if (flying) {
            PowerMechFlightEffects.startFlightSound(this);
         } else {
            PowerMechFlightEffects.stopFlightSound(this);
         }

      }
   }

   public void reassessWeaponGoal() {
      // Only runs on the server, and only after the goals exist; gunGoal and flyingGunGoal are
      // assigned together in m_8099_.
      if (this.m_9236_() != null && !this.m_9236_().m_5776_()) {
         if (this.gunGoal != null) {
            this.gunGoal.setMinAttackInterval(this.mobGunBurstIntervalTicks());
            this.flyingGunGoal.setMinAttackInterval(this.mobGunBurstIntervalTicks());
            // Melee is always removed first and re-added at priority 2 only when the main hand
            // holds no gun, so repeated calls never register it twice.
            this.f_21345_.m_25363_(this.meleeGoal);
            if (!IGun.mainHandHoldGun(this)) {
               this.f_21345_.m_25352_(2, this.meleeGoal);
            }

         }
      }
   }

   public Component m_5446_() {
      return Component.m_237115_("entity.tacz_morelevel.war_machine");
   }

   /**
    * Pool ids come before the fixed guns that equipDualGunLoadout installs directly.
    */
   protected String primaryGunPoolId() {
      return "dual_gun_primary";
   }

   protected String backGunPoolId() {
      return "dual_gun_back";
   }

   /**
    * Fills both gun slots and all four armor slots with fixed items, then tops up ammo so the guns
    * start ready.
    */
   protected void equipDualGunLoadout() {
      this.setSoldierSkinIndex(0);
      this.equipTaCZGunMainHand(MAIN_GUN);
      this.equipTaCZGunBack(BACK_GUN);
      this.m_8061_(EquipmentSlot.HEAD, new ItemStack((ItemLike)ModItems.POWER_MECH_BULLETPROOF_HELMET.get()));
      this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike)ModItems.POWER_MECH_BULLETPROOF_CHESTPLATE.get()));
      this.m_8061_(EquipmentSlot.LEGS, new ItemStack((ItemLike)ModItems.POWER_MECH_BULLETPROOF_LEGGINGS.get()));
      this.m_8061_(EquipmentSlot.FEET, new ItemStack((ItemLike)ModItems.POWER_MECH_BULLETPROOF_BOOTS.get()));
      TaczGunMobHelper.tickInfiniteMobAmmo(this);
   }

   public boolean appliesSpawnArmorOnFinalize() {
      return false;
   }

   protected TaczTroopGunGrade troopGunGrade() {
      return TaczTroopGunGrade.REFINED;
   }

   protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
      return SoldierSpawnArmorProfile.SUPER_SPECIAL;
   }

   public String spawnArmorPoolId() {
      return "war_machine";
   }

   protected String skinTextureFolder() {
      return "war_machine";
   }

   /**
    * Returning false means the entity is never removed for being far from players.
    */
   public boolean m_6785_(double distanceToClosestPlayerSq) {
      return false;
   }

   /**
    * One configured chance is applied to both hands and to every armor-type slot, so all worn gear
    * drops at the same rate.
    */
   protected void applyEquipmentDropChances() {
      float dropChance = Config.warMachineEquipmentDropChance;
      this.m_21409_(EquipmentSlot.MAINHAND, dropChance);
      this.m_21409_(EquipmentSlot.OFFHAND, dropChance);
      EquipmentSlot[] slots = EquipmentSlot.values();
      int slotCount = slots.length;

      for(int i = 0; i < slotCount; ++i) {
         EquipmentSlot slot = slots[i];
         if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
            this.m_21409_(slot, dropChance);
         }
      }

   }

   @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
      // Forces right-handedness; the gun goals and the loadout only equip the main hand.
      this.m_21559_(false);
      // The loadout is applied only on the server. spawnData is returned unchanged, and the
      // superclass spawn setup is not called.
      if (!level.m_5776_()) {
         this.setSoldierSkinIndex(0);
         this.equipDualGunLoadout();
      }

      return spawnData;
   }

   protected Goal gunGoal() {
      return this.gunGoal;
   }

   protected int mobGunBurstIntervalTicks() {
      return 0;
   }

   protected MeleeAttackGoal meleeGoal() {
      return this.meleeGoal;
   }

   protected void m_8099_() {
      // Speed 1.25 matches MELEE_SPEED; false means it does not keep chasing a target it cannot
      // see.
      this.meleeGoal = new MeleeAttackGoal(this, 1.25D, false) {
         public void m_8041_() {
            super.m_8041_();
            // Clears the aggressive flag on stop and sets it on start, so the flag follows melee
            // activity.
            WarMachineEntity.this.m_21561_(false);
         }

         public void m_8056_() {
            super.m_8056_();
            WarMachineEntity.this.m_21561_(true);
         }
      };
      // Target priorities: retaliation and alerting other war machines first, then players,
      // companions, super special soldiers, and withers and wardens last.
      this.f_21346_.m_25352_(5, new WarMachineTargetGoal(this, WitherBoss.class));
      this.f_21346_.m_25352_(5, new WarMachineTargetGoal(this, Warden.class));
      this.f_21346_.m_25352_(2, new WarMachineTargetGoal(this, Player.class));
      this.f_21346_.m_25352_(3, new WarMachineTargetGoal(this, AbstractFriendlyCompanionEntity.class));
      this.f_21346_.m_25352_(1, (new WarMachineTargetGoal.HurtBy(this, WarMachineEntity.class)).setAlertOthers());
      this.f_21346_.m_25352_(4, new WarMachineTargetGoal(this, SuperSpecialSoldierEntity.class));
      this.f_21345_.m_25352_(1, new SoldierAvoidGrenadeAndFireGoal(this));
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
      // Arguments follow the order of the gun constants above: move speed, minimum interval,
      // radius, melee fraction, see time to stop, outer and inner strafe rings, and see time to
      // shoot. The flying version uses speed 2.0 instead of 1.0.
      this.flyingGunGoal = new WarMachineFlyingGunAttackGoal(this, 2.0D, 2, 80.0F, 0.4F, 3, 0.3F, 0.1F, 2);
      this.gunGoal = new WarMachineGunAttackGoal(this, 1.0D, 2, 80.0F, 0.4F, 3, 0.3F, 0.1F, 2);
      // The flying gun goal gets priority 2, ahead of the ground gun goal at 3; a re-added melee
      // goal shares priority 2.
      this.f_21345_.m_25352_(2, this.flyingGunGoal);
      this.f_21345_.m_25352_(3, this.gunGoal);
      this.f_21345_.m_25352_(4, new WarMachinePowerMechSkillGoal(this));
      this.f_21345_.m_25352_(5, new MobInvestigateGunSoundGoal(this));
      this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
      this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 10.0F));
      this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
   }

   public void m_8119_() {
      super.m_8119_();
      // Keep the permanent buffs topped up.
      if (!this.m_21023_(MobEffects.f_19603_)) {
         // Each effect lasts 999999 ticks with hidden particles and is reapplied only when absent;
         // amplifier 3 means level IV.
         this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 3, false, false));
      }

      if (!this.m_21023_(MobEffects.f_19605_)) {
         this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
      }

      if (!this.m_21023_(MobEffects.f_19593_)) {
         this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
      }

      if (!this.m_21023_(MobEffects.f_19606_)) {
         this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999999, 2, false, false));
      }

      if (!this.m_9236_().m_5776_()) {
         // Progress is refreshed every server tick, e.g. 15 of 30 health gives 0.5.
         this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
      }

   }

   public void m_6457_(ServerPlayer player) {
      super.m_6457_(player);
      this.bossEvent.m_6543_(player);
      // A player who starts tracking the entity mid-flight gets the current flight state right
      // away, not only on the next change.
      PowerMechFlightSyncPacket.sendToPlayer(player, this, this.isPowerMechFlying());
   }

   public void m_6452_(ServerPlayer player) {
      super.m_6452_(player);
      this.bossEvent.m_6539_(player);
   }

   public void m_142687_(Entity.RemovalReason reason) {
      // Detaches all viewers before removal so no player keeps a stale boss bar.
      this.bossEvent.m_7706_();
      super.m_142687_(reason);
   }

   public static AttributeSupplier.Builder createAttributes() {
      // Sets max health, movement speed, flying speed, attack damage and follow range, with values
      // equal to the constants declared above.
      return Monster.m_33035_().m_22268_(Attributes.f_22276_, 30.0D).m_22268_(Attributes.f_22279_, 0.8D).m_22268_(Attributes.f_22280_, 0.9D).m_22268_(Attributes.f_22281_, 2.0D).m_22268_(Attributes.f_22277_, 108.0D);
   }

   public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
      if (!self.m_9236_().m_5776_()) {
         // nextInt(4) gives 0 to 3; 0, 1 and 2 pick the first three lines, and 3 falls through to
         // the fourth, so each is equally likely.
         int pick = self.m_217043_().m_188503_(4);
         SoundEvent sound = (SoundEvent)(pick == 0 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_TARGET_1.get() : (pick == 1 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_TARGET_2.get() : (pick == 2 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_TARGET_3.get() : (SoundEvent)ModSounds.SOUND_WAR_MACHINE_TARGET_4.get())));
         // Uses the passed mob's random and sound call, not this entity's, at volume and pitch 1.
         self.m_5496_(sound, 1.0F, 1.0F);
      }
   }

   protected SoundEvent m_7515_() {
      // The combat idle set is used only when the target exists and is alive; a dead target still
      // held counts as no target.
      boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
      SoundEvent sound;
      int pick;
      if (!hasTarget) {
         pick = this.f_19796_.m_188503_(4);
         sound = (SoundEvent)(pick == 0 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_IDLE_1.get() : (pick == 1 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_IDLE_2.get() : (pick == 2 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_IDLE_3.get() : (SoundEvent)ModSounds.SOUND_WAR_MACHINE_IDLE_4.get())));
      } else {
         pick = this.f_19796_.m_188503_(4);
         sound = (SoundEvent)(pick == 0 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_COMBAT_IDLE_1.get() : (pick == 1 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_COMBAT_IDLE_2.get() : (pick == 2 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_COMBAT_IDLE_3.get() : (SoundEvent)ModSounds.SOUND_WAR_MACHINE_COMBAT_IDLE_4.get())));
      }

      return sound;
   }

   protected SoundEvent m_7975_(DamageSource damageSource) {
      return (SoundEvent)ModSounds.SOUND_WAR_MACHINE_HURT.get();
   }

   protected SoundEvent m_5592_() {
      int pick = this.f_19796_.m_188503_(4);
      // The same four-way pick as the voice lines chooses one of four death sounds.
      return (SoundEvent)(pick == 0 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_DEATH_1.get() : (pick == 1 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_DEATH_2.get() : (pick == 2 ? (SoundEvent)ModSounds.SOUND_WAR_MACHINE_DEATH_3.get() : (SoundEvent)ModSounds.SOUND_WAR_MACHINE_DEATH_4.get())));
   }
}
