/*
 * Runs a boss soldier that carries both a melee goal and a gun goal, shows a red notched boss bar
 * to players tracking it, and keeps up to four guard minions. Each server tick m_8119_ updates the
 * bar from the health ratio and calls tickMarshalMinions. That pass checks the four UUID slots,
 * recalls guards that stray too far, refills a reserve of 24 guards at one per 300 ticks, and
 * tries to spawn into an empty slot every 10 ticks while the reserve lasts. The slot UUIDs, their
 * link timers, the spawn cooldown, the reserve and its timer are the shared state. m_7380_ and
 * m_7378_ save and restore all of them by slot index, so links survive a reload.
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

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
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
 * 死亡军团统帅 — 带 Boss 血条的地图 Boss。
 * <ul>
 *   <li>同时配备近战（{@link MeleeAttackGoal}）与枪（{@link MobGunRangedPassthroughAttackGoal}+传奇左轮），
 *       由 {@link #reassessWeaponGoal()} 选择 Goal。</li>
 *   <li>持续为自己划拨 {@link MarshalGuardEntity} 作为小怪，对齐 {@link MarshalGuardEntity#getMarshalOwnerUUID()}。</li>
 * </ul>
 */
public final class LevMarshalEntity extends AbstractHolsterGunSoldierEntity {

    /**
     * pickHolsterGunId returns this for any random source, so every marshal gets the same gun id.
     */
    public static final ResourceLocation LEGENDARY_REVOLVER =
            ResourceLocation.fromNamespaceAndPath("tacz", "taurus943_legendary");

    /**
     * m_7380_ writes these NBT keys and m_7378_ reads them back. If one is renamed, existing saves
     * take the fallback branches in m_7378_ for that value.
     */
    private static final String TAG_MINION_SLOTS = "MarshalMinionSlots";
    private static final String TAG_SPAWN_COOLDOWN = "MarshalSpawnCooldown";
    private static final String TAG_MINION_RESERVE = "MarshalMinionReserve";
    private static final String TAG_RESERVE_TTL = "MarshalReserveTtl";

    /**
     * Its progress is set from the m_21223_/m_21233_ ratio in the constructor and on every server
     * tick. Players are added by m_6457_ and removed by m_6452_, and m_7706_ is called when the
     * entity is removed.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.tacz_morelevel.lev_marshal"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_10);

    /** 召唤出的卫士 UUID；对应的 {@code minionLinkTtls} 为各槽的链接保活计时（tick）。 */
    @Nullable
    private final java.util.UUID[] minionSlots = new java.util.UUID[4];
    /**
     * Each entry is set to 100 whenever its guard is found valid or newly spawned. It counts down
     * only while the guard cannot be found, and isLinkedGuard rejects a guard whose entry is 0.
     */
    private final int[] minionLinkTtls = new int[4];
    /**
     * Counts ticks until the next spawn attempt. tickMarshalMinions resets it to 10 on every
     * attempt, successful or not, so attempts happen at most once per 10 ticks.
     */
    private int spawnCooldown = 10;
    /** 可召唤卫士储量；每召唤一名减一，低于上限时逐个恢复。 */
    private int minionReserve = 24;
    /** 补充计时（tick）；储量低于上限时从 300 开始倒数，归零后储量 +1 并重复。 */
    private int reserveTtl;

    /**
     * The Config values are read when the field is initialised, so a marshal already built keeps
     * the numbers it was created with.
     */
    private final MobGunRangedPassthroughAttackGoal<LevMarshalEntity> gunGoal =
            new MobGunRangedPassthroughAttackGoal<>(
                    this,
                    Config.levMarshalGunGoalSpeedModifier,
                    Config.levMarshalAttributes.gunAttackIntervalMin,
                    (float) Config.levMarshalAttributes.gunRadius,
                    (float) Config.levMarshalAttributes.gunMeleeFrac,
                    Config.levMarshalAttributes.seeTimeToStopMove,
                    (float) Config.levMarshalAttributes.gunStrafeOuterRingFrac,
                    (float) Config.levMarshalAttributes.gunStrafeInnerRingFrac,
                    Config.levMarshalAttributes.seeTimeToShoot);

    /**
     * The anonymous subclass wraps both hooks. After the super call, m_8041_ sets m_21561_(false)
     * and m_8056_ sets m_21561_(true), so the flag follows whether this melee goal is running.
     */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(
            this, Config.levMarshalAttributes.meleeSpeed, false) {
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

    /**
     * Sets the bar's starting progress from the initial health ratio. It also runs
     * reassessWeaponGoal once during construction, before any tick or load.
     */
    public LevMarshalEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        this.reassessWeaponGoal();
    }

    // ============ 枪械池 ============ //

    @Override
    protected ResourceLocation pickHolsterGunId(RandomSource random) {
        return LEGENDARY_REVOLVER;
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.MERCENARY;
    }

    @Override
    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.levMarshalAttributes;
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
        // One config chance is applied to both hands and to every slot whose type is ARMOR, so all
        // equipment shares the same drop rate.
        float dropChance = Config.levMarshalEquipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, dropChance);
        this.m_21409_(EquipmentSlot.OFFHAND, dropChance);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, dropChance);
            }
        }
    }

    // ============ 不因远离玩家而消失 ============ //

    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        // Always returns false, whatever distance is passed.
        return false;
    }

    // ============ 皮肤 ============ //

    @Override
    protected String skinTextureFolder() {
        return "lev_marshal";
    }

    // ============ Goal 组装 ============ //

    @Override
    protected net.minecraft.world.entity.ai.goal.Goal gunGoal() {
        return gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // The configured minimum gun interval goes through Config.mapBossGunBurstInterval instead
        // of being used directly.
        return Config.mapBossGunBurstInterval(Config.levMarshalAttributes.gunAttackIntervalMin);
    }

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return meleeGoal;
    }

    @Override
    protected void m_8099_() {
        // The superclass goals are registered first. The goals below are then added to f_21345_ at
        // their own priorities, 0 to 7.
        super.m_8099_();

        // This goal goes to f_21346_, not f_21345_, with this class passed to
        // SoldierHurtByTargetGoal.
        this.f_21346_.m_25352_(1, new SoldierHurtByTargetGoal(this, LevMarshalEntity.class));

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        // Jump chance, toggle and maximum distance come from the marshal's own combat-goal config
        // block.
        Config.CombatGoalStats jump = Config.levMarshalCombatGoals;
        this.f_21345_.m_25352_(3, new MobRandomJumpGoal(
                this, jump.jumpChance, jump.jumpEnabled, jump.jumpMaxDistance));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.92));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 9.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each attribute value is read from Config when the builder is created, with
        // Monster.m_33035_() as the base.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.levMarshalMaxHealth)
                .m_22268_(Attributes.f_22279_, Config.levMarshalAttributes.movementSpeed)
                .m_22268_(Attributes.f_22281_, Config.levMarshalAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.levMarshalAttributes.followRange);
    }

    // ============ 小怪槽 ============ //

    /** 返回首个空闲槽下标；无则 -1。 */
    private int firstEmptySlot() {
        // Scans the slots in order, so a new guard takes the lowest free index. When all four are
        // taken the result is -1 and no spawn happens.
        for (int i = 0; i < this.minionSlots.length; i++) {
            if (this.minionSlots[i] == null) return i;
        }
        return -1;
    }

    /** 清空指定槽位。 */
    private void clearSlot(int index) {
        this.minionSlots[index] = null;
        this.minionLinkTtls[index] = 0;
    }

    /**
     * 当前在场（服务端存活且归属本统帅）的 {@link MarshalGuardEntity} 数量；
     * 客户端返回 0。
     */
    public int countOnlineMinions() {
        // Entities are resolved by UUID only through a ServerLevel, so any other level reports 0.
        if (!(this.m_9236_() instanceof ServerLevel server)) return 0;
        int n = 0;
        for (java.util.UUID id : this.minionSlots) {
            if (id == null) continue;
            Entity entity = server.m_8791_(id);
            if (entity instanceof MarshalGuardEntity guard) {
                // A guard that is loaded but dead, or owned by another marshal, is not counted.
                // Its UUID can stay in the slot until the next tickMarshalMinions pass clears it.
                if (guard.m_6084_() && this.m_20148_().equals(guard.getMarshalOwnerUUID())) {
                    ++n;
                }
            }
        }
        return n;
    }

    /**
     * 判断槽中是否仍包含指定卫士且链接未过期，并且其 {@link MarshalGuardEntity#getMarshalOwnerUUID()}
     * 与 {@link MarshalGuardEntity#getMarshalOwner()} 仍指向本统帅。
     */
    public boolean isLinkedGuard(MarshalGuardEntity guard) {
        // The result is false on the client and for a null or non-alive guard.
        if (guard == null || !guard.m_6084_() || this.m_9236_().m_5776_()) return false;
        if (!this.m_20148_().equals(guard.getMarshalOwnerUUID())) return false;
        // The guard's owner object must be this exact instance, not just carry a matching UUID.
        if (guard.getMarshalOwner() != this) return false;
        java.util.UUID id = guard.m_20148_();
        for (int i = 0; i < this.minionSlots.length; i++) {
            // A slot whose timer has run down to 0 no longer counts, even if it still holds the
            // UUID.
            if (id.equals(this.minionSlots[i]) && this.minionLinkTtls[i] > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 服务端每 tick 统一维护统帅军团：
     * <ul>
     *   <li>解析并校验各槽卫士存活与归属；失效的槽被清空，未加载的槽按链接计时过期。</li>
     *   <li>卫士与统帅距离过远时调用 {@link MarshalFactionHelper#recallToMarshal}。</li>
     *   <li>空槽且有储量时以 {@code spawnCooldown} 为冷却召唤。</li>
     *   <li>储量低于 24 时每 300 tick 补充 1 名，直至 24。</li>
     * </ul>
     */
    private void tickMarshalMinions(ServerLevel level) {
        // Comparing squared distances avoids a square root. For example, a limit of 32 gives a
        // threshold of 1024.
        double recallLimit = MarshalFactionHelper.recallDistanceLimit(this);
        double recallLimitSqr = recallLimit * recallLimit;

        for (int i = 0; i < this.minionSlots.length; i++) {
            java.util.UUID id = this.minionSlots[i];
            if (id == null) continue;
            Entity entity = level.m_8791_(id);
            // A guard that is found, alive and owned by this marshal refreshes its slot timer to
            // 100 ticks.
            if (entity instanceof MarshalGuardEntity guard
                    && guard.m_6084_() && this.m_20148_().equals(guard.getMarshalOwnerUUID())) {
                this.minionLinkTtls[i] = 100;
                // After a recall, the guard's own link timeout is also reset.
                if (this.m_20280_(guard) > recallLimitSqr) {
                    MarshalFactionHelper.recallToMarshal(guard, this);
                    guard.resetLinkTimeout();
                }
            } else if (entity != null) {
                this.clearSlot(i);
            } else {
                this.minionLinkTtls[i]--;
                if (this.minionLinkTtls[i] <= 0) {
                    this.clearSlot(i);
                }
            }
        }

        // The refill runs before the spawn attempt, so a reserve raised this tick can be spent in
        // the same tick.
        this.tickMinionReserveRefill();

        // From 10 the counter goes 9, 8, …, 0, and the attempt runs when it reaches 0, that is on
        // every 10th tick. A stored value of 0 or less triggers an attempt at once.
        if (this.spawnCooldown > 0) this.spawnCooldown--;
        if (this.spawnCooldown <= 0) {
            this.spawnCooldown = 10;
            int slot = this.firstEmptySlot();
            if (slot >= 0 && this.minionReserve > 0) {
                // If spawnGuardNear returns null, nothing is consumed and the next attempt waits
                // another 10 ticks.
                MarshalGuardEntity spawned = MarshalFactionHelper.spawnGuardNear(this);
                if (spawned != null) {
                    this.minionReserve--;
                    this.minionSlots[slot] = spawned.m_20148_();
                    this.minionLinkTtls[slot] = 100;
                    // Starts the refill countdown only if none is running, so spending several
                    // guards in a row does not restart it.
                    if (this.minionReserve < 24 && this.reserveTtl <= 0) {
                        this.reserveTtl = 300;
                    }
                }
            }
        }
    }

    /** 由 {@link #tickMarshalMinions} 调用；储量 ≥ 上限时将补充计时归零并不再推进。 */
    private void tickMinionReserveRefill() {
        // At 24 or more the timer is held at 0, so refill pauses while the reserve is full.
        if (this.minionReserve >= 24) {
            this.reserveTtl = 0;
            return;
        }
        // A timer of 0 here means the reserve is below 24 with no countdown running, so a fresh
        // 300-tick countdown begins.
        if (this.reserveTtl <= 0) {
            this.reserveTtl = 300;
        }
        // Example: with reserve 22 and timer 300, the timer reaches 0 after 300 calls, the reserve
        // becomes 23 and the timer restarts at 300. Another 300 ticks bring the reserve to 24, and
        // the timer is then zeroed.
        this.reserveTtl--;
        if (this.reserveTtl > 0) return;
        this.minionReserve++;
        if (this.minionReserve < 24) {
            this.reserveTtl = 300;
        } else {
            this.reserveTtl = 0;
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnReason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag) {
        // The superclass result is kept and returned. The skin index and uniform are set only on
        // the server side, after the superclass work.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            // Every marshal gets skin index 0.
            this.setSoldierSkinIndex(0);
            this.applyOfficerUniform();
        }
        return spawnData;
    }

    private void applyOfficerUniform() {
        // Puts new officer items in all four armor slots, replacing whatever was there.
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.OFFICER_HELMET.get()));
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.OFFICER_CHESTPLATE.get()));
        this.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.OFFICER_LEGGINGS.get()));
        this.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.OFFICER_BOOTS.get()));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Boss bar progress and minion upkeep run only on the server, after the superclass tick.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel server) {
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
            this.tickMarshalMinions(server);
        }
        // 缺少时续上三种常驻效果（999999 tick，无粒子）。
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 0, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 1, false, false));
        }
    }

    // ============ 持久化 ============ //

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Every slot gets an entry, with an empty compound for a null slot, so list position i
        // always matches slot i on load.
        net.minecraft.nbt.ListTag slots = new net.minecraft.nbt.ListTag();
        for (int i = 0; i < this.minionSlots.length; i++) {
            CompoundTag entry = new CompoundTag();
            if (this.minionSlots[i] != null) {
                entry.m_128362_("Id", this.minionSlots[i]);
                entry.m_128405_("Ttl", this.minionLinkTtls[i]);
            }
            slots.add(entry);
        }
        compound.m_128365_(TAG_MINION_SLOTS, slots);
        compound.m_128405_(TAG_SPAWN_COOLDOWN, this.spawnCooldown);
        compound.m_128405_(TAG_MINION_RESERVE, this.minionReserve);
        compound.m_128405_(TAG_RESERVE_TTL, this.reserveTtl);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // 先清空槽，再按存档填充已加载的定长槽。
        for (int i = 0; i < this.minionSlots.length; i++) this.clearSlot(i);
        // 9 = 列表标签，10 = 复合标签
        if (compound.m_128425_(TAG_MINION_SLOTS, 9)) {
            net.minecraft.nbt.ListTag slots = compound.m_128437_(TAG_MINION_SLOTS, 10);
            // Entries beyond four are ignored, and a shorter list leaves the remaining slots
            // empty.
            for (int i = 0; i < Math.min(slots.size(), this.minionSlots.length); i++) {
                CompoundTag entry = slots.m_128728_(i);
                if (entry.m_128403_("Id")) {
                    this.minionSlots[i] = entry.m_128342_("Id");
                    // A stored slot without a timer gets 100, the same value a new link gets.
                    this.minionLinkTtls[i] = entry.m_128441_("Ttl")
                            ? entry.m_128451_("Ttl")
                            : 100;
                }
            }
        }
        // When a key is absent, the field keeps its current value.
        if (compound.m_128441_(TAG_SPAWN_COOLDOWN)) {
            this.spawnCooldown = compound.m_128451_(TAG_SPAWN_COOLDOWN);
        }
        if (compound.m_128441_(TAG_MINION_RESERVE)) {
            // The stored reserve is passed with bounds 0 and 24 to Mth.m_14045_ before use.
            this.minionReserve = Mth.m_14045_(
                    compound.m_128451_(TAG_MINION_RESERVE),
                    0,
                    24);
        }
        if (compound.m_128441_(TAG_RESERVE_TTL)) {
            // A negative stored timer becomes 0. With no stored timer, a reserve under 24 gets a
            // fresh 300-tick countdown.
            this.reserveTtl = Math.max(0, compound.m_128451_(TAG_RESERVE_TTL));
        } else if (this.minionReserve < 24) {
            this.reserveTtl = 300;
        }
    }

    // ============ 伤害与 BossBar ============ //

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage that MarshalFactionHelper flags as faction damage is refused with false before
        // the superclass sees it.
        if (MarshalFactionHelper.shouldBlockFactionDamage(this, source)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The player joins the bar after the superclass hook runs, and m_6452_ below takes them
        // off it again.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The bar is handled before the superclass removal runs.
        this.bossEvent.m_7706_();
        super.m_142687_(reason);
    }
    // ============ 音效：idle(7) + combat_idle(7) + death(2) + target_once(6) ============ //

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // Returns early on the client, so this voice plays only from the server.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        // There are six target sounds: results 0 to 4 of m_188503_(6) pick the first five, and any
        // other result picks the sixth.
        SoundEvent sound = switch (self.m_217043_().m_188503_(6)) {
            case 0 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_1.get();
            case 1 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_2.get();
            case 2 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_3.get();
            case 3 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_4.get();
            case 4 -> ModSounds.SOUND_LEV_MARSHAL_TARGET_5.get();
            default -> ModSounds.SOUND_LEV_MARSHAL_TARGET_6.get();
        };
        self.m_5496_(sound, 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        // The combat set is used only while m_5448_ is non-null and passes m_6084_; otherwise the
        // idle set is used. Each set has seven entries, with the last covering the default branch.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (!hasTarget) {
            return switch (this.f_19796_.m_188503_(7)) {
                case 0 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_1.get();
                case 1 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_2.get();
                case 2 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_3.get();
                case 3 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_4.get();
                case 4 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_5.get();
                case 5 -> ModSounds.SOUND_LEV_MARSHAL_IDLE_6.get();
                default -> ModSounds.SOUND_LEV_MARSHAL_IDLE_7.get();
            };
        }
        return switch (this.f_19796_.m_188503_(7)) {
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
        // m_188499_() picks one of the two death sounds.
        return this.f_19796_.m_188499_()
                ? ModSounds.SOUND_LEV_MARSHAL_DEATH_1.get()
                : ModSounds.SOUND_LEV_MARSHAL_DEATH_2.get();
    }

}
