/*
 * Defines a hostile soldier that fights with IMPROVED-grade guns and takes its combat tuning from
 * the MERCENARY config profile. Through overrides it hands the parent its gun goal, melee goal,
 * gun grade, armour profile, skin folder and a burst interval read from ModDifficulty. m_8099_
 * adds reload, gun-sound investigation, wandering, looking, sneak, crawl and jump goals on top of
 * the parent's goals. Every tick it re-applies three long-lasting effects that show no particles.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.api.ModDifficulty;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczTroopGunGrade;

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

/**
 * 佣兵：使用改良级枪械，面板数值取自配置。
 */
public final class MercenarySoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * Movement speed 1.08 is fixed here. Every other argument is read from Config for the
     * MERCENARY profile while the entity is being constructed, so edited config values reach only
     * soldiers created afterwards.
     */
    private final MobGunRangedPassthroughAttackGoal<MercenarySoldierEntity> gunGoal =
        new MobGunRangedPassthroughAttackGoal<>(
            this,
            1.08D,
            Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.MERCENARY),
            Config.gunRadiusFor(SoldierSpawnArmorProfile.MERCENARY),
            Config.gunMeleeFracFor(SoldierSpawnArmorProfile.MERCENARY),
            Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.MERCENARY),
            Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.MERCENARY),
            Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.MERCENARY),
            Config.seeTimeToShootFor(SoldierSpawnArmorProfile.MERCENARY));
    /**
     * The speed comes from Config and the last argument is false. The two overrides below keep
     * m_21561_ in step with this goal's lifetime.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this,
        Config.meleeSpeedFor(SoldierSpawnArmorProfile.MERCENARY), false) {
        @Override
        public void m_8041_() {
            // Super runs first so the vanilla stop logic finishes before m_21561_(false) is
            // passed. Start does the reverse, passing true.
            super.m_8041_();
            MercenarySoldierEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            MercenarySoldierEntity.this.m_21561_(true);
        }
    };

    public MercenarySoldierEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Java runs field initialisers only after super returns, so gunGoal and meleeGoal are
        // still null inside the parent constructor. Calling reassessWeaponGoal here is the first
        // point where both are set.
        this.reassessWeaponGoal();
    }

    @Override
    protected TaczTroopGunGrade troopGunGrade() {
        return TaczTroopGunGrade.IMPROVED;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.MERCENARY;
    }

    @Override
    protected String skinTextureFolder() {
        return "mercenary";
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // This is looked up from ModDifficulty for the entity's level on each call rather than
        // stored in a field.
        return ModDifficulty.fromLevel(this.m_9236_()).mobGunBurstIntervalMercenary();
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    @Override
    protected void m_8099_() {
        // Super is called first, so the parent's goals are registered before these. Lower priority
        // numbers win when goals compete, so FloatGoal at 0 outranks everything added here.
        super.m_8099_();
        // This goal goes to f_21346_, while the goals below go to f_21345_. Its job is choosing
        // whoever hurt the soldier as its target.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.92D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 9.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // All sneak, crawl and jump tuning comes from one CombatGoalStats read for MERCENARY. Each
        // goal receives its own enabled flag, so config can switch a behaviour off while the goal
        // stays registered.
        Config.CombatGoalStats g = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.MERCENARY);
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(
            this, g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime, g.longSneakDistance, g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(
            this, g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime, g.shortSneakDistance, g.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this, g.crawlRandomDenominator, g.crawlExitRandomDenominator,
            g.crawlMaxHealthExclusive, g.crawlMinPlanarDistance, g.crawlMinHeightToDistanceRatio, g.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The values 20.0 and 2.0 are fixed. The two Config values are read each time this builder
        // is created.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 20.0D)
            .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.MERCENARY))
            .m_22268_(Attributes.f_22281_, 2.0D)
            .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.MERCENARY));
    }

    @Override
    public void m_8119_() {
        // After the normal tick, each effect is added only when it is missing, so a removed effect
        // returns on the next tick. Duration is 999999 ticks, about 13.9 hours at 20 ticks per
        // second. Amplifiers are 1, 0 and 1, and both false flags make the effects non-ambient and
        // hidden.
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
