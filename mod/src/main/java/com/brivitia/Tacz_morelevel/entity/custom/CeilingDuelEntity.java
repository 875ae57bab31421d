/*
 * Defines a boss gunner mob that always carries the same tacz rifle with a fixed attachment set,
 * wears enchanted armor chosen at spawn, and shows a boss bar that follows its health. Its fields
 * hold a maneuver state machine with three phases (BASE, SKILL, BRIDGE), each with a skill id, an
 * elapsed-tick counter and a rolled duration. Movement, sneak, crawl and jump telemetry sit beside
 * them, and the registered goals read and write it all through the public methods here.
 * Transitions go only BASE to SKILL via tryEnterSkill, SKILL to BRIDGE via enterBridge, and any
 * phase back to BASE via enterBaseFresh. Phase, skill id and both phase timers are written to NBT;
 * the telemetry is not.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.google.common.collect.ImmutableMap;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunNearestAttackablePassthroughTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelGunFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelJumpHeight;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverDirectorGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverSkills;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverTiming;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.base.CeilingDuelBaseManeuverGoals;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.base.classic.CeilingDuelClassicGunStrafeGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.bridge.id201.CeilingDuelCatStepJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.bridge.id202.CeilingDuelInstantCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301.CeilingDuelLateralQuickCrouchGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id301.CeilingDuelLateralYankGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id302.CeilingDuelLateralQuickCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id302.CeilingDuelLateralYankCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id303.CeilingDuelLateralQuickCrouchHopGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id303.CeilingDuelLateralYankHopGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id304.CeilingDuelStaggerStepGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.skill.id305.CeilingDuelSlideStepGoal;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.item.attachment.AttachmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * 天花板对决 Boss：持 M4A1（m4a1_ceiling）的人形枪手，带 Boss 血条与机动状态机。
 */
public final class CeilingDuelEntity extends AbstractHolsterGunSoldierEntity {

    /**
     * Returned by pickHolsterGunId whatever random source is passed, so every spawn holds this
     * gun.
     */
    public static final ResourceLocation MAIN_GUN = ResourceLocation.fromNamespaceAndPath("tacz", "m4a1_ceiling");

    /**
     * Builds ids in the tacz namespace for the attachment map below.
     */
    private static ResourceLocation taczAttachment(String path) {
        return ResourceLocation.fromNamespaceAndPath("tacz", path);
    }

    /** 主枪配件：coyote / extended_mag_3 / vertical_ranger / sba3 / trident / compact */
    private static final Map<AttachmentType, ResourceLocation> MAIN_GUN_ATTACHMENTS =
            ImmutableMap.<AttachmentType, ResourceLocation>builder()
                    .put(AttachmentType.SCOPE, taczAttachment("sight_coyote"))
                    .put(AttachmentType.EXTENDED_MAG, taczAttachment("extended_mag_3"))
                    .put(AttachmentType.GRIP, taczAttachment("grip_vertical_ranger"))
                    .put(AttachmentType.STOCK, taczAttachment("stock_sba3"))
                    .put(AttachmentType.MUZZLE, taczAttachment("muzzle_compensator_trident"))
                    .put(AttachmentType.LASER, taczAttachment("laser_compact"))
                    .build();

    /**
     * {@link #applyStrafeFromMoveDir()} 中前进 / 侧移分量的倍率。
     */
    public static final float GUN_STRAFE_AXIS = 2.0F;

    /**
     * NBT keys read and written by the save and load overrides; renaming one makes saved entities
     * lose that value on load, apart from the skill id, which also falls back to a legacy key.
     */
    private static final String TAG_PHASE = "CeilingDuelPhase";
    private static final String TAG_SKILL = "CeilingDuelSkill";
    private static final String TAG_PHASE_ELAPSED = "CeilingDuelPhaseElapsed";
    private static final String TAG_PHASE_MAX = "CeilingDuelPhaseMax";

    /** 近战范围：射程 × 近战比例 */
    private static float meleeRange() {
        // Read from Config on every call, e.g. a gunRadius of 32 with gunMeleeFrac 0.25 gives 8
        // blocks; isTargetInMeleeRange compares the target distance against it.
        return (float) (Config.ceilingDuelAttributes.gunRadius * Config.ceilingDuelAttributes.gunMeleeFrac);
    }

    /**
     * Progress is set from the health fraction in the constructor and again on every server tick;
     * players join and leave it in the two ServerPlayer overrides further down.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.tacz_morelevel.ceiling_duel"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Starts as BASE with id 100; only the transition methods below change phase and id together,
     * so they stay paired unless setters or NBT load put them out of step.
     */
    private CeilingDuelManeuverPhase maneuverPhase = CeilingDuelManeuverPhase.BASE;
    /** BASE=100；BRIDGE=2xx（200 为空桥）；SKILL=3xx */
    private int maneuverSkillId = 100;
    /** 当前 phase 已进行的 tick 数 */
    private int phaseElapsed;
    /** 当前 phase 应持续的 tick 数（进入 phase 时 roll 一次） */
    private int phaseDurationMax = 20;

    /** 移动遥测 */
    private final int[] moveDir = new int[]{0, 0}; // [forward, strafe]
    /**
     * Ticks since the forward or strafe component last changed; setMoveDir zeroes one only on a
     * real change, and tickManeuverTelemetry advances both.
     */
    private int fwdChangeAge;
    private int strafeChangeAge;
    /**
     * Sneaking and crawling flags each have their own tick counter, which is zeroed when the flag
     * toggles.
     */
    private boolean maneuverSneaking;
    private int sneakTicks;
    private boolean maneuverCrawling;
    private int crawlTicks;
    /**
     * Zeroed by markJumped, so after a performJump it counts ticks since that jump.
     */
    private int ticksSinceJump;

    /**
     * Built once when the field is initialised, so the Config numbers are taken as they stand at
     * construction; later config changes do not reach an entity that already exists.
     */
    private final CeilingDuelClassicGunStrafeGoal gunGoal = new CeilingDuelClassicGunStrafeGoal(
            this,
            Config.ceilingDuelGunGoalSpeedModifier,
            Config.ceilingDuelAttributes.gunAttackIntervalMin,
            (float) Config.ceilingDuelAttributes.gunRadius,
            (float) Config.ceilingDuelAttributes.gunMeleeFrac,
            Config.ceilingDuelAttributes.seeTimeToStopMove,
            (float) Config.ceilingDuelAttributes.gunStrafeOuterRingFrac,
            (float) Config.ceilingDuelAttributes.gunStrafeInnerRingFrac,
            Config.ceilingDuelAttributes.seeTimeToShoot);
    /**
     * The anonymous subclass sets a flag on the entity to true when melee starts and back to false
     * when it stops, around the standard melee behaviour.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, Config.ceilingDuelAttributes.meleeSpeed, false) {
        @Override
        public void m_8041_() {
            // The parent stop logic runs first, then the flag is cleared.
            super.m_8041_();
            CeilingDuelEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            // The parent start logic runs first, then the flag is raised.
            super.m_8056_();
            CeilingDuelEntity.this.m_21561_(true);
        }
    };

    /**
     * Field initialisers have run by the time the body starts, so gunGoal and meleeGoal are
     * non-null when reassessWeaponGoal is called.
     */
    public CeilingDuelEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Health fraction, e.g. 150 of 300 gives 0.5 on the bar.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        reassessWeaponGoal();
    }

    // === 机动状态机 getters/setters ===

    public CeilingDuelManeuverPhase getManeuverPhase() {
        return maneuverPhase;
    }

    public int getManeuverSkillId() {
        return maneuverSkillId;
    }

    /**
     * Only resets phase and id; unlike enterBaseFresh it leaves the telemetry and both phase
     * timers as they are.
     */
    public void ensureBaseSkillId() {
        this.maneuverPhase = CeilingDuelManeuverPhase.BASE;
        this.maneuverSkillId = 100;
    }

    public int getPhaseElapsed() {
        return phaseElapsed;
    }

    public int getPhaseDurationMax() {
        return phaseDurationMax;
    }

    /**
     * A non-positive max never times out; with max 20, elapsed reaches 20 after 20 telemetry ticks
     * and this turns true.
     */
    public boolean isPhaseTimedOut() {
        return phaseDurationMax > 0 && phaseElapsed >= phaseDurationMax;
    }

    // === 遥测 getters ===

    public int getMoveDirForward() {
        return moveDir[0];
    }

    public int getMoveDirStrafe() {
        return moveDir[1];
    }

    public int getFwdChangeAge() {
        return fwdChangeAge;
    }

    public int getStrafeChangeAge() {
        return strafeChangeAge;
    }

    public boolean isManeuverSneaking() {
        return maneuverSneaking;
    }

    public int getSneakTicks() {
        return sneakTicks;
    }

    public boolean isManeuverCrawling() {
        return maneuverCrawling;
    }

    public int getCrawlTicks() {
        return crawlTicks;
    }

    public int getTicksSinceJump() {
        return ticksSinceJump;
    }

    /** 写入方向（限幅到 -1..1），分量变化时对应 age 归零。 */
    public void setMoveDir(int forward, int strafe) {
        // Clamps each component, so setMoveDir(3, -5) stores (1, -1); writing the same value again
        // keeps its age counting.
        int f = Mth.m_14045_(forward, -1, 1);
        int s = Mth.m_14045_(strafe, -1, 1);
        if (moveDir[0] != f) {
            moveDir[0] = f;
            fwdChangeAge = 0;
        }
        if (moveDir[1] != s) {
            moveDir[1] = s;
            strafeChangeAge = 0;
        }
    }

    public void setManeuverSneaking(boolean sneaking) {
        // Setting the same value again does not zero sneakTicks, so the counter measures time
        // since the last real toggle.
        if (maneuverSneaking != sneaking) {
            maneuverSneaking = sneaking;
            sneakTicks = 0;
        }
    }

    /**
     * Same toggle rule as sneaking: crawlTicks restarts only when the flag flips.
     */
    public void setManeuverCrawling(boolean crawling) {
        if (maneuverCrawling != crawling) {
            maneuverCrawling = crawling;
            crawlTicks = 0;
        }
    }

    /**
     * performJump calls this on success; goals that move the entity upward some other way can call
     * it directly to keep ticksSinceJump meaningful.
     */
    public void markJumped() {
        ticksSinceJump = 0;
    }

    /** 本机型默认跳高；档位跳由 {@link #performJump(CeilingDuelJumpHeight)} 选择。 */
    protected float m_6118_() {
        // Default jump power for ordinary jumps, scaled by the same factor performJump uses, so a
        // plain jump matches performJump(HIGH) vertically.
        return CeilingDuelJumpHeight.HIGH.jumpPower() * this.m_20098_();
    }

    /** 默认跳高（HIGH）。 */
    public boolean performJump() {
        return performJump(CeilingDuelJumpHeight.HIGH);
    }

    /**
     * 按档位设置竖直速度；疾跑时附加水平加速。
     * <p>仅在着地且不在水中、岩浆中时生效。
     */
    public boolean performJump(CeilingDuelJumpHeight height) {
        // Returns false and leaves velocity untouched when not grounded or when in water or lava,
        // so callers can tell whether a jump happened.
        if (!this.m_20096_() || this.m_20069_() || this.m_20077_()) {
            return false;
        }
        // Horizontal velocity is kept and only the vertical part is replaced by the tier power.
        float power = height.jumpPower() * this.m_20098_();
        Vec3 v = this.m_20184_();
        this.m_20334_(v.f_82479_, power, v.f_82481_);
        if (this.m_20142_()) {
            // Converts yaw to radians and adds 0.2 along the facing vector (-sin, cos); yaw 0 adds
            // +0.2 on z, yaw 90 degrees adds -0.2 on x.
            float yaw = this.m_146908_() * ((float) Math.PI / 180F);
            this.m_20256_(this.m_20184_().m_82520_(-Mth.m_14031_(yaw) * 0.2F, 0.0, Mth.m_14089_(yaw) * 0.2F));
        }
        // Marks the entity as having taken an impulse, then restarts the jump counter.
        this.f_19812_ = true;
        this.markJumped();
        return true;
    }

    /**
     * 把 {@link #getMoveDirForward()} / {@link #getMoveDirStrafe()} 乘以 {@link #GUN_STRAFE_AXIS}
     * 写入 MoveControl 的前进 / 侧移分量。
     */
    public void applyStrafeFromMoveDir() {
        // E.g. moveDir (1, -1) sets forward 2.0 and strafe -2.0 on the move control.
        float a = GUN_STRAFE_AXIS;
        this.m_21566_().m_24988_(this.moveDir[0] * a, this.moveDir[1] * a);
    }

    /** 累加各计数器（上限 1_000_000）。 */
    public void tickManeuverTelemetry() {
        // The cap stops the counters from overflowing an int on a long-lived entity; once at the
        // cap they stay there.
        int cap = 1_000_000;
        this.phaseElapsed = Math.min(this.phaseElapsed + 1, cap);
        this.fwdChangeAge = Math.min(this.fwdChangeAge + 1, cap);
        this.strafeChangeAge = Math.min(this.strafeChangeAge + 1, cap);
        this.sneakTicks = Math.min(this.sneakTicks + 1, cap);
        this.crawlTicks = Math.min(this.crawlTicks + 1, cap);
        this.ticksSinceJump = Math.min(this.ticksSinceJump + 1, cap);
    }

    /** 重置方向、蹲趴、跳跃状态与各计数器。 */
    public void resetManeuverTelemetry() {
        // Zeroes phaseElapsed as well but not phaseDurationMax, so callers must roll or set a new
        // duration themselves, as enterBaseFresh does.
        this.moveDir[0] = 0;
        this.moveDir[1] = 0;
        this.fwdChangeAge = 0;
        this.strafeChangeAge = 0;
        this.maneuverSneaking = false;
        this.sneakTicks = 0;
        this.maneuverCrawling = false;
        this.crawlTicks = 0;
        this.ticksSinceJump = 0;
        this.phaseElapsed = 0;
    }

    /** 仅 BASE 可入 SKILL（skillId 须属 skill 族、已注册且 canEnterSkill 通过）。 */
    public boolean tryEnterSkill(int skillId) {
        // Checks run in order: phase, empty id, family, registration, then the per-skill entry
        // condition; a false result leaves all state unchanged.
        if (this.maneuverPhase != CeilingDuelManeuverPhase.BASE) {
            return false;
        }
        if (CeilingDuelManeuverSkills.isEmptySkill(skillId)) {
            return false;
        }
        if (!CeilingDuelManeuverSkills.isSkillFamily(skillId)) {
            return false;
        }
        if (!CeilingDuelManeuverSkills.isRegisteredSkill(skillId)) {
            return false;
        }
        if (!CeilingDuelManeuverSkills.canEnterSkill(skillId, this)) {
            return false;
        }
        // On success only the phase timer restarts and the duration is rolled for this skill id;
        // the telemetry keeps its values into the skill.
        this.maneuverPhase = CeilingDuelManeuverPhase.SKILL;
        this.maneuverSkillId = skillId;
        this.phaseElapsed = 0;
        this.phaseDurationMax = CeilingDuelManeuverTiming.rollDurationTicks(skillId, this.f_19796_, false);
        return true;
    }

    /** 仅 SKILL 可切 BRIDGE。bridgeId 由 {@link #pickBridgeIdOrEmpty()} 选取。 */
    public boolean enterBridge() {
        // From SKILL this always succeeds: when no bridge qualifies, the entity still enters
        // BRIDGE with empty id 200.
        if (this.maneuverPhase != CeilingDuelManeuverPhase.SKILL) {
            return false;
        }
        int bridgeId = this.pickBridgeIdOrEmpty();
        this.maneuverPhase = CeilingDuelManeuverPhase.BRIDGE;
        this.maneuverSkillId = bridgeId;
        this.phaseElapsed = 0;
        this.phaseDurationMax = CeilingDuelManeuverTiming.rollDurationTicks(bridgeId, this.f_19796_, false);
        return true;
    }

    /** 当前可用桥中均匀随机；无合法桥则回 200（空桥）。 */
    public int pickBridgeIdOrEmpty() {
        // Collects every registered bridge whose entry condition passes, then picks one uniformly;
        // with 201 and 202 both valid, nextInt(2) chooses between them.
        List<Integer> ok = new ArrayList<>();
        for (int id : CeilingDuelManeuverSkills.registeredBridgeIds()) {
            if (CeilingDuelManeuverSkills.canEnterBridge(id, this)) {
                ok.add(id);
            }
        }
        if (ok.isEmpty()) {
            return 200;
        }
        return ok.get(this.f_19796_.m_188503_(ok.size()));
    }

    /** BRIDGE → BASE。 */
    public void enterBaseFromBridge() {
        // Leaving a bridge, failing a skill and losing the target all share enterBaseFresh.
        enterBaseFresh();
    }

    /** SKILL → BASE。 */
    public void failToBase() {
        enterBaseFresh();
    }

    /** 任意 phase → BASE：目标丢失时的统一复位。 */
    public void onTargetLost() {
        enterBaseFresh();
    }

    /** 强制切到 BASE 并立即重新 roll 一次 BASE 时长。 */
    public void enterBaseFresh() {
        // Telemetry reset runs before the roll because it zeroes phaseElapsed; the new duration
        // then counts from zero.
        this.maneuverPhase = CeilingDuelManeuverPhase.BASE;
        this.maneuverSkillId = 100;
        this.resetManeuverTelemetry();
        this.phaseDurationMax = CeilingDuelManeuverTiming.rollDurationTicks(100, this.f_19796_, false);
    }

    /** 在当前 BASE 内重新 roll 一次时长。 */
    public void refreshBasePhaseDuration() {
        // Unlike enterBaseFresh, this keeps direction, sneak, crawl and jump state and restarts
        // only the phase timer.
        this.phaseElapsed = 0;
        this.phaseDurationMax = CeilingDuelManeuverTiming.rollDurationTicks(100, this.f_19796_, false);
    }

    public void setPhaseDurationMax(int ticks) {
        // Clamped to 1..1_000_000, so 0 becomes 1 and isPhaseTimedOut stays active.
        this.phaseDurationMax = Mth.m_14045_(ticks, 1, 1_000_000);
    }

    /**
     * 在合法 {@link CeilingDuelManeuverSkills#registeredSkillIds()} 中按 {@link CeilingDuelManeuverSkills#skillPickWeight} 加权抽取。
     * 所有条件不满足、或有效权重和为 0 → {@code -1}（留在 BASE）。
     */
    public int pickSkillIdOrEmpty() {
        // Skills that fail their entry check or weigh under 1 are skipped; unlike the bridge
        // picker, the empty result here is -1, not a skill id.
        List<Integer> ok = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int total = 0;
        for (int id : CeilingDuelManeuverSkills.registeredSkillIds()) {
            if (!CeilingDuelManeuverSkills.canEnterSkill(id, this)) {
                continue;
            }
            int w = CeilingDuelManeuverSkills.skillPickWeight(id, this);
            if (w < 1) {
                continue;
            }
            ok.add(id);
            weights.add(w);
            total += w;
        }
        if (ok.isEmpty() || total < 1) {
            return -1;
        }
        // Walks the cumulative weights: with 301 weighing 3 and 302 weighing 1 (total 4), rolls 0
        // to 2 give 301 and roll 3 gives 302, because 3-3=0 is not below zero and 0-1=-1 is.
        int roll = this.f_19796_.m_188503_(total);
        for (int i = 0; i < ok.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0) {
                return ok.get(i);
            }
        }
        return ok.get(ok.size() - 1);
    }

    /** 当前到目标的距离（无目标返回 +∞）。 */
    public double distanceToTarget() {
        // With no target the distance is infinite, so the melee check returns false and the
        // mid-far check returns true.
        LivingEntity t = this.m_5448_();
        return t == null ? Double.POSITIVE_INFINITY : this.m_20270_(t);
    }

    /** 是否处于近战范围。 */
    public boolean isTargetInMeleeRange() {
        return distanceToTarget() <= meleeRange();
    }

    /** 是否处于中远距（>= 16）。 */
    public boolean isTargetInMidFarPaceRange() {
        // The 16-block threshold is fixed here and not read from Config.
        return distanceToTarget() >= 16.0;
    }

    @Override
    protected ResourceLocation pickHolsterGunId(RandomSource random) {
        return MAIN_GUN;
    }

    @Nullable
    @Override
    protected Map<AttachmentType, ResourceLocation> pickHolsterGunAttachments() {
        return MAIN_GUN_ATTACHMENTS;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.tacz_morelevel.ceiling_duel");
    }

    /**
     * Returning false keeps the base class from applying spawn armor at finalize; the spawn
     * override below equips a fixed set instead.
     */
    @Override
    public boolean appliesSpawnArmorOnFinalize() {
        return false;
    }

    /**
     * Always false, so the entity never despawns for being far from players.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return false;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.SUPER_SPECIAL;
    }

    @Override
    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.ceilingDuelAttributes;
    }

    @Override
    public String spawnArmorPoolId() {
        return "ceiling_duel";
    }

    @Override
    protected String skinTextureFolder() {
        return "assault_soldier";
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // Burst interval comes from the same minimum attack interval the gun goals use, passed
        // through the boss mapping in Config.
        return Config.mapBossGunBurstInterval(Config.ceilingDuelAttributes.gunAttackIntervalMin);
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnReason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        this.m_21559_(false);
        // Parent finalize runs first; the server-only block after it then overrides the skin and
        // armor and rolls the first BASE duration instead of keeping the default 20.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            // 随机皮肤 0–9
            this.setSoldierSkinIndex(this.f_19796_.m_188503_(10));
            // Equipped after super so these pieces replace anything the parent finalize put in
            // those slots.
            this.equipSeventhWithJokerHelmetLoadout();
            // Ensures a fresh spawn starts in BASE with cleared telemetry and a rolled duration.
            this.enterBaseFresh();
        }
        return spawnData;
    }

    /** Joker 头盔 + 第七防弹甲，每件保护 IV；头盔掉落率单独配置（见 {@link #applyEquipmentDropChances()}）。 */
    private void equipSeventhWithJokerHelmetLoadout() {
        this.m_8061_(EquipmentSlot.HEAD, enchantedPiece(ModItems.JOKER_SEVENTH_BULLETPROOF_HELMET.get()));
        this.m_8061_(EquipmentSlot.CHEST, enchantedPiece(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get()));
        this.m_8061_(EquipmentSlot.LEGS, enchantedPiece(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get()));
        this.m_8061_(EquipmentSlot.FEET, enchantedPiece(ModItems.SEVENTH_BULLETPROOF_BOOTS.get()));
        // Drop chances are applied after equipping so they cover the new pieces.
        applyEquipmentDropChances();
    }

    @Override
    protected void applyEquipmentDropChances() {
        // One configured chance covers both hands and the body slots; only the head uses its own
        // helmet chance.
        float body = Config.ceilingDuelEquipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, body);
        this.m_21409_(EquipmentSlot.OFFHAND, body);
        this.m_21409_(EquipmentSlot.HEAD, Config.ceilingDuelHelmetDropChance);
        this.m_21409_(EquipmentSlot.CHEST, body);
        this.m_21409_(EquipmentSlot.LEGS, body);
        this.m_21409_(EquipmentSlot.FEET, body);
    }

    /**
     * Each armor piece is a fresh stack with the protection enchantment at level 4.
     */
    private static ItemStack enchantedPiece(Item item) {
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(Enchantments.f_44965_, 4);
        return stack;
    }

    public boolean m_6128_() {
        return true;
    }

    /**
     * Always false, so falls and high jumps never deal damage to this entity.
     */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void m_8099_() {
        // 机动状态机入口
        this.f_21345_.m_25352_(0,
                new CeilingDuelManeuverDirectorGoal(this));

        // 目标选择
        this.f_21346_.m_25352_(1, new MobGunNearestAttackablePassthroughTargetGoal<>(
                this, Player.class, false));
        this.f_21346_.m_25352_(2, new MobGunNearestAttackablePassthroughTargetGoal<>(
                this, AbstractFriendEntity.class, false));
        // 被打反击
        this.f_21346_.m_25352_(3,
                new SoldierHurtByTargetGoal(this, CeilingDuelEntity.class).setAlertOthers());

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Reload, firing and the 201 and 202 bridge goals share priority 1 with the quick variants
        // of skills 301 to 303.
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));

        // 射击与桥
        this.f_21345_.m_25352_(1,
                new CeilingDuelGunFireGoal(
                        this,
                        (float) Config.ceilingDuelAttributes.gunRadius,
                        (float) Config.ceilingDuelAttributes.gunMeleeFrac,
                        Config.ceilingDuelAttributes.gunAttackIntervalMin,
                        Config.ceilingDuelAttributes.seeTimeToShoot));
        this.f_21345_.m_25352_(1,
                new CeilingDuelCatStepJumpGoal(this));
        this.f_21345_.m_25352_(1,
                new CeilingDuelInstantCrawlGoal(this));

        // ── 侧绕技能 ──

        // 301：QuickCrouch / Yank
        this.f_21345_.m_25352_(1,
                new CeilingDuelLateralQuickCrouchGoal(this));
        // The Yank variants take the same speed, radius and see-time values as the classic strafe
        // goal, at priority 2.
        this.f_21345_.m_25352_(2,
                new CeilingDuelLateralYankGoal(
                        this, Config.ceilingDuelGunGoalSpeedModifier,
                        (float) Config.ceilingDuelAttributes.gunRadius, Config.ceilingDuelAttributes.seeTimeToStopMove));

        // 302：QuickCrawl / YankCrawl
        this.f_21345_.m_25352_(1,
                new CeilingDuelLateralQuickCrawlGoal(this));
        this.f_21345_.m_25352_(2,
                new CeilingDuelLateralYankCrawlGoal(
                        this, Config.ceilingDuelGunGoalSpeedModifier,
                        (float) Config.ceilingDuelAttributes.gunRadius, Config.ceilingDuelAttributes.seeTimeToStopMove));

        // 303：QuickCrouchHop / YankHop
        this.f_21345_.m_25352_(1,
                new CeilingDuelLateralQuickCrouchHopGoal(this));
        this.f_21345_.m_25352_(2,
                new CeilingDuelLateralYankHopGoal(
                        this, Config.ceilingDuelGunGoalSpeedModifier,
                        (float) Config.ceilingDuelAttributes.gunRadius, Config.ceilingDuelAttributes.seeTimeToStopMove));

        // 304：Stagger
        this.f_21345_.m_25352_(2,
                new CeilingDuelStaggerStepGoal(this));
        // 305：Slide
        this.f_21345_.m_25352_(2,
                new CeilingDuelSlideStepGoal(this));

        // ── BASE 机动：LongSneak / ShortSneak / NoTargetSneakStand / Crawl / Jump ──
        Config.CombatGoalStats g = Config.ceilingDuelCombatGoals;
        this.f_21345_.m_25352_(1, new CeilingDuelBaseManeuverGoals.LongSneak(
                this, g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime, g.longSneakDistance, g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new CeilingDuelBaseManeuverGoals.ShortSneak(
                this, g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime, g.shortSneakDistance, g.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new CeilingDuelBaseManeuverGoals.NoTargetSneakStand(this));
        this.f_21345_.m_25352_(1, new CeilingDuelBaseManeuverGoals.Crawl(
                this, g.crawlRandomDenominator, g.crawlExitRandomDenominator,
                g.crawlMaxHealthExclusive, g.crawlMinPlanarDistance, g.crawlMinHeightToDistanceRatio, g.crawlEnabled));
        this.f_21345_.m_25352_(2, new CeilingDuelBaseManeuverGoals.Jump(
                this, g.jumpChance, g.jumpEnabled, g.jumpMaxDistance));

        // ── 通用 goals ──
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Reads Config when the attribute builder is created, so health, speed, damage and follow
        // range come from the values at that moment.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.ceilingDuelMaxHealth)
                .m_22268_(Attributes.f_22279_, Config.ceilingDuelAttributes.movementSpeed)
                .m_22268_(Attributes.f_22281_, Config.ceilingDuelAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.ceilingDuelAttributes.followRange);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        // The player is added to the boss bar after the parent handling, and removed the same way
        // in the matching override below.
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Server side only: the bar follows health every tick, and two effects are reapplied
        // whenever one is missing, each with 999999 ticks, amplifiers 1 and 4, and no ambient flag
        // or particles.
        if (!this.m_9236_().m_5776_()) {
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
            if (!this.m_21023_(MobEffects.f_19605_)) {
                this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
            }
            if (!this.m_21023_(MobEffects.f_19593_)) {
                this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The phase is stored by enum name, so renaming an enum constant makes older saves fall
        // back to BASE on load.
        compound.m_128359_(TAG_PHASE, this.maneuverPhase.name());
        compound.m_128405_(TAG_SKILL, this.maneuverSkillId);
        compound.m_128405_(TAG_PHASE_ELAPSED, this.phaseElapsed);
        compound.m_128405_(TAG_PHASE_MAX, this.phaseDurationMax);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // 无法识别的 phase 回落到 BASE；skill 兼容旧键 CeilingDuelManeuverSkill。
        if (compound.m_128441_(TAG_PHASE)) {
            try {
                this.maneuverPhase = CeilingDuelManeuverPhase.valueOf(compound.m_128461_(TAG_PHASE));
            } catch (IllegalArgumentException ignored) {
                this.maneuverPhase = CeilingDuelManeuverPhase.BASE;
            }
        }
        if (compound.m_128441_(TAG_SKILL)) {
            this.maneuverSkillId = compound.m_128451_(TAG_SKILL);
        } else if (compound.m_128441_("CeilingDuelManeuverSkill")) {
            this.maneuverSkillId = compound.m_128451_("CeilingDuelManeuverSkill");
        }
        if (compound.m_128441_(TAG_PHASE_ELAPSED)) {
            this.phaseElapsed = compound.m_128451_(TAG_PHASE_ELAPSED);
        }
        if (compound.m_128441_(TAG_PHASE_MAX)) {
            // The loaded max is taken as stored, without the clamp that setPhaseDurationMax
            // applies.
            this.phaseDurationMax = compound.m_128451_(TAG_PHASE_MAX);
        }
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Server side only; nextInt(6) picks one of six target lines uniformly, with default
        // covering 5.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        int pick = self.m_217043_().m_188503_(6);
        var sound = switch (pick) {
            case 0 -> ModSounds.SOUND_CEILING_DUEL_TARGET_1.get();
            case 1 -> ModSounds.SOUND_CEILING_DUEL_TARGET_2.get();
            case 2 -> ModSounds.SOUND_CEILING_DUEL_TARGET_3.get();
            case 3 -> ModSounds.SOUND_CEILING_DUEL_TARGET_4.get();
            case 4 -> ModSounds.SOUND_CEILING_DUEL_TARGET_5.get();
            default -> ModSounds.SOUND_CEILING_DUEL_TARGET_6.get();
        };
        self.m_5496_(sound, 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        // A present, living target selects the combat idle pool, otherwise the plain idle pool;
        // both pick uniformly from six.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (!hasTarget) {
            int pick = this.f_19796_.m_188503_(6);
            return switch (pick) {
                case 0 -> ModSounds.SOUND_CEILING_DUEL_IDLE_1.get();
                case 1 -> ModSounds.SOUND_CEILING_DUEL_IDLE_2.get();
                case 2 -> ModSounds.SOUND_CEILING_DUEL_IDLE_3.get();
                case 3 -> ModSounds.SOUND_CEILING_DUEL_IDLE_4.get();
                case 4 -> ModSounds.SOUND_CEILING_DUEL_IDLE_5.get();
                default -> ModSounds.SOUND_CEILING_DUEL_IDLE_6.get();
            };
        }
        int pick = this.f_19796_.m_188503_(6);
        return switch (pick) {
            case 0 -> ModSounds.SOUND_CEILING_DUEL_COMBAT_IDLE_1.get();
            case 1 -> ModSounds.SOUND_CEILING_DUEL_COMBAT_IDLE_2.get();
            case 2 -> ModSounds.SOUND_CEILING_DUEL_COMBAT_IDLE_3.get();
            case 3 -> ModSounds.SOUND_CEILING_DUEL_COMBAT_IDLE_4.get();
            case 4 -> ModSounds.SOUND_CEILING_DUEL_COMBAT_IDLE_5.get();
            default -> ModSounds.SOUND_CEILING_DUEL_COMBAT_IDLE_6.get();
        };
    }

    @Override
    protected SoundEvent m_5592_() {
        // Uniform pick among six death sounds.
        int pick = this.f_19796_.m_188503_(6);
        return switch (pick) {
            case 0 -> ModSounds.SOUND_CEILING_DUEL_DEATH_1.get();
            case 1 -> ModSounds.SOUND_CEILING_DUEL_DEATH_2.get();
            case 2 -> ModSounds.SOUND_CEILING_DUEL_DEATH_3.get();
            case 3 -> ModSounds.SOUND_CEILING_DUEL_DEATH_4.get();
            case 4 -> ModSounds.SOUND_CEILING_DUEL_DEATH_5.get();
            default -> ModSounds.SOUND_CEILING_DUEL_DEATH_6.get();
        };
    }
}
