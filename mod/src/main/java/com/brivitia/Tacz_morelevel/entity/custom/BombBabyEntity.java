/*
 * Defines a boss-style soldier with a fixed two-gun loadout (an mk14_blast primary and an
 * m320_legendary carried on the back) and a full set of seventh blast bulletproof armor. Spawn
 * finalization sets its attributes, picks one of three skins, equips the guns and armor and sets
 * drop chances. Its own gun and melee goals are handed to the dual-gun base class through
 * gunGoal() and meleeGoal(), and a grenade goal, a reload goal and several movement goals are
 * added at registration. On each tick it reapplies four hidden effects and, on the server,
 * refreshes the red boss bar and ammo handling and tries to summon a bomb cart. It also ignores
 * damage from its own bullets, moves two legacy cooldown NBT keys onto its chestplate, and picks
 * voice lines at random from sets of seven.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.brivitia.Tacz_morelevel.armor.skill.impl.BlastSummonBombCartSkill;
import com.brivitia.Tacz_morelevel.integration.tacz.TaczGunMobHelper;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.custom.BlastSeventhBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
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

public final class BombBabyEntity extends AbstractDualGunSoldierEntity {
    /**
     * Number of skin variants; the skin getter and setter bound indices to 0 to
     * BOMB_BABY_SKIN_COUNT - 1, so with 3 skins the valid indices are 0, 1 and 2.
     */
    public static final int BOMB_BABY_SKIN_COUNT = 3;
    public static final net.minecraft.resources.ResourceLocation MAIN_GUN = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("tacz", "mk14_blast");
    public static final net.minecraft.resources.ResourceLocation BACK_GUN = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("tacz", "m320_legendary");

    private static final int RESISTANCE_AMPLIFIER = 2;

    /**
     * Boss bar shown to players tracking this entity; it is filled in the constructor and on each
     * server tick, and all players are cleared from it on removal.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.tacz_morelevel.bomb_baby"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_10);

    public BombBabyEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Same boss bar update the server tick repeats, so the bar holds a value from construction
        // instead of waiting for the first tick.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        this.reassessWeaponGoal();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.tacz_morelevel.bomb_baby");
    }

    @Override
    protected String primaryGunPoolId() {
        return "dual_gun_primary";
    }

    @Override
    protected String backGunPoolId() {
        return "dual_gun_back";
    }

    /**
     * True only when the main-hand item is a TaCZ gun whose id equals BACK_GUN; a non-gun item
     * gives a null IGun and returns false.
     */
    public boolean isHoldingGrenadeLauncher() {
        IGun iGun = IGun.getIGunOrNull(this.m_21205_());
        return iGun != null && BACK_GUN.equals(iGun.getGunId(this.m_21205_()));
    }

    /**
     * A swap is attempted only from the preferred primary, so holding any other gun returns false
     * and leaves the hands unchanged rather than pushing that gun to the back.
     */
    public boolean ensureGrenadeLauncherDrawn() {
        if (this.isHoldingGrenadeLauncher()) {
            return true;
        }
        if (!this.isHoldingPreferredPrimaryGun()) {
            return false;
        }
        return this.swapActiveAndBackGun();
    }

    /**
     * Already holding the preferred primary needs no swap; otherwise the result depends on whether
     * the base class can swap it back.
     */
    public boolean ensurePrimaryGunDrawn() {
        if (this.isHoldingPreferredPrimaryGun()) {
            return true;
        }
        return this.trySwapBackToPreferredPrimary();
    }

    @Override
    public boolean appliesSpawnArmorOnFinalize() {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return false;
    }

    @Override
    protected void applyEquipmentDropChances() {
        // One configured chance is applied to both hands and to every slot whose type is ARMOR, so
        // gear and guns share the same drop rate.
        float equipDrop = Config.bombBabyEquipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, equipDrop);
        this.m_21409_(EquipmentSlot.OFFHAND, equipDrop);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, equipDrop);
            }
        }
    }

    @Override
    protected SoldierSpawnArmorProfile spawnArmorWeightProfile() {
        return SoldierSpawnArmorProfile.SUPER_SPECIAL;
    }

    @Override
    protected Config.NpcAttributeStats configuredAttributeStats() {
        return Config.bombBabyAttributes;
    }

    @Override
    public String spawnArmorPoolId() {
        return "bomb_baby";
    }

    @Override
    protected String skinTextureFolder() {
        return "bomb_baby";
    }

    @Override
    public int getSoldierSkinIndex() {
        // Bounds the stored index on read as well, so an index loaded or set through another path
        // still maps to a skin that exists (for example 5 is read as 2).
        return Mth.m_14045_(super.getSoldierSkinIndex(), 0, BOMB_BABY_SKIN_COUNT - 1);
    }

    @Override
    protected void setSoldierSkinIndex(int index) {
        super.setSoldierSkinIndex(Mth.m_14045_(index, 0, BOMB_BABY_SKIN_COUNT - 1));
    }

    @Override
    protected Goal gunGoal() {
        return this.gunGoal;
    }

    @Override
    protected int mobGunBurstIntervalTicks() {
        // The burst interval comes from the configured minimum gun attack interval, passed through
        // the boss mapping in Config.
        return Config.mapBossGunBurstInterval(Config.bombBabyAttributes.gunAttackIntervalMin);
    }

    /** 与 {@link AbstractDualGunSoldierEntity} 共享 Goal 引用（执行类在 entity.ai） */
    private final com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedBombBabyAttackGoal gunGoal = new com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedBombBabyAttackGoal(this,
            Config.bombBabyGunGoalSpeedModifier,
            Config.bombBabyAttributes.gunAttackIntervalMin, (float) Config.bombBabyAttributes.gunRadius,
            (float) Config.bombBabyAttributes.gunMeleeFrac, Config.bombBabyAttributes.seeTimeToStopMove,
            (float) Config.bombBabyAttributes.gunStrafeOuterRingFrac, (float) Config.bombBabyAttributes.gunStrafeInnerRingFrac,
            Config.bombBabyAttributes.seeTimeToShoot);

    /** 近战 Goal：开始/结束时切换攻击姿态 */
    private final MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, Config.bombBabyAttributes.meleeSpeed, false) {
        @Override
        public void m_8041_() {
            super.m_8041_();
            BombBabyEntity.this.m_21561_(false);
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            BombBabyEntity.this.m_21561_(true);
        }
    };

    @Override
    protected MeleeAttackGoal meleeGoal() {
        return this.meleeGoal;
    }

    @Override
    public @Nullable SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Does not call the superclass spawn finalizer and returns spawnData unchanged, so all
        // setup for a new spawn happens in this method.
        this.m_21559_(false);
        // Attributes and loadout are applied only when the m_5776_() check is false, so the
        // equipment is chosen on one side only.
        if (!level.m_5776_()) {
            this.applyConfiguredLivingAttributes(true);
            this.equipDualGunLoadout();
        }
        return spawnData;
    }

    @Override
    protected void equipDualGunLoadout() {
        // A random index from 0 to 2 picks the skin before any gear is equipped.
        this.setSoldierSkinIndex(this.f_19796_.m_188503_(BOMB_BABY_SKIN_COUNT));
        this.equipTaCZGunMainHand(MAIN_GUN);
        // Records MAIN_GUN as the preferred primary so ensurePrimaryGunDrawn and
        // ensureGrenadeLauncherDrawn can tell which hand state counts as primary.
        this.setPreferredPrimaryGunDataId(MAIN_GUN);
        this.equipTaCZGunBack(BACK_GUN);
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.SEVENTH_BLAST_BULLETPROOF_HELMET.get()));
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.SEVENTH_BLAST_BULLETPROOF_CHESTPLATE.get()));
        this.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.SEVENTH_BLAST_BULLETPROOF_LEGGINGS.get()));
        this.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.SEVENTH_BLAST_BULLETPROOF_BOOTS.get()));
        // Drop chances are set only after every slot is filled, so each equipped slot gets the
        // configured rate.
        this.applyEquipmentDropChances();
        // The weapon goal is reassessed once both guns are in place, and ammo handling runs here
        // as well as on each tick so it applies from spawn.
        this.reassessWeaponGoal();
        TaczGunMobHelper.tickInfiniteMobAmmo(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers take precedence in the goal selectors; retaliation sits at target priority
        // 1 and alerts other BombBabyEntity instances.
        this.f_21346_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal(this, BombBabyEntity.class)
                .setAlertOthers());
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal(this));
        // Several goals share priority 1 (reload, grenade, both targeted sneak goals and crawl),
        // so they rank equally with each other and above investigation, strolling and looking.
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.BombBabyGrenadeAttackGoal(this));
        this.f_21345_.m_25352_(4, new com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Every sneak, crawl and jump parameter, and each goal's enabled flag, comes from the bomb
        // baby combat settings in Config.
        Config.CombatGoalStats combatGoals = Config.bombBabyCombatGoals;
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal(this,
                combatGoals.longSneakTimeDelay, combatGoals.longSneakTime, combatGoals.longSneakRandomTime,
                combatGoals.longSneakDistance, combatGoals.longSneakEnabled));
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal(this,
                combatGoals.shortSneakTimeDelay, combatGoals.shortSneakTime, combatGoals.shortSneakRandomTime,
                combatGoals.shortSneakDistance, combatGoals.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal(this,
                combatGoals.crawlRandomDenominator, combatGoals.crawlExitRandomDenominator, combatGoals.crawlMaxHealthExclusive,
                combatGoals.crawlMinPlanarDistance, combatGoals.crawlMinHeightToDistanceRatio, combatGoals.crawlEnabled));
        this.f_21345_.m_25352_(2, new com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal(this, combatGoals.jumpChance,
                combatGoals.jumpEnabled, combatGoals.jumpMaxDistance));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Health, speed, attack damage and follow range are read from Config each time this
        // builder is created.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Config.bombBabyMaxHealth)
                .m_22268_(Attributes.f_22279_, Config.bombBabyAttributes.movementSpeed)
                .m_22268_(Attributes.f_22281_, Config.bombBabyAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.bombBabyAttributes.followRange);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each of the four effects is re-added only when absent, with duration 999999, amplifiers
        // 3, 1, 4 and 2, and both the ambient and visible flags false, so removing an effect lasts
        // at most one tick.
        if (!this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 3, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999, 1, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999, 4, false, false));
        }
        if (!this.m_21023_(MobEffects.f_19606_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999999, 2, false, false));
        }
        // Boss bar, ammo and summon logic run only when the m_5776_() check is false, as in the
        // spawn finalizer.
        if (!this.m_9236_().m_5776_()) {
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
            TaczGunMobHelper.tickInfiniteMobAmmo(this);
            this.tickSummonBombCartSkill();
        }
    }

    /** 有存活目标时尝试通过 {@link BlastSummonBombCartSkill} 召唤炸药车 */
    private void tickSummonBombCartSkill() {
        // A summon is attempted only while a target exists and its m_6084_() is true; the second
        // argument passed is null.
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_())
            return;
        BlastSummonBombCartSkill.trySummon(this, null);
    }

    /**
     * Legacy key read from the entity's own NBT on load; it is never written back.
     */
    @Deprecated
    private static final String TAG_SUMMON_CART_CD_LEGACY = "BombBabySummonCartCd";
    /**
     * Legacy key read from persistent data; the load removes it, so it is migrated at most once.
     */
    @Deprecated
    private static final String TAG_SUMMON_CART_CD_ENTITY_LEGACY = "BlastSummonBombCartCd";

    @Override
    public void m_7380_(CompoundTag compound) {
        // Writes nothing beyond the superclass data, so neither legacy key is saved again.
        super.m_7380_(compound);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Takes the larger of the two legacy values, each bounded to 0 to 100; for example 40 in
        // the entity tag and 250 in persistent data give max(40, 100) = 100.
        int legacyCd = 0;
        if (compound.m_128441_(TAG_SUMMON_CART_CD_LEGACY)) {
            legacyCd = Math.max(legacyCd, Mth.m_14045_(compound.m_128451_(TAG_SUMMON_CART_CD_LEGACY), 0, 100));
        }
        if (this.getPersistentData().m_128441_(TAG_SUMMON_CART_CD_ENTITY_LEGACY)) {
            legacyCd = Math.max(legacyCd, Mth.m_14045_(this.getPersistentData().m_128451_(TAG_SUMMON_CART_CD_ENTITY_LEGACY), 0, 100));
            this.getPersistentData().m_128473_(TAG_SUMMON_CART_CD_ENTITY_LEGACY);
        }
        // A positive value is moved onto the chestplate as a summon cooldown, starting at the
        // level's current time value; if the chest slot holds another item, the value is dropped.
        if (legacyCd > 0) {
            ItemStack chest = this.m_6844_(EquipmentSlot.CHEST);
            if (chest.m_41720_() instanceof BlastSeventhBulletproofArmorItem) {
                BlastSeventhBulletproofArmorItem.startSummonCooldown(
                        chest,
                        this.m_9236_().m_46467_(),
                        legacyCd);
            }
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Players start seeing the boss bar alongside the superclass handling, and the next
        // override stops it again.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The boss bar is cleared of players before the superclass removal runs.
        this.bossEvent.m_7706_();
        super.m_142687_(reason);
    }

    /**
     * 忽略自身 Tacz 子弹及自身造成的伤害。
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returning false rejects the hit before any superclass processing, so self-inflicted
        // damage has no effect.
        if (this.isOwnTaczProjectileDamage(source)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    private boolean isOwnTaczProjectileDamage(DamageSource source) {
        // Checks both entity references of the source, first for a kinetic bullet this entity
        // fired and then for this entity itself.
        if (this.isOwnKineticBullet(source.m_7639_()) || this.isOwnKineticBullet(source.m_7640_())) {
            return true;
        }
        net.minecraft.world.entity.Entity causing = source.m_7639_();
        net.minecraft.world.entity.Entity direct = source.m_7640_();
        return causing == this || direct == this;
    }

    private boolean isOwnKineticBullet(@Nullable net.minecraft.world.entity.Entity entity) {
        // Pattern match guards null: a null or non-bullet entity is false, and a bullet counts
        // only when its m_19749_() is this entity.
        return entity instanceof EntityKineticBullet bullet && bullet.m_19749_() == this;
    }

    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        if (self.m_9236_().m_5776_())
            return;
        // A roll from 0 to 6 picks one of seven target lines; roll 6 falls to the default branch.
        int roll = self.m_217043_().m_188503_(7);
        SoundEvent soundEvent = switch (roll) {
            case 0 -> ModSounds.SOUND_BOMB_BABY_TARGET_1.get();
            case 1 -> ModSounds.SOUND_BOMB_BABY_TARGET_2.get();
            case 2 -> ModSounds.SOUND_BOMB_BABY_TARGET_3.get();
            case 3 -> ModSounds.SOUND_BOMB_BABY_TARGET_4.get();
            case 4 -> ModSounds.SOUND_BOMB_BABY_TARGET_5.get();
            case 5 -> ModSounds.SOUND_BOMB_BABY_TARGET_6.get();
            default -> ModSounds.SOUND_BOMB_BABY_TARGET_7.get();
        };
        self.m_5496_(soundEvent, 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Combat lines are used only while the target exists and its m_6084_() is true; otherwise
        // an idle line is picked, each from seven with equal odds.
        boolean combatAmbient = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (!combatAmbient) {
            int idleRoll = this.f_19796_.m_188503_(7);
            return switch (idleRoll) {
                case 0 -> ModSounds.SOUND_BOMB_BABY_IDLE_1.get();
                case 1 -> ModSounds.SOUND_BOMB_BABY_IDLE_2.get();
                case 2 -> ModSounds.SOUND_BOMB_BABY_IDLE_3.get();
                case 3 -> ModSounds.SOUND_BOMB_BABY_IDLE_4.get();
                case 4 -> ModSounds.SOUND_BOMB_BABY_IDLE_5.get();
                case 5 -> ModSounds.SOUND_BOMB_BABY_IDLE_6.get();
                default -> ModSounds.SOUND_BOMB_BABY_IDLE_7.get();
            };
        }
        int combatRoll = this.f_19796_.m_188503_(7);
        return switch (combatRoll) {
            case 0 -> ModSounds.SOUND_BOMB_BABY_COMBAT_IDLE_1.get();
            case 1 -> ModSounds.SOUND_BOMB_BABY_COMBAT_IDLE_2.get();
            case 2 -> ModSounds.SOUND_BOMB_BABY_COMBAT_IDLE_3.get();
            case 3 -> ModSounds.SOUND_BOMB_BABY_COMBAT_IDLE_4.get();
            case 4 -> ModSounds.SOUND_BOMB_BABY_COMBAT_IDLE_5.get();
            case 5 -> ModSounds.SOUND_BOMB_BABY_COMBAT_IDLE_6.get();
            default -> ModSounds.SOUND_BOMB_BABY_COMBAT_IDLE_7.get();
        };
    }

    @Override
    protected SoundEvent m_5592_() {
        // One of seven death sounds is chosen with equal odds, roll 6 giving the seventh.
        int deathRoll = this.f_19796_.m_188503_(7);
        return switch (deathRoll) {
            case 0 -> ModSounds.SOUND_BOMB_BABY_DEATH_1.get();
            case 1 -> ModSounds.SOUND_BOMB_BABY_DEATH_2.get();
            case 2 -> ModSounds.SOUND_BOMB_BABY_DEATH_3.get();
            case 3 -> ModSounds.SOUND_BOMB_BABY_DEATH_4.get();
            case 4 -> ModSounds.SOUND_BOMB_BABY_DEATH_5.get();
            case 5 -> ModSounds.SOUND_BOMB_BABY_DEATH_6.get();
            default -> ModSounds.SOUND_BOMB_BABY_DEATH_7.get();
        };
    }

}
