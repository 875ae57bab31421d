/*
 * Shared base for tameable companion mobs that fight with TaCZ guns or in melee. Four synced flags
 * (tame, owner UUID, sit order, TaCZ crawl) drive goal choice, interaction, pose and rendering.
 * Taming uses a currency item with a 1-in-3 chance; the owner sneak-clicking with an empty hand
 * toggles sitting, and a plain empty-hand click opens the inventory menu. reassessWeaponGoal swaps
 * the priority-2 attack goal between gun and melee whenever tame state, main hand or loaded data
 * changes. Saving stores owner, sit order, gun id and inventory, and loading re-equips the gun
 * before reassessing.
 */
package com.brivitia.Tacz_morelevel.entity.companion;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.api.CompanionMob;
import com.brivitia.Tacz_morelevel.api.GunEquippedMob;
import com.brivitia.Tacz_morelevel.api.MilitiaAcquireTargetVoice;
import com.brivitia.Tacz_morelevel.api.PlayerLikeHeadBodyYawMob;
import com.brivitia.Tacz_morelevel.api.TaczCrawlCapableMob;
import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunSoldierRangedGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeBodyRotationControl;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeLookControl;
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
import com.brivitia.Tacz_morelevel.entity.companion.ai.CompanionSitWhenOrderedGoal;
import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionInventory;
import com.brivitia.Tacz_morelevel.entity.companion.menu.CompanionInventoryMenu;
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
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.network.NetworkHooks;

/**
 * 可驯服的友方伴侣实体共用逻辑（坐下/跟随/归属/动画同步）。
 */
public abstract class AbstractFriendlyCompanionEntity extends PathfinderMob implements RangedAttackMob, GunEquippedMob,
		CompanionMob, TaczCrawlCapableMob, PlayerLikeHeadBodyYawMob, MilitiaAcquireTargetVoice, MenuProvider {

	/**
	 * Synced tame flag; isTame, the tamed-only melee goal, interaction and targeting all read it.
	 */
	private static final EntityDataAccessor<Boolean> DATA_TAME = SynchedEntityData.m_135353_(
			AbstractFriendlyCompanionEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * The owner is held as an Optional because the synced value cannot be null; setOwnerUUID wraps
	 * null as empty and m_21805_ unwraps empty back to null.
	 */
	private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID = SynchedEntityData.m_135353_(
			AbstractFriendlyCompanionEntity.class, EntityDataSerializers.f_135041_);
	private static final EntityDataAccessor<Boolean> DATA_ORDERED_TO_SIT = SynchedEntityData.m_135353_(
			AbstractFriendlyCompanionEntity.class, EntityDataSerializers.f_135035_);
	/** TaCZ 卧姿状态同步给客户端。 */
	private static final EntityDataAccessor<Boolean> DATA_TACZ_CRAWLING = SynchedEntityData.m_135353_(
			AbstractFriendlyCompanionEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * Set only when equipTaCZGunMainHand succeeds and cleared when it fails, so the "GunDataId"
	 * written on save always matches the last equip result; null means nothing is written.
	 */
	@Nullable
	private ResourceLocation persistedGunDataId;

	/**
	 * Owned by this entity and written and read under the "CompanionInventory" tag.
	 */
	private final CompanionInventory companionInventory = new CompanionInventory(this);

	protected AbstractFriendlyCompanionEntity(EntityType<? extends PathfinderMob> type, net.minecraft.world.level.Level level) {
		super(type, level);
		// Swaps in the player-like look control so head aiming matches the player-like body
		// rotation control from m_7560_.
		this.f_21365_ = new SoldierPlayerLikeLookControl(this);
		this.f_21364_ = 0;
		// Sets the m_21409_ value to 0 for both hands and every armor slot.
		disableVanillaEquipmentDrops();
	}

	private void disableVanillaEquipmentDrops() {
		this.m_21409_(EquipmentSlot.MAINHAND, 0f);
		this.m_21409_(EquipmentSlot.OFFHAND, 0f);
		// Hands are handled explicitly above, so this loop only needs to cover the ARMOR-type
		// slots.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			if (slot.m_20743_() == EquipmentSlot.Type.ARMOR)
				this.m_21409_(slot, 0f);
		}
	}

	protected abstract net.minecraft.world.entity.ai.goal.Goal gunGoal();

	protected abstract net.minecraft.world.entity.ai.goal.MeleeAttackGoal meleeGoal();

	/**
	 * Melee goal that can start only while tame; it sets m_21561_ true on start and false on stop,
	 * so the flag spans exactly the goal's active time.
	 */
	protected final net.minecraft.world.entity.ai.goal.MeleeAttackGoal newTameMeleeGoal(double speedModifier) {
		return new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, speedModifier, false) {
			@Override
			public boolean m_8036_() {
				return AbstractFriendlyCompanionEntity.this.isTame() && super.m_8036_();
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				AbstractFriendlyCompanionEntity.this.m_21561_(true);
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				AbstractFriendlyCompanionEntity.this.m_21561_(false);
			}
		};
	}

	@Override
	protected BodyRotationControl m_7560_() {
		return new SoldierPlayerLikeBodyRotationControl(this);
	}

	@Override
	protected float m_5632_(float yRot, float animStep) {
		// The aim helper turns the body after the head using f_20885_; returning animStep
		// unchanged skips the inherited body-turn math.
		MobGunPlayerLikeAimHelper.tickHeadTurnBodyFollow(this, this.f_20885_);
		return animStep;
	}

	@Override
	protected void m_8097_() {
		// Every synced key must get a default here, before any getter or setter touches it.
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_TAME, false);
		this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
		this.f_19804_.m_135372_(DATA_ORDERED_TO_SIT, false);
		this.f_19804_.m_135372_(DATA_TACZ_CRAWLING, false);
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason,
			@Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
		spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, tag);
		// Overrides whatever the inherited spawn setup left in m_21559_, so it is always false
		// after spawning.
		this.m_21559_(false);
		return spawnData;
	}

	@Override
	protected void m_8099_() {
		// Lower numbers win. The gun or melee attack goal is not added here; reassessWeaponGoal
		// inserts it later at priority 2.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new CompanionAvoidGrenadeAndFireGoal(this));
		this.f_21345_.m_25352_(2, new CompanionSitWhenOrderedGoal(this));
		this.f_21345_.m_25352_(4, new CompanionFollowOwnerGoal(this, 1.0, 25.0F, 10.0F, false));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));

		// Target order: whoever hurt the owner first, then whoever hurt this mob, then the owner's
		// own target, then monsters.
		this.f_21346_.m_25352_(1, new CompanionOwnerHurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new CompanionHurtByTargetGoal(this));
		this.f_21346_.m_25352_(3, new CompanionOwnerHurtTargetGoal(this));
		this.f_21346_.m_25352_(4, new CompanionAttackMonsterGoal(this));

		// Crawl and sneak tuning always comes from the ELITE profile, whatever the subclass.
		var g = com.brivitia.Tacz_morelevel.Config.bodyguardCombatGoalsFor(
				com.brivitia.Tacz_morelevel.BodyguardProfile.ELITE);
		this.f_21345_.m_25352_(1, new CompanionMobTaczCombatCrawlGoal(
				this,
				g.crawlRandomDenominator,
				g.crawlExitRandomDenominator,
				g.crawlMaxHealthExclusive,
				g.crawlMinPlanarDistance,
				g.crawlMinHeightToDistanceRatio,
				g.crawlEnabled));

		this.f_21345_.m_25352_(3, new CompanionMobRandomSneakWithNoTargetGoal(this));
		this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInLongDistanceGoal(
				this,
				g.longSneakTimeDelay,
				g.longSneakTime,
				g.longSneakRandomTime,
				g.longSneakDistance,
				g.longSneakEnabled));
		this.f_21345_.m_25352_(1, new CompanionMobRandomSneakWithTargetInShortDistanceGoal(
				this,
				g.shortSneakTimeDelay,
				g.shortSneakTime,
				g.shortSneakRandomTime,
				g.shortSneakDistance,
				g.shortSneakEnabled));
		registerCompanionGunReloadGoal();
	}

	/**
	 * Separate hook so a subclass can replace or drop the reload goal without re-declaring all the
	 * other goals.
	 */
	protected void registerCompanionGunReloadGoal() {
		this.f_21345_.m_25352_(1, new CompanionMobGunReloadGoal(this));
	}

	/**
	 * Crouch and crawl goals and the crawl-clearing step in m_8119_ rely on this: only a tamed mob
	 * that is not sitting may use them.
	 */
	public boolean mayUseCombatCrouchOrCrawl() {
		return isTame() && !isOrderedToSit();
	}

	public CompanionInventory getCompanionInventory() {
		return companionInventory;
	}

	/** 以纯文本形式返回显示名称。 */
	@Override
	public Component m_5446_() {
		// Builds a fresh literal from the name's text, so any styling on the original name is
		// dropped.
		return Component.m_237113_(this.m_7755_().getString());
	}

	@Nullable
	@Override
	public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
		return new CompanionInventoryMenu(containerId, playerInventory, this);
	}

	public void openCompanionInventory(ServerPlayer player) {
		// The entity id is written into the extra data so the client-side menu can find which
		// companion it belongs to.
		NetworkHooks.openScreen(player, this, buf -> buf.m_130130_(this.m_19879_()));
	}

	public void reassessWeaponGoal() {
		// Goal selectors are changed only on the server; on the client, or with no level, nothing
		// happens.
		if (this.m_9236_() == null || this.m_9236_().m_5776_())
			return;
		net.minecraft.world.entity.ai.goal.MeleeAttackGoal melee = meleeGoal();
		net.minecraft.world.entity.ai.goal.Goal gun = gunGoal();
		// Both goals are removed first so repeated calls never stack duplicates, and an untamed
		// mob ends with neither.
		this.f_21345_.m_25363_(melee);
		this.f_21345_.m_25363_(gun);
		if (!isTame())
			return;
		if (IGun.mainHandHoldGun(this)) {
			// Only a MobGunSoldierRangedGoal gets the burst interval; any other gun goal is added
			// unchanged.
			if (gun instanceof MobGunSoldierRangedGoal ranged) {
				ranged.setMinAttackInterval(bodyguardGunBurstIntervalTicks());
			}
			this.f_21345_.m_25352_(2, gun);
		} else
			this.f_21345_.m_25352_(2, melee);
	}

	/**
	 * Default 5-tick minimum between bursts; subclasses may override it.
	 */
	protected int bodyguardGunBurstIntervalTicks() {
		return 5;
	}

	@Override
	protected void m_8024_() {
		// Runs each server AI step while a gun is in the main hand: strip the dummy ammo tag,
		// repair an invalid fire mode, prefer automatic, then top up the magazine, so the top-up
		// always sees a cleaned stack.
		super.m_8024_();
		if (!IGun.mainHandHoldGun(this)) {
			return;
		}
		ItemStack main = this.m_21205_();
		CompanionBodyguardAmmoHelper.stripDummyAmmoTag(main);
		com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper.normalizeFireModeIfInvalid(main);
		com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper.preferAutoFireModeForMobMainHandGun(main);
		CompanionBodyguardAmmoHelper.applyCreativeMagazineTopUp(this);
	}

	@Override
	public boolean isGunCombatAiming() {
		return IGun.mainHandHoldGun(this) && this.m_5912_();
	}

	@Override
	public boolean isTaczCrawlingSynced() {
		return this.f_19804_.m_135370_(DATA_TACZ_CRAWLING);
	}

	/**
	 * Writes the flag that isTaczCrawlingSynced reads, so the client sees the server's crawl
	 * state.
	 */
	public void syncTaczCrawlingFlag(boolean crawling) {
		this.f_19804_.m_135381_(DATA_TACZ_CRAWLING, crawling);
	}

	@Override
	public boolean isTaczCrawling() {
		return CompanionTaczCrawlHelper.isCrawling(this);
	}

	@Override
	public SoldierTaczCrawlState getTaczCrawlState() {
		return CompanionTaczCrawlHelper.getCrawlState(this);
	}

	public boolean setTaczCrawling(boolean crawling) {
		return CompanionTaczCrawlHelper.applyCrawl(this, crawling);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// A mob that is untamed or sitting but still synced as crawling has its crawl intent
		// cleared. The server then keeps the crawl state in line with the sync flag, and the pose
		// is applied on both sides.
		if (!mayUseCombatCrouchOrCrawl() && isTaczCrawlingSynced()) {
			CompanionTaczCrawlHelper.setCrawlIntent(this, false);
		}
		if (!this.m_9236_().m_5776_()) {
			CompanionTaczCrawlHelper.maintainCrawlFromSync(this);
		}
		CompanionTaczCrawlHelper.applyCrawlPose(this);
	}

	@Override
	public net.minecraft.world.entity.EntityDimensions m_6972_(Pose pose) {
		// Sleeping keeps the inherited size. Standing uses the player's size, crouching is
		// 0.6x1.5, and swimming, gliding and spin attack are 0.6x0.6, each scaled by m_6134_.
		// Other poses fall through to super.
		if (pose == Pose.SLEEPING)
			return super.m_6972_(pose);
		net.minecraft.world.entity.EntityDimensions like = switch (pose) {
			case STANDING -> net.minecraft.world.entity.player.Player.f_36088_;
			case CROUCHING -> net.minecraft.world.entity.EntityDimensions.m_20395_(0.6F, 1.5F);
			case SWIMMING, FALL_FLYING, SPIN_ATTACK -> net.minecraft.world.entity.EntityDimensions.m_20395_(0.6F, 0.6F);
			default -> null;
		};
		if (like != null) {
			return like.m_20388_(this.m_6134_());
		}
		return super.m_6972_(pose);
	}

	@Override
	protected float m_6431_(Pose pose, net.minecraft.world.entity.EntityDimensions dimensions) {
		// Eye heights matching the sizes above: 1.62 standing, 1.27 crouching, 0.4 in the low
		// poses.
		return switch (pose) {
			case STANDING -> 1.62F;
			case CROUCHING -> 1.27F;
			case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
			default -> super.m_6431_(pose, dimensions);
		};
	}

	@Override
	public com.google.common.collect.ImmutableList<Pose> m_7431_() {
		return com.google.common.collect.ImmutableList.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING);
	}

	public boolean shouldUseOrderedSitVisual() {
		// A crawling mob keeps its crawl look even when ordered to sit.
		return isOrderedToSit() && !isTaczCrawling();
	}

	@Override
	public boolean isTame() {
		return this.f_19804_.m_135370_(DATA_TAME);
	}

	public void setTame(boolean tame) {
		this.f_19804_.m_135381_(DATA_TAME, tame);
		// Untaming also drops the owner, and the reassessment that follows removes both attack
		// goals.
		if (!tame)
			setOwnerUUID(null);
		reassessWeaponGoal();
	}

	@Nullable
	@Override
	public UUID m_21805_() {
		return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
	}

	public void setOwnerUUID(@Nullable UUID ownerUUID) {
		this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.ofNullable(ownerUUID));
	}

	@Override
	public boolean isOrderedToSit() {
		return this.f_19804_.m_135370_(DATA_ORDERED_TO_SIT);
	}

	@Override
	public void setOrderedToSit(boolean orderedToSit) {
		// Only the server changes the sit order. Sitting resets the pose to STANDING, stops
		// navigation and clears the target; standing up only flips the flag.
		if (this.m_9236_().m_5776_())
			return;
		this.f_19804_.m_135381_(DATA_ORDERED_TO_SIT, orderedToSit);
		if (orderedToSit) {
			this.m_20124_(Pose.STANDING);
			this.m_21573_().m_26573_();
			this.m_6710_(null);
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		boolean result = super.m_6469_(source, amount);
		// Any hit that super accepts with positive damage makes a sitting companion stand up.
		if (result && amount > 0.0F && isOrderedToSit()) {
			setOrderedToSit(false);
		}
		return result;
	}

	@Override
	public boolean isTameItem(ItemStack stack) {
		return stack.m_150930_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get());
	}

	@Override
	public boolean tryTame(Player player, InteractionHand hand) {
		// A tame item is used up on every attempt, pass or fail, unless the player's
		// m_150110_().f_35937_ flag is set.
		ItemStack item = player.m_21120_(hand);
		if (!isTameItem(item))
			return false;
		if (!player.m_150110_().f_35937_) {
			item.m_41774_(1);
		}
		// m_188503_(3) returns 0, 1 or 2, and only 0 passes, so taming succeeds in 1 of 3 tries.
		if (this.f_19796_.m_188503_(3) != 0) {
			return false;
		}
		setTame(true);
		setOwnerUUID(player.m_20148_());
		this.f_21344_.m_26573_();
		this.m_6710_(null);
		setOrderedToSit(true);
		// Event 7 makes clients spawn the success particles in m_7822_.
		this.m_9236_().m_7605_(this, (byte) 7);
		onTameSuccess(player);
		return true;
	}

	@Override
	public void m_7822_(byte id) {
		// 7 and 6 are the success and failure events broadcast by tryTame and m_6071_; any other
		// id goes to super.
		if (id == 7) {
			spawnTamingParticles(true);
			return;
		}
		if (id == 6) {
			spawnTamingParticles(false);
			return;
		}
		super.m_7822_(id);
	}

	protected void spawnTamingParticles(boolean success) {
		// Seven particles, spread around the body half a block above its base, each with small
		// Gaussian motion (standard deviation 0.02).
		for (int i = 0; i < 7; i++) {
			double motionX = this.f_19796_.m_188583_() * 0.02D;
			double motionY = this.f_19796_.m_188583_() * 0.02D;
			double motionZ = this.f_19796_.m_188583_() * 0.02D;
			this.m_9236_().m_7106_(success ? ParticleTypes.f_123748_ : ParticleTypes.f_123762_,
					this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D),
					motionX, motionY, motionZ);
		}
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		ItemStack item = player.m_21120_(hand);
		// The client changes no state and only predicts the result: CONSUME when the server would
		// act (owner with an empty hand on a tamed mob, or a tame item on an untamed one),
		// otherwise PASS.
		if (this.m_9236_().f_46443_) {
			boolean shouldPlay = isTame() ? isOwnedBy(player) && item.m_41619_() : isTameItem(item);
			return shouldPlay ? InteractionResult.CONSUME : InteractionResult.PASS;
		}
		if (isTame()) {
			if (isOwnedBy(player) && item.m_41619_()) {
				// Sneaking toggles sitting and clears f_20899_, navigation and target so the mob
				// stops at once; without sneaking, the inventory menu opens.
				if (player.m_6144_()) {
					setOrderedToSit(!isOrderedToSit());
					this.f_20899_ = false;
					this.f_21344_.m_26573_();
					this.m_6710_(null);
					return InteractionResult.SUCCESS;
				}
				if (player instanceof ServerPlayer serverPlayer) {
					openCompanionInventory(serverPlayer);
				}
				return InteractionResult.SUCCESS;
			}
			// Another player, or the owner holding an item, gets the inherited interaction.
			return super.m_6071_(player, hand);
		}
		if (isTameItem(item)) {
			if (tryTame(player, hand)) {
				return InteractionResult.SUCCESS;
			}
			// A failed taming still returns SUCCESS, so the item use is not passed on, and clients
			// show the failure particles.
			this.m_9236_().m_7605_(this, (byte) 6);
			return InteractionResult.SUCCESS;
		}
		return super.m_6071_(player, hand);
	}

	public boolean isOwnedBy(LivingEntity entity) {
		// Compares by identity with the resolved owner; when the owner cannot be resolved (null),
		// this is false for any non-null entity.
		return entity == m_269323_();
	}

	@Override
	public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
		// Never attacks companions of the same owner. Against a player, or a tamed companion owned
		// by a player, the owner's m_7099_ check and the config switch must both allow it. Any
		// other target, such as an untamed companion or a monster, returns true.
		if (target == null || owner == null)
			return false;
		if (target instanceof AbstractFriendlyCompanionEntity pet && pet.isTame() && pet.isOwnedBy(owner)) {
			return false;
		}
		if (owner instanceof Player ownerPlayer) {
			if (target instanceof Player targetPlayer) {
				return ownerPlayer.m_7099_(targetPlayer) && Config.canFightWithotherguard();
			}
			if (target instanceof AbstractFriendlyCompanionEntity otherBodyguard && otherBodyguard.isTame()) {
				LivingEntity otherOwner = otherBodyguard.m_269323_();
				if (otherOwner instanceof Player otherPlayer) {
					return ownerPlayer.m_7099_(otherPlayer) && Config.canFightWithotherguard();
				}
			}
		}
		return true;
	}

	@Override
	public boolean m_6779_(LivingEntity target) {
		// The owner can never be a valid target, whatever super allows.
		return !isOwnedBy(target) && super.m_6779_(target);
	}

	@Override
	public boolean m_7307_(net.minecraft.world.entity.Entity entity) {
		// A tamed companion treats its owner, and whatever the owner counts as allied, as allies.
		// Untamed mobs, or those whose owner cannot be resolved, use the default.
		if (isTame()) {
			LivingEntity ownerEntity = m_269323_();
			if (entity == ownerEntity)
				return true;
			if (ownerEntity != null)
				return ownerEntity.m_7307_(entity);
		}
		return super.m_7307_(entity);
	}

	@Override
	public net.minecraft.world.scores.Team m_5647_() {
		// Inherits the owner's team while tamed and the owner is resolvable.
		if (isTame()) {
			LivingEntity ownerEntity = m_269323_();
			if (ownerEntity != null)
				return ownerEntity.m_5647_();
		}
		return super.m_5647_();
	}

	@Override
	public SoundSource m_5720_() {
		return SoundSource.NEUTRAL;
	}

	@Override
	public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
		if (self.m_9236_().m_5776_())
			return;
		if (!isTame() || isOrderedToSit())
			return;
		// Picks 0, 1 or 2 evenly; 2 falls to the default branch.
		int pick = self.m_217043_().m_188503_(3);
		SoundEvent sound = switch (pick) {
			case 0 -> ModSounds.SOUND_SOLDIER_FIGHT_2.get();
			case 1 -> ModSounds.SOUND_SOLDIER_FIGHT1_1.get();
			default -> ModSounds.SOUND_FIRE.get();
		};
		self.m_5496_(sound, 1.0F, self.m_6100_());
	}

	@Override
	@Nullable
	protected SoundEvent m_7515_() {
		// No ambient sound at all.
		return null;
	}

	@Override
	@Nullable
	protected SoundEvent m_7975_(DamageSource damageSource) {
		return SoundEvents.f_12323_;
	}

	@Nullable
	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12322_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Never despawns with distance from players.
		return false;
	}

	@Override
	public void equipTaCZGunMainHand(ResourceLocation gunDataId) {
		if (this.m_9236_().m_5776_())
			return;
		// Equip failure clears the persisted id so a save does not store a gun that is not held.
		if (CompanionBodyguardAmmoHelper.equipCompanionMainHand(this, gunDataId)) {
			persistedGunDataId = gunDataId;
		} else {
			persistedGunDataId = null;
		}
		reassessWeaponGoal();
	}

	@Override
	public void m_6504_(LivingEntity target, float power) {
		// Client side, or with no gun in hand, this does nothing.
		if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this))
			return;
		IGunOperator op = IGunOperator.fromLivingEntity(this);
		// Sprinting is cleared before the shot, and once more followed by a single retry if TaCZ
		// still reports IS_SPRINTING.
		this.m_6858_(false);
		ShooterDataHolder dh = op.getDataHolder();
		if (dh != null) {
			dh.sprintTimeS = 0f;
		}
		ShootResult result = op.shoot(this::m_146909_, this::m_146908_);
		if (result == ShootResult.IS_SPRINTING && dh != null) {
			dh.sprintTimeS = 0f;
			this.m_6858_(false);
			result = op.shoot(this::m_146909_, this::m_146908_);
		}
		// A failed shot is turned into its fix: draw the main-hand gun, work the bolt, or reload
		// only when ammo is available. Other results are ignored, and the next call fires.
		if (result == ShootResult.NOT_DRAW) {
			op.draw(this::m_21205_);
		} else if (result == ShootResult.NEED_BOLT) {
			op.bolt();
		} else if (result == ShootResult.NO_AMMO) {
			ItemStack gunStack = this.m_21205_();
			if (CompanionBodyguardAmmoHelper.hasReloadAmmoSupply(this, gunStack)) {
				CompanionBodyguardAmmoHelper.stripDummyAmmoTag(gunStack);
				op.reload();
			}
		}
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		super.m_8061_(slot, stack);
		// Any server-side main-hand change re-picks gun or melee.
		if (!this.m_9236_().m_5776_() && slot == EquipmentSlot.MAINHAND) {
			reassessWeaponGoal();
		}
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		// The owner is written only when set, and the gun id only when an equip succeeded.
		if (m_21805_() != null) {
			compound.m_128362_("Owner", m_21805_());
		}
		compound.m_128379_("Sitting", isOrderedToSit());
		if (persistedGunDataId != null) {
			compound.m_128359_("GunDataId", persistedGunDataId.toString());
		}
		compound.m_128365_("CompanionInventory", companionInventory.save());
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Having an owner implies tame. setTame(true) keeps the owner set just before it; only
		// setTame(false) would clear it.
		if (compound.m_128403_("Owner")) {
			setOwnerUUID(compound.m_128342_("Owner"));
			setTame(true);
		}
		if (!this.m_9236_().m_5776_()) {
			// The sit order is restored on the server only, since setOrderedToSit ignores the
			// client anyway.
			setOrderedToSit(compound.m_128471_("Sitting"));
		}
		// 8 为字符串标签类型
		if (compound.m_128425_("GunDataId", 8)) {
			ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_("GunDataId"));
			// The null check covers strings that do not parse as a resource location; equipping
			// happens on the server only.
			if (id != null && !this.m_9236_().m_5776_()) {
				equipTaCZGunMainHand(id);
			}
		}
		// 10 为复合标签类型
		if (compound.m_128425_("CompanionInventory", 10)) {
			companionInventory.load(compound.m_128469_("CompanionInventory"));
		}
		// Runs even when no gun id was saved, so loaded tame state still gets its melee goal.
		reassessWeaponGoal();
	}

	@Override
	public void m_6667_(DamageSource source) {
		// Before the inherited death handling, a server-player owner is sent the combat tracker's
		// death message.
		if (!this.m_9236_().m_5776_() && isTame()) {
			LivingEntity owner = m_269323_();
			if (owner instanceof ServerPlayer player) {
				player.m_213846_(this.m_21231_().m_19293_());
			}
		}
		super.m_6667_(source);
	}
}
