/*
 * Defines the top-tier soldier mob. It carries EXCELLENT-grade guns, reads its combat tuning from
 * Config under the SUPER_SPECIAL profile, and tops up three potion effects on every tick. The gun
 * and melee goals are built as fields when the entity is created and handed to the parent through
 * gunGoal() and meleeGoal(). The constructor then calls reassessWeaponGoal so the parent can
 * choose between them. m_8099_ adds the remaining goals after the parent's own registration, and
 * the voice overrides pick ModSounds lines depending on whether a live target exists.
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

/** 超特种兵：使用 EXCELLENT 等级枪械，常驻药水增益。 */
public final class SuperSpecialSoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * Built once per entity during field initialisation, so these Config values are read when the
     * soldier is created, not each time the goal runs. The 1.2 is a fixed first argument; the
     * interval, radius, melee fraction, see-time thresholds and strafe ring fractions all come
     * from the SUPER_SPECIAL profile.
     */
    private final MobGunRangedPassthroughAttackGoal<SuperSpecialSoldierEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
            this,
            1.2,
            Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunRadiusFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunMeleeFracFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.SUPER_SPECIAL),
            Config.seeTimeToShootFor(SoldierSpawnArmorProfile.SUPER_SPECIAL));

    /**
     * Anonymous subclass of the vanilla melee goal whose speed comes from Config. Each override
     * calls super first, so the goal's own state is updated before the outer soldier's m_21561_
     * flag changes. SuperSpecialSoldierEntity.this is required because plain this would be the
     * goal.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(
            this, Config.meleeSpeedFor(SoldierSpawnArmorProfile.SUPER_SPECIAL), false) {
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

    public SuperSpecialSoldierEntity(EntityType<? extends Monster> type, Level level) {
        // Java runs field initialisers right after super(...) returns, so gunGoal and meleeGoal
        // already exist when reassessWeaponGoal runs on the next line.
        super(type, level);
        this.reassessWeaponGoal();
    }

    @Override
    protected TaczTroopGunGrade troopGunGrade() {
        return TaczTroopGunGrade.EXCELLENT;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.SUPER_SPECIAL;
    }

    @Override
    protected String skinTextureFolder() {
        return "super_special_soldier";
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // Resolved through ModDifficulty on every call, so the burst interval follows the current
        // difficulty of this entity's level rather than being fixed at spawn.
        return ModDifficulty.fromLevel(this.m_9236_()).mobGunBurstIntervalSuperSpecial();
    }

    @Override
    protected net.minecraft.world.entity.ai.goal.MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    @Override
    protected void m_8099_() {
        // super runs first so the parent's goals stay registered and these are added alongside
        // them. A lower number means a higher priority in the vanilla goal selector. Floating (0)
        // therefore outranks reload, sneak and crawl (1), which outrank random sneak and jump (2),
        // sound investigation (4), strolling (5) and looking (6, 7).
        super.m_8099_();
        // Target goal scoped to this class with alert-others enabled; it goes into f_21346_, while
        // every other goal here goes into f_21345_.
        this.f_21346_.m_25352_(1, new SoldierHurtByTargetGoal(this, SuperSpecialSoldierEntity.class).setAlertOthers());
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // One CombatGoalStats snapshot feeds the sneak, crawl and jump goals. Each behaviour is
        // registered whatever its setting and receives its enabled flag as a constructor argument.
        Config.CombatGoalStats stats = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.SUPER_SPECIAL);
        this.f_21345_.m_25352_(
                1,
                new MobRandomSneakWithTargetInlongDistanceGoal(
                        this,
                        stats.longSneakTimeDelay,
                        stats.longSneakTime,
                        stats.longSneakRandomTime,
                        stats.longSneakDistance,
                        stats.longSneakEnabled));
        this.f_21345_.m_25352_(
                1,
                new MobRandomSneakWithTargetInShortDistanceGoal(
                        this,
                        stats.shortSneakTimeDelay,
                        stats.shortSneakTime,
                        stats.shortSneakRandomTime,
                        stats.shortSneakDistance,
                        stats.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(
                1,
                new MobTaczCombatCrawlGoal(
                        this,
                        stats.crawlRandomDenominator,
                        stats.crawlExitRandomDenominator,
                        stats.crawlMaxHealthExclusive,
                        stats.crawlMinPlanarDistance,
                        stats.crawlMinHeightToDistanceRatio,
                        stats.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, stats.jumpChance, stats.jumpEnabled));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster's base builder and overrides four attributes. The 20.0 and 2.0 are
        // fixed; the other two come from movementSpeedFor and followRangeFor for SUPER_SPECIAL,
        // read when this builder is created.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, com.brivitia.Tacz_morelevel.Config.movementSpeedFor(SoldierSpawnArmorProfile.SUPER_SPECIAL))
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22277_, com.brivitia.Tacz_morelevel.Config.followRangeFor(SoldierSpawnArmorProfile.SUPER_SPECIAL));
    }

    @Override
    public void m_8119_() {
        // The parent's tick logic runs first. Then each of the three effects is re-applied only
        // when absent, so a removed effect comes back on the next call. Each uses duration 999999
        // with amplifiers 3, 1 and 4, and both boolean constructor arguments are false.
        super.m_8119_();
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 3, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
        }
    }

    @Override
    public void playAcquireTargetCombatVoice(
            Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Returns early when m_5776_ is true for self's level. The sound is played on self, with
        // both float arguments 1.0, on every acquisition that passes this check; which target was
        // gained or lost is not used.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        self.m_5496_(ModSounds.SOUND_FIRE_AT_WILL.get(), 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        // m_5448_ is called twice, so the null test must come first to short-circuit before
        // m_6084_ is called on it.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (!hasTarget) {
            // The switch maps 0 through 6 to the seven idle lines for the value drawn with
            // argument 7. The default arm repeats case 6 because a switch expression over an int
            // must be exhaustive.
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
        }
        // The targeted branch follows the same pattern with four combat lines, cases 0 to 3, and a
        // default that repeats case 3.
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
