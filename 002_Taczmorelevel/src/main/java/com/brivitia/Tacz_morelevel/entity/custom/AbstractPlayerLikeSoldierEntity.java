/*
 * Base for hostile, gun-carrying soldier mobs whose head and body turn like a player's, who fire
 * TaCZ guns, can crawl, and react to gunshots. At spawn, on the server side, it rolls a skin
 * index, equips a catalog gun if the main hand holds none, and rolls an armor tier from config
 * weights, and each armor piece may get Protection. Any main-hand change re-runs
 * reassessWeaponGoal, which removes the subclass's gun and melee goals and adds back only the one
 * that fits the held item. The skin index and crawl flag live in synced entity data. The gun id
 * sits in a field and is saved to NBT with the skin, then re-equipped on load. A static helper
 * passes gunshot positions to nearby soldiers, and each one remembers the spot for a limited
 * number of ticks.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.google.common.collect.ImmutableList;
import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.api.GunEquippedMob;
import com.brivitia.Tacz_morelevel.api.MilitiaAcquireTargetVoice;
import com.brivitia.Tacz_morelevel.api.ModDifficulty;
import com.brivitia.Tacz_morelevel.api.PlayerLikeHeadBodyYawMob;
import com.brivitia.Tacz_morelevel.entity.SoldierTaczCrawlState;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunNearestAttackablePassthroughTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunPlayerLikeAimHelper;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunSoldierRangedGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierAvoidGrenadeAndFireGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeBodyRotationControl;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierPlayerLikeLookControl;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.integration.tacz.SoldierTaczCrawlHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczOrdinaryGunCatalog;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczTroopGunGrade;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 玩家式持枪兵卒基类：与 {@link MobGunPlayerLikeAimHelper} 联用实现玩家式头部与身体朝向，
 * 并负责 TaCZ 射击、匍匐同步、生成时的皮肤/枪械/盔甲。
 */
public abstract class AbstractPlayerLikeSoldierEntity extends Monster implements RangedAttackMob, GunEquippedMob, MilitiaAcquireTargetVoice, PlayerLikeHeadBodyYawMob {
    /**
     * NBT keys for the saved gun id and skin index; loading looks only for these exact strings, so
     * renaming either leaves values in existing saves unread.
     */
    private static final String TAG_GUN_DATA_ID = "TaczMoreLevelGunDataId";
    private static final String TAG_SKIN_INDEX = "TaczMoreLevelSkinIdx";

    /** 皮肤文件 {@code textures/entity/.../skin_0.png}～{@code skin_9.png} */
    public static final int SOLDIER_SKIN_COUNT = 10;

    /**
     * Synced skin index: defined as 0, set to a random value at spawn or to the saved value on
     * load, and clamped to 0..9 by getSoldierSkinIndex.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX =
            SynchedEntityData.m_135353_(AbstractPlayerLikeSoldierEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced crawl flag: written through syncTaczCrawlingFlag and read through
     * isTaczCrawlingSynced, defined as false.
     */
    private static final EntityDataAccessor<Boolean> DATA_TACZ_CRAWLING =
            SynchedEntityData.m_135353_(AbstractPlayerLikeSoldierEntity.class, EntityDataSerializers.f_135035_);

    /** 枪械交战半径（格） */
    public static final float MOB_GUN_ATTACK_RADIUS_BLOCKS = 20f;
    /** 近战线性区间占交战半径的比例 */
    public static final float MOB_GUN_MELEE_LINEAR_FRAC_OF_RADIUS = 0.65f;

    /** 枪声可听半径（格） */
    public static final double GUN_SOUND_HEAR_RANGE_BLOCKS = 40.0;
    /**
     * How long a heard gunshot stays valid: 200 ticks, which is 10 seconds at the standard 20
     * ticks per second.
     */
    private static final int GUN_SOUND_MEMORY_TICKS = 200;

    /**
     * Gun id from the last successful equip, through equipTaCZGunMainHand or loading. It is null
     * after a failed equip and is written to NBT only when non-null.
     */
    @Nullable
    private ResourceLocation persistedGunDataId;
    /** 最近听到的枪声位置，在记忆时限内有效 */
    @Nullable
    private BlockPos investigateGunSoundPos;
    /**
     * Absolute tick at which the stored gunshot position expires; both readers compare it with
     * f_19797_.
     */
    private int investigateGunSoundUntilTick;
    private static final int SPAWN_ARMOR_PROTECTION_WEIGHT_SUM = 10;

    /**
     * Subclass hooks for the ranged and melee goals; reassessWeaponGoal removes the instances
     * these return and re-adds one of them at priority 2.
     */
    protected abstract Goal gunGoal();

    protected abstract MeleeAttackGoal meleeGoal();

    /**
     * Profile passed to Config for the despawn rule and armor weights, and to the gun catalog at
     * spawn.
     */
    protected abstract SoldierSpawnArmorProfile spawnArmorWeightProfile();

    /** 远离玩家时是否移除由配置按兵种档决定，与距离无关 */
    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return Config.removeWhenFarAwayFor(spawnArmorWeightProfile());
    }

    /**
     * Installs the player-like look control and applies the configured drop chance to the hand and
     * armor slots; the load path applies the same chances again.
     */
    protected AbstractPlayerLikeSoldierEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21365_ = new SoldierPlayerLikeLookControl(this);
        applyEquipmentDropChances();
    }

    @Override
    protected BodyRotationControl m_7560_() {
        // Replaces the parent's body rotation control with the player-like one.
        return new SoldierPlayerLikeBodyRotationControl(this);
    }

    public boolean isGunCombatAiming() {
        // Needs both a TaCZ gun in the main hand and m_5912_; while this is true, each server-side
        // step copies m_146908_ into f_20885_.
        return IGun.mainHandHoldGun(this) && m_5912_();
    }

    @Override
    protected float m_5632_(float yRot, float animStep) {
        // 不走原版转身逻辑，由辅助类让身体跟随头部朝向
        MobGunPlayerLikeAimHelper.tickHeadTurnBodyFollow(this, this.f_20885_);
        // The body turn is left entirely to MobGunPlayerLikeAimHelper using f_20885_; animStep
        // passes through unchanged.
        return animStep;
    }

    /** 兵种对应的枪械档位 */
    protected abstract TaczTroopGunGrade troopGunGrade();

    /** 皮肤贴图所在的子目录名 */
    protected String skinTextureFolder() {
        // Default folder; a subclass can return another folder, which must hold the same ten
        // skin_N files.
        return "militia";
    }

    @Override
    protected void m_8097_() {
        // Parent data is defined first, then both soldier values with defaults of skin 0 and not
        // crawling.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
        this.f_19804_.m_135372_(DATA_TACZ_CRAWLING, false);
    }

    /** 渲染用的皮肤下标 {@code 0～9} */
    public int getSoldierSkinIndex() {
        // Clamping keeps the texture path valid even if the synced value is out of range, for
        // example 12 maps to skin_9 and -3 to skin_0.
        return Mth.m_14045_(this.f_19804_.m_135370_(DATA_SKIN_INDEX), 0, SOLDIER_SKIN_COUNT - 1);
    }

    /** 渲染层 {@code ResourceLocation}：{@code tacz_morelevel:textures/entity/(文件夹)/skin_i.png} */
    public ResourceLocation getSoldierSkinTextureLocation() {
        // Example: folder militia and index 3 resolve to
        // tacz_morelevel:textures/entity/militia/skin_3.png.
        return ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "textures/entity/" + skinTextureFolder() + "/skin_" + this.getSoldierSkinIndex() + ".png");
    }

    /** 匍匐同步标记（客户端动画与碰撞盒用） */
    public boolean isTaczCrawlingSynced() {
        return this.f_19804_.m_135370_(DATA_TACZ_CRAWLING);
    }

    /** 写入匍匐同步标记 */
    public void syncTaczCrawlingFlag(boolean crawling) {
        this.f_19804_.m_135381_(DATA_TACZ_CRAWLING, crawling);
    }

    /**
     * These three only delegate to SoldierTaczCrawlHelper; setTaczCrawling returns the helper's
     * boolean as is.
     */
    public boolean isTaczCrawling() {
        return SoldierTaczCrawlHelper.isCrawling(this);
    }

    public SoldierTaczCrawlState getTaczCrawlState() {
        return SoldierTaczCrawlHelper.getCrawlState(this);
    }

    public boolean setTaczCrawling(boolean crawling) {
        return SoldierTaczCrawlHelper.applyCrawl(this, crawling);
    }

    @Override
    public void m_8119_() {
        // The parent step runs first, so the crawl maintenance and pose below come after it in
        // every step.
        super.m_8119_();
        // 服务端按同步标记维持匍匐状态，之后两端都应用匍匐姿态
        if (!this.m_9236_().m_5776_()) {
            SoldierTaczCrawlHelper.maintainCrawlFromSync(this);
        }
        SoldierTaczCrawlHelper.applyCrawlPose(this);
    }

    /**
     * One config value covers the main hand, the off hand and every ARMOR-type slot, so held and
     * worn gear share one drop chance.
     */
    private void applyEquipmentDropChances() {
        float chance = Config.equipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, chance);
        this.m_21409_(EquipmentSlot.OFFHAND, chance);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, chance);
            }
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Returns the Monster default attribute builder unchanged; any soldier-specific attributes
        // have to be added by whoever uses it.
        return Monster.m_33035_();
    }

    /**
     * 枪声侦测：声源在可听范围内时记录位置，并在 {@link #GUN_SOUND_MEMORY_TICKS} 内保持有效。
     */
    public void notifyGunFireHeard(Vec3 sourceWorldPos, double hearRangeSq) {
        // Only the server side keeps investigation state; client copies ignore gunshots.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Distance is compared squared: the broadcaster passes 40 * 40 = 1600, so a soldier at a
        // box corner, about 69 blocks away, is rejected even though the box query found it.
        if (this.m_20275_(sourceWorldPos.f_82479_, sourceWorldPos.f_82480_, sourceWorldPos.f_82481_) > hearRangeSq) {
            return;
        }
        // A newer shot overwrites the older position and restarts the full 200-tick window.
        this.investigateGunSoundPos = BlockPos.m_274446_(sourceWorldPos);
        this.investigateGunSoundUntilTick = this.f_19797_ + GUN_SOUND_MEMORY_TICKS;
    }

    public boolean hasPendingGunSoundInvestigation() {
        // Turns false once the window passes, even if clearGunSoundInvestigation was never called;
        // the stale position stays in the field but no longer counts.
        return this.investigateGunSoundPos != null && this.f_19797_ < this.investigateGunSoundUntilTick;
    }

    public void clearGunSoundInvestigation() {
        // Only nulls the position and leaves the expiry tick; both readers require a non-null
        // position, so that is enough to end the investigation.
        this.investigateGunSoundPos = null;
    }

    @Nullable
    public BlockPos getGunSoundInvestigatePos() {
        // Uses the same test as hasPendingGunSoundInvestigation, so the two never disagree.
        if (this.investigateGunSoundPos != null && this.f_19797_ < this.investigateGunSoundUntilTick) {
            return this.investigateGunSoundPos;
        }
        return null;
    }

    /**
     * 在本 Level 中向附近兵卒（射手本人除外）分发“枪声”记忆。
     */
    public static void alertSoldiersInRangeToGunshot(
            Level level, Vec3 soundOrigin, @Nullable LivingEntity shooter) {
        // Server only. The axis-aligned cube of half-size 40 is a coarse entity query, and
        // notifyGunFireHeard trims it to a sphere. The shooter is excluded by identity, and a null
        // shooter excludes nobody.
        if (level.m_5776_()) {
            return;
        }
        double r = GUN_SOUND_HEAR_RANGE_BLOCKS;
        double rsq = r * r;
        AABB box = new AABB(
                soundOrigin.f_82479_ - r,
                soundOrigin.f_82480_ - r,
                soundOrigin.f_82481_ - r,
                soundOrigin.f_82479_ + r,
                soundOrigin.f_82480_ + r,
                soundOrigin.f_82481_ + r);
        for (AbstractPlayerLikeSoldierEntity mob : level.m_6443_(AbstractPlayerLikeSoldierEntity.class, box, e -> e != shooter)) {
            mob.notifyGunFireHeard(soundOrigin, rsq);
        }
    }

    @Override
    protected void m_8024_() {
        // After the parent step, it calls the TaCZ helpers for mob ammo, then checks the fire mode
        // of a held gun.
        super.m_8024_();
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
        if (IGun.mainHandHoldGun(this)) {
            ItemStack main = this.m_21205_();
            TaczGunMobHelper.normalizeFireModeIfInvalid(main);
            TaczGunMobHelper.preferAutoFireModeForMobMainHandGun(main);
        }
        if (this.isGunCombatAiming()) {
            // Aligns f_20885_ with m_146908_ while aiming; the rotation override then hands that
            // value to MobGunPlayerLikeAimHelper.
            this.f_20885_ = this.m_146908_();
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnReason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag
    ) {
        // The parent runs first and its returned spawn data is passed back unchanged; the
        // soldier's own rolls happen only on the server side.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        // 固定右手持械
        this.m_21559_(false);
        if (!level.m_5776_()) {
            // The same RandomSource is used for the skin, gun and armor rolls, which draw from it
            // in that order.
            RandomSource rnd = level.m_6018_().m_213780_();
            // Uniform draw over the SOLDIER_SKIN_COUNT skins.
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, rnd.m_188503_(SOLDIER_SKIN_COUNT));
            // A gun already in the main hand is kept. Otherwise the catalog picks one for this
            // profile, and equipTaCZGunMainHand also refreshes the weapon goals.
            if (!IGun.mainHandHoldGun(this)) {
                ResourceLocation gid = TaczOrdinaryGunCatalog.pickRandomForProfile(rnd, this.spawnArmorWeightProfile());
                equipTaCZGunMainHand(gid);
            }
            // Armor is rolled on every server-side spawn and replaces any armor present, because
            // the first step clears all four slots.
            applyMilitiaSpawnArmor(rnd);
        }
        return spawnData;
    }

    /**
     * 按 {@link SoldierSpawnArmorProfile} 对应的配置权重抽一档（下标 0 不穿甲），并穿上同档四件套。
     */
    protected void applyMilitiaSpawnArmor(RandomSource random) {
        // Clearing first means a no-armor result of -1 leaves all four slots empty rather than
        // keeping earlier pieces.
        clearSpawnArmorSlots();
        ModDifficulty difficulty = difficultyForArmorSpawn();
        int tier = pickSpawnArmorOutcome(random, Config.spawnArmorWeightsFor(this.spawnArmorWeightProfile()));
        equipBulletproofSetByTierIndex(tier, random, difficulty);
    }

    /** 清空盔甲四格 */
    protected final void clearSpawnArmorSlots() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    /** 权重下标 0 为不穿甲，其余下标对应盔甲档；权重越界（0～100 之外）或总和为 0 时返回 {@code -1}。 */
    public static int pickSpawnArmorOutcome(RandomSource random, int[] weights) {
        if (weights == null) {
            return -1;
        }
        if (weights.length == 0) {
            return -1;
        }
        // A single weight outside 0..100 rejects the whole array instead of being clamped, which
        // gives no armor.
        for (int w : weights) {
            if (w < 0 || w > 100) {
                return -1;
            }
        }
        int sum = 0;
        // Zero weights add nothing, so an all-zero array gives a sum of 0 and returns -1.
        for (int w : weights) {
            if (w > 0) {
                sum += w;
            }
        }
        if (sum <= 0) {
            return -1;
        }
        // Cumulative pick: with weights {50, 30, 20}, u = 0.65 passes 0.5, stops at 0.8 on index 1
        // and gives tier 0; u = 0.1 stops on index 0 and gives -1.
        double u = random.m_188500_();
        double acc = 0.0;
        int lastPositiveIndex = -1;
        for (int i = 0; i < weights.length; i++) {
            int w = weights[i];
            if (w <= 0) {
                continue;
            }
            lastPositiveIndex = i;
            acc += (double) w / sum;
            if (u < acc) {
                return armorTierFromSpawnWeightIndex(i);
            }
        }
        // The summed fractions can end a hair below 1.0 through floating-point rounding, so a u
        // above that total still maps to the last positive weight.
        if (lastPositiveIndex >= 0) {
            return armorTierFromSpawnWeightIndex(lastPositiveIndex);
        }
        return -1;
    }

    /** 权重下标 {@code 0} 为不穿甲，返回 {@code -1}；{@code 1..10} 映射盔甲档 {@code 0..9}。 */
    private static int armorTierFromSpawnWeightIndex(int weightIndex) {
        if (weightIndex <= 0) {
            return -1;
        }
        // Index 1 maps to tier 0 and index 10 to tier 9; an eleventh weight at index 11 also
        // clamps to 9.
        return Mth.m_14045_(weightIndex - 1, 0, 9);
    }

    /**
     * 按盔甲档 {@code 0..9} 穿上对应的防弹四件套；档位为负时清空盔甲。
     */
    protected final void equipBulletproofSetByTierIndex(int tierIndex, RandomSource random, ModDifficulty fromLevel) {
        if (tierIndex < 0) {
            clearSpawnArmorSlots();
            return;
        }
        // Tiers 0 to 6 are the seven numbered sets and 7 to 9 the three seventh-level variants.
        // Anything clamped to 9 lands in default and gets the sculk set.
        int t = Mth.m_14045_(tierIndex, 0, 9);
        switch (t) {
            case 0 -> {
                equipOneSet(random, fromLevel,
                        ModItems.FIRST_BULLETPROOF_HELMET.get(),
                        ModItems.FIRST_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.FIRST_BULLETPROOF_LEGGINGS.get(),
                        ModItems.FIRST_BULLETPROOF_BOOTS.get());
            }
            case 1 -> {
                equipOneSet(random, fromLevel,
                        ModItems.SECOND_BULLETPROOF_HELMET.get(),
                        ModItems.SECOND_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.SECOND_BULLETPROOF_LEGGINGS.get(),
                        ModItems.SECOND_BULLETPROOF_BOOTS.get());
            }
            case 2 -> {
                equipOneSet(random, fromLevel,
                        ModItems.THIRD_BULLETPROOF_HELMET.get(),
                        ModItems.THIRD_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.THIRD_BULLETPROOF_LEGGINGS.get(),
                        ModItems.THIRD_BULLETPROOF_BOOTS.get());
            }
            case 3 -> {
                equipOneSet(random, fromLevel,
                        ModItems.FOURTH_BULLETPROOF_HELMET.get(),
                        ModItems.FOURTH_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.FOURTH_BULLETPROOF_LEGGINGS.get(),
                        ModItems.FOURTH_BULLETPROOF_BOOTS.get());
            }
            case 4 -> {
                equipOneSet(random, fromLevel,
                        ModItems.FIFTH_BULLETPROOF_HELMET.get(),
                        ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.FIFTH_BULLETPROOF_LEGGINGS.get(),
                        ModItems.FIFTH_BULLETPROOF_BOOTS.get());
            }
            case 5 -> {
                equipOneSet(random, fromLevel,
                        ModItems.SIXTH_BULLETPROOF_HELMET.get(),
                        ModItems.SIXTH_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.SIXTH_BULLETPROOF_LEGGINGS.get(),
                        ModItems.SIXTH_BULLETPROOF_BOOTS.get());
            }
            case 6 -> {
                equipOneSet(random, fromLevel,
                        ModItems.SEVENTH_BULLETPROOF_HELMET.get(),
                        ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get(),
                        ModItems.SEVENTH_BULLETPROOF_BOOTS.get());
            }
            case 7 -> {
                equipOneSet(random, fromLevel,
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET.get(),
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS.get(),
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS.get());
            }
            case 8 -> {
                equipOneSet(random, fromLevel,
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_HELMET.get(),
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_LEGGINGS.get(),
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_BOOTS.get());
            }
            default -> {
                equipOneSet(random, fromLevel,
                        ModItems.SEVENTH_SCULK_BULLETPROOF_HELMET.get(),
                        ModItems.SEVENTH_SCULK_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.SEVENTH_SCULK_BULLETPROOF_LEGGINGS.get(),
                        ModItems.SEVENTH_SCULK_BULLETPROOF_BOOTS.get());
            }
        }
    }

    /**
     * Pieces go on head, chest, legs, then feet, and each rolls its own Protection chance, so one
     * set can mix enchantment levels or have none.
     */
    private void equipOneSet(RandomSource random, ModDifficulty fromLevel, Item helmet, Item chest, Item legs, Item boots) {
        equipSpawnArmorPieceWithOptionalProtection(EquipmentSlot.HEAD, helmet, random, fromLevel);
        equipSpawnArmorPieceWithOptionalProtection(EquipmentSlot.CHEST, chest, random, fromLevel);
        equipSpawnArmorPieceWithOptionalProtection(EquipmentSlot.LEGS, legs, random, fromLevel);
        equipSpawnArmorPieceWithOptionalProtection(EquipmentSlot.FEET, boots, random, fromLevel);
    }

    /**
     * Registry id of the Protection enchantment, looked up whenever a piece is enchanted.
     */
    private static final ResourceLocation SPAWN_ARMOR_PROTECTION_ID =
            ResourceLocation.fromNamespaceAndPath("minecraft", "protection");

    /** 生成盔甲时按所在世界取难度档。 */
    protected final ModDifficulty difficultyForArmorSpawn() {
        // Difficulty comes from the entity's current level; it sets the per-piece Protection
        // chance.
        return ModDifficulty.fromLevel(this.m_9236_());
    }

    /**
     * 保护 I～IV 的概率依次为 40%/30%/20%/10%。
     */
    protected static int spawnArmorRollProtectionLevel(RandomSource random) {
        // One draw of ten values: 0 to 3 give level 1, 4 to 6 level 2, 7 and 8 level 3, and 9
        // gives level 4.
        int roll = random.m_188503_(10);
        if (roll < 4) {
            return 1;
        }
        if (roll < 7) {
            return 2;
        }
        if (roll < 9) {
            return 3;
        }
        return 4;
    }

    protected static void spawnArmorMaybeEnchantProtection(
            ItemStack stack,
            RandomSource random,
            ModDifficulty difficulty
    ) {
        // A uniform draw must fall below the difficulty's per-piece chance. A chance of 0.25
        // enchants about one piece in four, 0 never enchants, and 1 or more always does.
        if (random.m_188500_() >= difficulty.armorSpawnProtectionChancePerPiece()) {
            return;
        }
        // If the registry has no entry for the id, the piece stays plain.
        Enchantment protection = BuiltInRegistries.f_256876_.m_7745_(SPAWN_ARMOR_PROTECTION_ID);
        if (protection == null) {
            return;
        }
        // The level needs a second random draw, taken only when the piece is enchanted.
        stack.m_41663_(protection, spawnArmorRollProtectionLevel(random));
    }

    /** 给四件套中的单槽装件，并按概率附加保护附魔。 */
    protected final void equipSpawnArmorPieceWithOptionalProtection(
            EquipmentSlot slot,
            Item item,
            RandomSource random,
            ModDifficulty fromLevel
    ) {
        // The stack is enchanted before it is placed, so the slot gets the finished item. Placing
        // goes through this class's slot override, which re-checks goals only for the main hand.
        ItemStack stack = new ItemStack(item);
        spawnArmorMaybeEnchantProtection(stack, random, fromLevel);
        this.m_8061_(slot, stack);
    }

    @Override
    protected void m_8099_() {
        // Target priorities: players 2, friendly companions 3, Wither and Warden 5. The goal
        // selector gets only grenade and fire avoidance at 1, above the weapon goals that
        // reassessWeaponGoal adds at 2.
        this.f_21346_.m_25352_(5, new MobGunNearestAttackablePassthroughTargetGoal<>(this, WitherBoss.class, false));
        this.f_21346_.m_25352_(5, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Warden.class, false));
        this.f_21346_.m_25352_(2, new MobGunNearestAttackablePassthroughTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(3, new MobGunNearestAttackablePassthroughTargetGoal<>(this, AbstractFriendlyCompanionEntity.class, false));
        this.f_21345_.m_25352_(1, new SoldierAvoidGrenadeAndFireGoal(this));
    }

    public void reassessWeaponGoal() {
        // Server only; client copies keep no weapon goal of their own.
        if (this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        MeleeAttackGoal melee = this.meleeGoal();
        Goal gun = this.gunGoal();
        // Both weapon goals are removed first, so repeated calls never leave the gun and melee
        // goals registered together.
        this.f_21345_.m_25363_(melee);
        this.f_21345_.m_25363_(gun);
        if (IGun.mainHandHoldGun(this)) {
            if (gun instanceof MobGunSoldierRangedGoal ranged) {
                // A ranged goal's minimum interval is refreshed from the difficulty table each
                // time, so a difficulty change takes effect on the next reassessment.
                ranged.setMinAttackInterval(mobGunBurstIntervalTicks());
            }
            this.f_21345_.m_25352_(2, gun);
        } else {
            this.f_21345_.m_25352_(2, melee);
        }
    }

    /** 难度表驱动；子类可覆盖 */
    protected int mobGunBurstIntervalTicks() {
        // Read from the world's difficulty table at call time; subclasses may return a different
        // interval.
        return ModDifficulty.fromLevel(this.m_9236_()).mobGunBurstIntervalDefaultSoldier();
    }

    @Override
    public void equipTaCZGunMainHand(ResourceLocation gunDataId) {
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // The id is kept only when the helper reports success, so a failed equip also clears the
        // saved id; the weapon goals are re-checked either way.
        if (TaczGunMobHelper.equipMainHand(this, gunDataId)) {
            this.persistedGunDataId = gunDataId;
        } else {
            this.persistedGunDataId = null;
        }
        reassessWeaponGoal();
    }

    @Override
    public void m_6504_(LivingEntity target, float power) {
        // Nothing fires on the client or without a TaCZ gun in the main hand; the power argument
        // plays no part.
        if (this.m_9236_().m_5776_() || !IGun.mainHandHoldGun(this)) {
            return;
        }
        IGunOperator op = IGunOperator.fromLivingEntity(this);
        // Before shooting, m_6858_(false) is called and the holder's sprintTimeS is zeroed. If
        // TaCZ still answers IS_SPRINTING, both are reset and a single retry follows.
        this.m_6858_(false);
        ShooterDataHolder dh = op.getDataHolder();
        if (dh != null) {
            dh.sprintTimeS = 0f;
        }
        // Aim comes from suppliers for the entity's current pitch and yaw, not from the target's
        // position.
        ShootResult result = op.shoot(this::m_146909_, this::m_146908_);
        if (result == ShootResult.IS_SPRINTING && dh != null) {
            dh.sprintTimeS = 0f;
            this.m_6858_(false);
            result = op.shoot(this::m_146909_, this::m_146908_);
        }
        // NOT_DRAW, NEED_BOLT and NO_AMMO start a draw, a bolt or a reload so a later call can
        // fire; every other result is left alone.
        if (result == ShootResult.NOT_DRAW) {
            op.draw(this::m_21205_);
        } else if (result == ShootResult.NEED_BOLT) {
            op.bolt();
        } else if (result == ShootResult.NO_AMMO) {
            op.reload();
        }
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // Any main-hand change made through this method on the server re-runs reassessWeaponGoal,
        // so the goals follow the held item; other slots only reach super.
        super.m_8061_(slot, stack);
        Level level = this.m_9236_();
        if (level != null && !level.m_5776_() && slot == EquipmentSlot.MAINHAND) {
            reassessWeaponGoal();
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The skin is saved clamped; the gun id is saved as a string only when one was equipped
        // successfully.
        compound.m_128405_(TAG_SKIN_INDEX, this.getSoldierSkinIndex());
        if (this.persistedGunDataId != null) {
            compound.m_128359_(TAG_GUN_DATA_ID, this.persistedGunDataId.toString());
        }
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // NBT 类型 3 为 int，8 为 string
        if (compound.m_128425_(TAG_SKIN_INDEX, 3)) {
            // Clamping guards edited saves, for example a stored 15 loads as skin 9.
            int idx = Mth.m_14045_(compound.m_128451_(TAG_SKIN_INDEX), 0, SOLDIER_SKIN_COUNT - 1);
            this.f_19804_.m_135381_(DATA_SKIN_INDEX, idx);
        }
        if (compound.m_128425_(TAG_GUN_DATA_ID, 8)) {
            // An unparsable id gives null and skips equipping. Otherwise the gun is equipped again
            // from its id on the server, and a failure clears the saved id.
            ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_(TAG_GUN_DATA_ID));
            Level level = this.m_9236_();
            if (id != null && level != null && !level.m_5776_()) {
                if (TaczGunMobHelper.equipMainHand(this, id)) {
                    this.persistedGunDataId = id;
                } else {
                    this.persistedGunDataId = null;
                }
                reassessWeaponGoal();
            }
        }
        // Drop chances are applied after super, so the current config wins over anything super
        // read.
        applyEquipmentDropChances();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Sleeping and any pose not listed below use the parent's size.
        if (pose == Pose.SLEEPING) {
            return super.m_6972_(pose);
        }
        // Standing copies the player's standing size, crouching is 0.6 by 1.5, and swimming, fall
        // flying and spin attack are 0.6 by 0.6; each goes through m_20388_ with m_6134_.
        EntityDimensions likePlayer = switch (pose) {
            case STANDING -> Player.f_36088_;
            case CROUCHING -> EntityDimensions.m_20395_(0.6f, 1.5f);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6f, 0.6f);
            default -> null;
        };
        if (likePlayer != null) {
            return likePlayer.m_20388_(this.m_6134_());
        }
        return super.m_6972_(pose);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        // Eye heights follow the player sizes: 1.62 standing, 1.27 crouching, 0.4 in the 0.6-tall
        // poses. These fixed values are not passed through m_6134_.
        return switch (pose) {
            case STANDING -> 1.62f;
            case CROUCHING -> 1.27f;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4f;
            default -> super.m_6431_(pose, dimensions);
        };
    }

    @Override
    public ImmutableList<Pose> m_7431_() {
        // Only these three poses are offered, and each has a player-size entry above.
        return ImmutableList.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING);
    }

    /** 获得或切换目标时的统一提示音 */
    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        // The cue is the same for every new or previous target; it is played on the passed self,
        // and never on the client.
        if (self.m_9236_().m_5776_()) {
            return;
        }
        self.m_5496_(ModSounds.SOUND_FIRE.get(), 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        // A target counts only while m_6084_ holds, so a dead target gives the idle set.
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (!hasTarget){
            // Idle draw over 20 values: XIANGSHOU gets 1 and 7 to 10 (5 in 20), HENHEN gets 6 and
            // 11 to 19 (10 in 20), and SOLDIER_5, 1, 4, 3 and 6 get one value each.
            int WhichChoose = f_19796_.m_188503_(20);
            return switch (WhichChoose) {
                case 0 ->  ModSounds.SOUND_SOLDIER_5.get();
                case 1 ->  ModSounds.SOUND_XIANGSHOU.get();
                case 2 ->  ModSounds.SOUND_SOLDIER_1.get();
                case 3 ->  ModSounds.SOUND_SOLDIER_4.get();
                case 4 -> ModSounds.SOUND_SOLDIER_3.get();
                case 5 -> ModSounds.SOUND_SOLDIER_6.get();
                case 6 -> ModSounds.SOUND_HENHEN.get();
                case 7 -> ModSounds.SOUND_XIANGSHOU.get();
                case 8 -> ModSounds.SOUND_XIANGSHOU.get();
                case 9 -> ModSounds.SOUND_XIANGSHOU.get();
                case 10 -> ModSounds.SOUND_XIANGSHOU.get();
                default -> ModSounds.SOUND_HENHEN.get();
            };
        }
        else {
            // Combat draw over 10 values: FIGHT_2 and FIGHT1_1 get one each, and HENHEN gets the
            // other eight.
            int WhichChoose = f_19796_.m_188503_(10);
            return switch (WhichChoose) {
                case 0 ->  ModSounds.SOUND_SOLDIER_FIGHT_2.get();
                case 1 ->  ModSounds.SOUND_SOLDIER_FIGHT1_1.get();
                default -> ModSounds.SOUND_HENHEN.get();
            };
        }
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
      // Picks one of the two hurt sounds with even odds.
      int WhichChoose = f_19796_.m_188503_(2);
      return switch (WhichChoose) {
          case 0 ->  ModSounds.SOUND_SOLDIER_HURT_2.get();
          case 1 ->  ModSounds.SOUND_SOLDIER_HURT_1.get();
          default -> ModSounds.SOUND_SOLDIER_HURT_2.get();
      };
    }

    @Override
    protected SoundEvent m_5592_() {
        // Picks one of four death sounds with even odds: DIED_1, DIED_2, DIED_5 or DIED_4.
        int WhichChoose = f_19796_.m_188503_(4);
        return switch (WhichChoose) {
            case 0 ->  ModSounds.SOUND_SOLDIER_DIED_1.get();
            case 1 ->  ModSounds.SOUND_SOLDIER_DIED_2.get();
            case 2 ->  ModSounds.SOUND_SOLDIER_DIED_5.get();
            case 3 ->  ModSounds.SOUND_SOLDIER_DIED_4.get();
            default -> ModSounds.SOUND_SOLDIER_DIED_1.get();
        };
    }

}
