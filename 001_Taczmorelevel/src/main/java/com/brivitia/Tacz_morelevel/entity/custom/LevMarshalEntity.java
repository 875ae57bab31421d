/*
 * Defines a boss soldier whose holster gun is the tacz taurus943_legendary, who wears a fixed
 * officer uniform on spawn, and who keeps up to four guards linked to it. Each server-side call of
 * m_8119_ passes current over maximum health to the boss bar, then runs tickMarshalMinions. That
 * method checks the four UUID slots against the loaded level, recalls guards beyond
 * MarshalFactionHelper's distance limit, refills a reserve capped at 24 over time, and spawns a
 * guard into the first empty slot every tenth call. Slot UUIDs, link timers, cooldown and reserve
 * state are saved to NBT and read back, so guard links survive a reload.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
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
 * Marshal boss: Taurus 943 (Legendary), 4 fixed minion slots; guards that stray too far are recalled.
 */
public final class LevMarshalEntity extends AbstractHolsterGunSoldierEntity {
    /**
     * Returned by pickHolsterGunId for every spawn, whatever random source is passed in.
     */
    public static final ResourceLocation LEGENDARY_REVOLVER = ResourceLocation.fromNamespaceAndPath("tacz", "taurus943_legendary");

    /**
     * NBT keys used by m_7380_ and m_7378_; renaming one makes older saves load without that
     * value, falling back to the field defaults.
     */
    private static final String TAG_MINION_SLOTS = "MarshalMinionSlots";
    private static final String TAG_SPAWN_COOLDOWN = "MarshalSpawnCooldown";
    private static final String TAG_MINION_RESERVE = "MarshalMinionReserve";
    private static final String TAG_RESERVE_TTL = "MarshalReserveTtl";

    private static final double MAX_HEALTH = 20.0;
    private static final double MOVEMENT_SPEED = 0.45;
    private static final double FOLLOW_RANGE = 108.0;
    private static final double ATTACK_DAMAGE = 2.0;

    private static final double GUN_GOAL_SPEED = 1.08;
    private static final int GUN_ATTACK_INTERVAL_MIN = 3;
    private static final float GUN_RADIUS = 80.0f;
    private static final float GUN_MELEE_FRAC = 0.5f;
    private static final int SEE_TIME_TO_STOP_MOVE = 5;
    private static final float STRAFE_OUTER = 0.5f;
    private static final float STRAFE_INNER = 0.2f;
    private static final int SEE_TIME_TO_SHOOT = 5;
    private static final double MELEE_SPEED = 1.18;
    private static final int JUMP_CHANCE = 28;
    private static final double JUMP_MAX_DISTANCE = 10.0;

    /** Ticks between shots of a gun burst. */
    private static final int GUN_BURST_INTERVAL_TICKS = 3;

    /**
     * The boss bar is filled from the health ratio both in the constructor and on each server-side
     * m_8119_ call. Players are added and removed through m_6457_ and m_6452_, and it is cleared
     * in m_142687_ before the entity goes away.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.tacz_morelevel.lev_marshal"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_10
    );

    /** Slot i holds a MarshalGuardEntity UUID or null. */
    private final @Nullable UUID[] minionSlots = new UUID[4];
    /**
     * Ticks left before a slot is dropped while its guard is not loaded in this level.
     */
    private final int[] minionLinkTtls = new int[4];

    /**
     * Counts down once per tickMarshalMinions call and is reset to 10 when it reaches zero, so a
     * spawn is attempted every tenth call even when the previous attempt failed.
     */
    private int spawnCooldown = 10;
    /**
     * Guards the Marshal may still spawn, kept within 0 to 24. Each successful spawn takes one,
     * and tickMinionReserveRefill gives one back every 300 calls while it is below 24.
     */
    private int minionReserve = 24;
    /**
     * Calls left until the next reserve refill; 0 means no refill countdown is running, which only
     * holds while the reserve is full or before the first refill call.
     */
    private int reserveTtl;

    private final MobGunRangedPassthroughAttackGoal<LevMarshalEntity> gunGoal =
            new MobGunRangedPassthroughAttackGoal<>(
                    this,
                    GUN_GOAL_SPEED,
                    GUN_ATTACK_INTERVAL_MIN,
                    GUN_RADIUS,
                    GUN_MELEE_FRAC,
                    SEE_TIME_TO_STOP_MOVE,
                    STRAFE_OUTER,
                    STRAFE_INNER,
                    SEE_TIME_TO_SHOOT
            );

    /**
     * The melee goal is subclassed so that both overridden hooks call m_21561_ on the Marshal,
     * with false and true respectively, after the superclass logic has run.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, MELEE_SPEED, false) {
        @Override
        public void m_8041_() {
            super.m_8041_();
            LevMarshalEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            LevMarshalEntity.this.m_21561_(true);
        }
    };

    public LevMarshalEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Syncs the boss bar with the starting health right away, so it shows the correct fill
        // before the first m_8119_ call updates it.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        this.reassessWeaponGoal();
    }

    @Override
    protected ResourceLocation pickHolsterGunId(RandomSource random) {
        return LEGENDARY_REVOLVER;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.MERCENARY;
    }

    @Override
    public String spawnArmorPoolId() {
        return "lev_marshal";
    }

    @Override
    public boolean appliesSpawnArmorOnFinalize() {
        return false;
    }

    @Override
    protected void applyEquipmentDropChances() {
        // One configured chance is applied to both hands and to every equipment slot whose type is
        // ARMOR, so the officer uniform and the revolver all share it.
        float p = Config.levMarshalEquipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, p);
        this.m_21409_(EquipmentSlot.OFFHAND, p);
        for (EquipmentSlot eq : EquipmentSlot.values()) {
            if (eq.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(eq, p);
            }
        }
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        // Never despawn when far from players.
        return false;
    }

    @Override
    protected String skinTextureFolder() {
        return "lev_marshal";
    }

    @Override
    protected Goal gunGoal() {
        return gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        return GUN_BURST_INTERVAL_TICKS;
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return meleeGoal;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // SoldierHurtByTargetGoal is given LevMarshalEntity.class; all registrations follow
        // super.m_8099_(), so these add to whatever the base class registered rather than
        // replacing it.
        this.f_21346_.m_25352_(1, new SoldierHurtByTargetGoal(this, LevMarshalEntity.class));
        // Priorities run from 0 for FloatGoal through 7 for RandomLookAroundGoal; in Minecraft's
        // goal selector lower numbers win, so reload and jumping take precedence over
        // investigating gun sounds and wandering.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(3, new MobRandomJumpGoal(this, JUMP_CHANCE, true, JUMP_MAX_DISTANCE));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.92));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 9.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, MOVEMENT_SPEED)
                .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22277_, FOLLOW_RANGE);
    }

    /** Returns the index of the first empty minion slot, or -1 if all are taken. */
    private int firstEmptySlot() {
        // Scans from index 0, so new guards always fill the lowest free slot.
        for (int i = 0; i < this.minionSlots.length; i++) {
            if (this.minionSlots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clearing the timer too keeps isLinkedGuard from treating a later UUID in this slot as linked
     * through a leftover positive timer.
     */
    private void clearSlot(int i) {
        this.minionSlots[i] = null;
        this.minionLinkTtls[i] = 0;
    }

    /** Counts slotted guards that are loaded, alive and owned by this Marshal. */
    public int countOnlineMinions() {
        // Returns 0 outside a ServerLevel, where guards cannot be looked up by UUID.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return 0;
        }
        int n = 0;
        for (UUID id : this.minionSlots) {
            if (id == null) {
                continue;
            }
            Entity e = serverLevel.m_8791_(id);
            // Unlike isLinkedGuard, this count ignores the link timer and the getMarshalOwner
            // identity check; it needs only a loaded, live guard whose owner UUID matches.
            if (e instanceof MarshalGuardEntity g && g.m_6084_() && this.m_20148_().equals(g.getMarshalOwnerUUID())) {
                n++;
            }
        }
        return n;
    }

    /** True if this guard is currently tracked in a slot and is the live, owned guard of this Marshal. */
    public boolean isLinkedGuard(MarshalGuardEntity guard) {
        // A guard is linked only when all checks pass: alive, not in a level where m_5776_() is
        // true, owner UUID equal to this Marshal's, getMarshalOwner returning this same object,
        // and a slot holding its UUID with a timer above 0.
        if (guard == null || !guard.m_6084_() || this.m_9236_().m_5776_()) {
            return false;
        }
        if (!this.m_20148_().equals(guard.getMarshalOwnerUUID())) {
            return false;
        }
        if (guard.getMarshalOwner() != this) {
            return false;
        }
        UUID u = guard.m_20148_();
        for (int i = 0; i < this.minionSlots.length; i++) {
            if (u.equals(this.minionSlots[i]) && this.minionLinkTtls[i] > 0) {
                return true;
            }
        }
        return false;
    }

    private void tickMarshalMinions(ServerLevel level) {
        // Guards farther away than the helper's recall limit are pulled back to the Marshal.
        double maxD = MarshalFactionHelper.recallDistanceLimit(this);
        // Squared distances are compared to avoid a square root per guard; for example, a limit of
        // 32 gives 1024, so a guard at 40 blocks (1600) is recalled.
        double maxDSq = maxD * maxD;
        for (int i = 0; i < this.minionSlots.length; i++) {
            UUID u = this.minionSlots[i];
            if (u == null) {
                continue;
            }
            Entity e = level.m_8791_(u);
            // A loaded, live, owned guard renews its slot timer to 100 on every call, so the timer
            // only runs down while the guard cannot be found.
            if (e instanceof MarshalGuardEntity g && g.m_6084_() && this.m_20148_().equals(g.getMarshalOwnerUUID())) {
                this.minionLinkTtls[i] = 100;
                if (this.m_20280_(g) > maxDSq) {
                    MarshalFactionHelper.recallToMarshal(g, this);
                    // The guard's own link timeout is reset after recall, so the teleport does not
                    // make it drop its link to the Marshal.
                    g.resetLinkTimeout();
                }
            } else if (e != null) {
                // Entity is loaded but is not a live guard owned by this Marshal
                clearSlot(i);
            } else {
                // Guard not loaded in this level; drop the slot once its link time runs out
                this.minionLinkTtls[i]--;
                // Starting from 100, the slot is freed after 100 consecutive calls in which the
                // guard is not loaded. An unloaded guard is therefore not replaced right away and
                // can rejoin if it loads again in time.
                if (this.minionLinkTtls[i] <= 0) {
                    clearSlot(i);
                }
            }
        }

        // Refill runs before the spawn check, so a guard returned to the reserve on this call can
        // be spawned in the same call.
        tickMinionReserveRefill();

        if (this.spawnCooldown > 0) {
            this.spawnCooldown--;
        }
        if (this.spawnCooldown <= 0) {
            this.spawnCooldown = 10;
            int empty = this.firstEmptySlot();
            // Nothing is spawned while all four slots are full or the reserve is empty; the
            // cooldown has already been reset either way.
            if (empty >= 0 && this.minionReserve > 0) {
                MarshalGuardEntity newGuard = MarshalFactionHelper.spawnGuardNear(this);
                // If the helper returns null, no reserve is used and the slot stays empty until
                // the next attempt ten calls later.
                if (newGuard != null) {
                    this.minionReserve--;
                    this.minionSlots[empty] = newGuard.m_20148_();
                    this.minionLinkTtls[empty] = 100;
                    // Starts a refill countdown only if none is running, so spawning several
                    // guards does not restart a refill already under way.
                    if (this.minionReserve < 24 && this.reserveTtl <= 0) {
                        this.reserveTtl = 300;
                    }
                }
            }
        }
    }

    private void tickMinionReserveRefill() {
        // A full reserve stops and zeroes the countdown, so refilling starts a fresh 300-call wait
        // once a guard is next spent.
        if (this.minionReserve >= 24) {
            this.reserveTtl = 0;
            return;
        }
        // The countdown starts at 300 and is decremented in the same call, so one guard returns
        // every 300 calls; going from 20 to 24 takes 4 × 300 = 1200 calls.
        if (this.reserveTtl <= 0) {
            this.reserveTtl = 300;
        }
        this.reserveTtl--;
        if (this.reserveTtl <= 0) {
            this.minionReserve++;
            // After a refill, another 300-call countdown starts only while the reserve is still
            // below the cap of 24.
            if (this.minionReserve < 24) {
                this.reserveTtl = 300;
            } else {
                this.reserveTtl = 0;
            }
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnReason,
            @Nullable SpawnGroupData spawnData,
            @Nullable net.minecraft.nbt.CompoundTag dataTag
    ) {
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        // Skin index 0 and the officer pieces are set only when the level's m_5776_() is false,
        // after the superclass has finished its own spawn setup.
        if (!level.m_5776_()) {
            this.setSoldierSkinIndex(0);
            applyOfficerUniform();
        }
        return spawnData;
    }

    private void applyOfficerUniform() {
        // Fills all four armor slots with officer items on every server-side spawn, replacing
        // anything the superclass may have put there.
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.OFFICER_HELMET.get()));
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.OFFICER_CHESTPLATE.get()));
        this.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.OFFICER_LEGGINGS.get()));
        this.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.OFFICER_BOOTS.get()));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Boss bar and guard bookkeeping run only on a ServerLevel; the effect checks below run on
        // every side.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
            this.tickMarshalMinions(serverLevel);
        }

        // Keep permanent, particle-free passive effects applied
        if (!this.m_21023_(MobEffects.f_19603_)) {
            // Each effect is added again only when missing, so it is not re-applied every call,
            // yet comes back after being removed.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 1, false, false));
        }
    }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag compound) {
        super.m_7380_(compound);
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        // One compound is written for every slot, empty ones included, so list position matches
        // slot index on reload.
        for (int i = 0; i < this.minionSlots.length; i++) {
            net.minecraft.nbt.CompoundTag slot = new net.minecraft.nbt.CompoundTag();
            if (this.minionSlots[i] != null) {
                slot.m_128362_("Id", this.minionSlots[i]);
                slot.m_128405_("Ttl", this.minionLinkTtls[i]);
            }
            list.add(slot);
        }
        compound.m_128365_(TAG_MINION_SLOTS, list);
        compound.m_128405_(TAG_SPAWN_COOLDOWN, this.spawnCooldown);
        compound.m_128405_(TAG_MINION_RESERVE, this.minionReserve);
        compound.m_128405_(TAG_RESERVE_TTL, this.reserveTtl);
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag compound) {
        super.m_7378_(compound);
        // All slots are cleared before reading, so slots missing from the saved list end up empty
        // instead of keeping values from before the load.
        for (int i = 0; i < this.minionSlots.length; i++) {
            this.clearSlot(i);
        }
        if (compound.m_128425_(TAG_MINION_SLOTS, 9)) {
            net.minecraft.nbt.ListTag list = compound.m_128437_(TAG_MINION_SLOTS, 10);
            // At most four entries are read; extra entries in a saved list are ignored.
            for (int i = 0; i < Math.min(list.size(), this.minionSlots.length); i++) {
                net.minecraft.nbt.CompoundTag slot = list.m_128728_(i);
                if (slot.m_128403_("Id")) {
                    this.minionSlots[i] = slot.m_128342_("Id");
                    // A slot saved without a timer starts at the full 100-call link time.
                    this.minionLinkTtls[i] = slot.m_128441_("Ttl")
                            ? slot.m_128451_("Ttl")
                            : 100;
                }
            }
        }
        if (compound.m_128441_(TAG_SPAWN_COOLDOWN)) {
            this.spawnCooldown = compound.m_128451_(TAG_SPAWN_COOLDOWN);
        }
        if (compound.m_128441_(TAG_MINION_RESERVE)) {
            // The saved reserve is clamped to 0 to 24; for example, a stored 30 loads as 24 and a
            // stored -3 loads as 0.
            this.minionReserve = Math.max(0, Math.min(24, compound.m_128451_(TAG_MINION_RESERVE)));
        }
        if (compound.m_128441_(TAG_RESERVE_TTL)) {
            this.reserveTtl = Math.max(0, compound.m_128451_(TAG_RESERVE_TTL));
        } else if (this.minionReserve < 24) {
            this.reserveTtl = 300;
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage the faction helper rejects returns false before the superclass sees it, so none
        // of the superclass damage handling runs for it.
        if (MarshalFactionHelper.shouldBlockFactionDamage(this, source)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The boss event is cleared before superclass removal runs.
        this.bossEvent.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Voice lines are only chosen and played when self's level has m_5776_() false.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        // Play one of six target-acquired voice lines at random
        int idx = self.m_217043_().m_188503_(6);
        var sound = switch (idx) {
            case 0 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_1.get();
            case 1 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_2.get();
            case 2 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_3.get();
            case 3 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_4.get();
            case 4 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_5.get();
            default -> ModSounds.SOUND_LEV_MARSHAL_TARGET_6.get();
        };
        self.m_5496_(sound, 1.0f, 1.0f);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Combat idle lines are used only when there is a target and its m_6084_() returns true; a
        // null or dead target selects the plain idle pool of seven.
        boolean combat = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (!combat) {
            int idx = this.f_19796_.m_188503_(7);
            return switch (idx) {
                case 0 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_1.get();
                case 1 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_2.get();
                case 2 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_3.get();
                case 3 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_4.get();
                case 4 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_5.get();
                case 5 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_6.get();
                default -> ModSounds.SOUND_LEV_MARSHAL_IDLE_7.get();
            };
        }
        int idx = this.f_19796_.m_188503_(7);
        return switch (idx) {
            case 0 -> ModSounds.SOUND_LEV_MARSHAL_COMBAT_IDLE_1.get();
            case 1 -> ModSounds.SOUND_LEV_MARSHAL_COMBAT_IDLE_2.get();
            case 2 -> ModSounds.SOUND_LEV_MARSHAL_COMBAT_IDLE_3.get();
            case 3 -> ModSounds.SOUND_LEV_MARSHAL_COMBAT_IDLE_4.get();
            case 4 -> ModSounds.SOUND_LEV_MARSHAL_COMBAT_IDLE_5.get();
            case 5 -> ModSounds.SOUND_LEV_MARSHAL_COMBAT_IDLE_6.get();
            default -> ModSounds.SOUND_LEV_MARSHAL_COMBAT_IDLE_7.get();
        };
    }

    @Override
    protected SoundEvent m_5592_() {
        // Picks one of the two death sounds with a single random boolean.
        return this.f_19796_.m_188499_()
                ? ModSounds.SOUND_LEV_MARSHAL_DEATH_1.get()
                : ModSounds.SOUND_LEV_MARSHAL_DEATH_2.get();
    }
}
