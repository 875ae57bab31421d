/*
 * Builds a gun-carrying slime monster that splits instead of dying, across a three-step generation
 * table. A fatal hit turns the slime into the next generation at full health and spawns 3 or 4
 * fragments that share its root UUID. The root keeps a set of member UUIDs: it pulls far-off
 * members back, and it removes all of them when it finally dies. Followers copy the root's target
 * and disappear once they lose the root for LINK_TIMEOUT_TICKS ticks. Members of one tree never
 * target or damage each other. Gunfire heard nearby is remembered for later investigation, and the
 * generation, tree links and held gun are saved and restored.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.api.GunEquippedMob;
import com.brivitia.Tacz_morelevel.api.PlayerLikeHeadBodyYawMob;
import com.brivitia.Tacz_morelevel.api.TaczGunSoundInvestigatingMob;
import com.brivitia.Tacz_morelevel.api.TaczPlayerLikeMob;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeBodyRotationControl;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeLookControl;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczOrdinaryGunCatalog;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * <p>史莱姆实验体基类：受致命伤时按代分裂，同一分裂树的成员共享根节点目标，手持 TaCZ 枪械。</p>
 */
public abstract class AbstractSlimeExperimentEntity extends Monster
        implements RangedAttackMob,
                   GunEquippedMob,
                   TaczPlayerLikeMob,
                   PlayerLikeHeadBodyYawMob,
                   TaczGunSoundInvestigatingMob {

    public static final String TEXTURE_FOLDER = "slime_experiment";
    public static final ResourceLocation SKIN_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "tacz_morelevel", "textures/entity/" + TEXTURE_FOLDER + "/skin_0.png");
    public static final float BASE_WIDTH = 0.6F;
    public static final float BASE_HEIGHT = 1.8F;
    /**
     * A follower discards itself after this many consecutive server ticks in which findRootEntity
     * returns null. It survives only if the root is found again first, which resets the countdown.
     */
    public static final int LINK_TIMEOUT_TICKS = 100;
    /**
     * Squared before use in tickRootRecallMinions. The idle limit of 64 blocks gives 4096, and the
     * combat limit of 32 blocks gives 1024.
     */
    public static final double RECALL_DIST_IDLE = 64.0;
    public static final double RECALL_DIST_COMBAT = 32.0;
    public static final double GUN_SOUND_HEAR_RANGE_BLOCKS = 40.0;
    /**
     * Added to the current tick count when a shot is heard, so an investigation point stays valid
     * for 200 ticks after the latest shot.
     */
    private static final int GUN_SOUND_MEMORY_TICKS = 200;

    private static final String TAG_GENERATION = "SlimeExpGeneration";
    private static final String TAG_ROOT = "SlimeExpRoot";
    private static final String TAG_PARENT = "SlimeExpParent";
    private static final String TAG_LINK_TTL = "SlimeExpLinkTtl";
    private static final String TAG_ROOT_IS_COMMANDER = "SlimeExpRootIsCommander";
    private static final String TAG_TREE_MEMBERS = "SlimeExpTreeMembers";
    private static final String TAG_GUN_DATA_ID = "TaczMoreLevelGunDataId";
    private static final String TAG_GUN_STACK = "TaczMoreLevelGunStack";

    /**
     * These four synced values carry the tree state. The generation and scale also change the
     * hitbox size, and the root and parent UUIDs decide tree membership and allegiance.
     */
    private static final EntityDataAccessor<Integer> DATA_GENERATION =
            SynchedEntityData.m_135353_(AbstractSlimeExperimentEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_SCALE =
            SynchedEntityData.m_135353_(AbstractSlimeExperimentEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Optional<UUID>> DATA_ROOT_UUID =
            SynchedEntityData.m_135353_(AbstractSlimeExperimentEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Optional<UUID>> DATA_PARENT_UUID =
            SynchedEntityData.m_135353_(AbstractSlimeExperimentEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Indexed by generation. Generation 0 has 300 health at scale 1.0, and generation 1 has 150 at
     * scale 0.7; both split into 3 or 4 fragments. Generation 2 has 75 at scale 0.4 and cannot
     * split, so a fatal hit on it is a real death.
     */
    public static final SplitSpec[] SPLIT_TABLE = new SplitSpec[]{
            new SplitSpec(300.0F, 1.0F, 3, 4, true),
            new SplitSpec(150.0F, 0.7F, 3, 4, true),
            new SplitSpec(75.0F, 0.4F, 0, 0, false)
    };

    /**
     * Countdown toward self-discard used by tickFollowerLink. It is written to save data and
     * restored from it.
     */
    private int linkTtl = LINK_TIMEOUT_TICKS;
    /**
     * Copied into every fragment when it spawns, so a whole tree keeps this flag even if only the
     * root was a commander.
     */
    private boolean rootIsCommander;
    /**
     * Only a root fills this set. registerTreeMember ignores calls on non-roots and ignores the
     * root's own UUID. Dead or foreign entries are pruned during the recall tick.
     */
    private final Set<UUID> treeMemberIds = new HashSet<>();
    @Nullable
    private ResourceLocation persistedGunDataId;
    /**
     * True only while trySecondLife runs. Damage and death handling check it, so a fatal hit
     * during the split does not start another split, and the split does not touch tree
     * bookkeeping.
     */
    private boolean handlingSecondLife;
    @Nullable
    private BlockPos investigateGunSoundPos;
    private int investigateGunSoundUntilTick;

    /**
     * The path malus of 0 for closed wooden doors lets path finding go through them, and the
     * priority-1 OpenDoorGoal then opens the doors on the way. applyNoDropChances sets every
     * equipment slot to a drop chance of 0.
     */
    protected AbstractSlimeExperimentEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.f_21365_ = new SoldierPlayerLikeLookControl(this);
        this.applyNoDropChances();
        this.m_21559_(false);
        if (this.m_21573_() instanceof GroundPathNavigation groundPath) {
            groundPath.m_26477_(true);
            groundPath.m_148214_(true);
        }
        this.m_21441_(BlockPathTypes.DOOR_WOOD_CLOSED, 0.0F);
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
    }

    @Override
    protected BodyRotationControl m_7560_() {
        return new SoldierPlayerLikeBodyRotationControl(this);
    }

    /**
     * Passes the value in f_20885_ to the aim helper so the body follows the head the way a
     * player's body does, and returns animStep unchanged.
     */
    @Override
    protected float m_5632_(float yRot, float animStep) {
        MobGunPlayerLikeAimHelper.tickHeadTurnBodyFollow(this, this.f_20885_);
        return animStep;
    }

    /**
     * Max health comes from generation 0 of SPLIT_TABLE (300). Speed, follow range and damage come
     * from the config profile for special forces. applyGenerationStats later overwrites the max
     * health for each generation.
     */
    public static AttributeSupplier.Builder createBaseAttributes() {
        Config.NpcAttributeStats s = Config.npcAttributesFor(SoldierSpawnArmorProfile.SPECIAL_FORCES);
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, SPLIT_TABLE[0].maxHealth)
                .m_22268_(Attributes.f_22279_, s.movementSpeed)
                .m_22268_(Attributes.f_22277_, s.followRange)
                .m_22268_(Attributes.f_22281_, s.attackDamage);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_GENERATION, 0);
        this.f_19804_.m_135372_(DATA_SCALE, SPLIT_TABLE[0].scale);
        this.f_19804_.m_135372_(DATA_ROOT_UUID, Optional.empty());
        this.f_19804_.m_135372_(DATA_PARENT_UUID, Optional.empty());
    }

    /**
     * Clamps the generation into table range before indexing, so a bad synced value cannot throw.
     */
    public SplitSpec currentSpec() {
        return SPLIT_TABLE[Mth.m_14045_(getGeneration(), 0, SPLIT_TABLE.length - 1)];
    }

    public int getGeneration() {
        return this.f_19804_.m_135370_(DATA_GENERATION);
    }

    /**
     * Stored values are clamped. For example, 5 becomes 2 and -1 becomes 0, which is why
     * trySecondLife checks the table length itself before advancing.
     */
    protected void setGeneration(int generation) {
        this.f_19804_.m_135381_(DATA_GENERATION, Mth.m_14045_(generation, 0, SPLIT_TABLE.length - 1));
    }

    public float getSlimeScale() {
        return this.f_19804_.m_135370_(DATA_SCALE);
    }

    /**
     * Recomputes the entity's dimensions right away on this side; m_7350_ does the same when the
     * value arrives through sync.
     */
    protected void setSlimeScale(float scale) {
        this.f_19804_.m_135381_(DATA_SCALE, scale);
        this.m_6210_();
    }

    public boolean canSecondLifeSplit() {
        return currentSpec().canSplit;
    }

    /**
     * A slime with no root UUID yet also counts as a root, so a freshly created entity acts as its
     * own tree until a root is assigned.
     */
    public boolean isTreeRoot() {
        UUID root = getRootUuid();
        return root == null || root.equals(this.m_20148_());
    }

    @Nullable
    public UUID getRootUuid() {
        return this.f_19804_.m_135370_(DATA_ROOT_UUID).orElse(null);
    }

    public void setRootUuid(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(DATA_ROOT_UUID, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getParentUuid() {
        return this.f_19804_.m_135370_(DATA_PARENT_UUID).orElse(null);
    }

    public void setParentUuid(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(DATA_PARENT_UUID, Optional.ofNullable(uuid));
    }

    /**
     * Only fills an empty root. A fragment whose root was set by its parent keeps that root.
     */
    public void ensureRootIdentity() {
        if (getRootUuid() == null) {
            setRootUuid(this.m_20148_());
        }
    }

    public void resetLinkTimeout() {
        this.linkTtl = LINK_TIMEOUT_TICKS;
    }

    protected boolean isCommanderEntity() {
        return false;
    }

    /** 根节点或自身为指挥官时返回 true，此时不会自然消失。 */
    public boolean isRootCommanderTree() {
        return rootIsCommander || isCommanderEntity();
    }

    /**
     * The commander check is ORed in, so a commander entity can never clear its own flag.
     */
    public void setRootIsCommander(boolean commander) {
        this.rootIsCommander = commander || isCommanderEntity();
    }

    /**
     * Returns this for a root. For a follower, it looks the root UUID up in the server level and
     * returns it only while it is alive. It always returns null on the client side, and when the
     * root is unloaded or dead.
     */
    @Nullable
    public AbstractSlimeExperimentEntity findRootEntity() {
        ensureRootIdentity();
        UUID rootId = getRootUuid();
        if (rootId == null) {
            return null;
        }
        if (rootId.equals(this.m_20148_())) {
            return this;
        }
        if (this.m_9236_() instanceof ServerLevel server) {
            Entity e = server.m_8791_(rootId);
            return e instanceof AbstractSlimeExperimentEntity slime && slime.m_6084_() ? slime : null;
        }
        return null;
    }

    /** 根节点 UUID 相同即视为同一分裂树（含各代分裂体）。 */
    public boolean isSameTree(@Nullable LivingEntity other) {
        if (!(other instanceof AbstractSlimeExperimentEntity slime)) {
            return false;
        }
        UUID ownRoot = getRootUuid();
        UUID otherRoot = slime.getRootUuid();
        if (ownRoot == null || otherRoot == null) {
            return false;
        }
        return ownRoot.equals(otherRoot);
    }

    public void registerTreeMember(UUID memberId) {
        if (!isTreeRoot() || memberId == null || memberId.equals(this.m_20148_())) {
            return;
        }
        this.treeMemberIds.add(memberId);
    }

    public void unregisterTreeMember(UUID memberId) {
        if (!isTreeRoot() || memberId == null) {
            return;
        }
        this.treeMemberIds.remove(memberId);
    }

    /**
     * Only followers on the server register with their root, and only when the root can be found
     * right now. If it cannot be found, the call has no effect.
     */
    protected void registerSelfWithTreeRoot() {
        if (isTreeRoot() || this.m_9236_().m_5776_()) {
            return;
        }
        AbstractSlimeExperimentEntity root = findRootEntity();
        if (root != null) {
            root.registerTreeMember(this.m_20148_());
        }
    }

    protected void unregisterSelfFromTreeRoot() {
        if (isTreeRoot() || this.m_9236_().m_5776_()) {
            return;
        }
        AbstractSlimeExperimentEntity root = findRootEntity();
        if (root != null) {
            root.unregisterTreeMember(this.m_20148_());
        }
    }

    /** 根节点最终死亡：通知全树存活成员，并清空成员列表。 */
    protected void notifyTreeMembersRootFinalDeath() {
        if (!isTreeRoot() || this.m_9236_().m_5776_()) {
            return;
        }
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        for (UUID id : new ArrayList<>(this.treeMemberIds)) {
            Entity e = server.m_8791_(id);
            if (e instanceof AbstractSlimeExperimentEntity slime && slime.m_6084_()) {
                slime.onRootFinalDeath(this);
            }
        }
        this.treeMemberIds.clear();
    }

    protected void onRootFinalDeath(AbstractSlimeExperimentEntity root) {
        MarshalFactionHelper.discardWithoutDrops(this);
    }

    /**
     * Only the root broadcasts a new target, and only when the target is alive and attackable.
     * Members receive it through this same method, but they return before broadcasting because
     * they are not roots, so the alert does not recurse.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        super.m_6710_(target);
        if (this.m_9236_().m_5776_() || !isTreeRoot()) {
            return;
        }
        if (target != null && target.m_6084_() && wantsToAttack(target)) {
            alertTreeMembersToTarget(target);
        }
    }

    /**
     * Members that already have a living target keep it. Only members that are idle or whose
     * target died are given the root's target.
     */
    protected void alertTreeMembersToTarget(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel server) || target == null) {
            return;
        }
        for (UUID id : new ArrayList<>(this.treeMemberIds)) {
            Entity e = server.m_8791_(id);
            if (!(e instanceof AbstractSlimeExperimentEntity slime) || !slime.m_6084_()) {
                continue;
            }
            LivingEntity current = slime.m_5448_();
            if (current != null && current.m_6084_()) {
                continue;
            }
            if (slime.wantsToAttack(target)) {
                slime.m_6710_(target);
            }
        }
    }

    /**
     * Refusing targets in the same tree also makes wantsToAttack reject them, because it calls
     * this check.
     */
    @Override
    public boolean m_6779_(LivingEntity target) {
        if (isSameTree(target)) {
            return false;
        }
        return super.m_6779_(target);
    }

    @Override
    public boolean m_7307_(Entity other) {
        if (other instanceof LivingEntity living && isSameTree(living)) {
            return true;
        }
        return super.m_7307_(other);
    }

    public ResourceLocation getSlimeSkinTexture() {
        return SKIN_TEXTURE;
    }

    @Override
    public ResourceLocation getSoldierSkinTextureLocation() {
        return SKIN_TEXTURE;
    }

    @Override
    public boolean isGunCombatAiming() {
        return IGun.mainHandHoldGun(this) && this.m_5912_();
    }

    @Override
    public boolean isTaczCrawlingSynced() {
        return false;
    }

    @Override
    public boolean isTaczCrawling() {
        return false;
    }

    @Override
    public SoldierTaczCrawlState getTaczCrawlState() {
        return SoldierTaczCrawlState.STANDING;
    }

    /**
     * The hitbox scales linearly with the synced scale. At generation 2 (scale 0.4) the box is
     * 0.24 wide and 0.72 tall, and m_6431_ puts the eyes at 0.72 × 0.85 = 0.612.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        float s = getSlimeScale();
        return EntityDimensions.m_20395_(BASE_WIDTH * s, BASE_HEIGHT * s);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (DATA_SCALE.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    /**
     * Clamps the generation, then applies that generation's scale and base max health. Healing is
     * optional, so loading from save can keep the stored health while a split restores full
     * health. A new gun is only rolled on the server, and then only when asked.
     */
    public void applyGenerationStats(int generation, boolean healToFull, boolean reequipGun) {
        setGeneration(generation);
        SplitSpec spec = currentSpec();
        setSlimeScale(spec.scale);
        AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            maxHealth.m_22100_(spec.maxHealth);
        }
        if (healToFull) {
            this.m_21153_(this.m_21233_());
        }
        if (reequipGun && !this.m_9236_().m_5776_()) {
            equipFromCurrentPool();
        }
        onGenerationStatsApplied(spec);
    }

    protected void onGenerationStatsApplied(SplitSpec spec) {
    }

    protected abstract String gunPoolId();

    public void equipFromCurrentPool() {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // The pool id comes from the subclass. The chosen gun goes through equipTaCZGunMainHand,
        // which also records it for saving.
        ResourceLocation gunDataId = TaczOrdinaryGunCatalog.pickRandomForPoolId(this.m_217043_(), gunPoolId());
        equipTaCZGunMainHand(gunDataId);
    }

    /**
     * Spawn setup runs the generation-0 stats (300 health, scale 1.0, new gun) only for a slime
     * with no parent that is its own root. Fragments already have a parent UUID when
     * spawnSplitFragments calls this, so their stats are left alone.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnReason,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        this.m_21559_(false);
        ensureRootIdentity();
        if (isCommanderEntity()) {
            setRootIsCommander(true);
        }
        if (getParentUuid() == null && isTreeRoot()) {
            applyGenerationStats(0, true, true);
        }
        applyNoDropChances();
        return spawnData;
    }

    /**
     * A hit is refused, and reports no damage, when its source is one this entity is immune to,
     * when it comes from the slime itself or its own TaCZ bullet, or when it comes from a member
     * of the same tree.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        if (isOwnTaczProjectileDamage(source)) {
            return false;
        }
        if (shouldBlockSameTreeDamage(source)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * A server-side hit at least as large as the current health triggers a split. When the split
     * succeeds, the damage is dropped entirely. For example, a generation-0 slime at 40 health
     * that takes 50 becomes generation 1 at 150 health, and 3 or 4 fragments appear.
     */
    @Override
    protected void m_6475_(DamageSource source, float damageAmount) {
        if (!this.m_9236_().m_5776_() && !this.handlingSecondLife && damageAmount > 0.0F
                && damageAmount >= this.m_21223_() && trySecondLife(source)) {
            return;
        }
        super.m_6475_(source, damageAmount);
    }

    /** 伤害来自自身或自身射出的子弹时返回 true。 */
    protected boolean isOwnTaczProjectileDamage(DamageSource source) {
        if (isOwnKineticBullet(source.m_7639_()) || isOwnKineticBullet(source.m_7640_())) {
            return true;
        }
        Entity causing = source.m_7639_();
        Entity direct = source.m_7640_();
        return causing == this || direct == this;
    }

    private boolean isOwnKineticBullet(@Nullable Entity entity) {
        return entity instanceof EntityKineticBullet bullet && bullet.m_19749_() == this;
    }

    protected boolean shouldBlockSameTreeDamage(DamageSource source) {
        Entity attacker = resolveDamagingActor(source);
        return attacker instanceof LivingEntity living && isSameTree(living);
    }

    /**
     * Resolves a bullet to the shooter returned by its m_19749_, checking the direct entity first.
     * Otherwise it prefers the causing entity over the direct one, so shots from a tree member are
     * traced back to that member.
     */
    @Nullable
    private static Entity resolveDamagingActor(DamageSource source) {
        Entity direct = source.m_7640_();
        if (direct instanceof EntityKineticBullet directBullet && directBullet.m_19749_() != null) {
            return directBullet.m_19749_();
        }
        Entity causing = source.m_7639_();
        if (causing instanceof EntityKineticBullet causingBullet && causingBullet.m_19749_() != null) {
            return causingBullet.m_19749_();
        }
        return causing != null ? causing : direct;
    }

    /**
     * The fragment count is rolled from the current generation's spec before this slime moves to
     * the next generation. A generation-2 slime is stopped by canSecondLifeSplit, and the nextGen
     * bound is a second guard on the table length.
     */
    protected boolean trySecondLife(DamageSource source) {
        if (!canSecondLifeSplit() || !(this.m_9236_() instanceof ServerLevel server)) {
            return false;
        }
        this.handlingSecondLife = true;
        try {
            int nextGen = getGeneration() + 1;
            if (nextGen >= SPLIT_TABLE.length) {
                return false;
            }
            int fragmentCount = currentSpec().rollSplitCount(this.m_217043_());
            // The slime keeps its current gun here (reequip false). Only the fragments roll new
            // guns from the pool.
            applyGenerationStats(nextGen, true, false);
            spawnSplitFragments(server, nextGen, fragmentCount);
            playSplitSound();
            return true;
        } finally {
            this.handlingSecondLife = false;
        }
    }

    /**
     * Each fragment is placed up to 1 block away in x and z at the parent's height. It takes the
     * parent's root and uses the parent as its own parent, then gets the new generation's stats
     * and a gun before it is added to the level. A null from createSplitInstance just skips that
     * fragment.
     */
    protected void spawnSplitFragments(ServerLevel server, int childGeneration, int count) {
        ensureRootIdentity();
        UUID rootId = getRootUuid();
        for (int i = 0; i < count; i++) {
            AbstractSlimeExperimentEntity child = createSplitInstance(server);
            if (child == null) {
                continue;
            }
            double ox = (this.m_217043_().m_188500_() - 0.5) * 2.0;
            double oz = (this.m_217043_().m_188500_() - 0.5) * 2.0;
            child.m_7678_(this.m_20185_() + ox, this.m_20186_(), this.m_20189_() + oz, this.m_146908_(), 0.0F);
            child.setRootUuid(rootId);
            child.setParentUuid(this.m_20148_());
            child.setRootIsCommander(isRootCommanderTree());
            child.resetLinkTimeout();
            child.applyGenerationStats(childGeneration, true, true);
            // The spawn-setup call can change tree state, and subclasses may override it. Root,
            // parent, commander flag and generation are set again after it, and the second stats
            // call does not reroll the gun chosen just before.
            child.m_6518_(server, server.m_6436_(child.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            child.setRootUuid(rootId);
            child.setParentUuid(this.m_20148_());
            child.setRootIsCommander(isRootCommanderTree());
            child.applyGenerationStats(childGeneration, true, false);
            server.m_7967_(child);
            // The root registers the fragment directly. If the root cannot be found, the fragment
            // tries to register with the root itself.
            AbstractSlimeExperimentEntity root = isTreeRoot() ? this : findRootEntity();
            if (root != null) {
                root.registerTreeMember(child.m_20148_());
            } else {
                child.registerSelfWithTreeRoot();
            }
        }
    }

    @Nullable
    protected AbstractSlimeExperimentEntity createSplitInstance(ServerLevel server) {
        // The base always creates SLIME_WARRIOR fragments. Subclasses can override this to split
        // into another type, and anything that is not a slime experiment yields null.
        Entity created = ModEntities.SLIME_WARRIOR.get().m_20615_(server);
        return created instanceof AbstractSlimeExperimentEntity slime ? slime : null;
    }

    protected void playSplitSound() {
        // Uses the smaller sound pair below scale 0.6, which in the table is only generation 2.
        // The pitch is 1.0 plus a random offset in about ±0.2.
        this.m_5496_(this.getSlimeScale() < 0.6F ? SoundEvents.f_12470_ : SoundEvents.f_12388_, 1.0F,
                (this.m_217043_().m_188501_() - this.m_217043_().m_188501_()) * 0.2F + 1.0F);
    }

    /**
     * On the server, a target that died, or a player reporting either of the two checked states,
     * is dropped before the tree logic runs. The root then recalls its members, or a follower
     * checks its root link, and followers finally copy the root's target.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity target = this.m_5448_();
        if (target != null && (!target.m_6084_()
                || (target instanceof Player player && (player.m_7500_() || player.m_5833_())))) {
            this.m_6710_(null);
        }
        ensureRootIdentity();
        if (isTreeRoot()) {
            tickRootRecallMinions();
        } else {
            tickFollowerLink();
        }
        tickShareRootTarget();
    }

    /** 根节点把距离根过远的随从强制回召，作战中收紧为约 32 格。 */
    protected void tickRootRecallMinions() {
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        double limit = this.m_5448_() != null && this.m_5448_().m_6084_()
                ? RECALL_DIST_COMBAT
                : RECALL_DIST_IDLE;
        double limitSq = limit * limit;
        Iterator<UUID> it = this.treeMemberIds.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            Entity e = server.m_8791_(id);
            if (!(e instanceof AbstractSlimeExperimentEntity slime) || !slime.m_6084_()) {
                it.remove();
                continue;
            }
            if (!isSameTree(slime)) {
                it.remove();
                continue;
            }
            if (this.m_20280_(slime) > limitSq) {
                recallNearRoot(slime, this);
                slime.resetLinkTimeout();
            }
        }
    }

    /**
     * Any tick in which the root is found restores the full 100-tick budget, so only an unbroken
     * 100-tick absence removes a follower. A saved countdown of 0 removes it on the first tick
     * without its root.
     */
    protected void tickFollowerLink() {
        AbstractSlimeExperimentEntity root = findRootEntity();
        if (root != null) {
            resetLinkTimeout();
            return;
        }
        this.linkTtl--;
        if (this.linkTtl <= 0) {
            MarshalFactionHelper.discardWithoutDrops(this);
        }
    }

    /**
     * Followers only take the root's target when they have none or theirs is dead. An active fight
     * is never switched to the root's target.
     */
    protected void tickShareRootTarget() {
        if (isTreeRoot()) {
            return;
        }
        AbstractSlimeExperimentEntity root = findRootEntity();
        if (root == null) {
            return;
        }
        LivingEntity rootTarget = root.m_5448_();
        if (rootTarget == null || !rootTarget.m_6084_()) {
            return;
        }
        if (!wantsToAttack(rootTarget)) {
            return;
        }
        LivingEntity selfTarget = this.m_5448_();
        if (selfTarget == null || !selfTarget.m_6084_()) {
            this.m_6710_(rootTarget);
        }
    }

    /**
     * Rejects null, dead, self and same-tree targets, then defers to m_6779_ for the rest.
     */
    protected boolean wantsToAttack(@Nullable LivingEntity target) {
        if (target == null || !target.m_6084_() || target == this) {
            return false;
        }
        if (isSameTree(target)) {
            return false;
        }
        return this.m_6779_(target);
    }

    /**
     * Tries up to 10 random offsets around the root. x and z range over -3..3 and y over -1..1,
     * and offsets where both |dx| and |dz| are below 2 are skipped, so the member lands at least 2
     * blocks out on one axis. The first spot where the member's moved bounding box passes the
     * level's collision check is used, and after 10 misses the member lands on the root's exact
     * position.
     */
    protected static void recallNearRoot(AbstractSlimeExperimentEntity member, LivingEntity root) {
        if (!(member.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        RandomSource random = member.m_217043_();
        for (int i = 0; i < 10; i++) {
            int dx = Mth.m_216271_(random, -3, 3);
            int dz = Mth.m_216271_(random, -3, 3);
            int dy = Mth.m_216271_(random, -1, 1);
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue;
            }
            double x = root.m_20185_() + dx;
            double y = root.m_20186_() + dy;
            double z = root.m_20189_() + dz;
            if (level.m_45772_(member.m_6095_().m_20585_(x, y, z))) {
                MarshalFactionHelper.enderTeleport(member, x, y, z);
                return;
            }
        }
        MarshalFactionHelper.enderTeleport(member, root.m_20185_(), root.m_20186_(), root.m_20189_());
    }

    /**
     * Bookkeeping runs only for a real death on the server, not during a split. A root removes
     * every living member before it dies, and a follower leaves its root's member set.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_() && !this.handlingSecondLife) {
            if (isTreeRoot()) {
                notifyTreeMembersRootFinalDeath();
            } else {
                unregisterSelfFromTreeRoot();
            }
        }
        super.m_6667_(source);
    }

    /**
     * The recorded gun id is set only when the helper reports success and cleared otherwise. The
     * load path depends on this to tell whether equipping by id worked. onGunEquipped runs in
     * either case.
     */
    @Override
    public void equipTaCZGunMainHand(ResourceLocation gunDataId) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (TaczGunMobHelper.equipMainHand(this, gunDataId)) {
            this.persistedGunDataId = gunDataId;
        } else {
            this.persistedGunDataId = null;
        }
        onGunEquipped();
    }

    protected void onGunEquipped() {
    }

    /**
     * Each AI step tops up ammo and fixes the fire mode of a held gun. While aiming, it copies
     * m_146908_ into f_20885_, so the value the body-turn hook passes to the aim helper matches
     * the slime's current rotation.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
        if (IGun.mainHandHoldGun(this)) {
            ItemStack main = this.m_21205_();
            TaczGunMobHelper.normalizeFireModeIfInvalid(main);
            TaczGunMobHelper.preferAutoFireModeForMobMainHandGun(main);
        }
        if (isGunCombatAiming()) {
            this.f_20885_ = this.m_146908_();
        }
    }

    /**
     * Zeroes the sprint timer before shooting and retries once if TaCZ still answers IS_SPRINTING.
     * A draw, bolt or reload result triggers that action, so the next call can fire.
     */
    @Override
    public void m_6504_(LivingEntity target, float power) {
        if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this)) {
            return;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(this);
        this.m_6858_(false);
        ShooterDataHolder dh = op.getDataHolder();
        if (dh != null) {
            dh.sprintTimeS = 0.0F;
        }
        ShootResult result = op.shoot(this::m_146909_, this::m_146908_);
        if (result == ShootResult.IS_SPRINTING && dh != null) {
            dh.sprintTimeS = 0.0F;
            this.m_6858_(false);
            result = op.shoot(this::m_146909_, this::m_146908_);
        }
        if (result == ShootResult.NOT_DRAW) {
            op.draw(this::m_21205_);
        } else if (result == ShootResult.NEED_BOLT) {
            op.bolt();
        } else if (result == ShootResult.NO_AMMO) {
            op.reload();
        }
    }

    public abstract int mobGunBurstIntervalTicks();

    /**
     * The hearing check compares squared distance with the squared range passed in. A new shot
     * overwrites the earlier position and restarts the 200-tick memory.
     */
    @Override
    public void notifyGunFireHeard(Vec3 sourceWorldPos, double hearRangeSq) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (this.m_20275_(sourceWorldPos.f_82479_, sourceWorldPos.f_82480_, sourceWorldPos.f_82481_) > hearRangeSq) {
            return;
        }
        this.investigateGunSoundPos = BlockPos.m_274446_(sourceWorldPos);
        this.investigateGunSoundUntilTick = this.f_19797_ + GUN_SOUND_MEMORY_TICKS;
    }

    /**
     * Both this and the position getter treat an expired memory as empty without clearing the
     * field.
     */
    @Override
    public boolean hasPendingGunSoundInvestigation() {
        return this.investigateGunSoundPos != null && this.f_19797_ < this.investigateGunSoundUntilTick;
    }

    @Override
    public void clearGunSoundInvestigation() {
        this.investigateGunSoundPos = null;
    }

    @Override
    @Nullable
    public BlockPos getGunSoundInvestigatePos() {
        if (this.investigateGunSoundPos != null && this.f_19797_ < this.investigateGunSoundUntilTick) {
            return this.investigateGunSoundPos;
        }
        return null;
    }

    /** 把枪声位置通知给声源周围 40 格内的所有实验体（射击者自身除外）。 */
    public static void alertSlimesInRangeToGunshot(Level level, Vec3 soundOrigin, @Nullable LivingEntity shooter) {
        if (level.m_5776_()) {
            return;
        }
        double r = GUN_SOUND_HEAR_RANGE_BLOCKS;
        double rsq = r * r;
        AABB box = new AABB(
                soundOrigin.f_82479_ - r, soundOrigin.f_82480_ - r, soundOrigin.f_82481_ - r,
                soundOrigin.f_82479_ + r, soundOrigin.f_82480_ + r, soundOrigin.f_82481_ + r);
        for (AbstractSlimeExperimentEntity mob : level.m_6443_(AbstractSlimeExperimentEntity.class, box,
                e -> e != shooter)) {
            mob.notifyGunFireHeard(soundOrigin, rsq);
        }
    }

    protected void applyNoDropChances() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0F);
        }
    }

    /**
     * Returns false only for commander trees. Every other slime returns true whatever the distance
     * passed in.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        if (isRootCommanderTree()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean m_6149_() {
        return false;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    protected boolean m_6125_() {
        return true;
    }

    @Override
    protected SoundEvent m_7515_() {
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (hasTarget) {
            // Picks one of nine sounds uniformly, with the default branch covering roll 8.
            return switch (this.f_19796_.m_188503_(9)) {
                case 0 -> ModSounds.SOUND_SLIME_IDLE_1.get();
                case 1 -> ModSounds.SOUND_SLIME_IDLE_2.get();
                case 2 -> ModSounds.SOUND_SLIME_IDLE_3.get();
                case 3 -> ModSounds.SOUND_SLIME_IDLE_4.get();
                case 4 -> ModSounds.SOUND_SLIME_IDLE_5.get();
                case 5 -> ModSounds.SOUND_SLIME_IDLE_6.get();
                case 6 -> ModSounds.SOUND_SLIME_IDLE_7.get();
                case 7 -> ModSounds.SOUND_SLIME_IDLE_8.get();
                default -> ModSounds.SOUND_SLIME_IDLE_9.get();
            };
        } else {
            return switch (this.f_19796_.m_188503_(9)) {
                case 0 -> ModSounds.SOUND_SLIME_IDLE_1.get();
                case 1 -> ModSounds.SOUND_SLIME_IDLE_2.get();
                case 2 -> ModSounds.SOUND_SLIME_IDLE_3.get();
                case 3 -> ModSounds.SOUND_SLIME_IDLE_4.get();
                case 4 -> ModSounds.SOUND_SLIME_IDLE_5.get();
                case 5 -> ModSounds.SOUND_SLIME_IDLE_6.get();
                case 6 -> ModSounds.SOUND_SLIME_IDLE_7.get();
                case 7 -> ModSounds.SOUND_SLIME_IDLE_8.get();
                default -> ModSounds.SOUND_SLIME_IDLE_9.get();
            };
        }
    }

    /**
     * Like the split sound, the hurt and death sounds switch to the small variant below scale 0.6.
     */
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return this.getSlimeScale() < 0.6F ? SoundEvents.f_12468_ : SoundEvents.f_12386_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return this.getSlimeScale() < 0.6F ? SoundEvents.f_12467_ : SoundEvents.f_12385_;
    }

    @Override
    protected SoundEvent m_5501_() {
        return this.getSlimeScale() < 0.6F ? SoundEvents.f_12470_ : SoundEvents.f_12388_;
    }

    @Override
    protected SoundEvent m_5509_() {
        return this.getSlimeScale() < 0.6F ? SoundEvents.f_12470_ : SoundEvents.f_12388_;
    }

    @Override
    protected SoundEvent m_7838_(ItemStack stack) {
        return null;
    }

    /**
     * The scale is saved on its own so a loaded value can override the generation's table scale.
     * The member list is written only by a root with members. The whole gun stack is saved along
     * with its id, and the id is refreshed from the held gun first.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_(TAG_GENERATION, getGeneration());
        compound.m_128350_("SlimeExpScale", getSlimeScale());
        compound.m_128405_(TAG_LINK_TTL, this.linkTtl);
        compound.m_128379_(TAG_ROOT_IS_COMMANDER, isRootCommanderTree());
        UUID root = getRootUuid();
        if (root != null) {
            compound.m_128362_(TAG_ROOT, root);
        }
        UUID parent = getParentUuid();
        if (parent != null) {
            compound.m_128362_(TAG_PARENT, parent);
        }
        if (isTreeRoot() && !this.treeMemberIds.isEmpty()) {
            ListTag members = new ListTag();
            for (UUID id : this.treeMemberIds) {
                members.add(NbtUtils.m_129226_(id));
            }
            compound.m_128365_(TAG_TREE_MEMBERS, members);
        }
        ItemStack gunStack = this.m_21205_();
        IGun gun = IGun.getIGunOrNull(gunStack);
        if (gun != null) {
            this.persistedGunDataId = gun.getGunId(gunStack);
            compound.m_128365_(TAG_GUN_STACK, gunStack.m_41739_(new CompoundTag()));
        }
        if (this.persistedGunDataId != null) {
            compound.m_128359_(TAG_GUN_DATA_ID, this.persistedGunDataId.toString());
        }
    }

    /**
     * Generation stats are applied without healing or a new gun, so the saved health survives.
     * When no root UUID is stored, the slime becomes its own root, and the commander flag is
     * forced on for commander entities.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.m_21559_(false);
        int gen = compound.m_128425_(TAG_GENERATION, 3) ? compound.m_128451_(TAG_GENERATION) : 0;
        applyGenerationStats(gen, false, false);
        if (compound.m_128441_("SlimeExpScale")) {
            setSlimeScale(compound.m_128457_("SlimeExpScale"));
        }
        if (compound.m_128425_(TAG_LINK_TTL, 3)) {
            this.linkTtl = Math.max(0, compound.m_128451_(TAG_LINK_TTL));
        }
        if (compound.m_128425_(TAG_ROOT_IS_COMMANDER, 1)) {
            setRootIsCommander(compound.m_128471_(TAG_ROOT_IS_COMMANDER));
        }
        if (compound.m_128403_(TAG_ROOT)) {
            setRootUuid(compound.m_128342_(TAG_ROOT));
        } else {
            setRootUuid(this.m_20148_());
        }
        if (compound.m_128403_(TAG_PARENT)) {
            setParentUuid(compound.m_128342_(TAG_PARENT));
        }
        this.treeMemberIds.clear();
        if (compound.m_128425_(TAG_TREE_MEMBERS, 9)) {
            ListTag members = compound.m_128437_(TAG_TREE_MEMBERS, 11);
            for (int i = 0; i < members.size(); i++) {
                this.treeMemberIds.add(NbtUtils.m_129233_(members.get(i)));
            }
        }
        if (isCommanderEntity()) {
            setRootIsCommander(true);
        }
        // On the server, the gun is restored in order: from the saved stack, then by the saved id,
        // then from a random pick in the pool. The id path counts as successful only if
        // equipTaCZGunMainHand recorded the id.
        if (!this.m_9236_().m_5776_()) {
            boolean equipped = false;
            if (compound.m_128425_(TAG_GUN_STACK, 10)) {
                ItemStack stack = ItemStack.m_41712_(compound.m_128469_(TAG_GUN_STACK));
                if (TaczGunMobHelper.equipMainHandFromStack(this, stack)) {
                    IGun g = IGun.getIGunOrNull(this.m_21205_());
                    this.persistedGunDataId = g == null ? null : g.getGunId(this.m_21205_());
                    equipped = true;
                }
            }
            if (!equipped && compound.m_128425_(TAG_GUN_DATA_ID, 8)) {
                ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_(TAG_GUN_DATA_ID));
                if (id != null) {
                    equipTaCZGunMainHand(id);
                    equipped = this.persistedGunDataId != null;
                }
            }
            if (!equipped) {
                equipFromCurrentPool();
            }
        }
        applyNoDropChances();
    }

    public static final class SplitSpec {
        public final float maxHealth;
        public final float scale;
        public final int splitCountMin;
        public final int splitCountMax;
        public final boolean canSplit;

        /**
         * Normalises the counts so the minimum is at least 0 and the maximum is at least the
         * minimum. For example, (5, 2) becomes 5 to 5.
         */
        public SplitSpec(float maxHealth, float scale, int splitCountMin, int splitCountMax, boolean canSplit) {
            this.maxHealth = maxHealth;
            this.scale = scale;
            this.splitCountMin = Math.max(0, splitCountMin);
            this.splitCountMax = Math.max(this.splitCountMin, splitCountMax);
            this.canSplit = canSplit;
        }

        /**
         * Returns 0 when splitting is off or the maximum is 0, and the fixed count when the
         * minimum equals the maximum. Otherwise it returns a random count from splitCountMin up to
         * splitCountMax; for both splitting generations the range is 3 to 4.
         */
        public int rollSplitCount(RandomSource random) {
            if (!canSplit || splitCountMax <= 0) {
                return 0;
            }
            if (splitCountMax <= splitCountMin) {
                return splitCountMin;
            }
            return Mth.m_216287_(random, splitCountMin, splitCountMax);
        }
    }
}
