/*
 * Defines a boss-tier gun soldier that always holsters one fixed tacz rifle with three preset
 * attachments and, on spawn, wears the four stealth-seventh armor pieces. Spawning (m_6518_) sets
 * up attributes, a random skin, the armor and ammo. Each tick re-applies four permanent potion
 * effects. On the server side, each tick also syncs the boss bar to the m_21223_()/m_21233_()
 * ratio, tops up ammo and runs a countdown that keeps the stealth skill on while a live target
 * exists. Damage traced back to the scorpion itself is refused. Voice, idle, hurt and death sounds
 * are picked at random from mod sound pools.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.google.common.collect.ImmutableMap;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorStealthSeventhHandler;
import com.brivitia.Tacz_morelevel.armor.skill.impl.StealthSeventhSkill;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.entity.EntityKineticBullet;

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
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * 蝎子：Boss 级生物，生成时穿戴全套隐身七件；有仇恨目标时自动开启隐身技能，失去目标一段时间后关闭。
 */
public final class ScorpionEntity extends AbstractHolsterGunSoldierEntity {
    /** 皮肤数量，编号 0～5。 */
    public static final int SCORPION_SKIN_COUNT = 6;

    /** 固定使用的枪械。 */
    public static final ResourceLocation HOLSTER_GUN =
            ResourceLocation.fromNamespaceAndPath("tacz", "m107_excellent");

    /**
     * Builds an id in the tacz namespace from the given path; within this type it is used only by
     * the attachment map initializer below.
     */
    private static ResourceLocation taczAttachment(String path) {
        return ResourceLocation.fromNamespaceAndPath("tacz", path);
    }

    /** 枪械各槽位的 {@code tacz:*} 配件。 */
    private static final Map<AttachmentType, ResourceLocation> HOLSTER_GUN_ATTACHMENTS = ImmutableMap.<AttachmentType, ResourceLocation>builder()
            .put(AttachmentType.EXTENDED_MAG, taczAttachment("sniper_extended_mag_3"))
            .put(AttachmentType.SCOPE, taczAttachment("scope_mk5hd"))
            .put(AttachmentType.MUZZLE, taczAttachment("muzzle_silencer_vulture"))
            .build();

    /**
     * Uses the same translation key as m_5446_, so the bar title matches the entity name. Its
     * value is written only on the server side (constructor and m_8119_), viewers are added and
     * removed by the two player hooks below, and m_7706_ is called on removal.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.tacz_morelevel.scorpion"),
            BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * The Config values are read once, when each entity is constructed, so later changes to
     * Config.scorpionAttributes reach only scorpions built afterwards.
     */
    private final MobGunRangedPassthroughAttackGoal<ScorpionEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
            this,
            Config.scorpionGunGoalSpeedModifier,
            Config.scorpionAttributes.gunAttackIntervalMin,
            (float) Config.scorpionAttributes.gunRadius,
            (float) Config.scorpionAttributes.gunMeleeFrac,
            Config.scorpionAttributes.seeTimeToStopMove,
            (float) Config.scorpionAttributes.gunStrafeOuterRingFrac,
            (float) Config.scorpionAttributes.gunStrafeInnerRingFrac,
            Config.scorpionAttributes.seeTimeToShoot);
    /**
     * An anonymous subclass that calls ScorpionEntity.m_21561_ with true when the goal starts and
     * false when it stops, each after the super call, so the flag follows the melee goal's
     * lifetime.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, Config.scorpionAttributes.meleeSpeed, false) {
        @Override
        public void m_8041_() {
            super.m_8041_();
            ScorpionEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            ScorpionEntity.this.m_21561_(true);
        }
    };

    /** 无仇恨目标时，退出隐身到 ttl 归零（约 3 秒）。有仇恨刷新 ttl。 */
    private static final int STEALTH_OFF_TTL_TICKS = 60;

    /**
     * Ticks left before stealth is switched off once there is no target. It starts at 0, so a
     * scorpion that has never had a target passes the check in tickCombatStealth at once.
     */
    private int stealthOffTtl;

    public ScorpionEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Field initializers run before this constructor body, so bossEvent, gunGoal and meleeGoal
        // already exist here. The bar starts at the current ratio, for example 150 / 300 gives
        // 0.5.
        bossEvent.m_142711_(m_21223_() / m_21233_());
        reassessWeaponGoal();
    }

    @Override
    protected ResourceLocation pickHolsterGunId(RandomSource random) {
        // The random source is ignored: every scorpion gets the same gun id.
        return HOLSTER_GUN;
    }

    @Override
    @Nullable
    protected Map<AttachmentType, ResourceLocation> pickHolsterGunAttachments() {
        // Returns the shared ImmutableMap, which callers cannot modify. It covers only the
        // extended-mag, scope and muzzle slots; other attachment types have no entry.
        return HOLSTER_GUN_ATTACHMENTS;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.tacz_morelevel.scorpion");
    }

    @Override
    public boolean appliesSpawnArmorOnFinalize() {
        // Returns false because m_6518_ equips the four stealth pieces itself through
        // equipStealthSeventhLoadout instead of using the weighted spawn-armor pool.
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        // Returns false whatever distance is passed.
        return false;
    }

    @Override
    protected void applyEquipmentDropChances() {
        // One chance from Config is applied to the main hand, the off hand and every slot whose
        // m_20743_() is ARMOR. With 0.1, all six slots get 0.1.
        final float p = Config.scorpionEquipmentDropChance;
        m_21409_(EquipmentSlot.MAINHAND, p);
        m_21409_(EquipmentSlot.OFFHAND, p);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                m_21409_(slot, p);
            }
        }
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.SUPER_SPECIAL;
    }

    @Override
    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.scorpionAttributes;
    }

    @Override
    public String spawnArmorPoolId() {
        return "scorpion";
    }

    @Override
    protected String skinTextureFolder() {
        return "scorpion";
    }

    @Override
    public int getSoldierSkinIndex() {
        // The stored index passes through Mth.m_14045_ with bounds 0 and SCORPION_SKIN_COUNT - 1 =
        // 5, the same bounds the setter uses, so the value matches the six skins in the "scorpion"
        // folder.
        return Mth.m_14045_(super.getSoldierSkinIndex(), 0, SCORPION_SKIN_COUNT - 1);
    }

    @Override
    protected void setSoldierSkinIndex(int index) {
        super.setSoldierSkinIndex(Mth.m_14045_(index, 0, SCORPION_SKIN_COUNT - 1));
    }

    @Override
    protected Goal gunGoal() {
        return gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // Derives the burst interval from the same gunAttackIntervalMin that gunGoal received, via
        // Config.mapBossGunBurstInterval.
        return Config.mapBossGunBurstInterval(Config.scorpionAttributes.gunAttackIntervalMin);
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return meleeGoal;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // 在 super.m_6518_ 之前固定为右手持枪
        m_21559_(false);
        // The hand choice above is set before this call. Everything after it runs only when
        // level.m_5776_() is false.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            applyConfiguredLivingAttributes(true);
            // m_188503_ is given SCORPION_SKIN_COUNT, and the setter bounds the result to 0–5.
            setSoldierSkinIndex(this.f_19796_.m_188503_(SCORPION_SKIN_COUNT));
            equipStealthSeventhLoadout();
            // Called once at spawn and again on every server tick in m_8119_.
            TaczGunMobHelper.tickInfiniteMobAmmo(this);
        }
        return spawnData;
    }

    /** 穿戴全套隐身七件并设置装备掉落率。 */
    private void equipStealthSeventhLoadout() {
        m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.STEALTH_SEVENTH_HELMET.get()));
        m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.STEALTH_SEVENTH_CHESTPLATE.get()));
        m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.STEALTH_SEVENTH_LEGGINGS.get()));
        m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.STEALTH_SEVENTH_BOOTS.get()));
        // Runs after the four armor stacks are set, so that all six slots share the configured
        // chance.
        applyEquipmentDropChances();
    }

    @Override
    protected void m_8099_() {
        // Inherited goals are registered first. The goals below are added to the selectors on top
        // of them, and several share priority 1 (reload, both distance sneaks, crawl).
        super.m_8099_();
        // The hurt-by-target goal is given ScorpionEntity.class and setAlertOthers.
        this.f_21346_.m_25352_(1, (new SoldierHurtByTargetGoal(this, ScorpionEntity.class)).setAlertOthers());
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        //潜行巡逻
        final Config.CombatGoalStats g = Config.scorpionCombatGoals;
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this,
                g.longSneakTimeDelay, g.longSneakTime, g.longSneakRandomTime,
                g.longSneakDistance, g.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this,
                g.shortSneakTimeDelay, g.shortSneakTime, g.shortSneakRandomTime,
                g.shortSneakDistance, g.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        //趴行巡逻
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this,
                g.crawlRandomDenominator, g.crawlExitRandomDenominator, g.crawlMaxHealthExclusive,
                g.crawlMinPlanarDistance, g.crawlMinHeightToDistanceRatio, g.crawlEnabled));
        //跳行巡逻
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, g.jumpChance, g.jumpEnabled, g.jumpMaxDistance));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_() and overrides four attributes from Config. Values are
        // read when this static builder is called.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.scorpionMaxHealth)
                .m_22268_(Attributes.f_22279_, Config.scorpionAttributes.movementSpeed)
                .m_22268_(Attributes.f_22281_, Config.scorpionAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.scorpionAttributes.followRange);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Each of the four effects is re-added with duration 999999 whenever it is missing, so one
        // that is removed returns on the next tick. The amplifiers are 3, 1, 2 and 4, and both
        // boolean flags are false.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 3, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19606_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999999, 2, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
        }

        // The boss bar, ammo and stealth logic run only when m_9236_().m_5776_() is false, once
        // per m_8119_ call.
        if (!this.m_9236_().m_5776_()) {
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
            TaczGunMobHelper.tickInfiniteMobAmmo(this);
            tickCombatStealth();
        }
    }

    private void tickCombatStealth() {
        // A target counts only if it is non-null and m_6084_() is true. The same test is used for
        // idle sounds in m_7515_.
        final LivingEntity target = this.m_5448_();
        final boolean hasTarget = target != null && target.m_6084_();
        if (hasTarget) {
            // Any tick with a target resets the countdown to 60. Activation is attempted only when
            // the skill is not already toggled and the registry reports it can activate.
            this.stealthOffTtl = STEALTH_OFF_TTL_TICKS;
            if (!ArmorStealthSeventhHandler.isToggled(this)
                    && ArmorLegendarySkillRegistry.canActivate(this, StealthSeventhSkill.ID)) {
                ArmorLegendarySkillRegistry.tryActivate(this, StealthSeventhSkill.ID);
            }
            return;
        }
        // The countdown only falls while there is no target. After a target is lost the value goes
        // 60, 59 … 0, and on the 60th target-less tick it reaches 0 and stealth is turned off that
        // same tick. The first check keeps it from going below 0.
        if (this.stealthOffTtl > 0) {
            this.stealthOffTtl--;
        }
        if (this.stealthOffTtl > 0) {
            return;
        }
        // Stealth is cleared only when it is toggled, and setToggled is not called again on later
        // target-less ticks.
        if (ArmorStealthSeventhHandler.isToggled(this)) {
            ArmorStealthSeventhHandler.setToggled(this, false);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Refused damage returns false before super runs, so it has no effect at all.
        if (isOwnTaczProjectileDamage(source)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    private boolean isOwnTaczProjectileDamage(DamageSource source) {
        // The kinetic bullet may appear as the causing entity or as the direct entity, so both are
        // checked against m_19749_().
        if (isOwnKineticBullet(source.m_7639_()) || isOwnKineticBullet(source.m_7640_())) {
            return true;
        }
        // TACZ 的非动能伤害可能不是 EntityKineticBullet；此时直接判断攻击者是否为本蝎子自身。
        final Entity causing = source.m_7639_();
        final Entity direct = source.m_7640_();
        // The result is true for any damage source whose causing or direct entity is this
        // scorpion, not only tacz damage.
        return causing == this || direct == this;
    }

    private boolean isOwnKineticBullet(@Nullable Entity entity) {
        // The pattern match makes a null entity, or any non-bullet entity, return false.
        return entity instanceof EntityKineticBullet bullet && bullet.m_19749_() == this;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // After the super call the player is passed to bossEvent.m_6543_. The matching hook below
        // passes it to m_6539_.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The boss event is cleared before the super removal runs.
        this.bossEvent.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // The level is taken from the self argument rather than this. Nothing plays when
        // self.m_9236_().m_5776_() is true.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        // 每次触发从 5 种里随机一种
        final SoundEvent voice = switch (self.m_217043_().m_188503_(5)) {
            // Cases 0–3 pick target voices 1–4, and any other value picks voice 5. The pick plays
            // through m_5496_ with 1.0f and 1.0f.
            case 0 -> ModSounds.SOUND_SCORPION_TARGET_1.get();
            case 1 -> ModSounds.SOUND_SCORPION_TARGET_2.get();
            case 2 -> ModSounds.SOUND_SCORPION_TARGET_3.get();
            case 3 -> ModSounds.SOUND_SCORPION_TARGET_4.get();
            default -> ModSounds.SOUND_SCORPION_TARGET_5.get();
        };
        self.m_5496_(voice, 1.0f, 1.0f);
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        // The target test is the same as in tickCombatStealth, and it decides which of the two
        // sound pools is rolled.
        final boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (hasTarget) {
            // 战斗音：8 取 7 首之一，其余情况不出声
            return switch (this.f_19796_.m_188503_(8)) {
                // Values 0–6 map to combat idle sounds 1–7, and any other value gives null.
                case 0 -> ModSounds.SOUND_SCORPION_COMBAT_IDLE_1.get();
                case 1 -> ModSounds.SOUND_SCORPION_COMBAT_IDLE_2.get();
                case 2 -> ModSounds.SOUND_SCORPION_COMBAT_IDLE_3.get();
                case 3 -> ModSounds.SOUND_SCORPION_COMBAT_IDLE_4.get();
                case 4 -> ModSounds.SOUND_SCORPION_COMBAT_IDLE_5.get();
                case 5 -> ModSounds.SOUND_SCORPION_COMBAT_IDLE_6.get();
                case 6 -> ModSounds.SOUND_SCORPION_COMBAT_IDLE_7.get();
                default -> null;
            };
        }
        // 日常音：14 取 7 首之一，其余情况不出声
        return switch (this.f_19796_.m_188503_(14)) {
            // With no live target, values 0–6 map to idle sounds 1–7, and any other value gives
            // null.
            case 0 -> ModSounds.SOUND_SCORPION_IDLE_1.get();
            case 1 -> ModSounds.SOUND_SCORPION_IDLE_2.get();
            case 2 -> ModSounds.SOUND_SCORPION_IDLE_3.get();
            case 3 -> ModSounds.SOUND_SCORPION_IDLE_4.get();
            case 4 -> ModSounds.SOUND_SCORPION_IDLE_5.get();
            case 5 -> ModSounds.SOUND_SCORPION_IDLE_6.get();
            case 6 -> ModSounds.SOUND_SCORPION_IDLE_7.get();
            default -> null;
        };
    }

    @Override
    @Nullable
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // The same hurt sound is returned whatever the damage source.
        return ModSounds.SOUND_SCORPION_HURT.get();
    }

    @Override
    @Nullable
    protected SoundEvent m_5592_() {
        return switch (this.f_19796_.m_188503_(5)) {
            // Cases 0–3 pick death sounds 1–4, and any other value picks death sound 5.
            case 0 -> ModSounds.SOUND_SCORPION_DEATH_1.get();
            case 1 -> ModSounds.SOUND_SCORPION_DEATH_2.get();
            case 2 -> ModSounds.SOUND_SCORPION_DEATH_3.get();
            case 3 -> ModSounds.SOUND_SCORPION_DEATH_4.get();
            default -> ModSounds.SOUND_SCORPION_DEATH_5.get();
        };
    }
}
