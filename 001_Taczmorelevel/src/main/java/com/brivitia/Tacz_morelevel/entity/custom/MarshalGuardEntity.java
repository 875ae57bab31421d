/*
 * Defines a gun-armed, player-skinned guard mob tied to an owner through a synced UUID. Each
 * server tick, tickOwnerLink looks up the owner: a dead owner discards the guard without drops, a
 * live owner refreshes the link countdown and recalls the guard when it strays too far, and an
 * unresolvable owner lets the countdown run down until the guard is discarded. wantsToAttack and
 * MarshalFactionHelper's damage check keep guards from fighting their owner or guards of the same
 * owner. The owner UUID and the remaining countdown are written to and read back from NBT, and
 * voice lines are drawn at random from fixed sound pools.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.api.SpawnArmorEnchantableMob;
import com.brivitia.Tacz_morelevel.entity.ai.MarshalGuardHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MarshalGuardOwnerHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MarshalGuardOwnerHurtTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MarshalGuardShareTargetToOwnerGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraftforge.registries.RegistryObject;

/**
 * Reserve minion of a marshal — player skin, mercenary armor profile, gun and melee attack goals.
 * Despawns without drops once its owner is dead or out of reach for too long.
 */
public final class MarshalGuardEntity extends AbstractPlayerLikeSoldierEntity implements SpawnArmorEnchantableMob {
    /**
     * Owner link kept in synched entity data rather than a plain field; an empty Optional means no
     * owner, which is the default registered in m_8097_.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID =
        SynchedEntityData.m_135353_(MarshalGuardEntity.class, EntityDataSerializers.f_135041_);
    /**
     * NBT keys; renaming either one stops existing saved guards from restoring their owner or
     * countdown.
     */
    private static final String TAG_OWNER = "MarshalOwner";
    private static final String TAG_LINK_TTL = "MarshalLinkTtl";

    private static final double MAX_HEALTH = 20.0D;
    private static final double MOVEMENT_SPEED = 0.7D;
    private static final double FOLLOW_RANGE = 108.0D;
    private static final double ATTACK_DAMAGE = 2.0D;

    /**
     * Passed positionally to the gun goal constructor below, so their order must match its
     * parameter order.
     */
    private static final double GUN_GOAL_SPEED = 1.2D;
    private static final int GUN_ATTACK_INTERVAL_MIN = 2;
    private static final float GUN_RADIUS = 80.0F;
    private static final float GUN_MELEE_FRAC = 0.4F;
    private static final int SEE_TIME_TO_STOP_MOVE = 3;
    private static final float STRAFE_OUTER = 0.3F;
    private static final float STRAFE_INNER = 0.1F;
    private static final int SEE_TIME_TO_SHOOT = 2;
    private static final double MELEE_SPEED = 1.25D;
    private static final int GUN_BURST_INTERVAL_TICKS = 2;
    private static final int JUMP_CHANCE = 28;
    private static final double JUMP_MAX_DISTANCE = 20.0D;

    /**
     * Each pool is sampled uniformly by pickVoice, so adding an entry lowers the odds of every
     * other entry in that pool.
     */
    private static final RegistryObject<SoundEvent>[] IDLE_VOICES = new RegistryObject[]{
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_1,
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_2,
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_3,
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_4,
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_5,
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_6,
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_7,
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_8,
        ModSounds.SOUND_MARSHAL_GUARD_IDLE_9
    };

    private static final RegistryObject<SoundEvent>[] COMBAT_IDLE_VOICES = new RegistryObject[]{
        ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_1,
        ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_2,
        ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_3,
        ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_4,
        ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_5,
        ModSounds.SOUND_MARSHAL_GUARD_COMBAT_IDLE_6
    };

    private static final RegistryObject<SoundEvent>[] TARGET_VOICES = new RegistryObject[]{
        ModSounds.SOUND_MARSHAL_GUARD_TARGET_1,
        ModSounds.SOUND_MARSHAL_GUARD_TARGET_2,
        ModSounds.SOUND_MARSHAL_GUARD_TARGET_3,
        ModSounds.SOUND_MARSHAL_GUARD_TARGET_4,
        ModSounds.SOUND_MARSHAL_GUARD_TARGET_5,
        ModSounds.SOUND_MARSHAL_GUARD_TARGET_6
    };

    private static final RegistryObject<SoundEvent>[] DEATH_VOICES = new RegistryObject[]{
        ModSounds.SOUND_MARSHAL_GUARD_DEATH_1,
        ModSounds.SOUND_MARSHAL_GUARD_DEATH_2,
        ModSounds.SOUND_MARSHAL_GUARD_DEATH_3,
        ModSounds.SOUND_MARSHAL_GUARD_DEATH_4,
        ModSounds.SOUND_MARSHAL_GUARD_DEATH_5
    };

    /**
     * Built once per guard and handed out through gunGoal(), so every caller gets the same goal
     * instance and its state.
     */
    private final MobGunRangedPassthroughAttackGoal<MarshalGuardEntity> gunGoal = new MobGunRangedPassthroughAttackGoal<>(
        this,
        GUN_GOAL_SPEED, GUN_ATTACK_INTERVAL_MIN, GUN_RADIUS, GUN_MELEE_FRAC,
        SEE_TIME_TO_STOP_MOVE, STRAFE_OUTER, STRAFE_INNER, SEE_TIME_TO_SHOOT
    );

    /**
     * The two overrides call the parent hook first and then set a flag on the guard, true in one
     * and false in the other, so the flag follows this melee goal's lifecycle.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, MELEE_SPEED, false) {
        @Override
        public void m_8041_() {
            super.m_8041_();
            MarshalGuardEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            MarshalGuardEntity.this.m_21561_(true);
        }
    };

    /**
     * Ticks left before an owner that can no longer be found causes a discard; starts at 100 (20 *
     * 5) and only decreases inside tickOwnerLink.
     */
    private int linkTtl = MarshalFactionHelper.LINK_TIMEOUT_TICKS;

    public MarshalGuardEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        applyEquipmentDropChances();
        reassessWeaponGoal();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Must follow super so the inherited data entries are defined first; the accessor has to
        // be defined here before it is read or set.
        this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
    }

    public void setMarshalOwnerUUID(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getMarshalOwnerUUID() {
        return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
    }

    /**
     * Passing null clears the owner but leaves linkTtl untouched; a non-null owner also restarts
     * the full countdown.
     */
    public void setMarshalOwner(@Nullable LivingEntity owner) {
        this.setMarshalOwnerUUID(owner == null ? null : owner.m_20148_());
        if (owner != null) {
            this.resetLinkTimeout();
        }
    }

    public void resetLinkTimeout() {
        this.linkTtl = MarshalFactionHelper.LINK_TIMEOUT_TICKS;
    }

    /**
     * Reports false only after tickOwnerLink has counted linkTtl down to zero or below.
     */
    public boolean isOwnerLinkAlive() {
        return this.linkTtl > 0;
    }

    /**
     * Returns the entity found under the owner UUID whether or not it is alive; returns null on
     * the client or when no owner is set.
     */
    @Nullable
    public Entity findOwnerEntityRaw() {
        UUID id = this.getMarshalOwnerUUID();
        if (id == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        return serverLevel.m_8791_(id);
    }

    /**
     * Narrows the raw lookup to a living entity whose alive check passes, otherwise null.
     */
    @Nullable
    public LivingEntity getMarshalOwner() {
        Entity entity = this.findOwnerEntityRaw();
        if (entity instanceof LivingEntity living && living.m_6084_()) {
            return living;
        }
        return null;
    }

    /**
     * A guard with no owner UUID is never timed out. If the owner resolves to a LivingEntity, it
     * either dies with its owner or is kept linked. Any other result, including a non-living
     * entity, spends one tick of linkTtl, so an owner missing for 100 consecutive ticks discards
     * the guard.
     */
    private void tickOwnerLink() {
        UUID ownerId = this.getMarshalOwnerUUID();
        if (ownerId == null) {
            return;
        }
        Entity ownerEntity = this.findOwnerEntityRaw();
        if (ownerEntity instanceof LivingEntity owner) {
            if (!owner.m_6084_()) {
                MarshalFactionHelper.discardWithoutDrops(this);
                return;
            }
            this.resetLinkTimeout();
            // The limit depends on the owner's target, not the guard's: 32 blocks if the owner is
            // a Mob with a live target, otherwise 64 (a non-Mob owner always gets 64).
            double limit = MarshalFactionHelper.recallDistanceLimit(owner instanceof Mob mob ? mob : null);
            // Squared distances avoid a square root; for example, an idle owner 70 blocks away
            // gives 4900 > 64 * 64 = 4096, so the guard is recalled.
            if (this.m_20280_(owner) > limit * limit) {
                MarshalFactionHelper.recallToMarshal(this, owner);
                // Resets again after the teleport so the recall itself can never leave the
                // countdown partly spent.
                this.resetLinkTimeout();
            }
            return;
        }
        this.linkTtl--;
        if (this.linkTtl <= 0) {
            MarshalFactionHelper.discardWithoutDrops(this);
        }
    }

    /** Never targets the owner, its allies, marshals or guards of the same owner. */
    public boolean wantsToAttack(@Nullable LivingEntity target, @Nullable LivingEntity owner) {
        // Self, null and dead targets are rejected before any faction checks.
        if (target == null || !target.m_6084_() || target == this) {
            return false;
        }
        // owner may be null, in which case only the marshal and same-owner guard checks below
        // apply.
        if (owner != null && (target == owner || target.m_7307_(owner))) {
            return false;
        }
        // Every marshal is excluded, not just this guard's owner.
        if (target instanceof LevMarshalEntity) {
            return false;
        }
        if (target instanceof MarshalGuardEntity guard) {
            UUID mine = this.getMarshalOwnerUUID();
            UUID theirs = guard.getMarshalOwnerUUID();
            // Requires a non-null owner on this guard, so two ownerless guards may still target
            // each other.
            if (mine != null && mine.equals(theirs)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.MERCENARY;
    }

    @Override
    protected String troopGunPoolId() {
        return "marshal_guard";
    }

    @Override
    public String spawnArmorPoolId() {
        return "marshal_guard";
    }

    @Override
    public boolean shouldEnchantSpawnArmorPiece(EquipmentSlot slot, ItemStack stack, RandomSource random) {
        // Spawn armor is never enchanted for this mob, whatever the slot or stack.
        return false;
    }

    @Override
    public boolean appliesSpawnArmorOnFinalize() {
        return true;
    }

    /**
     * Zeroes the drop chance of both hands and of every armor-type slot, so equipment is not
     * dropped through these chances.
     */
    @Override
    protected void applyEquipmentDropChances() {
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, 0.0F);
            }
        }
    }

    protected void m_7625_(DamageSource damageSource, boolean hitByPlayer) {
    }

    public boolean m_6149_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return false;
    }

    @Override
    protected String skinTextureFolder() {
        return "super_special_soldier";
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        return GUN_BURST_INTERVAL_TICKS;
    }

    @Override
    protected net.minecraft.world.entity.ai.goal.MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    @Override
    protected void m_8099_() {
        // super runs first, so these goals are added alongside whatever the base class registers.
        // Lower numbers take precedence, and several goals deliberately share priorities 1 and 2
        // so they can run together instead of preempting one another.
        super.m_8099_();
        this.f_21346_.m_25352_(1, new MarshalGuardOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new MarshalGuardHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new MarshalGuardOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(4, new MarshalGuardShareTargetToOwnerGoal(this));

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this, 100, 20, 40, 25.0D, true));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this, 20, 3, 12, 15.0D, true));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this, 10, 50, 6.0F, 4.0D, 1.0D, true));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this, JUMP_CHANCE, true, JUMP_MAX_DISTANCE));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster attribute defaults and overrides only health, speed, attack
        // damage and follow range.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, MAX_HEALTH)
            .m_22268_(Attributes.f_22279_, MOVEMENT_SPEED)
            .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE)
            .m_22268_(Attributes.f_22277_, FOLLOW_RANGE);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Checked before super, so friendly fire within the faction is refused before any damage
        // handling takes place.
        if (MarshalFactionHelper.shouldBlockFactionDamage(this, source)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Owner tracking runs server side only; on the client findOwnerEntityRaw would return null
        // anyway and wrongly drain linkTtl.
        if (!this.m_9236_().m_5776_()) {
            this.tickOwnerLink();
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        UUID owner = this.getMarshalOwnerUUID();
        if (owner != null) {
            // The owner is written only when set, while the TTL is always written, so an ownerless
            // guard still round-trips its countdown.
            compound.m_128362_(TAG_OWNER, owner);
        }
        compound.m_128405_(TAG_LINK_TTL, this.linkTtl);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128403_(TAG_OWNER)) {
            // Uses the UUID setter rather than setMarshalOwner so that loading does not reset the
            // saved countdown.
            this.setMarshalOwnerUUID(compound.m_128342_(TAG_OWNER));
        }
        if (compound.m_128441_(TAG_LINK_TTL)) {
            this.linkTtl = compound.m_128451_(TAG_LINK_TTL);
        } else if (this.getMarshalOwnerUUID() != null) {
            this.resetLinkTimeout();
        }
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Server only; the sound is played through self at volume and pitch 1 using self's random
        // source.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        self.m_5496_(pickVoice(TARGET_VOICES, self.m_217043_()), 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        // The combat pool is used only while the current target exists and is alive; a dead target
        // falls back to ordinary idle voices.
        boolean combat = this.m_5448_() != null && this.m_5448_().m_6084_();
        return pickVoice(combat ? COMBAT_IDLE_VOICES : IDLE_VOICES, this.f_19796_);
    }

    @Override
    protected SoundEvent m_5592_() {
        return pickVoice(DEATH_VOICES, this.f_19796_);
    }

    private static SoundEvent pickVoice(RegistryObject<SoundEvent>[] pool, RandomSource random) {
        // Picks an index in [0, pool.length) and resolves the registry entry at call time, so
        // pools must be non-empty and their sounds registered.
        return pool[random.m_188503_(pool.length)].get();
    }
}
