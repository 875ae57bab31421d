/*
 * Defines a hostile soldier that fights with ORDINARY-grade guns and reads its combat tuning from
 * the MILITIA config profile. The parent receives its gun goal, melee goal, gun grade and armour
 * profile through overrides. m_8099_ layers reload, sound-investigation, wandering, looking,
 * sneak, crawl and jump goals over the parent's goals. m_7515_ picks one of two mod sounds at
 * random, and each tick keeps two long-lasting effects active at amplifier 0.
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
import com.brivitia.Tacz_morelevel.integration.tacz.TaczTroopGunGrade;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import net.minecraft.sounds.SoundEvent;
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
 * 民兵：使用普通级枪械，面板数值取自配置。
 */
public final class MilitiaEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * Movement speed 1.05 is fixed. The remaining arguments are taken from Config for MILITIA
     * once, at construction, so later config edits affect only newly created militia.
     */
    private final MobGunRangedPassthroughAttackGoal<MilitiaEntity> gunGoal =
        new MobGunRangedPassthroughAttackGoal<>(
            this,
            1.05D,
            Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.MILITIA),
            Config.gunRadiusFor(SoldierSpawnArmorProfile.MILITIA),
            Config.gunMeleeFracFor(SoldierSpawnArmorProfile.MILITIA),
            Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.MILITIA),
            Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.MILITIA),
            Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.MILITIA),
            Config.seeTimeToShootFor(SoldierSpawnArmorProfile.MILITIA));
    /**
     * The speed comes from Config and the last argument is false. The overrides keep m_21561_
     * matched to whether this goal is running.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this,
        Config.meleeSpeedFor(SoldierSpawnArmorProfile.MILITIA), false) {
        @Override
        public void m_8041_() {
            // The vanilla stop logic runs before m_21561_(false) is passed. The start override
            // mirrors this with true.
            super.m_8041_();
            MilitiaEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            MilitiaEntity.this.m_21561_(true);
        }
    };

    public MilitiaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Field initialisers have run by this point, so reassessWeaponGoal sees non-null gunGoal
        // and meleeGoal. Inside super they are still null.
        this.reassessWeaponGoal();
    }

    @Override
    protected TaczTroopGunGrade troopGunGrade() {
        return TaczTroopGunGrade.ORDINARY;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.MILITIA;
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }
    @Override
    protected SoundEvent m_7515_(){

        // m_188503_(2) yields 0 or 1, so each sound is chosen about half the time.
        int WhichChoose= f_19796_.m_188503_(2);
        switch (WhichChoose){
            case 0:
                return ModSounds.SOUND_XIANGSHOU.get();
            case 1:
                return ModSounds.SOUND_HENHEN.get();
            default:
                return ModSounds.SOUND_HENHEN.get();
        }
    }
    @Override
    protected void m_8099_() {
        // The parent's goals are registered first. Lower numbers win when goals compete, so
        // FloatGoal at 0 outranks the priority-1 reload, sneak and crawl goals.
        super.m_8099_();
        // This goal is added to f_21346_ rather than f_21345_. It retargets the militia onto
        // whoever hurt it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        // The stroll speed 0.9 and the look range 8.0 are fixed here instead of coming from
        // Config.
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // One CombatGoalStats read for MILITIA feeds the sneak, crawl and jump goals. Each goal
        // takes its own enabled flag, so config can disable a behaviour without removing the goal.
        Config.CombatGoalStats g = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.MILITIA);
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(
            this, g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime, g.longSneakDistance, g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(
            this, g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime, g.shortSneakDistance, g.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this, g.crawlRandomDenominator, g.crawlExitRandomDenominator,
            g.crawlMaxHealthExclusive, g.crawlMinPlanarDistance, g.crawlMinHeightToDistanceRatio, g.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each effect is re-added only when absent, so it comes back one tick after removal. It
        // lasts 999999 ticks (about 13.9 hours at 20 ticks per second) at amplifier 0, with the
        // ambient and particle flags both false.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 0, false, false));
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The values 20.0 and 2.0 are fixed. Movement speed and follow range are read from Config
        // for MILITIA each time this builder is made.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 20.0D)
            .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.MILITIA))
            .m_22268_(Attributes.f_22281_, 2.0D)
            .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.MILITIA));
    }

}
