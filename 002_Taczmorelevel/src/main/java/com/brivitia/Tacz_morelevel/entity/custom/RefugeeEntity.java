/*
 * Defines a soldier-type hostile mob whose combat tuning is read from the REFUGEE profile in
 * Config: gun ranges and timings, melee speed, sneak, crawl and jump settings, movement speed and
 * follow range. One gun goal and one melee goal are built as fields, handed out through the
 * gunGoal and meleeGoal overrides, and the base class is asked to choose between them once
 * construction is done. m_8099_ adds targeting, reload, stance and idle goals after whatever the
 * base class registers. m_7515_ returns one of two sounds at random.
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
import com.brivitia.Tacz_morelevel.integration.tacz.TaczTroopGunGrade;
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
 * 难民。
 */
public final class RefugeeEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * The Config values are read when the entity is constructed and passed in as arguments. This
     * goal takes the minimum attack interval as its eighth argument, after the strafe ring
     * fractions; the special forces goal takes it third.
     */
    private final MobGunRangedAttackByRefugeePassthroughGoal<RefugeeEntity> gunGoal = new MobGunRangedAttackByRefugeePassthroughGoal<>(
            this,
            1.0,
            Config.gunRadiusFor(SoldierSpawnArmorProfile.REFUGEE),
            Config.gunMeleeFracFor(SoldierSpawnArmorProfile.REFUGEE),
            Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.REFUGEE),
            Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.REFUGEE),
            Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.REFUGEE),
            Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.REFUGEE),
            Config.seeTimeToShootFor(SoldierSpawnArmorProfile.REFUGEE)
    );
    /**
     * The anonymous subclass ties the entity flag set through m_21561_ to this goal. In each
     * override the parent's m_8056_ or m_8041_ runs first, and then the flag is set to true or
     * false respectively.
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

    public RefugeeEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Java assigns gunGoal and meleeGoal only after super(...) returns. Calling
        // reassessWeaponGoal here, rather than earlier, means the gunGoal() and meleeGoal()
        // overrides hand back the built goals instead of null.
        super.reassessWeaponGoal();
    }

    @Override
    protected TaczTroopGunGrade troopGunGrade() {
        return TaczTroopGunGrade.ORDINARY;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.REFUGEE;
    }

    @Override
    protected String skinTextureFolder() {
        // The folder name is the literal "militia", not one derived from this class, so renaming
        // that folder means changing this string.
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
    protected int mobGunBurstIntervalTicks() {
        // Returns the same Config value that was passed to the gun goal as its interval, so both
        // read the REFUGEE setting.
        return Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.REFUGEE);
    }

    @Override
    protected void m_8099_() {
        // The base registration runs first, and the goals below are added on top of it.
        super.m_8099_();

        // Retaliation uses the plain HurtByTargetGoal with no extra options, unlike the special
        // forces soldier.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));




        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        // The per-profile stats object is fetched once and feeds the two sneak goals, the crawl
        // goal and the jump goal.
        var stats = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.REFUGEE);
        // Reload, both targeted sneak goals and the crawl goal all share the number 1. Each
        // enabled flag is passed into the goal rather than tested here, so the goal is registered
        // whatever the setting.
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(
                this,
                stats.longSneakTimeDelay,
                stats.longSneakTime,
                stats.longSneakRandomTime,
                stats.longSneakDistance,
                stats.longSneakEnabled
        ));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(
                this,
                stats.shortSneakTimeDelay,
                stats.shortSneakTime,
                stats.shortSneakRandomTime,
                stats.shortSneakDistance,
                stats.shortSneakEnabled
        ));
        // The no-target sneak goal takes no Config values.
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(
                this,
                stats.crawlRandomDenominator,
                stats.crawlExitRandomDenominator,
                stats.crawlMaxHealthExclusive,
                stats.crawlMinPlanarDistance,
                stats.crawlMinHeightToDistanceRatio,
                stats.crawlEnabled
        ));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, stats.jumpChance, stats.jumpEnabled));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        // The stroll speed 0.85 and look distance 8.0f are fixed here, not read from the profile.
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.85));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_() and sets four attributes: two fixed numbers (16 and 1.5)
        // and two read from the REFUGEE profile.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 16)
                .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.REFUGEE))
                .m_22268_(Attributes.f_22281_, 1.5D)
                .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.REFUGEE));
    }

    @Override
    protected SoundEvent m_7515_() {
        // The random draw with bound 2 picks the sound, and any value other than 0 falls through
        // to SOUND_HENHEN.
        int WhichChoose = this.f_19796_.m_188503_(2);

        return switch (WhichChoose) {
            case 0 -> ModSounds.SOUND_XIANGSHOU.get();
            case 1 -> ModSounds.SOUND_HENHEN.get();
            default -> ModSounds.SOUND_HENHEN.get();
        };

    }

}
