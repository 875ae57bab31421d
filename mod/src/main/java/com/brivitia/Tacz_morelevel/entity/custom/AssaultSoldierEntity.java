/*
 * Builds the assault soldier by handing its parent class settings from the ASSAULT profile: a gun
 * goal and a melee goal built from Config values, armor and skin ids, extra AI goals and base
 * attributes. The parent gets the two weapon goals through gunGoal() and meleeGoal(), and the
 * constructor calls reassessWeaponGoal() once both exist. Config is read when each entity is built
 * or when createAttributes runs, so a config change reaches only entities or attribute sets built
 * after it. The m_8119_ override keeps three effects applied by re-adding any that are missing.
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

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class AssaultSoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * The eight Config values are read once per entity when this field is initialized, and they
     * are passed by position, so their order must match the goal's constructor.
     */
    private final MobGunRangedPassthroughAttackGoal<AssaultSoldierEntity> gunGoal =
                        new MobGunRangedPassthroughAttackGoal<>(
                    this,
                    Config.gunGoalSpeedModifierFor(SoldierSpawnArmorProfile.ASSAULT),
                    Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.ASSAULT),
                    Config.gunRadiusFor(SoldierSpawnArmorProfile.ASSAULT),
                    Config.gunMeleeFracFor(SoldierSpawnArmorProfile.ASSAULT),
                    Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.ASSAULT),
                    Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.ASSAULT),
                    Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.ASSAULT),
                    Config.seeTimeToShootFor(SoldierSpawnArmorProfile.ASSAULT));

    /**
     * Anonymous subclass: m_8056_ sets the m_21561_ flag to true and m_8041_ sets it to false,
     * each after the superclass logic, so the flag shows which of the two ran last.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(
            this,
            Config.meleeSpeedFor(SoldierSpawnArmorProfile.ASSAULT),
            false
    ) {
        @Override
        public void m_8041_() {
            super.m_8041_();
            AssaultSoldierEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            AssaultSoldierEntity.this.m_21561_(true);
        }
    };

    public AssaultSoldierEntity(EntityType<? extends Monster> type, Level level) {
        // Field initializers run only after super returns, so reassessWeaponGoal here sees both
        // goal fields already built.
        super(type, level);
        reassessWeaponGoal();
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.ASSAULT;
    }

    @Override
    public String spawnArmorPoolId() {
        return "assault";
    }

@Override
    protected String skinTextureFolder() {
        return "assault_soldier";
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
        // super runs first, so the parent's goals are added before these. Several goals share the
        // number 1, and HurtByTargetGoal goes into f_21346_ while the rest go into f_21345_.
        super.m_8099_();
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
            this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
            this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.95D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 9.5F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // One CombatGoalStats read supplies the long and short sneak, crawl and jump goals with
        // their enabled flags and tuning. The no-target sneak goal takes none of it.
        final Config.CombatGoalStats cg = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.ASSAULT);
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this, cg.longSneakTimeDelay, cg.longSneakTime, cg.longSneakRandomTime, cg.longSneakDistance, cg.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this, cg.shortSneakTimeDelay, cg.shortSneakTime, cg.shortSneakRandomTime, cg.shortSneakDistance, cg.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this, cg.crawlRandomDenominator, cg.crawlExitRandomDenominator, cg.crawlMaxHealthExclusive, cg.crawlMinPlanarDistance, cg.crawlMinHeightToDistanceRatio, cg.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, cg.jumpChance, cg.jumpEnabled, cg.jumpMaxDistance));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each call checks the three effects one by one and re-adds only the missing ones, so an
        // effect removed elsewhere returns on the next call. Each lasts 999999 ticks, with
        // amplifiers 2, 0 and 2, not ambient and without visible particles.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 2, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 2, false, false));
        }
    }

    /**
     * Starts from Monster's defaults and overrides four attributes with ASSAULT values read from
     * Config at call time.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.maxHealthFor(SoldierSpawnArmorProfile.ASSAULT))
                .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.ASSAULT))
                .m_22268_(Attributes.f_22281_, Config.attackDamageFor(SoldierSpawnArmorProfile.ASSAULT))
                .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.ASSAULT));
    }
}
