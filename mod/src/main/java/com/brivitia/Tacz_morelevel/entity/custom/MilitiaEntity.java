/*
 * Defines the militia soldier, a player-like armed mob set apart from other soldier types by the
 * MILITIA profile it passes to Config for gun, melee, sneak, crawl, jump and attribute values. Gun
 * and melee goals are built for each instance and exposed to the shared base through gunGoal() and
 * meleeGoal(). The constructor asks the base to choose between them once both exist. m_8099_ adds
 * targeting, wandering and combat-movement goals after the base's own, m_8119_ keeps two effects
 * applied at amplifier 0, and m_7515_ picks one of two mod sounds at random.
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

public final class MilitiaEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * These values are read from Config for the MILITIA profile when each entity is constructed.
     * Because field initializers run only after super(...) returns, this field is still null
     * during the superclass constructor.
     */
    private final MobGunRangedPassthroughAttackGoal<MilitiaEntity> gunGoal =
            new MobGunRangedPassthroughAttackGoal<>(
                    this,
                    Config.gunGoalSpeedModifierFor(SoldierSpawnArmorProfile.MILITIA),
                    Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.MILITIA),
                    Config.gunRadiusFor(SoldierSpawnArmorProfile.MILITIA),
                    Config.gunMeleeFracFor(SoldierSpawnArmorProfile.MILITIA),
                    Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.MILITIA),
                    Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.MILITIA),
                    Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.MILITIA),
                    Config.seeTimeToShootFor(SoldierSpawnArmorProfile.MILITIA));

    /**
     * m_8056_ sets the soldier's m_21561_ flag to true and m_8041_ sets it to false, each after
     * the inherited behaviour. With false as the last argument, the goal does not pursue a target
     * it cannot see.
     */
    private final MeleeAttackGoal meleeGoal =
            new MeleeAttackGoal(
                    this, Config.meleeSpeedFor(SoldierSpawnArmorProfile.MILITIA), false) {
                @Override
                public void m_8041_() {
                    super.m_8041_();
                    MilitiaEntity.this.m_21561_(false);
                }

                @Override
                public void m_8056_() {
                    super.m_8056_();
                    MilitiaEntity.this.m_21561_(true);
                }
            };

    public MilitiaEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Placed after super(...) so both goal fields are already initialized when the base picks
        // a weapon goal.
        this.reassessWeaponGoal();
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.MILITIA;
    }

    /**
     * This is the same text as skinTextureFolder returns, but it is kept as a separate literal.
     */
    @Override
    public String spawnArmorPoolId() {
        return "militia";
    }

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
        // Base goals come first. Only HurtByTargetGoal is added to f_21346_, and the rest go to
        // f_21345_.
        super.m_8099_();
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        // The stroll speed 0.9D and the player look range 8.0F are fixed here rather than taken
        // from Config.
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // One CombatGoalStats lookup feeds the sneak, crawl and jump goals. Their enabled flags
        // are handed to the goals, so a disabled goal is still registered.
        Config.CombatGoalStats stats = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.MILITIA);
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this, stats.longSneakTimeDelay, stats.longSneakTime, stats.longSneakRandomTime, stats.longSneakDistance, stats.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this, stats.shortSneakTimeDelay, stats.shortSneakTime, stats.shortSneakRandomTime, stats.shortSneakDistance, stats.shortSneakEnabled));
        // MobRandomSneakWithNoTargetGoal receives no Config stats here; only the entity is passed.
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this, stats.crawlRandomDenominator, stats.crawlExitRandomDenominator, stats.crawlMaxHealthExclusive, stats.crawlMinPlanarDistance, stats.crawlMinHeightToDistanceRatio, stats.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, stats.jumpChance, stats.jumpEnabled, stats.jumpMaxDistance));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Both effects are re-added whenever they are absent, with a duration of 999999 ticks
        // (about 13.9 hours at 20 ticks per second). Amplifier 0 is level I, and the false flags
        // mean the effects are not ambient and show no particles.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 0, false, false));
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Overrides four Monster default attributes with MILITIA values, reading Config each time
        // this is called.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.maxHealthFor(SoldierSpawnArmorProfile.MILITIA))
                .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.MILITIA))
                .m_22268_(Attributes.f_22281_, Config.attackDamageFor(SoldierSpawnArmorProfile.MILITIA))
                .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.MILITIA));
    }

    @Override
    protected SoundEvent m_7515_() {
        // f_19796_ chooses the sound: case 0 returns SOUND_XIANGSHOU and case 1 returns
        // SOUND_HENHEN.
        int WhichChoose=this.f_19796_.m_188503_(2);
        switch (WhichChoose) {
            case 0 -> { return ModSounds.SOUND_XIANGSHOU.get();}
            case 1 -> {return ModSounds.SOUND_HENHEN.get();}
        }
        // Any value other than 0 or 1 falls through the switch to here, so SOUND_HENHEN also
        // covers every unexpected case.
        return ModSounds.SOUND_HENHEN.get();
    }
}
