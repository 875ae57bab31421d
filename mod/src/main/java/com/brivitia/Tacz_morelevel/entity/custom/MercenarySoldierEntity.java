/*
 * Defines the mercenary soldier, a player-like armed mob whose gun, melee, sneak, crawl, jump and
 * attribute values all come from Config for the MERCENARY profile. A ranged gun goal and a melee
 * goal are built for each instance as fields and handed to the shared soldier base through
 * gunGoal() and meleeGoal(). The constructor then calls reassessWeaponGoal so the base can choose
 * between them. m_8099_ adds targeting, wandering and combat-movement goals on top of the base's
 * own, and m_8119_ keeps three long-lived effects applied.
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

public final class MercenarySoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * Every tuning argument is read from Config for the MERCENARY profile when the entity is
     * constructed. Field initializers like this run only after super(...) returns, so a gunGoal()
     * call made from inside the superclass constructor would still see null.
     */
    private final MobGunRangedPassthroughAttackGoal<MercenarySoldierEntity> gunGoal =
            new MobGunRangedPassthroughAttackGoal<>(
                    this,
                    Config.gunGoalSpeedModifierFor(SoldierSpawnArmorProfile.MERCENARY),
                    Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.MERCENARY),
                    Config.gunRadiusFor(SoldierSpawnArmorProfile.MERCENARY),
                    Config.gunMeleeFracFor(SoldierSpawnArmorProfile.MERCENARY),
                    Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.MERCENARY),
                    Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.MERCENARY),
                    Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.MERCENARY),
                    Config.seeTimeToShootFor(SoldierSpawnArmorProfile.MERCENARY));

    /**
     * An anonymous subclass ties the soldier's m_21561_ flag to this goal: m_8056_ sets it true
     * and m_8041_ sets it false, each after the inherited logic runs, so whichever ran last
     * decides the value. The false argument keeps the goal from chasing a target it cannot see.
     */
    private final MeleeAttackGoal meleeGoal =
            new MeleeAttackGoal(
                    this, Config.meleeSpeedFor(SoldierSpawnArmorProfile.MERCENARY), false) {
                @Override
                public void m_8041_() {
                    super.m_8041_();
                    MercenarySoldierEntity.this.m_21561_(false);
                }

                @Override
                public void m_8056_() {
                    super.m_8056_();
                    MercenarySoldierEntity.this.m_21561_(true);
                }
            };

    public MercenarySoldierEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // This runs after the field initializers above, so gunGoal and meleeGoal are both non-null
        // when the base class consults them here.
        this.reassessWeaponGoal();
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.MERCENARY;
    }

    /**
     * The same "mercenary" string is returned here and by skinTextureFolder, but the two are
     * separate literals, so renaming one does not rename the other.
     */
    @Override
    public String spawnArmorPoolId() {
        return "mercenary";
    }

    @Override
    protected String skinTextureFolder() {
        return "mercenary";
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
        // The base class's goals are registered first. HurtByTargetGoal goes to f_21346_, and
        // every other goal goes to f_21345_.
        super.m_8099_();
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.92D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 9.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // All sneak, crawl and jump tuning comes from one CombatGoalStats object. Each goal is
        // added even when its enabled flag is false, because the flag is passed into the goal
        // rather than checked here.
        Config.CombatGoalStats stats = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.MERCENARY);
        // The long-range sneak, short-range sneak and combat crawl goals share slot 1 with
        // MobGunReloadGoal.
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this, stats.longSneakTimeDelay, stats.longSneakTime, stats.longSneakRandomTime, stats.longSneakDistance, stats.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this, stats.shortSneakTimeDelay, stats.shortSneakTime, stats.shortSneakRandomTime, stats.shortSneakDistance, stats.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this, stats.crawlRandomDenominator, stats.crawlExitRandomDenominator, stats.crawlMaxHealthExclusive, stats.crawlMinPlanarDistance, stats.crawlMinHeightToDistanceRatio, stats.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, stats.jumpChance, stats.jumpEnabled, stats.jumpMaxDistance));
    }

    /**
     * Starts from Monster's defaults and overrides four attributes with MERCENARY values. Config
     * is read each time this static method is called, not per entity.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.maxHealthFor(SoldierSpawnArmorProfile.MERCENARY))
                .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.MERCENARY))
                .m_22268_(Attributes.f_22281_, Config.attackDamageFor(SoldierSpawnArmorProfile.MERCENARY))
                .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.MERCENARY));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 1, false, false));
        }
    }
}
