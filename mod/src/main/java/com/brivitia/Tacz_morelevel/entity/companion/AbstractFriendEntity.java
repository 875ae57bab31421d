/*
 * Implements a tameable, gun-using companion mob on top of PathfinderMob. Tame state, owner UUID
 * and a crawl flag live in synced entity data so clients can read them. Taming is a one-in-three
 * roll per currency item, and after taming the owner's team, allies and hostility rules decide
 * what the companion may attack. Combat goals are added once through reassessWeaponGoal, which
 * runs after taming, main-hand equipment changes, gun equipping and NBT loading, and only takes
 * effect once subclasses return both a gun goal and a melee goal. Ranged attacks go through the
 * TaCZ gun operator, while ammo, reload checks and crawl state are handed to companion helper
 * classes.
 */
package com.brivitia.Tacz_morelevel.entity.companion;

import com.google.common.collect.ImmutableList;
import com.brivitia.Tacz_morelevel.BodyguardProfile;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.api.CompanionMob;
import com.brivitia.Tacz_morelevel.api.GunEquippedMob;
import com.brivitia.Tacz_morelevel.api.MilitiaAcquireTargetVoice;
import com.brivitia.Tacz_morelevel.api.PlayerLikeHeadBodyYawMob;
import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;
import com.brivitia.Tacz_morelevel.entity.ConfiguredLivingAttributes;
import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunSoldierRangedGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeBodyRotationControl;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeLookControl;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierUnarmedMeleeGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionAttackMonsterGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionFollowOwnerGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobRandomSneakWithTargetInLongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionMobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionOwnerHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionOwnerHurtTargetGoal;
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionTamedGunGoal;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.scores.Team;

/**
 * {@link PathfinderMob} base for player-linked TaCZ companions. Concrete subclasses are set up on spawn in {@link #m_6518_}.
 */
public abstract class AbstractFriendEntity extends PathfinderMob implements RangedAttackMob, GunEquippedMob,
		CompanionMob, TaczCrawlCapableMob, PlayerLikeHeadBodyYawMob, MilitiaAcquireTargetVoice {

	/**
	 * Taking positive damage cancels an ordered sit.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		boolean hurt = super.m_6469_(source, amount);
		// The sit is cleared only when super reports the hit landed and the amount is above zero.
		// In this class isOrderedToSit always returns false, so the branch acts only where a
		// subclass overrides it.
		if (hurt && amount > 0.0F && isOrderedToSit()) {
			setOrderedToSit(false);
		}
		return hurt;
	}

	/**
	 * Synced tame flag; isTame reads it, and setTame writes it and reassesses the weapon goals.
	 */
	private static final EntityDataAccessor<Boolean> DATA_TAME = SynchedEntityData.m_135353_(AbstractFriendEntity.class,
			EntityDataSerializers.f_135035_);
	/**
	 * Synced owner UUID, held as an Optional because synced data stores no null; m_21805_ unwraps
	 * it to null when empty.
	 */
	private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID = SynchedEntityData.m_135353_(AbstractFriendEntity.class,
			EntityDataSerializers.f_135041_);
	/** Server-authoritative crawl flag, mirrored to clients. */
	private static final EntityDataAccessor<Boolean> DATA_TACZ_CRAWLING =
			SynchedEntityData.m_135353_(AbstractFriendEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * TaCZ gun id recorded only after a successful equip, so saving writes it and loading can
	 * equip the same gun again.
	 */
	@Nullable
	private ResourceLocation persistedGunDataId;
	/** Permanent combat goals registered (stay for life; no remove/re-add cycle). */
	private boolean combatGoalsMounted;

	/**
	 * Sets up player-like head control and door handling: navigation gets two flags set, closed
	 * wooden doors get a path malus of 0 so routes may pass through them, and OpenDoorGoal runs at
	 * priority 1.
	 */
	protected AbstractFriendEntity(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		this.f_21365_ = new SoldierPlayerLikeLookControl(this);
		this.f_21364_ = 0;
		disableVanillaEquipmentDrops();
		if (this.m_21573_() instanceof GroundPathNavigation ground) {
			ground.m_26477_(true);
			ground.m_148214_(true);
		}
		this.m_21441_(BlockPathTypes.DOOR_WOOD_CLOSED, 0.0F);
		this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
	}

	/**
	 * Sets drop chance 0 for both hands and for every slot whose type is ARMOR, so equipped gear
	 * is not dropped through the vanilla equipment path.
	 */
	private void disableVanillaEquipmentDrops() {
		this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
		this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
				this.m_21409_(slot, 0.0F);
			}
		}
	}

	/** Gun goal wrapped by {@link CompanionTamedGunGoal}; combat goals are not mounted while this is null. */
	protected abstract Goal gunGoal();

	/** Tier used to look up configured attributes. */
	protected abstract BodyguardProfile bodyguardProfile();

	/** Melee goal wrapped by {@link SoldierUnarmedMeleeGoal}; combat goals are not mounted while this is null. */
	protected abstract MeleeAttackGoal meleeGoal();

	/**
	 * Applies the configured living attributes for this tier.
	 *
	 * @param fillHealthToMax true on new spawn; false when syncing attributes without forcing full heal (after load).
	 */
	protected void applyConfiguredLivingAttributes(boolean fillHealthToMax) {
		// Looks up the attribute set for the subclass's profile in Config and passes the full-heal
		// choice on unchanged.
		ConfiguredLivingAttributes.apply(this, Config.bodyguardAttributesFor(bodyguardProfile()), fillHealthToMax);
	}

	public boolean canUseCompanionGunCombatGoal() {
		// Gun combat only needs the tame flag; holding a gun is not checked here.
		return this.isTame();
	}

	public boolean canUseUnarmedMeleeGoal() {
		// Unarmed melee is offered only while tame and the main hand holds no TaCZ gun, so the gun
		// and melee goals never both qualify.
		return this.isTame() && !IGun.mainHandHoldGun(this);
	}

	/**
	 * Builds a melee goal that starts only while tame and toggles m_21561_ on while it runs,
	 * turning it off again when the goal stops.
	 */
	protected final MeleeAttackGoal newTameMeleeGoal(double speedModifier) {
		return new MeleeAttackGoal(this, speedModifier, false) {
			@Override
			public boolean m_8036_() {
				return AbstractFriendEntity.this.isTame() && super.m_8036_();
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				AbstractFriendEntity.this.m_21561_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				AbstractFriendEntity.this.m_21561_(false);
			}
		};
	}

	@Override
	protected BodyRotationControl m_7560_() {
		return new SoldierPlayerLikeBodyRotationControl(this);
	}

	@Override
	protected float m_5632_(float bodyRotationDiff, float lookLimit) {
		// Lets the aim helper move the body to follow the current head yaw, then returns lookLimit
		// unchanged as the allowed offset.
		MobGunPlayerLikeAimHelper.tickHeadTurnBodyFollow(this, this.f_20885_);
		return lookLimit;
	}

	@Override
	protected void m_8097_() {
		// Defaults for each synced value must be defined before anything reads them: not tame, no
		// owner, not crawling.
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_TAME, false);
		this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
		this.f_19804_.m_135372_(DATA_TACZ_CRAWLING, false);
	}

	@Override
	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason,
			@Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
		// Runs the base spawn setup first, then calls m_21559_(false) and, on the server only,
		// applies the configured attributes with a full heal.
		spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
		m_21559_(false);
		if (!level.m_5776_()) {
			applyConfiguredLivingAttributes(true);
		}
		return spawnData;
	}

	@Override
	protected void m_8099_() {
		// Goal priorities: 0 floating, 1 grenade and fire avoidance, 4 following the owner, 5
		// strolling, 6 looking at players. In the second selector, owner defence comes before
		// self-defence, owner assistance and attacking monsters.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new CompanionAvoidGrenadeAndFireGoal(this));
		this.f_21345_.m_25352_(4, new CompanionFollowOwnerGoal(this, 1.0, 25.0F, 10.0F, false));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new CompanionOwnerHurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new CompanionHurtByTargetGoal(this));
		this.f_21346_.m_25352_(3, new CompanionOwnerHurtTargetGoal(this));
		this.f_21346_.m_25352_(4, new CompanionAttackMonsterGoal(this));

		// Crawl and sneak goals always take ELITE combat stats, whatever bodyguardProfile returns.
		Config.CombatGoalStats combatStats = Config.bodyguardCombatGoalsFor(BodyguardProfile.ELITE);
		this.f_21345_.m_25352_(1,
				new CompanionMobTaczCombatCrawlGoal(this, combatStats.crawlRandomDenominator,
						combatStats.crawlExitRandomDenominator, combatStats.crawlMaxHealthExclusive,
						combatStats.crawlMinPlanarDistance, combatStats.crawlMinHeightToDistanceRatio,
						combatStats.crawlEnabled));
		this.f_21345_.m_25352_(3, new CompanionMobRandomSneakWithNoTargetGoal(this));
		this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInLongDistanceGoal(this,
				combatStats.longSneakTimeDelay, combatStats.longSneakTime, combatStats.longSneakRandomTime,
				combatStats.longSneakDistance, combatStats.longSneakEnabled));
		this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInShortDistanceGoal(this,
				combatStats.shortSneakTimeDelay, combatStats.shortSneakTime, combatStats.shortSneakRandomTime,
				combatStats.shortSneakDistance, combatStats.shortSneakEnabled));
		// Gun and melee goals are not added here; they arrive later through
		// mountPermanentCombatGoals.
		this.registerCompanionGunReloadGoal();
	}

	/**
	 * Registers {@link CompanionMobGunReloadGoal} as the companion's gun reload goal. It reads the
	 * companion inventory, so only {@link AbstractFriendlyCompanionEntity} keeps this default
	 * (GuardEntity replaces it).
	 */
	protected void registerCompanionGunReloadGoal() {
		// The cast fails for any subclass that is not an AbstractFriendlyCompanionEntity, so such
		// subclasses must override this method.
		this.f_21345_.m_25352_(1, new CompanionMobGunReloadGoal((AbstractFriendlyCompanionEntity) this));
	}

	/**
	 * Combat crouching / crawling is allowed only while tame and not ordered to sit ({@link #isOrderedToSit()}).
	 */
	public boolean mayUseCombatCrouchOrCrawl() {
		// With the base isOrderedToSit, this reduces to the tame flag alone.
		return this.isTame() && !this.isOrderedToSit();
	}

	/** Re-evaluate gun vs melee payloads after equipment or tame changes on server. */
	public void reassessWeaponGoal() {
		// Only runs on the server; a missing level also returns early.
		if (this.m_9236_() == null || this.m_9236_().m_5776_()) {
			return;
		}
		// Mounting is idempotent, so repeated calls after tame or equipment changes only update
		// the burst interval below.
		this.mountPermanentCombatGoals();
		Goal gunGoal = this.gunGoal();
		if (gunGoal instanceof MobGunSoldierRangedGoal ranged) {
			// The interval is refreshed on every call but only applies when the gun goal is a
			// MobGunSoldierRangedGoal.
			ranged.setMinAttackInterval(this.bodyguardGunBurstIntervalTicks());
		}
	}

	/**
	 * Add gun + melee goals once for the entity lifetime. Both become permanent AI goals.
	 */
	protected void mountPermanentCombatGoals() {
		// Guard flag keeps each wrapper from being added twice.
		if (this.combatGoalsMounted) {
			return;
		}
		Goal gunGoal = this.gunGoal();
		MeleeAttackGoal meleeGoal = this.meleeGoal();
		// When either subclass goal is still null, the flag stays false so a later reassess call
		// can try again.
		if (gunGoal == null || meleeGoal == null) {
			return;
		}
		this.combatGoalsMounted = true;
		// Both wrappers share priority 2; the gun wrapper gates on tame and the melee wrapper on
		// having no gun, so normally one of them applies.
		this.f_21345_.m_25352_(2, new CompanionTamedGunGoal(this, gunGoal));
		this.f_21345_.m_25352_(2, new SoldierUnarmedMeleeGoal(this, meleeGoal));
	}

	/** Minimum interval between gun bursts, in ticks. */
	protected int bodyguardGunBurstIntervalTicks() {
		// Passes a base of 5 through the config mapping; subclasses may override with a different
		// value.
		return Config.mapNpcGunBurstInterval(5);
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		// Gun upkeep runs only while a TaCZ gun is in the main hand: the fire mode is fixed if
		// invalid and switched toward automatic.
		if (IGun.mainHandHoldGun(this)) {
			ItemStack mainHandGun = this.m_21205_();
			TaczGunMobHelper.normalizeFireModeIfInvalid(mainHandGun);
			TaczGunMobHelper.preferAutoFireModeForMobMainHandGun(mainHandGun);
			// Friendly companions draw on their inventory ammo, so the dummy ammo tag is removed
			// and the magazine top-up applied; every other subclass gets infinite mob ammo.
			if (this instanceof AbstractFriendlyCompanionEntity) {
				CompanionBodyguardAmmoHelper.stripDummyAmmoTag(mainHandGun);
				CompanionBodyguardAmmoHelper.applyCreativeMagazineTopUp((AbstractFriendlyCompanionEntity) this);
			} else {
				TaczGunMobHelper.tickInfiniteMobAmmo(this);
			}
		}
	}

	@Override
	public boolean isGunCombatAiming() {
		// Aiming counts only with a gun in the main hand and m_5912_ true.
		return IGun.mainHandHoldGun(this) && this.m_5912_();
	}

	@Override
	public boolean isTaczCrawlingSynced() {
		// Reads the server-written flag, which clients use to show the crawl.
		return this.f_19804_.m_135370_(DATA_TACZ_CRAWLING);
	}

	public void syncTaczCrawlingFlag(boolean crawling) {
		this.f_19804_.m_135381_(DATA_TACZ_CRAWLING, crawling);
	}

	@Override
	public boolean isTaczCrawling() {
		// Live crawl state comes from the helper, which may differ from the synced flag between
		// ticks.
		return CompanionTaczCrawlHelper.isCrawling(this);
	}

	@Override
	public SoldierTaczCrawlState getTaczCrawlState() {
		return CompanionTaczCrawlHelper.getCrawlState(this);
	}

	public boolean setTaczCrawling(boolean crawling) {
		// Returns whatever the helper reports about applying the change.
		return CompanionTaczCrawlHelper.applyCrawl(this, crawling);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Drops crawl intent as soon as combat crouch and crawl stop being allowed, for example
		// after losing tame status.
		if (!this.mayUseCombatCrouchOrCrawl() && this.isTaczCrawlingSynced()) {
			CompanionTaczCrawlHelper.setCrawlIntent(this, false);
		}
		if (!this.m_9236_().m_5776_()) {
			LivingEntity target = this.m_5448_();
			// Clears the target when it is no longer alive, or is a player for whom m_7500_ or
			// m_5833_ holds.
			if (target != null && (!target.m_6084_() || target instanceof Player player && (player.m_7500_() || player.m_5833_()))) {
				this.m_6710_(null);
			}
			// Server keeps the crawl state aligned with the synced flag; the pose is then applied
			// on both sides.
			CompanionTaczCrawlHelper.maintainCrawlFromSync(this);
		}
		CompanionTaczCrawlHelper.applyCrawlPose(this);
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// Sleeping keeps the base dimensions; the other poses use player-sized boxes scaled by
		// m_6134_. At a scale of 1.0, crouching is 0.6 by 1.5.
		if (pose == Pose.SLEEPING) {
			return super.m_6972_(pose);
		}
		EntityDimensions likePlayer = switch (pose) {
			case STANDING -> Player.f_36088_;
			case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
			case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
			// Poses not listed fall through to the base dimensions.
			default -> null;
		};
		if (likePlayer != null) {
			return likePlayer.m_20388_(this.m_6134_());
		}
		return super.m_6972_(pose);
	}

	@Override
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
		// Eye heights are matched to the player-like boxes above: 1.62 standing, 1.27 crouching,
		// 0.4 in the low poses.
		return switch (pose) {
			case STANDING -> 1.62F;
			case CROUCHING -> 1.27F;
			case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
			default -> super.m_6431_(pose, dimensions);
		};
	}

	@Override
	public ImmutableList<Pose> m_7431_() {
		// Only these three poses are offered when the game tries to fit the entity into a space.
		return ImmutableList.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING);
	}

	/** Ordered-sit visual only; not combat crouch / crawl. */
	public boolean shouldUseOrderedSitVisual() {
		// The sit visual is hidden while crawling and while m_20159_ holds, so the two poses never
		// overlap.
		return this.isOrderedToSit() && !this.isTaczCrawling() && !this.m_20159_();
	}

	@Override
	public boolean isTame() {
		return this.f_19804_.m_135370_(DATA_TAME);
	}

	public void setTame(boolean tame) {
		this.f_19804_.m_135381_(DATA_TAME, tame);
		// Untaming also clears the owner; taming leaves the owner as it is, so callers set the
		// owner separately.
		if (!tame) {
			this.setOwnerUUID(null);
		}
		// Tame changes decide which combat wrapper can run, so goals are reassessed right away.
		this.reassessWeaponGoal();
	}

	@Override
	@Nullable
	public UUID m_21805_() {
		return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
	}

	public void setOwnerUUID(@Nullable UUID uuid) {
		this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.ofNullable(uuid));
	}

	@Override
	public boolean isOrderedToSit() {
		// The base class never reports a sit order, and setOrderedToSit below ignores its
		// argument.
		return false;
	}

	@Override
	public void setOrderedToSit(boolean sitting) {
	}

	@Override
	public boolean isTameItem(ItemStack stack) {
		// Only the digit-4 black universal currency item tames.
		return stack.m_150930_((Item) ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get());
	}

	@Override
	public boolean tryTame(Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!this.isTameItem(stack)) {
			return false;
		}
		// The item is used up before the roll unless the player's abilities flag f_35937_ is set,
		// so a failed roll still costs one item.
		if (!player.m_150110_().f_35937_) {
			stack.m_41774_(1);
		}
		// m_188503_(3) gives 0, 1 or 2, and only 0 succeeds, so each attempt has a one-in-three
		// chance.
		if (this.f_19796_.m_188503_(3) != 0) {
			return false;
		}
		// On success, tame state and owner are set, navigation is stopped and the target cleared,
		// then event 7 makes clients show positive particles.
		this.setTame(true);
		this.setOwnerUUID(player.m_20148_());
		this.f_21344_.m_26573_();
		this.m_6710_(null);
		this.setOrderedToSit(true);
		this.m_9236_().m_7605_(this, (byte) 7);
		this.onTameSuccess(player);
		return true;
	}

	@Override
	public void m_7822_(byte id) {
		// Event 7 shows the success particles and event 6 the failure particles; other ids go to
		// super.
		if (id == 7) {
			this.spawnTamingParticles(true);
		} else if (id == 6) {
			this.spawnTamingParticles(false);
		} else {
			super.m_7822_(id);
		}
	}

	protected void spawnTamingParticles(boolean positive) {
		// Seven particles, each with a small Gaussian velocity scaled by 0.02, spawn around the
		// body at half a block above its base y.
		for (int i = 0; i < 7; i++) {
			double vx = this.f_19796_.m_188583_() * 0.02;
			double vy = this.f_19796_.m_188583_() * 0.02;
			double vz = this.f_19796_.m_188583_() * 0.02;
			this.m_9236_().m_7106_(positive ? ParticleTypes.f_123748_ : ParticleTypes.f_123762_, this.m_20208_(1.0),
					this.m_20187_() + 0.5, this.m_20262_(1.0), vx, vy, vz);
		}
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Clients cannot run the taming roll, so they guess: CONSUME for the owner, a tamed
		// companion or an untamed one offered the tame item, otherwise PASS.
		if (this.m_9236_().f_46443_) {
			boolean isOwner = this.isOwnedBy(player);
			return (isOwner || this.isTame() || this.isTameItem(stack) && !this.isTame())
					? InteractionResult.CONSUME
					: InteractionResult.PASS;
		}
		// Tamed companions skip taming and use the base interaction.
		if (this.isTame()) {
			return super.m_6071_(player, hand);
		}
		if (this.isTameItem(stack)) {
			if (this.tryTame(player, hand)) {
				return InteractionResult.SUCCESS;
			}
			// A failed roll still returns SUCCESS, with event 6 showing failure particles.
			this.m_9236_().m_7605_(this, (byte) 6);
			return InteractionResult.SUCCESS;
		}
		return super.m_6071_(player, hand);
	}

	public boolean isOwnedBy(LivingEntity entity) {
		// Identity comparison with the resolved owner entity; an owner who is offline or
		// unresolved never matches.
		return entity == this.m_269323_();
	}

	@Override
	public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
		// Rules in order: never attack a friend tamed by the same owner. A player owner fights
		// another player, or a friend tamed by another player, only when it can hurt that player
		// through m_7099_ and Config allows it. Everything else may be attacked.
		if (target == null || owner == null) {
			return false;
		}
		if (target instanceof AbstractFriendEntity other && other.isTame() && other.isOwnedBy(owner)) {
			return false;
		}
		if (owner instanceof Player ownerPlayer) {
			if (target instanceof Player targetPlayer) {
				return ownerPlayer.m_7099_(targetPlayer) && Config.canFightWithotherguard();
			}
			if (target instanceof AbstractFriendEntity otherFriend && otherFriend.isTame()) {
				LivingEntity otherOwner = otherFriend.m_269323_();
				if (otherOwner instanceof Player otherPlayer) {
					return ownerPlayer.m_7099_(otherPlayer) && Config.canFightWithotherguard();
				}
			}
		}
		return true;
	}

	@Override
	public boolean m_6779_(LivingEntity target) {
		// Never targets its own owner, on top of the base targeting checks.
		return !this.isOwnedBy(target) && super.m_6779_(target);
	}

	@Override
	public boolean m_7307_(Entity entityIn) {
		// When tamed, the owner counts as an ally and the owner's own alliance check decides for
		// everyone else; an untamed companion or one with no resolved owner uses the base check.
		if (this.isTame()) {
			LivingEntity owner = this.m_269323_();
			if (entityIn == owner) {
				return true;
			}
			if (owner != null) {
				return owner.m_7307_(entityIn);
			}
		}
		return super.m_7307_(entityIn);
	}

	@Override
	public Team m_5647_() {
		// A tamed companion with a resolved owner reports the owner's team, so team rules follow
		// the owner.
		if (this.isTame()) {
			LivingEntity owner = this.m_269323_();
			if (owner != null) {
				return owner.m_5647_();
			}
		}
		return super.m_5647_();
	}

	@Override
	public SoundSource m_5720_() {
		// Plays its sounds in the neutral category rather than the hostile one.
		return SoundSource.NEUTRAL;
	}

	@Override
	public void playAcquireTargetCombatVoice(Mob mob, LivingEntity newTarget, @Nullable LivingEntity oldTarget) {
		// Voices only on the server, while tamed and not ordered to sit.
		if (!mob.m_9236_().m_5776_() && this.isTame() && !this.isOrderedToSit()) {
			// Even odds across three sounds: 0 and 1 pick the two fight lines, 2 picks the fire
			// sound.
			int pick = mob.m_217043_().m_188503_(3);
			SoundEvent sound = switch (pick) {
				case 0 -> (SoundEvent) ModSounds.SOUND_SOLDIER_FIGHT_2.get();
				case 1 -> (SoundEvent) ModSounds.SOUND_SOLDIER_FIGHT1_1.get();
				default -> (SoundEvent) ModSounds.SOUND_FIRE.get();
			};
			mob.m_5496_(sound, 1.0F, mob.m_6100_());
		}
	}

	@Nullable
	protected SoundEvent m_7515_() {
		// Returns null, so this hook plays no sound.
		return null;
	}

	@Nullable
	protected SoundEvent m_7975_(DamageSource damageSourceIn) {
		return SoundEvents.f_12323_;
	}

	@Nullable
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12322_;
	}

	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returns false for every distance.
		return false;
	}

	@Override
	public void equipTaCZGunMainHand(ResourceLocation taczGunId) {
		// Equipping is server-only; clients receive the result through equipment sync.
		if (this.m_9236_().m_5776_()) {
			return;
		}
		boolean ok;
		// Friendly companions use the ammo-aware equip path; other subclasses use the generic mob
		// helper.
		if (this instanceof AbstractFriendlyCompanionEntity) {
			ok = CompanionBodyguardAmmoHelper.equipCompanionMainHand(this, taczGunId);
		} else {
			ok = TaczGunMobHelper.equipMainHand(this, taczGunId);
		}
		// On failure the stored id is cleared, so a failed equip is not saved and retried on load.
		this.persistedGunDataId = ok ? taczGunId : null;
		this.reassessWeaponGoal();
	}

	@Override
	public void m_6504_(LivingEntity target, float distanceFactor) {
		// Fires only on the server and only with a TaCZ gun in the main hand.
		if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this)) {
			return;
		}
		IGunOperator operator = IGunOperator.fromLivingEntity(this);
		// Sprint state and the shooter's sprint timer are reset before firing.
		this.m_6858_(false);
		ShooterDataHolder shooterDataHolder = operator.getDataHolder();
		if (shooterDataHolder != null) {
			shooterDataHolder.sprintTimeS = 0.0F;
		}
		ShootResult result = operator.shoot(this::m_146909_, this::m_146908_);
		// If TaCZ still reports sprinting, the reset is repeated and one more shot tried; there is
		// no further retry.
		if (result == ShootResult.IS_SPRINTING && shooterDataHolder != null) {
			shooterDataHolder.sprintTimeS = 0.0F;
			this.m_6858_(false);
			result = operator.shoot(this::m_146909_, this::m_146908_);
		}
		// Handles the remaining failures: draw the main-hand gun when not drawn, work the bolt
		// when needed.
		if (result == ShootResult.NOT_DRAW) {
			operator.draw(this::m_21205_);
		} else if (result == ShootResult.NEED_BOLT) {
			operator.bolt();
		} else if (result == ShootResult.NO_AMMO) {
			ItemStack stack = this.m_21205_();
			// Friendly companions reload only when their inventory can supply ammo for this gun,
			// stripping the dummy ammo tag first; other subclasses always reload.
			if (this instanceof AbstractFriendlyCompanionEntity) {
				if (CompanionBodyguardAmmoHelper.hasReloadAmmoSupply((AbstractFriendlyCompanionEntity) this, stack)) {
					CompanionBodyguardAmmoHelper.stripDummyAmmoTag(stack);
					operator.reload();
				}
			} else {
				operator.reload();
			}
		}
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		super.m_8061_(slot, stack);
		// Only main-hand changes on the server affect which combat goal can run.
		if (this.m_9236_().m_5776_() || slot != EquipmentSlot.MAINHAND) {
			return;
		}
		this.reassessWeaponGoal();
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// The owner is written only when set; on load its presence alone marks the companion
		// tamed.
		if (this.m_21805_() != null) {
			compound.m_128362_("Owner", this.m_21805_());
		}
		if (this.persistedGunDataId != null) {
			// Stored as a string, which load reads back with tag type 8.
			compound.m_128359_("GunDataId", this.persistedGunDataId.toString());
		}
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// The owner is set before setTame(true), which leaves it in place; the order matters only
		// because setTame(false) would clear it.
		if (compound.m_128403_("Owner")) {
			this.setOwnerUUID(compound.m_128342_("Owner"));
			this.setTame(true);
		}
		if (compound.m_128425_("GunDataId", 8)) {
			ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_("GunDataId"));
			// Re-equipping runs on the server only and also records the id again for the next
			// save.
			if (id != null && !this.m_9236_().m_5776_()) {
				this.equipTaCZGunMainHand(id);
			}
		}
		this.reassessWeaponGoal();
		// Reapplies configured attributes without a full heal, so the saved health is kept.
		this.applyConfiguredLivingAttributes(false);
	}

	@Override
	public void m_6667_(DamageSource cause) {
		// Before the base death handling runs, a tamed companion whose owner is a ServerPlayer
		// sends that player the message from m_21231_().m_19293_().
		if (!this.m_9236_().m_5776_() && this.isTame()) {
			LivingEntity owner = this.m_269323_();
			if (owner instanceof ServerPlayer player) {
				player.m_213846_(this.m_21231_().m_19293_());
			}
		}
		super.m_6667_(cause);
	}
}
