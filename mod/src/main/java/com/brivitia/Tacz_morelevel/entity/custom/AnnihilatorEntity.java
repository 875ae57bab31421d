/*
 * Defines a boss soldier that spawns with a fixed space-time bulletproof armor set, a randomly
 * chosen skin and a main-hand gun fitted with a fixed attachment set, and that can blink to nearby
 * positions. Combat and targeting behaviour comes from the goals registered in m_8099_ together
 * with gunGoal and meleeGoal, while the base soldier class picks between the two weapon goals
 * through reassessWeaponGoal. A single AnnihilatorBlinkCooldown is shared by every blink entry
 * point; it is ticked on the server and saved and loaded with the entity. A ServerBossEvent shows
 * health as a progress ratio to players as they are added and removed, and it is cleared when the
 * entity goes away.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.google.common.collect.ImmutableMap;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunNearestAttackablePassthroughTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.annihilator.AnnihilatorBlink;
import com.brivitia.Tacz_morelevel.entity.ai.annihilator.AnnihilatorBlinkCooldown;
import com.brivitia.Tacz_morelevel.entity.ai.annihilator.AnnihilatorBlinkSkillGoal;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.integration.tacz.AssistAimHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.item.attachment.AttachmentType;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * 歼灭者：Boss 单位，<b>固定全副空间防弹衣</b>，主手为满配枪械，受伤时有概率随机瞬移。
 * 皮肤位于独立 {@code annihilator/} 目录（见 {@link AbstractPlayerLikeSoldierEntity#skinTextureFolder()}）。
 */
public final class AnnihilatorEntity extends AbstractPlayerLikeSoldierEntity {

	/** {@code annihilator/} 目录下与 NBT 对齐的皮肤个数（0..n-1）。 */
	public static final int ANNIHILATOR_SKIN_COUNT = 10;

	/**
	 * The gun id is taken from AssistAimHelper, so this boss carries whatever gun that helper is
	 * built around.
	 */
	public static final ResourceLocation MAIN_GUN = AssistAimHelper.GUN_ID;

	// 枪械配件：tacz 命名空间下的配件 ID。
	private static ResourceLocation taczAttachment(String path) {
		// Builds ids in the tacz namespace, e.g. "sight_coyote" becomes tacz:sight_coyote.
		return ResourceLocation.fromNamespaceAndPath("tacz", path);
	}

	/**
	 * Each attachment type maps to exactly one attachment id, and the map is immutable so the
	 * loadout is the same for every spawn; it is handed to TaczGunMobHelper together with
	 * MAIN_GUN.
	 */
	private static final Map<AttachmentType, ResourceLocation> MAIN_GUN_ATTACHMENTS = ImmutableMap.<AttachmentType, ResourceLocation>builder()
			.put(AttachmentType.SCOPE, taczAttachment("sight_coyote"))
			.put(AttachmentType.EXTENDED_MAG, taczAttachment("ammo_mod_fmj"))
			.put(AttachmentType.GRIP, taczAttachment("grip_vertical_ranger"))
			.put(AttachmentType.STOCK, taczAttachment("stock_sba3"))
			.put(AttachmentType.MUZZLE, taczAttachment("muzzle_compensator_trident"))
			.put(AttachmentType.LASER, taczAttachment("laser_compact"))
			.build();

	public static final int TARGET_SCAN_INTERVAL_TICKS = 40;
	public static final double SCAN_HALF_EXTENT_PLANAR = 50.0;
	public static final double SCAN_HALF_EXTENT_VERTICAL = 50.0;
	public static final int BLINK_COOLDOWN_TTL_MAX = 40;
	public static final double BLINK_NEAR_TARGET_DISTANCE = 2.5;
	public static final int TARGET_PRIORITY_PLAYER = 1;
	public static final int TARGET_PRIORITY_BODYGUARD = 2;

	/**
	 * Compared against a uniform float in [0,1) in m_6469_, so on average one damaging hit in four
	 * triggers a random nearby blink.
	 */
	public static final float DAMAGE_BLINK_CHANCE = 0.25f;
	public static final double DAMAGE_BLINK_HALF_PLANAR = 10.0;
	public static final double DAMAGE_BLINK_HALF_VERTICAL = 5.0;
	public static final int DAMAGE_BLINK_RANDOM_ATTEMPTS = 16;

	/**
	 * One cooldown per entity, passed to every try* blink method so that damage-triggered blinks
	 * and skill-goal blinks share the same timer.
	 */
	private final AnnihilatorBlinkCooldown blinkCooldown = new AnnihilatorBlinkCooldown();
	/**
	 * Progress is set to current health over max health, e.g. 150 of 300 gives 0.5; the title uses
	 * the same translation key as m_5446_.
	 */
	private final ServerBossEvent bossEvent = new ServerBossEvent(
			Component.m_237115_("entity.tacz_morelevel.annihilator"),
			BossEvent.BossBarColor.WHITE,
			BossEvent.BossBarOverlay.NOTCHED_10);

	/**
	 * All Config values are read once, when the field is initialized for each new entity, so
	 * config changes made later do not reach entities that already exist.
	 */
	private final MobGunRangedPassthroughAttackGoal<AnnihilatorEntity> gunGoal =
			new MobGunRangedPassthroughAttackGoal<>(
					this,
					Config.annihilatorGunGoalSpeedModifier,
					Config.annihilatorAttributes.gunAttackIntervalMin,
					(float) Config.annihilatorAttributes.gunRadius,
					(float) Config.annihilatorAttributes.gunMeleeFrac,
					Config.annihilatorAttributes.seeTimeToStopMove,
					(float) Config.annihilatorAttributes.gunStrafeOuterRingFrac,
					(float) Config.annihilatorAttributes.gunStrafeInnerRingFrac,
					Config.annihilatorAttributes.seeTimeToShoot);

	/**
	 * Anonymous subclass that sets m_21561_ to true in m_8056_ and back to false in m_8041_, each
	 * after calling super, so the flag follows this goal's lifecycle.
	 */
	private final MeleeAttackGoal meleeGoal =
			new MeleeAttackGoal(this, Config.annihilatorAttributes.meleeSpeed, false) {
		@Override
		public void m_8041_() {
			super.m_8041_();
			AnnihilatorEntity.this.m_21561_(false);
		}

		@Override
		public void m_8056_() {
			super.m_8056_();
			AnnihilatorEntity.this.m_21561_(true);
		}
	};

	/** 刷怪生成，NBT 加载用 */
	public AnnihilatorEntity(EntityType<? extends Monster> type, Level level) {
		// Java runs field initializers only after super returns, so gunGoal, meleeGoal and
		// bossEvent do not exist until this point.
		super(type, level);
		// Seeds the boss bar from the starting health so it is correct before the first server
		// tick.
		this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
		// Called here, once both weapon goals exist, so a weapon goal is chosen for entities
		// loaded from NBT as well as spawned ones.
		this.reassessWeaponGoal();
	}

	public AnnihilatorBlinkCooldown getBlinkCooldown() {
		return blinkCooldown;
	}

	/**
	 * Each try* wrapper passes the shared cooldown, and the boolean comes straight from
	 * AnnihilatorBlink.
	 */
	public boolean tryBlinkTo(Vec3 dest) {
		return AnnihilatorBlink.tryBlinkTo(this, dest, this.blinkCooldown);
	}

	public boolean tryBlinkNearTarget(LivingEntity target) {
		return AnnihilatorBlink.tryBlinkNearTarget(this, target, this.blinkCooldown);
	}

	public boolean tryRandomNearbyBlink() {
		return AnnihilatorBlink.tryRandomNearby(this, this.blinkCooldown);
	}

	/**
	 * Unlike the try* methods, this one is not given the cooldown and only returns a candidate
	 * position.
	 */
	public Optional<Vec3> resolveBlinkNearTarget(LivingEntity target) {
		return AnnihilatorBlink.resolveNearTarget(this, target);
	}

	@Override
	public Component m_5446_() {
		return Component.m_237115_("entity.tacz_morelevel.annihilator");
	}

	/**
	 * Returns false because equipAnnihilatorLoadout sets the four armor pieces itself instead of
	 * drawing from the weighted armor pool.
	 */
	@Override
	public boolean appliesSpawnArmorOnFinalize() {
		return false;
	}

	/** Boss 实体不受与玩家距离限制影响，避免远距离被直接清除。 */
	@Override
	public boolean m_6785_(double distanceToClosestPlayerSq) {
		return false;
	}

	/** 主手、副手与各护甲槽统一使用配置的掉落概率。 */
	@Override
	protected void applyEquipmentDropChances() {
		float chance = Config.annihilatorEquipmentDropChance;
		this.m_21409_(EquipmentSlot.MAINHAND, chance);
		this.m_21409_(EquipmentSlot.OFFHAND, chance);
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
				this.m_21409_(slot, chance);
			}
		}
	}

	@Override
	protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
		return SoldierSpawnArmorProfile.SUPER_SPECIAL;
	}

	@Override
	protected Config.NpcAttributeStats configuredAttributeStats() {
		return Config.annihilatorAttributes;
	}

	@Override
	public String spawnArmorPoolId() {
		return "annihilator";
	}

	@Override
	protected String skinTextureFolder() {
		return "annihilator";
	}

	@Override
	protected Goal gunGoal() {
		return gunGoal;
	}

	/**
	 * Uses the same gunAttackIntervalMin that gunGoal receives, mapped through
	 * Config.mapBossGunBurstInterval.
	 */
	@Override
	protected int mobGunBurstIntervalTicks() {
		return Config.mapBossGunBurstInterval(Config.annihilatorAttributes.gunAttackIntervalMin);
	}

	@Override
	protected MeleeAttackGoal meleeGoal() {
		return meleeGoal;
	}

	@Override
	@Nullable
	public SpawnGroupData m_6518_(
			ServerLevelAccessor level,
			DifficultyInstance difficulty,
			MobSpawnType spawnReason,
			@Nullable SpawnGroupData spawnData,
			@Nullable CompoundTag dataTag) {
		// The flag is cleared on both sides; attributes and loadout are applied only when m_5776_
		// is false.
		this.m_21559_(false);
		if (!level.m_5776_()) {
			applyConfiguredLivingAttributes(true);
			equipAnnihilatorLoadout();
		}
		// Returns spawnData unchanged, without calling the super version of m_6518_.
		return spawnData;
	}

	private void equipAnnihilatorLoadout() {
		// Uniform pick from 0 to 9, matching the ANNIHILATOR_SKIN_COUNT skin files.
		this.setSoldierSkinIndex(this.f_19796_.m_188503_(ANNIHILATOR_SKIN_COUNT));
		// persistedGunDataId is set only when equipping succeeds; otherwise it is reset to null,
		// so no earlier id is kept for a gun that is not held.
		if (TaczGunMobHelper.equipMainHandWithAttachments(this, MAIN_GUN, MAIN_GUN_ATTACHMENTS)) {
			this.persistedGunDataId = MAIN_GUN;
		} else {
			this.persistedGunDataId = null;
		}
		// Re-run after the main hand changes, so the weapon goal matches whether a gun was
		// actually equipped.
		this.reassessWeaponGoal();
		this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.SPACETIME_BULLETPROOF_HELMET.get()));
		this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.SPACETIME_BULLETPROOF_CHESTPLATE.get()));
		this.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.SPACETIME_BULLETPROOF_LEGGINGS.get()));
		this.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.SPACETIME_BULLETPROOF_BOOTS.get()));
		// Runs after the gun is in the main hand, so it sees the equipped gun.
		TaczGunMobHelper.tickInfiniteMobAmmo(this);
	}

	@Override
	protected void m_8099_() {
		// Several goals share priority 1, and the blink skill, reload, sneak and crawl goals are
		// also at 1; targeting prefers players (1) over AbstractFriendEntity (2), and retaliation
		// comes last (3).
		this.f_21345_.m_25352_(1, new SoldierAvoidGrenadeAndFireGoal(this));
		this.f_21346_.m_25352_(1, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Player.class, false));
		this.f_21346_.m_25352_(2, new MobGunNearestAttackablePassthroughTargetGoal<>(this, AbstractFriendEntity.class, false));
		// Retaliation names AnnihilatorEntity and calls setAlertOthers.
		this.f_21346_.m_25352_(3, new SoldierHurtByTargetGoal(this, AnnihilatorEntity.class).setAlertOthers());
		this.f_21345_.m_25352_(1, new AnnihilatorBlinkSkillGoal(this));
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
		this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
		this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
		// Sneak, crawl and jump tuning all come from the annihilator-specific combat stats, each
		// with its own enabled flag.
		Config.CombatGoalStats combatGoals = Config.annihilatorCombatGoals;
		this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(
				this,
				combatGoals.longSneakTimeDelay,
				combatGoals.longSneakTime,
				combatGoals.longSneakRandomTime,
				combatGoals.longSneakDistance,
				combatGoals.longSneakEnabled));
		this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(
				this,
				combatGoals.shortSneakTimeDelay,
				combatGoals.shortSneakTime,
				combatGoals.shortSneakRandomTime,
				combatGoals.shortSneakDistance,
				combatGoals.shortSneakEnabled));
		this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
		this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(
				this,
				combatGoals.crawlRandomDenominator,
				combatGoals.crawlExitRandomDenominator,
				combatGoals.crawlMaxHealthExclusive,
				combatGoals.crawlMinPlanarDistance,
				combatGoals.crawlMinHeightToDistanceRatio,
				combatGoals.crawlEnabled));
		this.f_21345_.m_25352_(2, new MobRandomJumpGoal(
				this,
				combatGoals.jumpChance,
				combatGoals.jumpEnabled,
				combatGoals.jumpMaxDistance));
	}

	/**
	 * Health, speed, damage and follow range are read from Config when the builder is created, on
	 * top of the Monster defaults.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, Config.annihilatorMaxHealth)
				.m_22268_(Attributes.f_22279_, Config.annihilatorAttributes.movementSpeed)
				.m_22268_(Attributes.f_22281_, Config.annihilatorAttackDamage)
				.m_22268_(Attributes.f_22277_, Config.annihilatorAttributes.followRange);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		boolean hurt = super.m_6469_(source, amount);
		// A blink is tried only when the super call reports damage, on the server, and when amount
		// is not 0 or below; e.g. a 0-damage hit never blinks. The blink result is ignored, and
		// the super result is always returned.
		if (hurt && !this.m_9236_().m_5776_() && !(amount <= 0.0f)) {
			if (this.f_19796_.m_188501_() < DAMAGE_BLINK_CHANCE) {
				this.tryRandomNearbyBlink();
			}
		}
		return hurt;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Each of the four effects lasts 999999 ticks with both flags false, and it is re-added on
		// any tick where it is missing, so removing it only lasts until the next tick. This block
		// is not limited to the server.
		if (!this.m_21023_(MobEffects.f_19603_)) {
			// Amplifiers are zero-based, so 3 here is level IV; the others below are II, III and
			// V.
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
		// The boss bar and the cooldown advance only on the server, once per tick.
		if (!this.m_9236_().m_5776_()) {
			this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
			this.blinkCooldown.tick();
		}
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// The cooldown is written after the base soldier data and read back in the same order in
		// m_7378_, so it survives saving and reloading.
		this.blinkCooldown.write(compound);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		this.blinkCooldown.read(compound);
	}

	@Override
	public void m_6457_(ServerPlayer player) {
		super.m_6457_(player);
		// Adds the player to the boss bar, paired with removal in m_6452_.
		this.bossEvent.m_6543_(player);
	}

	@Override
	public void m_6452_(ServerPlayer player) {
		super.m_6452_(player);
		this.bossEvent.m_6539_(player);
	}

	@Override
	public void m_142687_(Entity.RemovalReason reason) {
		// Clears the boss bar before the super call, so no player keeps the bar after the entity
		// is gone.
		this.bossEvent.m_7706_();
		super.m_142687_(reason);
	}

	@Override
	public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
		// Works on the self parameter rather than this and makes no sound on the client side.
		if (self.m_9236_().m_5776_()) {
			return;
		}
		// A uniform pick from 0 to 7 gives each of the eight target lines a 1/8 chance; default
		// covers 7.
		int pick = self.m_217043_().m_188503_(8);
		SoundEvent sound = switch (pick) {
			case 0 -> ModSounds.SOUND_ANNIHILATOR_TARGET_1.get();
			case 1 -> ModSounds.SOUND_ANNIHILATOR_TARGET_2.get();
			case 2 -> ModSounds.SOUND_ANNIHILATOR_TARGET_3.get();
			case 3 -> ModSounds.SOUND_ANNIHILATOR_TARGET_4.get();
			case 4 -> ModSounds.SOUND_ANNIHILATOR_TARGET_5.get();
			case 5 -> ModSounds.SOUND_ANNIHILATOR_TARGET_6.get();
			case 6 -> ModSounds.SOUND_ANNIHILATOR_TARGET_7.get();
			default -> ModSounds.SOUND_ANNIHILATOR_TARGET_8.get();
		};
		self.m_5496_(sound, 1.0F, 1.0F);
	}

	@Override
	protected SoundEvent m_7515_() {
		// 使用 m_6084_() 检查目标存活状态，避免已死亡目标仍被视为有效
		boolean hasActiveTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
		// With no live target, one of eight idle lines is picked; otherwise one of seven
		// combat-idle lines, so each has a 1/7 chance.
		if (!hasActiveTarget) {
			int pick = this.f_19796_.m_188503_(8);
			return switch (pick) {
				case 0 -> ModSounds.SOUND_ANNIHILATOR_IDLE_1.get();
				case 1 -> ModSounds.SOUND_ANNIHILATOR_IDLE_2.get();
				case 2 -> ModSounds.SOUND_ANNIHILATOR_IDLE_3.get();
				case 3 -> ModSounds.SOUND_ANNIHILATOR_IDLE_4.get();
				case 4 -> ModSounds.SOUND_ANNIHILATOR_IDLE_5.get();
				case 5 -> ModSounds.SOUND_ANNIHILATOR_IDLE_6.get();
				case 6 -> ModSounds.SOUND_ANNIHILATOR_IDLE_7.get();
				default -> ModSounds.SOUND_ANNIHILATOR_IDLE_8.get();
			};
		}
		int pick = this.f_19796_.m_188503_(7);
		return switch (pick) {
			case 0 -> ModSounds.SOUND_ANNIHILATOR_COMBAT_IDLE_1.get();
			case 1 -> ModSounds.SOUND_ANNIHILATOR_COMBAT_IDLE_2.get();
			case 2 -> ModSounds.SOUND_ANNIHILATOR_COMBAT_IDLE_3.get();
			case 3 -> ModSounds.SOUND_ANNIHILATOR_COMBAT_IDLE_4.get();
			case 4 -> ModSounds.SOUND_ANNIHILATOR_COMBAT_IDLE_5.get();
			case 5 -> ModSounds.SOUND_ANNIHILATOR_COMBAT_IDLE_6.get();
			default -> ModSounds.SOUND_ANNIHILATOR_COMBAT_IDLE_7.get();
		};
	}

	@Override
	protected SoundEvent m_5592_() {
		// Uniform choice among seven death sounds; default covers 6.
		int pick = this.f_19796_.m_188503_(7);
		return switch (pick) {
			case 0 -> ModSounds.SOUND_ANNIHILATOR_DEATH_1.get();
			case 1 -> ModSounds.SOUND_ANNIHILATOR_DEATH_2.get();
			case 2 -> ModSounds.SOUND_ANNIHILATOR_DEATH_3.get();
			case 3 -> ModSounds.SOUND_ANNIHILATOR_DEATH_4.get();
			case 4 -> ModSounds.SOUND_ANNIHILATOR_DEATH_5.get();
			case 5 -> ModSounds.SOUND_ANNIHILATOR_DEATH_6.get();
			default -> ModSounds.SOUND_ANNIHILATOR_DEATH_7.get();
		};
	}

}
