/*
 * Mysterious merchant NPC that combines the neutral gun-soldier base with trading: it holds a
 * lazily rolled offer list from MysteriousMerchantTradeCatalog, the player currently trading, and
 * ranged and melee combat goals that are created on demand and added only once. m_8099_ and
 * reassessCombatGoals share the combatGoalsMounted flag, so whichever runs first adds the ranged
 * goal and the unarmed melee wrapper and the other skips that step. m_6518_ and m_7378_ both
 * reapply configured attributes and the bulletproof armor, and offers are written under the
 * "Offers" tag only when the list is not empty. Damage through m_6469_ and the m_6667_ call both
 * clear the trading player, and m_6071_ opens trading only when canTradePeacefully holds, nobody
 * is trading and m_6084_ is true.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.api.MilitiaAcquireTargetVoice;
import com.brivitia.Tacz_morelevel.entity.ConfiguredLivingAttributes;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunReloadGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobGunSoldierRangedGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobInvestigateGunSoundGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomJumpGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithNoTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInShortDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobRandomSneakWithTargetInlongDistanceGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MobTaczCombatCrawlGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MysteriousMerchantLookAtTradingPlayerGoal;
import com.brivitia.Tacz_morelevel.entity.ai.MysteriousMerchantTradeWithPlayerGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;
import com.brivitia.Tacz_morelevel.entity.ai.SoldierUnarmedMeleeGoal;
import com.brivitia.Tacz_morelevel.integration.tacz.MysteriousMerchantGunCatalog;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.mysteriousmerchant.MysteriousMerchantTradeCatalog;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * 神秘商人：中立火枪兵 + {@link Merchant} 交易能力。
 */
public final class MysteriousMerchantEntity extends AbstractNeutralGunNpcEntity implements Merchant,
        MilitiaAcquireTargetVoice {

    /**
     * Player currently trading; non-null is exactly what isTrading reports, and stopTrading sets
     * it back to null.
     */
    @Nullable
    private Player tradingPlayer;
    /**
     * Trade list; null until first read through m_6616_ or set in m_6518_. m_6255_ replaces it,
     * and so does a saved "Offers" tag on load.
     */
    @Nullable
    private MerchantOffers offers;
    /**
     * Created lazily by ensureCombatGoalsCreated, because goal setup can run during the super
     * constructor before this field is usable. The same instance is added to f_21345_ and is later
     * retuned in reassessCombatGoals.
     */
    @Nullable
    private MobGunRangedPassthroughAttackGoal<MysteriousMerchantEntity> gunRangedGoal;
    /**
     * Never added directly: it is wrapped in SoldierUnarmedMeleeGoal, and its anonymous subclass
     * toggles m_21561_ when it starts and stops.
     */
    @Nullable
    private MeleeAttackGoal meleeAttackGoal;
    /** 战斗 goal 仅 add 一次，避免重复 {@code addGoal}。 */
    private boolean combatGoalsMounted;

    /**
     * reassessCombatGoals runs after super; it returns early while m_9236_() is null or m_5776_()
     * is true.
     */
    public MysteriousMerchantEntity(EntityType<? extends MysteriousMerchantEntity> type, Level level) {
        super(type, level);
        this.reassessCombatGoals();
    }

    /**
     * The gun id for the spawn loadout is drawn at random from MysteriousMerchantGunCatalog.
     */
    @Override
    protected ResourceLocation pickSpawnGunId(RandomSource random) {
        return MysteriousMerchantGunCatalog.pickRandom(random);
    }

    @Override
    protected String skinTextureFolder() {
        return "mysterious_merchant";
    }

    /**
     * The same configured chance is set for both hands and for every slot whose type is ARMOR. For
     * example, 0.1 gives each of those six slots a 0.1 chance, and slots of any other type are
     * left unchanged.
     */
    @Override
    protected void applyEquipmentDropChances() {
        float dropChance = Config.mysteriousMerchantEquipmentDropChance;
        this.m_21409_(EquipmentSlot.MAINHAND, dropChance);
        this.m_21409_(EquipmentSlot.OFFHAND, dropChance);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                this.m_21409_(slot, dropChance);
            }
        }
    }

    /**
     * Combat goals are added first, behind combatGoalsMounted, because reassessCombatGoals can
     * also add them. Calling ensureCombatGoalsCreated before that guard makes sure both goal
     * fields are non-null when they are added.
     */
    @Override
    protected void m_8099_() {
        this.registerNeutralGunCombatGoals();
        ensureCombatGoalsCreated();
        if (!combatGoalsMounted) {
            combatGoalsMounted = true;
            this.f_21345_.m_25352_(2, this.gunRangedGoal);
            this.f_21345_.m_25352_(2, new SoldierUnarmedMeleeGoal(this, this.meleeAttackGoal));
        }

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MobGunReloadGoal(this));
        this.f_21345_.m_25352_(4, new MobInvestigateGunSoundGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this,
                Config.mysteriousMerchantWanderStrollSpeed));
        // Every movement-style goal reads one shared Config.CombatGoalStats and receives its own
        // enabled flag, so these goals are always added here whatever the flags say.
        Config.CombatGoalStats combatStats = Config.mysteriousMerchantCombatGoals;
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInlongDistanceGoal(this,
                combatStats.longSneakTimeDelay,
                combatStats.longSneakTime,
                combatStats.longSneakRandomTime,
                combatStats.longSneakDistance,
                combatStats.longSneakEnabled));
        this.f_21345_.m_25352_(1, new MobRandomSneakWithTargetInShortDistanceGoal(this,
                combatStats.shortSneakTimeDelay,
                combatStats.shortSneakTime,
                combatStats.shortSneakRandomTime,
                combatStats.shortSneakDistance,
                combatStats.shortSneakEnabled));
        this.f_21345_.m_25352_(2, new MobRandomSneakWithNoTargetGoal(this));
        this.f_21345_.m_25352_(1, new MobTaczCombatCrawlGoal(this,
                combatStats.crawlRandomDenominator,
                combatStats.crawlExitRandomDenominator,
                combatStats.crawlMaxHealthExclusive,
                combatStats.crawlMinPlanarDistance,
                combatStats.crawlMinHeightToDistanceRatio,
                combatStats.crawlEnabled));
        this.f_21345_.m_25352_(2, new MobRandomJumpGoal(this,
                combatStats.jumpChance,
                combatStats.jumpEnabled,
                combatStats.jumpMaxDistance));

        // This is the only goal added to f_21346_ here; it is built with this class and
        // setAlertOthers.
        this.f_21346_.m_25352_(1, new SoldierHurtByTargetGoal(this, MysteriousMerchantEntity.class).setAlertOthers());

        // The trade goals share priorities 1 and 2 with the combat goals, while the generic look
        // goals at 8 and 9 are added last.
        this.f_21345_.m_25352_(1, new MysteriousMerchantTradeWithPlayerGoal(this));
        this.f_21345_.m_25352_(2, new MysteriousMerchantLookAtTradingPlayerGoal(this));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    /**
     * Returns at once only if both goals exist; otherwise it rebuilds both, so a state with only
     * one of them set is replaced entirely.
     */
    private void ensureCombatGoalsCreated() {
        if (this.gunRangedGoal != null && this.meleeAttackGoal != null) {
            return;
        }
        Config.NpcAttributeStats attrs = Config.mysteriousMerchantAttributes;
        // 父类构造期间即可能调用到此处，字段尚未初始化，故按需延迟创建。
        this.gunRangedGoal = new MobGunRangedPassthroughAttackGoal<>(this,
                Config.mysteriousMerchantGunGoalSpeedModifier,
                attrs.gunAttackIntervalMin,
                (float) attrs.gunRadius,
                (float) attrs.gunMeleeFrac,
                attrs.seeTimeToStopMove,
                (float) attrs.gunStrafeOuterRingFrac,
                (float) attrs.gunStrafeInnerRingFrac,
                attrs.seeTimeToShoot);
        // The anonymous subclass runs the superclass logic first, then sets m_21561_(true) in
        // m_8056_ and m_21561_(false) in m_8041_.
        this.meleeAttackGoal = new MeleeAttackGoal(this, attrs.meleeSpeed, false) {
            @Override
            public void m_8041_() {
                super.m_8041_();
                MysteriousMerchantEntity.this.m_21561_(false);
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                MysteriousMerchantEntity.this.m_21561_(true);
            }
        };
    }

    /**
     * Does nothing while m_9236_() is null or m_5776_() is true. Otherwise it adds the combat
     * goals if m_8099_ has not already done so, then passes the configured minimum gun interval
     * through Config.mapNpcGunBurstInterval into the ranged goal.
     */
    @Override
    protected void reassessCombatGoals() {
        if (this.m_9236_() == null || this.m_9236_().m_5776_()) {
            return;
        }
        this.ensureCombatGoalsCreated();
        if (!combatGoalsMounted) {
            combatGoalsMounted = true;
            this.f_21345_.m_25352_(2, this.gunRangedGoal);
            this.f_21345_.m_25352_(2, new SoldierUnarmedMeleeGoal(this, this.meleeAttackGoal));
        }
        Goal g = this.gunRangedGoal;
        // The interval is pushed only if the ranged goal is a MobGunSoldierRangedGoal; otherwise
        // it keeps the interval given to its constructor.
        if (g instanceof MobGunSoldierRangedGoal ranged) {
            ranged.setMinAttackInterval(Config.mapNpcGunBurstInterval(Config.mysteriousMerchantAttributes.gunAttackIntervalMin));
        }
    }

    /** 不会因远离玩家而被移除。 */
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return false;
    }

    /**
     * Base values are read from Config when this builder runs; ConfiguredLivingAttributes
     * reapplies the merchant's attribute stats later in m_6518_ and m_7378_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, Config.mysteriousMerchantMaxHealth)
                .m_22268_(Attributes.f_22279_, Config.mysteriousMerchantAttributes.movementSpeed)
                .m_22268_(Attributes.f_22281_, Config.mysteriousMerchantAttackDamage)
                .m_22268_(Attributes.f_22277_, Config.mysteriousMerchantAttributes.followRange);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnReason,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag dataTag) {
        // Base setup runs first. Then, only where m_5776_() is false, health is filled, the gun
        // loadout and armor are equipped, and offers are rolled only if they are null or empty, so
        // an entity that already has offers keeps them.
        spawnData = super.m_6518_(level, difficulty, spawnReason, spawnData, dataTag);
        if (!level.m_5776_()) {
            this.applyConfiguredLivingAttributes(true);
            this.initializeNeutralGunLoadout(level.m_213780_());
            this.applyMysteriousMerchantArmor();
            if (this.offers == null || this.offers.isEmpty()) {
                this.offers = MysteriousMerchantTradeCatalog.rollOffers(level.m_213780_());
            }
        }
        return spawnData;
    }

    /**
     * fillHealth is true when called from m_6518_ and false when called from m_7378_.
     */
    private void applyConfiguredLivingAttributes(boolean fillHealth) {
        ConfiguredLivingAttributes.apply(this, Config.mysteriousMerchantAttributes, fillHealth);
    }

    /**
     * Puts new bulletproof pieces in HEAD, CHEST, LEGS and FEET every time it runs. Because
     * m_7378_ calls it too, any armor saved in those slots is replaced on load.
     */
    private void applyMysteriousMerchantArmor() {
        this.m_8061_(EquipmentSlot.HEAD,
                new ItemStack((ItemLike) ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get()));
        this.m_8061_(EquipmentSlot.CHEST,
                new ItemStack((ItemLike) ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_CHESTPLATE.get()));
        this.m_8061_(EquipmentSlot.LEGS,
                new ItemStack((ItemLike) ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_LEGGINGS.get()));
        this.m_8061_(EquipmentSlot.FEET,
                new ItemStack((ItemLike) ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_BOOTS.get()));
    }

    /**
     * Each call re-adds any enabled passive effect that is missing, with duration 999999, the
     * configured amplifier and both trailing flags false. If one of them expires or is removed, it
     * comes back on the next call.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (Config.mysteriousMerchantPassiveJumpBoostEnabled && !this.m_21023_(MobEffects.f_19603_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999,
                    Config.mysteriousMerchantPassiveJumpAmplifier, false, false));
        }
        if (Config.mysteriousMerchantPassiveRegenerationEnabled && !this.m_21023_(MobEffects.f_19605_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999999,
                    Config.mysteriousMerchantPassiveRegenerationAmplifier, false, false));
        }
        if (Config.mysteriousMerchantPassiveDolphinsGraceEnabled && !this.m_21023_(MobEffects.f_19593_)) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 999999,
                    Config.mysteriousMerchantPassiveDolphinsGraceAmplifier, false, false));
        }
    }

    /**
     * Trading ends before the base damage handling runs, whatever that handling then decides about
     * the damage.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.m_9236_().m_5776_()) {
            this.stopTrading();
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Falls back to the base interaction when peaceful trading is not allowed, someone is already
     * trading, or m_6084_ is false. Otherwise it records the stat for the main hand only, and
     * opens trading with level 1 on the side where f_46443_ is false.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!this.canTradePeacefully() || this.isTrading() || !this.m_6084_()) {
            return super.m_6071_(player, hand);
        }
        if (hand == InteractionHand.MAIN_HAND) {
            player.m_36220_(Stats.f_12940_);
        }
        // m_6616_ rolls offers if they are still null, so this branch is taken only when the
        // catalog returned nothing or an empty list was set.
        if (this.m_6616_().isEmpty()) {
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        if (!this.m_9236_().f_46443_) {
            this.m_7189_(player);
            this.m_45301_(player, this.m_5446_(), 1);
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    @Override
    public void m_7189_(@Nullable Player player) {
        this.tradingPlayer = player;
    }

    @Override
    @Nullable
    public Player m_7962_() {
        return this.tradingPlayer;
    }

    public boolean isTrading() {
        return this.tradingPlayer != null;
    }

    /**
     * Lazy fallback for when m_6518_ never set offers; it rolls them with the entity's own random
     * source.
     */
    @Override
    public MerchantOffers m_6616_() {
        if (this.offers == null) {
            this.offers = MysteriousMerchantTradeCatalog.rollOffers(this.m_217043_());
        }
        return this.offers;
    }

    @Override
    public void m_6255_(MerchantOffers offers) {
        this.offers = offers;
    }

    /**
     * After m_45374_ on the offer, f_21363_ is reset to -m_8100_(). As a result m_7713_ stays
     * silent until f_21363_ has risen more than 20 above that value.
     */
    @Override
    public void m_6996_(MerchantOffer offer) {
        offer.m_45374_();
        this.f_21363_ = -this.m_8100_();
    }

    /**
     * Throttled: only when f_21363_ exceeds -m_8100_() + 20 does it reset the counter and play a
     * sound. For example, with m_8100_() = 80 the threshold is -60, so after a reset to -80 the
     * counter must pass -60. An empty stack picks a fail sound, any other stack a success sound.
     */
    @Override
    public void m_7713_(ItemStack stack) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_21363_ > -this.m_8100_() + 20) {
            this.f_21363_ = -this.m_8100_();
            SoundEvent sound = stack.m_41619_()
                    ? this.pickTradeFailSound()
                    : this.pickTradeSuccessSound();
            this.m_5496_(sound, this.m_6121_(), this.m_6100_());
        }
    }

    /**
     * No experience is kept: this getter returns 0 and m_6621_ discards its argument.
     */
    @Override
    public int m_7809_() {
        return 0;
    }

    @Override
    public void m_6621_(int xp) {
    }

    @Override
    public boolean m_7826_() {
        return false;
    }

    @Override
    public SoundEvent m_7596_() {
        return this.pickTradeSuccessSound();
    }

    /**
     * The draw uses bound 7; cases 0 to 5 map to success sounds 1 to 6, and every other value
     * falls to default, sound 7.
     */
    private SoundEvent pickTradeSuccessSound() {
        return switch (this.f_19796_.m_188503_(7)) {
            case 0 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_1.get();
            case 1 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_2.get();
            case 2 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_3.get();
            case 3 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_4.get();
            case 4 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_5.get();
            case 5 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_6.get();
            default -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_SUCCESS_7.get();
        };
    }

    /**
     * Same scheme with bound 6: cases 0 to 4 give fail sounds 1 to 5, and default gives sound 6.
     */
    private SoundEvent pickTradeFailSound() {
        return switch (this.f_19796_.m_188503_(6)) {
            case 0 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_1.get();
            case 1 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_2.get();
            case 2 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_3.get();
            case 3 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_4.get();
            case 4 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_5.get();
            default -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TRADE_FAIL_6.get();
        };
    }

    @Override
    public boolean m_183595_() {
        return this.m_9236_().f_46443_;
    }

    /**
     * Clearing the trading player is all this does; isTrading reports false afterwards.
     */
    protected void stopTrading() {
        this.m_7189_(null);
    }

    /**
     * The base handling runs before trading is cleared.
     */
    @Override
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        this.stopTrading();
    }

    /**
     * Reads through m_6616_, so saving an entity whose offers were never rolled rolls them first.
     * An empty list writes no "Offers" tag, and a later load then leaves the field unset.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        MerchantOffers merchantOffers = this.m_6616_();
        if (!merchantOffers.isEmpty()) {
            compound.m_128365_("Offers", merchantOffers.m_45388_());
        }
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // The tag must have NBT type 10, the compound type. Without such a tag the field keeps its
        // previous value, which can be null and get rolled later.
        if (compound.m_128425_("Offers", 10)) {
            this.offers = new MerchantOffers(compound.m_128469_("Offers"));
        }
        // While the level exists and m_5776_() is false, attributes are reapplied without filling
        // health and the armor is put back on.
        if (this.m_9236_() != null && !this.m_9236_().m_5776_()) {
            this.applyConfiguredLivingAttributes(false);
            this.applyMysteriousMerchantArmor();
        }
    }

    /**
     * Acts on self rather than this and returns when self's level reports m_5776_() true.
     * Otherwise it plays one of three target sounds at volume and pitch 1.
     */
    @Override
    public void playAcquireTargetCombatVoice(Mob self, LivingEntity newTarget, @Nullable LivingEntity previousTarget) {
        if (self.m_9236_().m_5776_()) {
            return;
        }
        SoundEvent sound = switch (self.m_217043_().m_188503_(3)) {
            case 0 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TARGET_1.get();
            case 1 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TARGET_2.get();
            default -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_TARGET_3.get();
        };
        self.m_5496_(sound, 1.0F, 1.0F);
    }

    /**
     * Checked in order. While trading, it picks from idle sounds 2, 3, 5 and 6. With a target that
     * is non-null and m_6084_ true, it picks one of five combat idle sounds. Otherwise it picks
     * any of idle sounds 1 to 6.
     */
    @Override
    protected SoundEvent m_7515_() {
        if (this.isTrading()) {
            return switch (this.f_19796_.m_188503_(4)) {
                case 0 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_2.get();
                case 1 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_3.get();
                case 2 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_5.get();
                default -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_6.get();
            };
        }
        boolean hasTarget = this.m_5448_() != null && this.m_5448_().m_6084_();
        if (hasTarget) {
            return switch (this.f_19796_.m_188503_(5)) {
                case 0 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_1.get();
                case 1 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_2.get();
                case 2 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_3.get();
                case 3 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_4.get();
                default -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_COMBAT_IDLE_5.get();
            };
        }
        return switch (this.f_19796_.m_188503_(6)) {
            case 0 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_1.get();
            case 1 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_2.get();
            case 2 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_3.get();
            case 3 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_4.get();
            case 4 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_5.get();
            default -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_IDLE_6.get();
        };
    }

    /**
     * Every damage source gives the same shared soldier hurt sound.
     */
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.SOUND_SOLDIER_HURT_1.get();
    }

    /**
     * Cases 0 to 2 give death sounds 1 to 3, and every other value gives sound 4.
     */
    @Override
    protected SoundEvent m_5592_() {
        return switch (this.f_19796_.m_188503_(4)) {
            case 0 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_DEATH_1.get();
            case 1 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_DEATH_2.get();
            case 2 -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_DEATH_3.get();
            default -> ModSounds.SOUND_MYSTERIOUS_MERCHANT_DEATH_4.get();
        };
    }
}
