/*
 * Defines the slime warrior, the split form produced by both the commander and other warriors,
 * which fights with guns and melee and can also spawn on its own as the root of a new tree. Its
 * gun and melee goals are created by initCombatGoals after the superclass constructor finishes.
 * mountCombatGoals then adds them once, on the server, and can be reached from the constructor,
 * onGunEquipped or spawn finalisation. m_6518_ gives a warrior with no parent and outside a
 * commander tree a random generation of 1 or 2 and makes it its own root. Warriors pass targets to
 * their root through SlimeShareTargetToRootGoal, and only warriors outside a commander tree can
 * despawn.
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
import com.brivitia.Tacz_morelevel.entity.ai.SlimeShareTargetToRootGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierUnarmedMeleeGoal;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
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

public final class SlimeWarriorEntity extends AbstractSlimeExperimentEntity {

    /**
     * Non-final so initCombatGoals can assign it after super; it stays null until then, which
     * mountCombatGoals and both gun-interval callbacks check.
     */
    private MobGunRangedPassthroughAttackGoal<SlimeWarriorEntity> gunGoal;
    private MeleeAttackGoal meleeGoal;

    /**
     * Keeps mountCombatGoals from adding the gun and melee goals to the selector more than once.
     */
    private boolean combatGoalsMounted;

    public SlimeWarriorEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);

        // Goals must exist before mounting, because mountCombatGoals returns early while either
        // goal is still null.
        initCombatGoals();
        mountCombatGoals();
    }

    @Override
    protected String gunPoolId() {
        return "slime_warrior";
    }

    @Override
    public int mobGunBurstIntervalTicks() {
        // Same mapping as the commander, but reading the warrior's config block.
        return Config.mapBossGunBurstInterval(Config.slimeWarriorAttributes.gunAttackIntervalMin);
    }

    @Override
    public Component m_5446_() {
        // Styled dark green only, while the commander's name is dark green and italic.
        return Component.m_237115_("entity.tacz_morelevel.slime_warrior")
                .m_130940_(ChatFormatting.DARK_GREEN);
    }

    @Override
    public Component m_7755_() {
        return m_5446_();
    }

    /**
     * Builds both combat goals from slimeWarriorAttributes; the melee goal turns the aggressive
     * flag on when it starts and clears it when it stops.
     */
    private void initCombatGoals() {
        Config.NpcAttributeStats s = Config.slimeWarriorAttributes;
        this.gunGoal = new MobGunRangedPassthroughAttackGoal<>(
                this,
                Config.slimeWarriorGunGoalSpeedModifier,
                s.gunAttackIntervalMin,
                (float) s.gunRadius,
                (float) s.gunMeleeFrac,
                s.seeTimeToStopMove,
                (float) s.gunStrafeOuterRingFrac,
                (float) s.gunStrafeInnerRingFrac,
                s.seeTimeToShoot);
        this.meleeGoal = new MeleeAttackGoal(this, s.meleeSpeed, false) {
            @Override
            public void m_8041_() {
                super.m_8041_();
                SlimeWarriorEntity.this.m_21561_(false);
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                SlimeWarriorEntity.this.m_21561_(true);
            }
        };
    }

    @Override
    protected void onGunEquipped() {
        mountCombatGoals();
        // The check covers calls that arrive before initCombatGoals has run, which means during
        // the superclass constructor.
        if (gunGoal != null) {
            gunGoal.setMinAttackInterval(mobGunBurstIntervalTicks());
        }
    }

    @Override
    protected void onGenerationStatsApplied(SplitSpec spec) {
        if (gunGoal != null) {
            gunGoal.setMinAttackInterval(mobGunBurstIntervalTicks());
        }
    }

    private void mountCombatGoals() {
        // Skips mounting if the goals are already mounted, if either goal is not built yet, if no
        // level is attached, or on the client.
        if (combatGoalsMounted || gunGoal == null || meleeGoal == null
                || this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        combatGoalsMounted = true;
        this.f_21345_.m_25352_(2, gunGoal);
        this.f_21345_.m_25352_(2, new SoldierUnarmedMeleeGoal(this, meleeGoal));
        gunGoal.setMinAttackInterval(this.mobGunBurstIntervalTicks());
    }

    @Override
    protected void m_8099_() {
        // Target selection
        this.f_21346_.m_25352_(1, new SoldierHurtByTargetGoal(this, AbstractSlimeExperimentEntity.class));
        this.f_21346_.m_25352_(2, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(3, new MobGunNearestAttackablePassthroughTargetGoal<>(this, AbstractFriendEntity.class, false));
        // Priority 4 runs target sharing with the root after attacker, player and friend targeting
        // and before wither and warden targeting.
        this.f_21346_.m_25352_(4, new SlimeShareTargetToRootGoal(this));
        this.f_21346_.m_25352_(5, new MobGunNearestAttackablePassthroughTargetGoal<>(this, WitherBoss.class, false));
        this.f_21346_.m_25352_(5, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Warden.class, false));

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SoldierAvoidGrenadeAndFireGoal(this));

        // Reload
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));

        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Same sneak and jump setup as the commander, but reading the warrior's combat-goal
        // config.
        Config.CombatGoalStats combatStats = Config.slimeWarriorCombatGoals;
        this.f_21345_.m_25352_(1,
                new MobRandomSneakWithTargetInlongDistanceGoal(
                        this,
                        combatStats.longSneakTimeDelay,
                        combatStats.longSneakTime,
                        combatStats.longSneakRandomTime,
                        combatStats.longSneakDistance,
                        combatStats.longSneakEnabled));
        this.f_21345_.m_25352_(1,
                new MobRandomSneakWithTargetInShortDistanceGoal(
                        this,
                        combatStats.shortSneakTimeDelay,
                        combatStats.shortSneakTime,
                        combatStats.shortSneakRandomTime,
                        combatStats.shortSneakDistance,
                        combatStats.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(2,
                new MobRandomJumpGoal(
                        this,
                        combatStats.jumpChance,
                        combatStats.jumpEnabled,
                        combatStats.jumpMaxDistance));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Captured before super: a natural root had no parent and was not part of a commander tree
        // when spawn finalisation began.
        boolean naturalRoot = this.getParentUuid() == null && !this.isRootCommanderTree();

        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);

        // The parent UUID is checked again after super, so a parent assigned during the superclass
        // logic also skips this branch.
        if (!level.m_5776_()
                && naturalRoot
                && this.getParentUuid() == null) {
            // nextBoolean gives generation 1 on true and 2 on false, at even odds. The warrior
            // becomes its own root without commander status.
            int gen = this.m_217043_().m_188499_() ? 1 : 2;
            this.setRootUuid(this.m_20148_());
            this.setRootIsCommander(false);
            applyGenerationStats(gen, true, true);
        }

        // Runs for every spawn, including split children that skip the generation branch; the
        // mounted flag makes it a no-op if the constructor already mounted the goals.
        mountCombatGoals();
        return spawnData;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Same permanent-effect refresh as the commander, but with three effects at amplifiers 2,
        // 4 and 3. The commander's fourth effect and its boss bar update are absent.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 2, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 4, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 3, false, false));
        }
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Slimes belonging to a commander's split tree never despawn.
        return !this.isRootCommanderTree();
    }

    @Override
    @Nullable
    protected AbstractSlimeExperimentEntity createSplitInstance(ServerLevel serverLevel) {
        // A warrior's splits are again warriors.
        return ModEntities.SLIME_WARRIOR.get().m_20615_(serverLevel);
    }

    /**
     * Uses the shared base attributes instead of the per-generation SPLIT_TABLE entry that the
     * commander reads.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return AbstractSlimeExperimentEntity.createBaseAttributes();
    }
}
