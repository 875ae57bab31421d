/*
 * Defines a hostile soldier whose gun and melee behaviour, movement tuning and combat goals are
 * all read from Config under the ASSAULT armor profile. One gun goal and one melee goal are built
 * as fields and exposed to the base class through gunGoal() and meleeGoal(). m_8099_ adds the
 * other movement, sneak, crawl, jump and targeting goals, taking the sneak, crawl and jump
 * settings from one CombatGoalStats snapshot. Every m_8119_ call re-adds three effects that have
 * run out, and createAttributes supplies base attribute values, part of them from Config.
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

public final class AssaultSoldierEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * Built once per entity with a fixed speed factor of 1.1 and seven values read from Config for
     * the ASSAULT profile: the minimum attack interval, radius, melee fraction, see time to stop
     * moving, outer and inner strafe ring fractions, and see time to shoot.
     */
    private final MobGunRangedPassthroughAttackGoal<AssaultSoldierEntity> gunGoal =
        new MobGunRangedPassthroughAttackGoal<>(this, 1.1,
            Config.gunAttackIntervalMinFor(SoldierSpawnArmorProfile.ASSAULT),
            Config.gunRadiusFor(SoldierSpawnArmorProfile.ASSAULT),
            Config.gunMeleeFracFor(SoldierSpawnArmorProfile.ASSAULT),
            Config.seeTimeToStopMoveFor(SoldierSpawnArmorProfile.ASSAULT),
            Config.gunStrafeOuterRingFracFor(SoldierSpawnArmorProfile.ASSAULT),
            Config.gunStrafeInnerRingFracFor(SoldierSpawnArmorProfile.ASSAULT),
            Config.seeTimeToShootFor(SoldierSpawnArmorProfile.ASSAULT));

    /**
     * Anonymous MeleeAttackGoal whose two overrides each call super first and then pass a flag to
     * the entity's m_21561_: false from m_8041_, true from m_8056_. The flag therefore tracks this
     * goal's lifecycle.
     */
    private final MeleeAttackGoal meleeGoal =
        new MeleeAttackGoal(this, Config.meleeSpeedFor(SoldierSpawnArmorProfile.ASSAULT), false) {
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

    public AssaultSoldierEntity(EntityType<? extends net.minecraft.world.entity.monster.Monster> type, Level level) {
        super(type, level);
        // Runs after super returns, and by then the gunGoal and meleeGoal field initializers have
        // run, so both goals are non-null here.
        reassessWeaponGoal();
    }

    @Override
    protected TaczTroopGunGrade troopGunGrade() {
        return TaczTroopGunGrade.REFINED;
    }

    @Override
    protected com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        // Every Config lookup in this class also uses ASSAULT, so changing only this return value
        // would leave the goals and attributes tuned for the old profile.
        return com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile.ASSAULT;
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
    protected int mobGunBurstIntervalTicks() {
        // Looked up on every call from the difficulty of the level returned by m_9236_; it is not
        // cached in a field.
        return ModDifficulty.fromLevel(this.m_9236_()).mobGunBurstIntervalAssault();
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return meleeGoal;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The empty class array means the HurtByTargetGoal excludes no attacker type.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Reload shares priority 1 with the two targeted sneak goals and the crawl goal added
        // below. In a goal selector, lower numbers take precedence over higher ones.
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.95));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 9.5F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Fetched once and shared by the two sneak goals, the crawl goal and the jump goal.
        Config.CombatGoalStats combatStats = Config.npcCombatGoalsFor(SoldierSpawnArmorProfile.ASSAULT);
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this, combatStats.longSneakTimeDelay,
            combatStats.longSneakTime, combatStats.longSneakRandomTime, combatStats.longSneakDistance,
            combatStats.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this, combatStats.shortSneakTimeDelay,
            combatStats.shortSneakTime, combatStats.shortSneakRandomTime, combatStats.shortSneakDistance,
            combatStats.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this, combatStats.crawlRandomDenominator,
            combatStats.crawlExitRandomDenominator, combatStats.crawlMaxHealthExclusive, combatStats.crawlMinPlanarDistance,
            combatStats.crawlMinHeightToDistanceRatio, combatStats.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, combatStats.jumpChance, combatStats.jumpEnabled));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // 常驻效果：缺失时重新补上
        if (!this.m_21023_(MobEffects.f_19603_)) {
            // An effect is re-added only when it is missing. Each uses a duration of 999999 ticks
            // with the ambient and visible flags false. Amplifier 2 means level III and amplifier
            // 0 means level I.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 2, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 2, false, false));
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster's base builder and sets four attributes: two fixed values (20.0 and
        // 2.0) and two read from Config for ASSAULT at the moment this method is called.
        return net.minecraft.world.entity.monster.Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, Config.movementSpeedFor(SoldierSpawnArmorProfile.ASSAULT))
                .m_22268_(Attributes.f_22281_, 2.0D)
            .m_22268_(Attributes.f_22277_, Config.followRangeFor(SoldierSpawnArmorProfile.ASSAULT));
    }
}
