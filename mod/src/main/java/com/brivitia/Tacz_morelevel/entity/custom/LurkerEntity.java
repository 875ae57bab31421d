/*
 * Defines a soldier mob that spawns in a full stealth armor set, fights through a configured gun
 * goal or a melee goal, and cloaks itself while it has a target. Almost every tuning number (goal
 * speeds, ranges, sneak, crawl and jump chances, attributes, despawn) is read from Config, mostly
 * from the lurkerAttributes and lurkerCombatGoals groups. The gun and melee goals are handed to
 * the parent class, which chooses between them in reassessWeaponGoal. Each tick re-adds three
 * hidden effects and, where the level's m_5776_ check is false, updates the stealth toggle from
 * the current target.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorStealthHandler;
import com.brivitia.Tacz_morelevel.armor.skill.impl.StealthCloakSkill;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.item.ModItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class LurkerEntity extends AbstractPlayerLikeSoldierEntity {

    /**
     * Built once per entity from Config values read at construction, so later Config changes do
     * not reach lurkers that already exist.
     */
    private final MobGunRangedPassthroughAttackGoal<LurkerEntity> gunGoal =
        new MobGunRangedPassthroughAttackGoal<>(
            this,
            Config.lurkerGunGoalSpeedModifier,
            Config.lurkerAttributes.gunAttackIntervalMin,
            (float)Config.lurkerAttributes.gunRadius,
            (float)Config.lurkerAttributes.gunMeleeFrac,
            Config.lurkerAttributes.seeTimeToStopMove,
            (float)Config.lurkerAttributes.gunStrafeOuterRingFrac,
            (float)Config.lurkerAttributes.gunStrafeInnerRingFrac,
            Config.lurkerAttributes.seeTimeToShoot
        );
    /**
     * Subclassed so the entity's m_21561_ flag follows the goal: true when the goal starts, false
     * when it stops.
     */
    private final MeleeAttackGoal meleeGoal =
        new MeleeAttackGoal(this, Config.lurkerAttributes.meleeSpeed, false) {
            // Calls super first so the base goal finishes its own cleanup before the flag is
            // cleared.
            public void m_8041_() {
                super.m_8041_();
                LurkerEntity.this.m_21561_(false);
            }
            public void m_8056_() {
                super.m_8056_();
                LurkerEntity.this.m_21561_(true);
            }
        };

    public LurkerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Field initializers have run by this point, so both gunGoal and meleeGoal exist when the
        // parent picks a weapon goal.
        this.reassessWeaponGoal();
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.ASSAULT;
    }

    @Override
    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.lurkerAttributes;
    }

    @Override
    public String spawnArmorPoolId() {
        return "lurker";
    }

    @Override
    protected String troopGunPoolId() {
        return "lurker";
    }

    @Override
    protected String skinTextureFolder() {
        return "assault_soldier";
    }

    @Override
    protected void applyMilitiaSpawnArmor(RandomSource random) {
        this.equipStealthCloakSet();
    }

    /**
     * Fills all four armor slots, which the stealth cloak skill is checked against before
     * activating in tickCombatStealth.
     */
    private void equipStealthCloakSet() {
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack((ItemLike)ModItems.STEALTH_HELMET.get()));
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike)ModItems.STEALTH_CLOAK.get()));
        this.m_8061_(EquipmentSlot.LEGS, new ItemStack((ItemLike)ModItems.STEALTH_LEGGINGS.get()));
        this.m_8061_(EquipmentSlot.FEET, new ItemStack((ItemLike)ModItems.STEALTH_BOOTS.get()));
    }

    /**
     * The distance argument is unused; despawning at range depends only on the Config flag.
     */
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return Config.lurkerRemoveWhenFarAway;
    }

    protected Goal gunGoal() {
        return this.gunGoal;
    }

    /**
     * Derived from the same gunAttackIntervalMin that paces gunGoal, so the burst timing and the
     * attack interval share one setting.
     */
    @Override
    protected int mobGunBurstIntervalTicks() {
        return Config.mapNpcGunBurstInterval(Config.lurkerAttributes.gunAttackIntervalMin);
    }

    protected MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    protected void m_8099_() {
        super.m_8099_();
        // Being hurt makes this lurker target the source and, through setAlertOthers, pulls other
        // LurkerEntity instances into the fight.
        this.f_21346_.m_25352_(
            1,
            (new SoldierHurtByTargetGoal(this, new Class[]{LurkerEntity.class})).setAlertOthers()
        );
        // Lower priority numbers win when goals compete; several goals share priority 1 and only
        // run together if their control flags do not clash.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.95));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 9.5F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Each sneak, crawl and jump goal takes its own enabled flag, so a goal can be switched
        // off in config while still registered.
        Config.CombatGoalStats g = Config.lurkerCombatGoals;
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this, g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime, g.longSneakDistance, g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this, g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime, g.shortSneakDistance, g.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this, g.crawlRandomDenominator, g.crawlExitRandomDenominator, g.crawlMaxHealthExclusive, g.crawlMinPlanarDistance, g.crawlMinHeightToDistanceRatio, g.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled, g.jumpMaxDistance));
    }

    public void m_8119_() {
        super.m_8119_();
        // Re-added whenever missing, so the three effects last as long as the entity: 999999 ticks
        // is about 13.9 hours at 20 ticks per second, and the last two flags hide them as
        // non-ambient with no particles.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 2, false, false));
        }

        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }

        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 2, false, false));
        }

        // Stealth state is only changed on the side where m_5776_ returns false.
        if (!this.m_9236_().m_5776_()) {
            this.tickCombatStealth();
        }
    }

    // Cloak up while a living target exists; drop stealth once there is none.
    private void tickCombatStealth() {
        LivingEntity target = this.m_5448_();
        boolean hasTarget = target != null && target.m_6084_();
        if (hasTarget) {
            // Activation is attempted only when stealth is off and the registry allows it, so
            // calling this every tick does not re-trigger an active cloak.
            if (!ArmorStealthHandler.isToggled(this) && ArmorLegendarySkillRegistry.canActivate(this, StealthCloakSkill.ID)) {
                ArmorLegendarySkillRegistry.tryActivate(this, StealthCloakSkill.ID);
            }
        } else if (ArmorStealthHandler.isToggled(this)) {
            ArmorStealthHandler.setToggled(this, false);
        }
    }

    /**
     * Starts from Monster's base attributes and overrides four of them with lurker values from
     * Config, read when this builder is created.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, Config.lurkerMaxHealth).m_22268_(Attributes.f_22279_, Config.lurkerAttributes.movementSpeed).m_22268_(Attributes.f_22281_, Config.lurkerAttackDamage).m_22268_(Attributes.f_22277_, Config.lurkerAttributes.followRange);
    }
}
