/*
 * Defines a player-like soldier mob whose gun and melee goals, extra AI goals, base attributes and
 * spawn-armor profile all read Config values for SoldierSpawnArmorProfile.REFUGEE, with armor pool
 * id "refugee" and skin folder "militia". The two weapon goals are built per entity from Config
 * during construction and handed to the superclass through gunGoal() and meleeGoal(). The
 * constructor then calls reassessWeaponGoal(). m_8099_ adds reload, sneak, crawl, jump, gun-sound
 * investigation, stroll and look goals on top of the superclass's, tuned from one
 * Config.CombatGoalStats value. createAttributes and m_7515_ supply attributes and a random
 * ambient sound.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedAttackByRefugeePassthroughGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import net.minecraft.sounds.SoundEvent;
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
 * 难民（militia 皮肤）：战斗、属性与护甲均取 {@link SoldierSpawnArmorProfile#REFUGEE} 档配置。
 */
public final class RefugeeEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * All eight tuning arguments are read from Config when each entity is constructed, not once
     * for the class.
     */
    private final MobGunRangedAttackByRefugeePassthroughGoal<RefugeeEntity> gunGoal =
            new MobGunRangedAttackByRefugeePassthroughGoal<RefugeeEntity>(this,
                    Config.gunGoalSpeedModifierFor(SoldierSpawnArmorProfile.REFUGEE),
                    Config.gunRadiusFor(SoldierSpawnArmorProfile.REFUGEE),
                    Config.gunMeleeFracFor(SoldierSpawnArmorProfile.REFUGEE),
                    Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.REFUGEE),
                    Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.REFUGEE),
                    Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.REFUGEE),
                    Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.REFUGEE),
                    Config.seeTimeToShootFor(SoldierSpawnArmorProfile.REFUGEE));

    /**
     * This anonymous subclass mirrors the goal's lifecycle into m_21561_: true after
     * super.m_8056_() and false after super.m_8041_(), so the flag follows whether melee is
     * running.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, Config.meleeSpeedFor(SoldierSpawnArmorProfile.REFUGEE), false) {
        @Override
        public void m_8041_() {
            super.m_8041_();
            RefugeeEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            RefugeeEntity.this.m_21561_(true);
        }
    };

    public RefugeeEntity(EntityType<? extends Monster> type, Level level) {
        // By the time reassessWeaponGoal() runs, super(...) has returned and both field
        // initializers have completed, so gunGoal() and meleeGoal() return non-null goals from
        // here on.
        super(type, level);
        reassessWeaponGoal();
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.REFUGEE;
    }

    /** 护甲池 id。 */
    @Override
    public String spawnArmorPoolId() {
        return "refugee";
    }

    /** 难民皮肤目录为 militia。 */
    @Override
    protected String skinTextureFolder() {
        return "militia";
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
        // HurtByTargetGoal goes into f_21346_, a separate selector from the f_21345_ movement and
        // action goals below.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));

        // One stats object is fetched here and shared by the sneak, crawl and jump goals, so they
        // all see the same Config values.
        Config.CombatGoalStats combatStats = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.REFUGEE);

        // The long-distance and short-distance sneak goals share slot 1 and take the same argument
        // layout: delay, time, random time, distance and an enabled flag.
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this,
                combatStats.longSneakTimeDelay,
                combatStats.longSneakTime,
                combatStats.longSneakRandomTime,
                combatStats.longSneakDistance,
                combatStats.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this,
                combatStats.shortSneakTimeDelay,
                combatStats.shortSneakTime,
                combatStats.shortSneakRandomTime,
                combatStats.shortSneakDistance,
                combatStats.shortSneakEnabled));
        // This sneak variant takes no Config stats, unlike the two above.
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));

        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this,
                combatStats.crawlRandomDenominator,
                combatStats.crawlExitRandomDenominator,
                combatStats.crawlMaxHealthExclusive,
                combatStats.crawlMinPlanarDistance,
                combatStats.crawlMinHeightToDistanceRatio,
                combatStats.crawlEnabled));
        // The argument order here is chance, enabled flag, then max distance. The enabled flag
        // sits in the middle, not last as in the sneak and crawl goals.
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, combatStats.jumpChance, combatStats.jumpEnabled, combatStats.jumpMaxDistance));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        // The stroll speed 0.85 and the look range 8.0F below are fixed here and not read from
        // Config.
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));

        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        // Adds no behaviour of its own beyond the superclass tick.
        super.m_8119_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Four attributes on the Monster.m_33035_() base builder are replaced, each with the
        // matching Config getter for REFUGEE: max health, movement speed, attack damage and follow
        // range.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.maxHealthFor(SoldierSpawnArmorProfile.REFUGEE))
                .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.REFUGEE))
                .m_22268_(Attributes.f_22281_, Config.attackDamageFor(SoldierSpawnArmorProfile.REFUGEE))
                .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.REFUGEE));
    }

    // 难民随机音效
    @Override
    protected SoundEvent m_7515_() {
        SoundEvent SoundChoose;
        int WhichChoose;
        // this.f_19796_.m_188503_(2) selects the case. Case 0 gives SOUND_XIANGSHOU. Case 1 and
        // any other value give SOUND_HENHEN, so default repeats case 1.
        WhichChoose = this.f_19796_.m_188503_(2);
        switch(WhichChoose) {
            case 0:
                SoundChoose = (SoundEvent) ModSounds.SOUND_XIANGSHOU.get();
                break;
            case 1:
                SoundChoose = (SoundEvent) ModSounds.SOUND_HENHEN.get();
                break;
            default:
                SoundChoose = (SoundEvent) ModSounds.SOUND_HENHEN.get();
                break;
        }
        return SoundChoose;
    }

}
