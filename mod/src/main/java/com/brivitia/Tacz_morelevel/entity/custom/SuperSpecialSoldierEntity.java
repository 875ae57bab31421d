/*
 * Defines the super special soldier, a final subclass of AbstractPlayerLikeSoldierEntity that
 * takes its stats, gun and melee tuning, and combat goal settings from Config for
 * SoldierSpawnArmorProfile.SUPER_SPECIAL. The constructor creates the gun and melee goals, exposes
 * them through the accessor overrides, and then calls reassessWeaponGoal(). m_8099_ adds the rest
 * of the goals. m_8119_ keeps three long effects present, at higher amplifiers than the special
 * forces soldier for two of them. The voice methods choose lines from the same sets as that
 * soldier.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Super special soldier NPC: stats and goal tuning come from the {@link SoldierSpawnArmorProfile#SUPER_SPECIAL}
 * profile, with the same {@link MobGunRangedPassthroughAttackGoal} pattern as other soldier tiers.
 */
public final class SuperSpecialSoldierEntity extends AbstractPlayerLikeSoldierEntity {

  private final MobGunRangedPassthroughAttackGoal<SuperSpecialSoldierEntity> gunGoal;
  /**
   * These fields are assigned only in the constructor body after super(type, level), so until then
   * gunGoal() and meleeGoal() return null.
   */
  private final MeleeAttackGoal meleeGoal;

  public SuperSpecialSoldierEntity(EntityType<? extends Monster> type, Level level) {
    super(type, level);
    // Gun tuning is fixed at construction from eight SUPER_SPECIAL Config values, passed in the
    // order the goal's constructor expects.
    this.gunGoal =
        new MobGunRangedPassthroughAttackGoal<>(
            this,
            Config.gunGoalSpeedModifierFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunRadiusFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunMeleeFracFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.seeTimeToShootFor(SoldierSpawnArmorProfile.SUPER_SPECIAL));
    // The anonymous melee goal calls m_21561_ on the soldier after each base method: false after
    // m_8041_ and true after m_8056_.
    this.meleeGoal =
        new MeleeAttackGoal(this, Config.meleeSpeedFor(SoldierSpawnArmorProfile.SUPER_SPECIAL), false) {

          @Override
          public void m_8041_() {
            super.m_8041_();
            SuperSpecialSoldierEntity.this.m_21561_(false);
          }

          @Override
          public void m_8056_() {
            super.m_8056_();
            SuperSpecialSoldierEntity.this.m_21561_(true);
          }
        };
    // It must stay after both assignments, so that any accessor call it makes sees both goals set.
    reassessWeaponGoal();
  }

  @Override
  protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
    return SoldierSpawnArmorProfile.SUPER_SPECIAL;
  }

  @Override
  public String spawnArmorPoolId() {
    return "super_special";
  }

  @Override
  protected String skinTextureFolder() {
    // The skin folder "super_special_soldier" differs from the pool id "super_special". Changing
    // one does not change the other.
    return "super_special_soldier";
  }

  @Override
  protected Goal gunGoal() {
    return gunGoal;
  }

  @Override
  protected MeleeAttackGoal meleeGoal() {
    return meleeGoal;
  }

  @Override
  protected void m_8099_() {
    super.m_8099_();
    // Only SuperSpecialSoldierEntity is passed to the hurt-by-target goal, which has
    // setAlertOthers applied, and it is added to f_21346_ with the int 1.
    this.f_21346_.m_25352_(
        1,
        new SoldierHurtByTargetGoal(this, SuperSpecialSoldierEntity.class).setAlertOthers());
    this.f_21345_.m_25352_(0, new FloatGoal(this));
    this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
    this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
    // The stroll speed is 1.0, compared with 0.98 for SpecialForcesSoldierEntity.
    this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
    this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0f));
    this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    // The sneak, crawl and jump goals all take their values and enabled flags from this one
    // CombatGoalStats for SUPER_SPECIAL.
    Config.CombatGoalStats g = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.SUPER_SPECIAL);
    this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this,
        g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime, g.longSneakDistance, g.longSneakEnabled));
    this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this,
        g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime, g.shortSneakDistance, g.shortSneakEnabled));
    this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
    this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this,
        g.crawlRandomDenominator, g.crawlExitRandomDenominator, g.crawlMaxHealthExclusive,
        g.crawlMinPlanarDistance, g.crawlMinHeightToDistanceRatio, g.crawlEnabled));
    this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled, g.jumpMaxDistance));
  }

  public static AttributeSupplier.Builder createAttributes() {
    // Builds on Monster.m_33035_() with health, movement speed, attack damage and follow range
    // from the SUPER_SPECIAL profile, read at each call.
    return Monster.m_33035_()
        .m_22268_(Attributes.f_22276_, Config.maxHealthFor(SoldierSpawnArmorProfile.SUPER_SPECIAL))
        .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.SUPER_SPECIAL))
        .m_22268_(Attributes.f_22281_, Config.attackDamageFor(SoldierSpawnArmorProfile.SUPER_SPECIAL))
        .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.SUPER_SPECIAL));
  }

  @Override
  public void m_8119_() {
    super.m_8119_();
    // Re-apply the permanent effects whenever one is missing.
    if (!m_21023_(MobEffects.f_19603_)) {
      // With zero-based amplifiers 3, 1 and 4, the effects are levels IV, II and V, each lasting
      // 999999 ticks (about 13.9 hours) with ambient and visible false. An effect that is already
      // present at any level is not replaced.
      m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 3, false, false));
    }
    if (!m_21023_(MobEffects.f_19605_)) {
      m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
    }
    if (!m_21023_(MobEffects.f_19593_)) {
      m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
    }
  }

  @Override
  public void playAcquireTargetCombatVoice(
      Mob self,
      LivingEntity newTarget,
      @Nullable LivingEntity previousTarget) {
    // When self.m_9236_().m_5776_() is true the method returns without sound. Otherwise
    // SOUND_FIRE_AT_WILL plays on self whatever the new or previous target is.
    if (self.m_9236_().m_5776_()) {
      return;
    }
    self.m_5496_(
        (SoundEvent) ModSounds.SOUND_FIRE_AT_WILL.get(),
        1.0f,
        1.0f);
  }

  @Override
  protected SoundEvent m_7515_() {
    // The target must be non-null and report true from m_6084_. Otherwise the idle set is chosen.
    boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
    if (!hasTarget) {
      // The idle roll spans 0 to 6. For example, 5 selects SOUND_AREA_CLEAR.
      int WhichChoose = this.f_19796_.m_188503_(7);
      SoundEvent event;

      switch (WhichChoose) {
        case 0:
          event = ModSounds.SOUND_GOOD_WORK_SOLDIER.get();
          break;
        case 1:
          event = ModSounds.SOUND_HOLD_YOUR_POSITION.get();
          break;
        case 2:
          event = ModSounds.SOUND_SECURE_THE_PERIMETER.get();
          break;
        case 3:
          event = ModSounds.SOUND_WATCH_YOUR_AMMO.get();
          break;
        case 4:
          event = ModSounds.SOUND_WATCH_YOUR_SIX.get();
          break;
        case 5:
          event = ModSounds.SOUND_AREA_CLEAR.get();
          break;
        case 6:
          event = ModSounds.SOUND_ENTERING_HOSTILE_TERRITORY.get();
          break;
        default:
          event = ModSounds.SOUND_ENTERING_HOSTILE_TERRITORY.get();
          break;
      }
      return event;
    } else {
      // The combat roll spans 0 to 3. For example, 1 selects SOUND_OBJECTIVE_SECURED.
      int WhichChoose = this.f_19796_.m_188503_(4);
      SoundEvent event;

      switch (WhichChoose) {
        case 0:
          event = ModSounds.SOUND_HOSTILES_INBOUND.get();
          break;
        case 1:
          event = ModSounds.SOUND_OBJECTIVE_SECURED.get();
          break;
        case 2:
          event = ModSounds.SOUND_WERE_UNDER_ATTACK.get();
          break;
        case 3:
          event = ModSounds.SOUND_ENEMY_ON_THE_MOVE.get();
          break;
        default:
          event = ModSounds.SOUND_ENEMY_ON_THE_MOVE.get();
          break;
      }
      return event;
    }
  }
}
