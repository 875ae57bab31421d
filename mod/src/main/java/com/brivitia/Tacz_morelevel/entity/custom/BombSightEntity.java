/*
 * Defines a boss soldier that always carries the tacz aa12_shockwave gun with three fixed
 * attachments and wears the four-piece shockwave armor equipped in m_6518_. It also shows a
 * notched blue boss bar whose progress is health divided by max health. The shared holster-gun
 * behaviour comes from AbstractHolsterGunSoldierEntity, and this class feeds it fixed ids,
 * Config-driven stats and two prebuilt goals through overridden hooks. On every server tick,
 * m_8119_ re-adds missing permanent effects, syncs the bar, tops up ammo and drives the helmet
 * night vision through a countdown field. It runs the shockwave skill only while the full set is
 * worn. Voice lines are drawn at random from four static pools.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.google.common.collect.ImmutableMap;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorNightVisionHandler;
import com.brivitia.Tacz_morelevel.armor.skill.impl.ShockwaveDashSkill;
import com.brivitia.Tacz_morelevel.effect.ShockwaveImpactEffect;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.item.attachment.AttachmentType;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.registries.RegistryObject;

/**
 * 炸弹眼 boss 士兵：固定持 {@code tacz:aa12_shockwave}，穿全套冲击波防弹护甲，带 boss 条。
 * <p>
 * 通用行为由 {@link AbstractHolsterGunSoldierEntity} 提供；此处只放差异：
 * 固定枪械与配件 / 固定皮肤 / 常驻效果 / 无限弹药 / 随目标开关的头盔夜视 / 专属口播。
 */
public final class BombSightEntity extends AbstractHolsterGunSoldierEntity {

    /**
     * Returned by pickHolsterGunId on every call, so the rng passed there never affects which
     * weapon is chosen.
     */
    public static final ResourceLocation HOLSTER_GUN =
            ResourceLocation.fromNamespaceAndPath("tacz", "aa12_shockwave");

    /** tacz 命名空间下的配件 id。 */
    private static ResourceLocation taczAttachment(String path) {
        return ResourceLocation.fromNamespaceAndPath("tacz", path);
    }
    /**
     * Three entries, one per attachment slot, built once and shared by every instance;
     * pickHolsterGunAttachments hands out this same map, and ImmutableMap throws on any attempt to
     * modify it.
     */
    private static final java.util.Map<AttachmentType, ResourceLocation> HOLSTER_GUN_ATTACHMENTS =
            ImmutableMap.<AttachmentType, ResourceLocation>builder()
                    .put(AttachmentType.SCOPE, taczAttachment("sight_coyote"))
                    .put(AttachmentType.EXTENDED_MAG, taczAttachment("ammo_mod_fmj"))
                    .put(AttachmentType.MUZZLE, taczAttachment("muzzle_compensator_trident"))
                    .build();

    /** 失去目标后、真正关闭夜视前的延迟 tick 数。 */
    private static final int NIGHT_VISION_OFF_TTL_TICKS = 60;

    /** boss 条：进度 = 血量百分比。 */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.tacz_morelevel.bomb_sight"),
            BossEvent.BossBarColor.BLUE,
            BossEvent.BossBarOverlay.NOTCHED_10);

    /** 远程枪械攻击 AI，参数全部取自 Config。 */
    private final MobGunRangedPassthroughAttackGoal<BombSightEntity> gunGoal =
            new MobGunRangedPassthroughAttackGoal<>(this,
                    Config.bombSightGunGoalSpeedModifier,
                    Config.bombSightAttributes.gunAttackIntervalMin,
                    (float) Config.bombSightAttributes.gunRadius,
                    (float) Config.bombSightAttributes.gunMeleeFrac,
                    Config.bombSightAttributes.seeTimeToStopMove,
                    (float) Config.bombSightAttributes.gunStrafeOuterRingFrac,
                    (float) Config.bombSightAttributes.gunStrafeInnerRingFrac,
                    Config.bombSightAttributes.seeTimeToShoot);

    /** 近战 AI：开始时进入攻击姿态，结束时退出。 */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, Config.bombSightAttributes.meleeSpeed, false) {
        @Override
        public void m_8041_() {
            super.m_8041_();
            BombSightEntity.this.m_21561_(false);
        }

        // Both overrides call super first and then pass a flag to m_21561_: true here and false in
        // the override above, so the flag follows this melee goal's own start and stop.
        @Override
        public void m_8056_() {
            super.m_8056_();
            BombSightEntity.this.m_21561_(true);
        }
    };

    /**
     * 失去目标后关闭夜视前的倒计时。
     * 倒计时归零时，{@link #tickTargetNightVision()} 才真正关闭夜视。
     * 不进存档。
     */
    private int nightVisionOffTtl;

    /**
     * 构造炸弹眼实例，同步 boss 条进度并选定武器 AI。
     *
     * @param entityType   实体类型注册项
     * @param level        所属世界
     */
    public BombSightEntity(EntityType<? extends Monster> entityType, Level level) {
        // Field initializers have already run when this body executes, so bossEvent, gunGoal and
        // meleeGoal are all non-null by the time reassessWeaponGoal is called below.
        super(entityType, level);
        // Seeds the bar from current health so it is right before the first tick; for example, 150
        // of 300 health gives progress 0.5.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        reassessWeaponGoal();
    }

    // ───────────── 资源 / 配置覆盖 ─────────────

    /**
     * 炸弹眼永远拿冲击波枪（AA12），不随机。
     *
     * @param rand  被忽略：枪械固定
     * @return 冲击波枪 id
     */
    @Override
    protected ResourceLocation pickHolsterGunId(RandomSource rand) {
        return HOLSTER_GUN;
    }

    /**
     * 固定配件：瞄具 / FMJ 弹药改装 / 三叉戟枪口。
     *
     * @return 多类型配件映射
     */
    @Override
    @Nullable
    protected java.util.Map<AttachmentType, ResourceLocation> pickHolsterGunAttachments() {
        return HOLSTER_GUN_ATTACHMENTS;
    }

    /**
     * 生成护甲权重：SUPER_SPECIAL。
     *
     * @return 炸弹眼的护甲权重配置
     */
    @Override
    protected com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile.SUPER_SPECIAL;
    }

    /**
     * 炸弹眼走 {@link Config#bombSightAttributes} 配置。
     *
     * @return 该 boss 的属性包
     */
    @Override
    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.bombSightAttributes;
    }

    /**
     * 护甲池 id：{@code bomb_sight}。
     *
     * @return 护甲池 id
     */
    @Override
    public String spawnArmorPoolId() {
        return "bomb_sight";
    }

    /**
     * 不走父类生成时的护甲池装备流程；护甲由 {@link #equipShockwaveLoadout()} 装备。
     *
     * @return 永远 {@code false}
     */
    @Override
    public boolean appliesSpawnArmorOnFinalize() {
        // With false, armor comes only from equipShockwaveLoadout, which m_6518_ runs after super
        // on the server side.
        return false;
    }

    /**
     * 护甲 + 主副手装备掉落概率统一读 {@link Config#bombSightEquipmentDropChance}。
     */
    @Override
    protected void applyEquipmentDropChances() {
        // The probability is read from Config on each call, and the same value goes to both hands
        // and to every slot whose type is ARMOR, which in vanilla is head, chest, legs and feet.
        float p = Config.bombSightEquipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, p);
        this.m_21409_(EquipmentSlot.OFFHAND, p);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, p);
            }
        }
    }

    /**
     * boss 不会因距离玩家过远而自然消失。
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return false;
    }

    /**
     * 皮肤贴图文件夹名。
     *
     * @return 贴图文件夹名
     */
    @Override
    protected String skinTextureFolder() {
        return "bomb_sight";
    }

    /**
     * boss 固定只用皮肤 0，不随机。
     *
     * @return 常量 0
     */
    @Override
    public int getSoldierSkinIndex() {
        return 0;
    }

    /**
     * 无论外部传入什么皮肤索引都强制设回 0。
     *
     * @param index  被忽略：皮肤固定
     */
    @Override
    protected void setSoldierSkinIndex(int index) {
        // Any index is replaced by 0, so a call with 3 still stores 0, which keeps the stored
        // value consistent with getSoldierSkinIndex.
        super.setSoldierSkinIndex(0);
    }

    /**
     * @return 远程攻击 AI 实例
     */
    @Override
    protected net.minecraft.world.entity.ai.goal.Goal gunGoal() {
        return gunGoal;
    }

    /**
     * 开火间隔按 boss 规则由 {@link Config#mapBossGunBurstInterval} 换算。
     */
    @Override
    protected int mobGunBurstIntervalTicks() {
        // Uses the same gunAttackIntervalMin that gunGoal receives, passed through the boss
        // mapping in Config, so both timings come from one setting.
        return Config.mapBossGunBurstInterval(Config.bombSightAttributes.gunAttackIntervalMin);
    }

    /**
     * @return 近战攻击 AI 实例
     */
    @Override
    protected MeleeAttackGoal meleeGoal() {
        return meleeGoal;
    }

    // ───────────── 装备（冲击波套装） ─────────────

    /**
     * 服务端生成时固定皮肤并装备冲击波套装。
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Super runs first so the parent's spawn setup finishes before the skin and armor are
        // overridden here; super's result is what gets returned.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            setSoldierSkinIndex(0);
            equipShockwaveLoadout();
        }
        return spawnData;
    }

    /**
     * 穿上全套冲击波防弹护甲，设置掉落概率并补满弹药。
     */
    private void equipShockwaveLoadout() {
        ItemStack helmet = new ItemStack(ModItems.SHOCKWAVE_BULLETPROOF_HELMET.get());
        this.m_8061_(EquipmentSlot.HEAD, helmet);
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.SHOCKWAVE_BULLETPROOF_CHESTPLATE.get()));
        this.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.SHOCKWAVE_BULLETPROOF_LEGGINGS.get()));
        this.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.SHOCKWAVE_BULLETPROOF_BOOTS.get()));
        // Drop chances are applied only after the four new stacks are in place, and the ammo
        // top-up uses the same helper that m_8119_ runs every server tick, so the gun is loaded
        // from spawn onward.
        applyEquipmentDropChances();
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
    }

    // ───────────── Goal 注册 ─────────────

    /**
     * 注册目标 / 行动 goal：反击、漂浮、冲刺、换弹、循声调查、闲逛环顾，以及潜行 / 跳跃战斗 goal。
     */
    @Override
    protected void m_8099_() {
        // Super registers the shared goals first, and the ones below join the same two selectors.
        // In vanilla selectors, a lower number wins, and goals of equal priority can run together
        // unless they claim the same control flags.
        super.m_8099_();
        // target:p=1 反击；setAlertOthers：被打时通知其它炸弹眼一起锁定攻击者。
        this.f_21346_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal(this, new Class[]{BombSightEntity.class}).setAlertOthers());
        // Priority 0 puts floating ahead of every other movement goal registered here.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // move:p=1 冲刺进攻。
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.bomb_sight.BombSightDashGoal(this));
        // p=1 换弹 / p=4 循声调查 / p=5 闲逛 / p=6 看向玩家 / p=7 环顾。
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // combat:p=1 远 / 近距离潜行 / p=2 无目标潜行 / p=2 随机跳跃，参数取自 Config。
        com.brivitia.Tacz_morelevel.Config.CombatGoalStats g = com.brivitia.Tacz_morelevel.Config.bombSightCombatGoals;
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal(
                this, g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime, g.longSneakDistance, g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal(
                this, g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime, g.shortSneakDistance, g.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(2, new com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled, g.jumpMaxDistance));
    }

    /**
     * 属性：最大血量、移速、攻击力、追踪范围均取自 Config。
     */
    public static AttributeSupplier.Builder createAttributes() {
        // Each value is read from Config when this builder is created, on top of the vanilla
        // monster attribute base.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.bombSightMaxHealth)
                .m_22268_(Attributes.f_22279_, Config.bombSightAttributes.movementSpeed)
                .m_22268_(Attributes.f_22281_, Config.bombSightAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.bombSightAttributes.followRange);
    }

    // ───────────── 状态效果加持 ─────────────

    /**
     * 每 tick 补上缺失的常驻效果（时长 999999，不显示粒子），并在服务端更新 boss 条、弹药、夜视与套装技能。
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each permanent effect is added only when absent, so its 999999-tick duration is not
        // reset every tick; amplifiers 2, 1 and 4 mean levels III, II and V.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 2, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
        }
        // 抗性提升：缺失或等级与 Config 不一致时按 Config 重新施加。
        int resistanceAmp = Config.bombSightResistanceAmplifier;
        net.minecraft.world.effect.MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
        // Unlike the three effects above, this also compares the amplifier, so a changed config
        // value takes effect on the next tick; for example, config 3 while the entity has
        // amplifier 2 replaces the effect with amplifier 3.
        if (resistance == null || resistance.m_19564_() != resistanceAmp) {
            this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    MobEffects.f_19606_, 999999, resistanceAmp, false, false));
        }
        // Everything below runs only on the server side, while the effect upkeep above runs on
        // both sides.
        if (!this.m_9236_().m_5776_()) {
            // boss 条血量同步仅在服务端做。
            bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
            // 无限弹药。
            TaczGunMobHelper.tickInfiniteMobAmmo(this);
            // 头盔夜视随目标开关。
            tickTargetNightVision();
            // 满套冲击波护甲时才启用能量回复与冲击效果。
            if (ShockwaveDashSkill.hasFullSet(this)) {
                ShockwaveDashSkill.tickEnergyRegen(this);
                ShockwaveImpactEffect.tickImpact(this);
            }
        }
    }

    // ───────────── 目标锁定时自激活夜视 ─────────────

    /**
     * 头盔夜视随目标开关：
     * <ul>
     *   <li>头盔不支持夜视：清零倒计时后直接返回。</li>
     *   <li>有存活目标：开启头盔夜视，刚开启时立即施加效果，之后每 20 tick 刷新。</li>
     *   <li>失去目标：先倒数 {@link #NIGHT_VISION_OFF_TTL_TICKS} tick 并保持夜视，
     *       倒数结束后关闭头盔夜视并清除夜视效果。</li>
     * </ul>
     */
    private void tickTargetNightVision() {
        // Called each server tick from m_8119_. The enabled flag is read from and written to the
        // helmet stack itself, so it travels with that item. A helmet that fails isEligibleHelmet
        // also zeroes the countdown, so swapping helmets leaves no running timer.
        net.minecraft.world.item.ItemStack helmet = this.m_6844_(EquipmentSlot.HEAD);
        if (!ArmorNightVisionHandler.isEligibleHelmet(helmet)) {
            nightVisionOffTtl = 0;
            return;
        }
        LivingEntity target = this.m_5448_();
        // A dead target counts as no target, so killing the target starts the off countdown.
        boolean want = target != null && target.m_6084_();
        boolean now = ArmorNightVisionHandler.isEnabled(helmet);
        if (want) {
            // 有目标：取消挂起的关闭倒计时。
            nightVisionOffTtl = 0;
            if (!now) {
                ArmorNightVisionHandler.setEnabled(helmet, true);
            }
            // 刚开启时立即施加，之后每 20 tick 刷新。
            if ((this.m_9236_().m_46467_() % 20L) == 0L || !now) {
                ArmorNightVisionHandler.applyNightVision(this);
            }
            return;
        }
        // 以下：无存活目标。

        // 夜视未开、身上无夜视效果且未在倒计时：无事可做。
        if (!now && !this.m_21023_(MobEffects.f_19611_) && nightVisionOffTtl <= 0) {
            return;
        }
        // 开始关闭倒计时。
        if (nightVisionOffTtl <= 0) {
            nightVisionOffTtl = NIGHT_VISION_OFF_TTL_TICKS;
        }
        // Trace: the first tick without a target sets 60 and decrements to 59, so night vision is
        // kept. Each later tick drops it by one, and on the sixtieth such tick it reaches 0 and
        // falls through to the shut-off steps. A target appearing before then resets it to 0 in
        // the branch above.
        nightVisionOffTtl--;
        if (nightVisionOffTtl > 0) {
            // 倒计时中仍保持夜视。
            if (!now) {
                ArmorNightVisionHandler.setEnabled(helmet, true);
            }
            if ((this.m_9236_().m_46467_() % 20L) == 0L || !now) {
                ArmorNightVisionHandler.applyNightVision(this);
            }
            return;
        }
        // 倒计时结束：先关头盔夜视，再清除夜视效果。
        if (now) {
            ArmorNightVisionHandler.setEnabled(helmet, false);
        }
        if (this.m_21023_(MobEffects.f_19611_)) {
            ArmorNightVisionHandler.clearNightVision(this);
        }
    }

    // ───────────── boss 条 ─────────────

    @Override
    public void m_6457_(ServerPlayer player) {
        // The player is passed to bossEvent only after super has handled it, and the matching hook
        // below uses the same order.
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(net.minecraft.world.entity.Entity.RemovalReason reason) {
        // On removal, bossEvent is called before super, the reverse of the order used in the two
        // player hooks above.
        bossEvent.m_7706_();
        super.m_142687_(reason);
    }

    // ───────────── 语音 ─────────────

    /**
     * 锁定新目标时（仅服务端）随机播放一条目标口号。
     *
     * @param self           宣告者
     * @param newTarget      新目标
     * @param previousTarget 旧目标
     */
    @Override
    public void playAcquireTargetCombatVoice(net.minecraft.world.entity.Mob self,
                                             LivingEntity newTarget,
                                             @Nullable LivingEntity previousTarget) {
        // Returns early on the client side; both the sound and its random choice come from self,
        // the mob passed in.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        self.m_5496_(
                pickVoice(TARGET_VOICES, self.m_217043_()),
                1.0f, 1.0f);
    }

    /**
     * boss 口播逻辑：有存活目标则播战斗待机口号，否则播闲置口播。
     *
     * @return 要播放的随机口播音效事件
     */
    @Override
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        // A target that is present but dead counts as no target, matching the rule used in
        // tickTargetNightVision.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        return pickVoice(hasTarget ? COMBAT_IDLE_VOICES : IDLE_VOICES, this.f_19796_);
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        // Death lines come from the five-entry DEATH_VOICES pool, using the entity's own random
        // source.
        return pickVoice(DEATH_VOICES, this.f_19796_);
    }

    // ───────────── 口播池 ─────────────

    private static final RegistryObject<SoundEvent>[] IDLE_VOICES = new RegistryObject[]{
            ModSounds.SOUND_BOMB_SIGHT_IDLE_1,     ModSounds.SOUND_BOMB_SIGHT_IDLE_2,
            ModSounds.SOUND_BOMB_SIGHT_IDLE_3,     ModSounds.SOUND_BOMB_SIGHT_IDLE_4,
            ModSounds.SOUND_BOMB_SIGHT_IDLE_5,     ModSounds.SOUND_BOMB_SIGHT_IDLE_6,
            ModSounds.SOUND_BOMB_SIGHT_IDLE_7,     ModSounds.SOUND_BOMB_SIGHT_IDLE_8,
            ModSounds.SOUND_BOMB_SIGHT_IDLE_9,     ModSounds.SOUND_BOMB_SIGHT_IDLE_10
    };
    private static final RegistryObject<SoundEvent>[] COMBAT_IDLE_VOICES = new RegistryObject[]{
            ModSounds.SOUND_BOMB_SIGHT_COMBAT_IDLE_1, ModSounds.SOUND_BOMB_SIGHT_COMBAT_IDLE_2,
            ModSounds.SOUND_BOMB_SIGHT_COMBAT_IDLE_3, ModSounds.SOUND_BOMB_SIGHT_COMBAT_IDLE_4,
            ModSounds.SOUND_BOMB_SIGHT_COMBAT_IDLE_5, ModSounds.SOUND_BOMB_SIGHT_COMBAT_IDLE_6
    };
    private static final RegistryObject<SoundEvent>[] TARGET_VOICES = new RegistryObject[]{
            ModSounds.SOUND_BOMB_SIGHT_TARGET_1,   ModSounds.SOUND_BOMB_SIGHT_TARGET_2,
            ModSounds.SOUND_BOMB_SIGHT_TARGET_3,   ModSounds.SOUND_BOMB_SIGHT_TARGET_4,
            ModSounds.SOUND_BOMB_SIGHT_TARGET_5,   ModSounds.SOUND_BOMB_SIGHT_TARGET_6,
            ModSounds.SOUND_BOMB_SIGHT_TARGET_7,   ModSounds.SOUND_BOMB_SIGHT_TARGET_8,
            ModSounds.SOUND_BOMB_SIGHT_TARGET_9,   ModSounds.SOUND_BOMB_SIGHT_TARGET_10
    };
    private static final RegistryObject<SoundEvent>[] DEATH_VOICES = new RegistryObject[]{
            ModSounds.SOUND_BOMB_SIGHT_DEATH_1,    ModSounds.SOUND_BOMB_SIGHT_DEATH_2,
            ModSounds.SOUND_BOMB_SIGHT_DEATH_3,    ModSounds.SOUND_BOMB_SIGHT_DEATH_4,
            ModSounds.SOUND_BOMB_SIGHT_DEATH_5
    };

    /**
     * The pools hold 10 idle, 6 combat idle, 10 target and 5 death entries. The rng draw takes the
     * array length as its bound, so a pool can grow without any change to this method. The chosen
     * RegistryObject is resolved with get() only when a line is picked.
     */
    private static SoundEvent pickVoice(RegistryObject<SoundEvent>[] voices, RandomSource rng) {
        return voices[rng.m_188503_(voices.length)].get();
    }

}
