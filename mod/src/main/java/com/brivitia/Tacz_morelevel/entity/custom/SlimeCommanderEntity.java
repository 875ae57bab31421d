/*
 * Defines the generation-0 slime boss that fights with guns and melee, shows a boss health bar,
 * and splits into slime warriors through createSplitInstance. The gun and melee goals are built as
 * fields and added to the goal selector by mountCombatGoals. That method can be reached from the
 * constructor, onGunEquipped or spawn finalisation, but it adds the goals at most once and only on
 * the server. Target goals and the other behaviour goals are registered in m_8099_. Each tick
 * restores any missing status effect and pushes the health fraction to the boss bar, whose viewers
 * are added and removed as players start and stop tracking the entity.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunNearestAttackablePassthroughTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierUnarmedMeleeGoal;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public final class SlimeCommanderEntity extends AbstractSlimeExperimentEntity {

    /** Boss HP bar shown to players tracking this entity. */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237115_("entity.tacz_morelevel.slime_commander").m_130944_(ChatFormatting.DARK_GREEN, ChatFormatting.ITALIC),
        BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Built from the commander's config block, passing the speed modifier, minimum attack
     * interval, gun radius, melee fraction, see-time and strafe-ring values in constructor order;
     * the minimum interval given here is overwritten with mobGunBurstIntervalTicks() once the goal
     * is mounted.
     */
    private final MobGunRangedPassthroughAttackGoal<SlimeCommanderEntity> gunGoal =
            new MobGunRangedPassthroughAttackGoal<>(
                    this,
                    Config.slimeCommanderGunGoalSpeedModifier,
                    Config.slimeCommanderAttributes.gunAttackIntervalMin,
                    (float) Config.slimeCommanderAttributes.gunRadius,
                    (float) Config.slimeCommanderAttributes.gunMeleeFrac,
                    Config.slimeCommanderAttributes.seeTimeToStopMove,
                    (float) Config.slimeCommanderAttributes.gunStrafeOuterRingFrac,
                    (float) Config.slimeCommanderAttributes.gunStrafeInnerRingFrac,
                    Config.slimeCommanderAttributes.seeTimeToShoot
            );
    /**
     * Melee fallback that turns the mob's aggressive flag (m_21561_) on when it starts and off
     * when it stops, so the flag follows whether this goal is running; it is never added to the
     * selector directly but wrapped in SoldierUnarmedMeleeGoal.
     */
    private final MeleeAttackGoal meleeGoal =
            new MeleeAttackGoal(this, Config.slimeCommanderAttributes.meleeSpeed, false) {
                @Override
                public void m_8041_() {
                    super.m_8041_();
                    SlimeCommanderEntity.this.m_21561_(false);
                }

                @Override
                public void m_8056_() {
                    super.m_8056_();
                    SlimeCommanderEntity.this.m_21561_(true);
                }
            };

    /**
     * Set once the gun and melee goals are in the goal selector, so repeated mountCombatGoals
     * calls from the constructor, gun equip and spawn finalisation do not add duplicate goals.
     */
    private boolean combatGoalsMounted;

    public SlimeCommanderEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Marks the entity as the root of a commander tree as soon as it exists; spawn
        // finalisation sets this again along with its root UUID.
        this.setRootIsCommander(true);

        // Syncs the bar with the starting health fraction, for example 300 of 300 gives 1.0.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        // Field initializers have run by this point, so gunGoal and meleeGoal exist; mounting here
        // covers entities that never pass through spawn finalisation.
        mountCombatGoals();
    }

    @Override
    protected boolean isCommanderEntity() {
        return true;
    }

    @Override
    protected String gunPoolId() {
        return "slime_commander";
    }

    @Override
    public int mobGunBurstIntervalTicks() {
        // Converts the configured minimum gun interval into the burst interval the gun goal uses;
        // the same value is reapplied on mounting, on gun equip and when generation stats change.
        return Config.mapBossGunBurstInterval(Config.slimeCommanderAttributes.gunAttackIntervalMin);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.tacz_morelevel.slime_commander")
                .m_130944_(ChatFormatting.DARK_GREEN, ChatFormatting.ITALIC);
    }

    @Override
    public Component m_7755_() {
        return m_5446_();
    }

    @Override
    protected void onGunEquipped() {
        mountCombatGoals();
        // gunGoal is final, so it can only be null while the superclass constructor is still
        // running, before this class's field initializers; the check keeps a callback made then
        // from failing.
        if (gunGoal != null) {
            gunGoal.setMinAttackInterval(mobGunBurstIntervalTicks());
        }
    }

    @Override
    protected void onGenerationStatsApplied(SplitSpec spec) {
        // Generation stats can change after the goals are mounted, so the goal's interval is
        // refreshed here, with the same null guard as onGunEquipped.
        if (gunGoal != null) {
            gunGoal.setMinAttackInterval(mobGunBurstIntervalTicks());
        }
    }

    private void mountCombatGoals() {
        // Returns early if the goals are already mounted, if no level is attached, or on the
        // client side, so combat goals are added only once and only on the server.
        if (combatGoalsMounted || this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        combatGoalsMounted = true;
        // Both combat goals share priority 2 with the no-target sneak and jump goals registered in
        // m_8099_.
        this.f_21345_.m_25352_(2, gunGoal);
        this.f_21345_.m_25352_(2, new SoldierUnarmedMeleeGoal(this, meleeGoal));
        gunGoal.setMinAttackInterval(this.mobGunBurstIntervalTicks());
    }

    /**
     * Registers only goals that need no instance fields. The Mob constructor calls this before
     * this class's field initializers run, which is why gunGoal and meleeGoal are mounted
     * separately by mountCombatGoals.
     */
    @Override
    protected void m_8099_() {
        // Target selection
        this.f_21346_.m_25352_(1, new SoldierHurtByTargetGoal(this, AbstractSlimeExperimentEntity.class));
        // After attackers at priority 1, targets rank as players, then friend entities, then
        // withers and wardens at equal priority 5.
        this.f_21346_.m_25352_(2, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(3, new MobGunNearestAttackablePassthroughTargetGoal<>(this, AbstractFriendEntity.class, false));
        this.f_21346_.m_25352_(5, new MobGunNearestAttackablePassthroughTargetGoal<>(this, WitherBoss.class, false));
        this.f_21346_.m_25352_(5, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Warden.class, false));

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Grenade and fire avoidance shares priority 1 with reloading and with both targeted sneak
        // goals below.
        this.f_21345_.m_25352_(1, new SoldierAvoidGrenadeAndFireGoal(this));

        // Reload
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));

        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Sneak / jump goals
        Config.CombatGoalStats combatStats = Config.slimeCommanderCombatGoals;
        // Long- and short-distance sneaking each take a delay, a duration, a random extra time, a
        // distance and an on/off switch from the commander's combat-goal config.
        this.f_21345_.m_25352_(1,
                new MobRandomSneakWithTargetInlongDistanceGoal(
                        this,
                        combatStats.longSneakTimeDelay,
                        combatStats.longSneakTime,
                        combatStats.longSneakRandomTime,
                        combatStats.longSneakDistance,
                        combatStats.longSneakEnabled
                )
        );
        this.f_21345_.m_25352_(1,
                new MobRandomSneakWithTargetInShortDistanceGoal(
                        this,
                        combatStats.shortSneakTimeDelay,
                        combatStats.shortSneakTime,
                        combatStats.shortSneakRandomTime,
                        combatStats.shortSneakDistance,
                        combatStats.shortSneakEnabled
                )
        );
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(2,
                new MobRandomJumpGoal(
                        this,
                        combatStats.jumpChance,
                        combatStats.jumpEnabled,
                        combatStats.jumpMaxDistance
                )
        );
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Root identity is set before delegating to super: the commander flag, a root UUID equal
        // to this entity's own UUID, and no parent.
        this.setRootIsCommander(true);
        this.setRootUuid(this.m_20148_());
        this.setParentUuid(null);

        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);

        // Generation-0 stats are applied only on the server. Goals are mounted afterwards in case
        // the constructor skipped them because no level was ready.
        if (!level.m_5776_()) {
            applyGenerationStats(0, true, true);
            mountCombatGoals();
        }

        return spawnData;
    }

    @Override
    @Nullable
    protected AbstractSlimeExperimentEntity createSplitInstance(ServerLevel serverLevel) {
        // Each split of the commander produces a slime warrior; a null from the entity type
        // factory is passed through unchanged.
        return ModEntities.SLIME_WARRIOR.get().m_20615_(serverLevel);
    }

    /**
     * Max health comes from SPLIT_TABLE[0], the same index the commander receives as its
     * generation in m_6518_; speed, damage and follow range come from config.
     */
    public static AttributeSupplier.Builder createAttributes()  {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, SPLIT_TABLE[0].maxHealth)
                .m_22268_(Attributes.f_22279_, Config.slimeCommanderAttributes.movementSpeed)
                 .m_22268_(Attributes.f_22281_, Config.slimeCommanderAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.slimeCommanderAttributes.followRange);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Each tick re-adds any missing permanent effect with a duration of 999999 ticks and
        // amplifiers 3, 4, 4 and 2 (levels IV, V, V and III); the two false arguments make each
        // effect non-ambient and hide its particles, so an effect that was removed returns on the
        // next tick.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 3, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 4, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19606_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999999, 2, false, false));
        }
        // Bar progress is health divided by max health, for example 120 of 480 gives 0.25; it is
        // updated only on the server, where the bar and its viewers live.
        if (!this.m_9236_().m_5776_()) {
            bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Each player who starts tracking the entity is added to the bar and is removed again when
        // tracking stops.
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // All viewers are dropped from the bar before removal, so no player keeps a stale bar
        // after the boss is gone.
        bossEvent.m_7706_();
        super.m_142687_(reason);
    }
}
