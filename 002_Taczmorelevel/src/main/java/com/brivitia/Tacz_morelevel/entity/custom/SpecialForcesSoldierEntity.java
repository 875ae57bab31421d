/*
 * Defines a soldier-type hostile mob tuned by the SPECIAL_FORCES profile in Config. It uses the
 * PERFECT gun grade, fixed stats above the refugee's, and a burst interval taken from the world's
 * ModDifficulty rather than Config. As with the refugee, the gun and melee goals are built as
 * fields and the base class picks between them after construction. Each call to m_8119_ keeps
 * three mob effects present. Target acquisition plays a fixed line, and m_7515_ chooses from two
 * voice pools depending on whether a living target exists.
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
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczTroopGunGrade;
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
 * 特种部队。
 */
public final class SpecialForcesSoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * The speed argument is 1.15, against 1.0 for the refugee, and the minimum attack interval
     * comes third in this goal's argument list.
     */
    private final MobGunRangedPassthroughAttackGoal<SpecialForcesSoldierEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
            this,
            1.15,
            Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.SPECIAL_FORCES),
            Config.gunRadiusFor(SoldierSpawnArmorProfile.SPECIAL_FORCES),
            Config.gunMeleeFracFor(SoldierSpawnArmorProfile.SPECIAL_FORCES),
            Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.SPECIAL_FORCES),
            Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.SPECIAL_FORCES),
            Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.SPECIAL_FORCES),
            Config.seeTimeToShootFor(SoldierSpawnArmorProfile.SPECIAL_FORCES)
    );
    /**
     * As with the refugee, the m_21561_ flag is set after the parent's m_8056_ and cleared after
     * the parent's m_8041_.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, Config.meleeSpeedFor(SoldierSpawnArmorProfile.SPECIAL_FORCES), false) {



        @Override
        public void m_8041_() {
            super.m_8041_();
            SpecialForcesSoldierEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            SpecialForcesSoldierEntity.this.m_21561_(true);
        }
    };

    public SpecialForcesSoldierEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Runs after field initialization has assigned both goals, so reassessWeaponGoal sees
        // non-null goals.
        super.reassessWeaponGoal();
    }

    @Override
    protected TaczTroopGunGrade troopGunGrade() {
        return TaczTroopGunGrade.PERFECT;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.SPECIAL_FORCES;
    }

    @Override
    protected String skinTextureFolder() {
        return "special_forces";
    }

    @Override
    protected Goal gunGoal() {
        return gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // ModDifficulty is looked up from the entity's current level on every call rather than
        // cached, unlike the refugee's fixed Config value.
        return ModDifficulty.fromLevel(this.m_9236_()).mobGunBurstIntervalSpecialForces();
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return meleeGoal;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Uses SoldierHurtByTargetGoal, given this entity's own class and with setAlertOthers
        // applied, where the refugee uses a plain HurtByTargetGoal.
        this.f_21346_.m_25352_(1, new SoldierHurtByTargetGoal(this, SpecialForcesSoldierEntity.class).setAlertOthers());


        // The fixed goals are added before the Config stats are read. Their stroll speed (0.98)
        // and look distance (10f) are higher than the refugee's 0.85 and 8.0f.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.98));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // These are the same sneak, crawl and jump goals as the refugee's, with the same numbers,
        // but fed from the SPECIAL_FORCES stats.
        var stats = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.SPECIAL_FORCES);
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
        // The jump goal gets the same number 2 as the no-target sneak goal, and its enabled flag
        // is passed through unchecked.
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, stats.jumpChance, stats.jumpEnabled));



    }

    public static AttributeSupplier.Builder createAttributes() {
        // Sets the same four attributes as the refugee, with fixed values 20 and 2.0 instead of 16
        // and 1.5.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.SPECIAL_FORCES))

                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.SPECIAL_FORCES));

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // 常驻效果：缺失时重新施加
        if (!m_21023_(MobEffects.f_19603_)) {
            // Testing for absence first means an active instance is left alone instead of being
            // replaced on every call. Each effect is given duration 999999 and the amplifiers 2, 1
            // and 3 in order, with both boolean flags false.
            m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 2, false, false));
        }
        if (!m_21023_(MobEffects.f_19605_)) {
            m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
        }
        if (!m_21023_(MobEffects.f_19593_)) {
            m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 3, false, false));
        }
    }



    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Returns without playing anything when m_5776_() on the mob's level is true.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        // The line plays from the self parameter, not this, at volume and pitch 1.0.
        self.m_5496_(ModSounds.SOUND_FIRE_AT_WILL.get(), 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {

        // Counts as having a target only when m_5448_() is non-null and that target's m_6084_() is
        // true, so a target that fails m_6084_ uses the idle pool.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();

        if (!hasTarget) {
            // With no target, a draw with bound 7 selects one of seven idle lines, and any
            // unmatched value falls to SOUND_ENTERING_HOSTILE_TERRITORY.
            int WhichChoose = this.f_19796_.m_188503_(7);
            return switch (WhichChoose) {
                case 0 -> ModSounds.SOUND_GOOD_WORK_SOLDIER.get();
                case 1 -> ModSounds.SOUND_HOLD_YOUR_POSITION.get();
                case 2 -> ModSounds.SOUND_SECURE_THE_PERIMETER.get();
                case 3 -> ModSounds.SOUND_WATCH_YOUR_AMMO.get();
                case 4 -> ModSounds.SOUND_WATCH_YOUR_SIX.get();
                case 5 -> ModSounds.SOUND_AREA_CLEAR.get();
                case 6 -> ModSounds.SOUND_ENTERING_HOSTILE_TERRITORY.get();
                default -> ModSounds.SOUND_ENTERING_HOSTILE_TERRITORY.get();
            };


        } else {
            // With a target, a draw with bound 4 selects one of four combat lines, and any
            // unmatched value falls to SOUND_ENEMY_ON_THE_MOVE.
            int WhichChoose = this.f_19796_.m_188503_(4);
            return switch (WhichChoose) {
                case 0 -> ModSounds.SOUND_HOSTILES_INBOUND.get();
                case 1 -> ModSounds.SOUND_OBJECTIVE_SECURED.get();
                case 2 -> ModSounds.SOUND_WERE_UNDER_ATTACK.get();
                case 3 -> ModSounds.SOUND_ENEMY_ON_THE_MOVE.get();
                default -> ModSounds.SOUND_ENEMY_ON_THE_MOVE.get();
            };

        }


    }

}
