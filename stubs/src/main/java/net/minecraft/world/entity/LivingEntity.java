// Stand-in for Minecraft's LivingEntity (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * An entity with health, attributes, effects and equipment. {@link #m_6469_} posts Forge's
 * attack, hurt and damage events and applies the amount they leave; reaching 0 health calls
 * {@link #m_6667_}, which posts the death and drops events. Each tick posts LivingTickEvent, ticks
 * the effects down, reports equipment changes and runs {@link #m_8107_}.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private final CombatTracker combatTracker;
    private float health;

    /** yBodyRot */
    public float f_20883_;
    /** yBodyRotO */
    public float f_20884_;
    /** yHeadRot */
    public float f_20885_;
    /** yHeadRotO */
    public float f_20886_;
    /** jumping */
    protected boolean f_20899_;
    /** swinging */
    public boolean f_20911_;
    /** swingTime */
    public int f_20913_;
    public InteractionHand swingingArm;
    /** hurtTime */
    public int f_20916_;
    /** hurtDuration */
    public int f_20917_;
    public int deathTime;
    /** oAttackAnim */
    public float f_20920_;
    /** attackAnim */
    public float f_20921_;
    public int invulnerableTime;
    public float xxa;
    public float yya;
    public float zza;

    protected boolean dead;
    protected float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    private float speed;
    private int noJumpDelay;
    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(supplierFor(type));
        this.health = this.m_21233_();
        this.combatTracker = new CombatTracker(this);
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
    }

    private static AttributeSupplier supplierFor(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        return supplier != null ? supplier : createLivingAttributes().m_22265_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .add(Attributes.f_22285_);
    }

    // ---- attributes and health ------------------------------------------------------------

    public AttributeMap getAttributes() {
        return this.attributes;
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.getInstance(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return this.attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Attribute attribute) {
        return this.attributes.getBaseValue(attribute);
    }

    /** getHealth */
    public float m_21223_() {
        return this.health;
    }

    /** setHealth: kept between 0 and the max health */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    /** heal */
    public void m_5634_(float amount) {
        // Forge's LivingHealEvent, which in the game may change or cancel the amount before it is
        // added, is not posted in this stub.
        float health = this.m_21223_();
        if (health > 0.0F) {
            this.m_21153_(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    /** getScale */
    public float m_6134_() {
        return 1.0F;
    }

    // ---- effects --------------------------------------------------------------------------

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return this.activeEffects.values();
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
        return this.activeEffects;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.activeEffects.get(effect);
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    /** addEffect(instance, source): a new effect, or the stronger/longer of old and new */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        if (!this.canBeAffected(instance)) {
            return false;
        }
        // Unlike the game, no Forge MobEffectEvent.Added is posted when an effect is added or
        // replaced.
        MobEffectInstance old = this.activeEffects.get(instance.m_19544_());
        if (old == null) {
            this.activeEffects.put(instance.m_19544_(), instance);
            this.onEffectAdded(instance);
            return true;
        }
        if (old.update(instance)) {
            this.onEffectUpdated(old);
            return true;
        }
        return false;
    }

    public boolean canBeAffected(MobEffectInstance instance) {
        // Always true in this stub; the game refuses Regeneration and Poison on undead mobs and
        // also lets Forge's MobEffectEvent.Applicable decide.
        return true;
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = this.activeEffects.remove(effect);
        if (removed == null) {
            return false;
        }
        this.onEffectRemoved(removed);
        return true;
    }

    public boolean removeAllEffects() {
        if (this.activeEffects.isEmpty()) {
            return false;
        }
        for (MobEffectInstance instance : new ArrayList<>(this.activeEffects.values())) {
            this.m_21195_(instance.m_19544_());
        }
        return true;
    }

    protected void onEffectAdded(MobEffectInstance instance) {
        instance.m_19544_().addAttributeModifiers(this, instance.m_19564_());
        this.updateEffectFlags();
    }

    protected void onEffectUpdated(MobEffectInstance instance) {
        instance.m_19544_().removeAttributeModifiers(this);
        instance.m_19544_().addAttributeModifiers(this, instance.m_19564_());
        this.updateEffectFlags();
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
        instance.m_19544_().removeAttributeModifiers(this);
        this.updateEffectFlags();
    }

    private void updateEffectFlags() {
        this.setInvisible(this.m_21023_(MobEffects.f_19609_));
    }

    @Override
    public boolean fireImmune() {
        return super.fireImmune() || this.m_21023_(MobEffects.f_19607_);
    }

    @Override
    public boolean isCurrentlyGlowing() {
        return super.isCurrentlyGlowing() || this.m_21023_(MobEffects.f_19619_);
    }

    /**
     * Runs each effect for one tick and removes those that ran out. As in the game, an effect that
     * changes the effect map while it ticks ends that tick's loop (the game swallows the
     * ConcurrentModificationException).
     */
    protected void tickEffects() {
        Iterator<Map.Entry<MobEffect, MobEffectInstance>> it = this.activeEffects.entrySet().iterator();
        List<MobEffectInstance> expired = new ArrayList<>();
        try {
            while (it.hasNext()) {
                MobEffectInstance instance = it.next().getValue();
                if (!instance.tick(this)) {
                    expired.add(instance);
                }
            }
        } catch (java.util.ConcurrentModificationException e) {
            // as the game does
        }
        for (MobEffectInstance instance : expired) {
            if (this.activeEffects.get(instance.m_19544_()) == instance) {
                this.activeEffects.remove(instance.m_19544_());
                this.onEffectRemoved(instance);
            }
        }
    }

    // ---- equipment ------------------------------------------------------------------------

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        ItemStack stack = this.equipment.get(slot);
        return stack == null ? ItemStack.f_41583_ : stack;
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    /** getArmorSlots: feet, legs, chest, head */
    public Iterable<ItemStack> m_6168_() {
        List<ItemStack> list = new ArrayList<>();
        list.add(this.m_6844_(EquipmentSlot.FEET));
        list.add(this.m_6844_(EquipmentSlot.LEGS));
        list.add(this.m_6844_(EquipmentSlot.CHEST));
        list.add(this.m_6844_(EquipmentSlot.HEAD));
        return list;
    }

    public Iterable<ItemStack> getHandSlots() {
        return List.of(this.m_21205_(), this.m_21206_());
    }

    /** broadcastBreakEvent: only a client effect */
    public void m_21190_(InteractionHand hand) {
    }

    /**
     * Both break-event methods do nothing here, while the game sends the level an entity event so
     * that clients show the item breaking.
     */
    public void broadcastBreakEvent(EquipmentSlot slot) {
    }

    /** getMainArm */
    public HumanoidArm m_5737_() {
        // Abstract in the game, where each subclass chooses; this stub always answers
        // right-handed.
        return HumanoidArm.RIGHT;
    }

    /**
     * For every slot whose stack changed since the last tick: posts LivingEquipmentChangeEvent and
     * swaps the attribute modifiers of the old item for those of the new one (armor, ...).
     */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = this.lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = this.m_6844_(slot);
            if (!ItemStack.m_41728_(now, last)) {
                this.lastEquipment.put(slot, now.m_41777_());
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, last, now));
                if (!last.m_41619_()) {
                    for (Map.Entry<Attribute, AttributeModifier> entry : last.m_41720_().getDefaultAttributeModifiers(slot).entries()) {
                        AttributeInstance instance = this.m_21051_(entry.getKey());
                        if (instance != null) {
                            instance.m_22120_(entry.getValue().getId());
                        }
                    }
                }
                if (!now.m_41619_()) {
                    for (Map.Entry<Attribute, AttributeModifier> entry : now.m_41720_().getDefaultAttributeModifiers(slot).entries()) {
                        AttributeInstance instance = this.m_21051_(entry.getKey());
                        if (instance != null) {
                            instance.m_22120_(entry.getValue().getId());
                            instance.m_22118_(entry.getValue());
                        }
                    }
                }
            }
        }
    }

    // ---- using items and swinging ---------------------------------------------------------

    /** startUsingItem */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        // The game posts Forge's LivingEntityUseItemEvent.Start at this point, which may cancel
        // the use or change its duration; this stub takes the item's use duration as it is.
        if (!stack.m_41619_() && !this.m_6117_()) {
            this.useItem = stack;
            this.useItemRemaining = stack.m_41779_();
            this.usedHand = hand;
        }
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !this.useItem.m_41619_();
    }

    /** getUseItem */
    public ItemStack m_21211_() {
        return this.useItem;
    }

    /** getUseItemRemainingTicks */
    public int m_21212_() {
        return this.useItemRemaining;
    }

    public int getTicksUsingItem() {
        return this.m_6117_() ? this.useItem.m_41779_() - this.useItemRemaining : 0;
    }

    /** getUsedItemHand */
    public InteractionHand m_7655_() {
        return this.usedHand;
    }

    /** completeUsingItem: the item's finishUsingItem result goes back into the hand. */
    protected void completeUsingItem() {
        InteractionHand hand = this.usedHand;
        ItemStack used = this.useItem;
        this.m_5810_();
        if (!this.m_9236_().m_5776_() && hand != null) {
            this.m_21008_(hand, used.finishUsingItem(this.m_9236_(), this));
        }
    }

    /**
     * eat: the food's effects (each with its chance) are given and one item is used up (not for a
     * player in creative mode).
     */
    public ItemStack m_5584_(Level level, ItemStack food) {
        // No eating sound is played here, unlike the game.
        FoodProperties properties = food.m_41720_().getFoodProperties();
        if (properties != null) {
            if (!level.m_5776_()) {
                for (FoodProperties.Effect effect : properties.getEffects()) {
                    if (this.f_19796_.m_188501_() < effect.probability()) {
                        this.m_7292_(effect.effect().get());
                    }
                }
            }
            if (!(this instanceof Player player && player.m_150110_().f_35937_)) {
                food.m_41774_(1);
            }
        }
        return food;
    }

    /** releaseUsingItem: the item is told how many ticks were left, then the use stops. */
    public void m_21253_() {
        if (!this.useItem.m_41619_()) {
            this.useItem.releaseUsing(this.m_9236_(), this, this.useItemRemaining);
        }
        this.m_5810_();
    }

    /** stopUsingItem */
    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    /** swing(hand, updateSelf) */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        if (!this.f_20911_ || this.f_20913_ >= 3 || this.f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.swingingArm = hand;
        }
    }

    public void swing(InteractionHand hand) {
        this.m_21011_(hand, false);
    }

    /** getAttackAnim */
    public float m_21324_(float partialTick) {
        float diff = this.f_20921_ - this.f_20920_;
        if (diff < 0.0F) {
            diff++;
        }
        return this.f_20920_ + diff * partialTick;
    }

    /**
     * The swing lasts a fixed 6 ticks here, and m_21011_ may restart it from tick 3, half of that.
     * The game shortens the swing with Haste and lengthens it with Mining Fatigue.
     */
    protected void updateSwingTime() {
        if (this.f_20911_) {
            this.f_20913_++;
            if (this.f_20913_ >= 6) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
        this.f_20921_ = this.f_20913_ / 6.0F;
    }

    // ---- rotation -------------------------------------------------------------------------

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    @Override
    public float getYHeadRot() {
        return this.f_20885_;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    /** tickHeadTurn: turns the body toward the movement direction, within 75 degrees of the head */
    protected float m_5632_(float yRot, float animStep) {
        float diff = wrapDegrees(yRot - this.f_20883_);
        this.f_20883_ += diff * 0.3F;
        float headDiff = wrapDegrees(this.m_146908_() - this.f_20883_);
        if (Math.abs(headDiff) > 75.0F) {
            this.f_20883_ += headDiff - Math.signum(headDiff) * 75.0F;
        }
        return animStep;
    }

    protected static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        }
        if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }

    // ---- combat memory --------------------------------------------------------------------

    /** getLastHurtByMob */
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    public void setLastHurtByPlayer(Player player) {
        this.lastHurtByPlayer = player;
        this.lastHurtByPlayerTime = this.f_19797_;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return this.lastHurtByMobTimestamp;
    }

    /** getLastHurtMob */
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    /** getLastHurtMobTimestamp */
    public int m_21215_() {
        return this.lastHurtMobTimestamp;
    }

    /** setLastHurtMob */
    public void m_21335_(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    /** getKillCredit: the last player, else the last mob that hurt this entity */
    public LivingEntity m_21232_() {
        if (this.lastHurtByPlayer != null) {
            return this.lastHurtByPlayer;
        }
        return this.lastHurtByMob;
    }

    /** getCombatTracker */
    public CombatTracker m_21231_() {
        return this.combatTracker;
    }

    /** canAttack */
    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player player && this.m_9236_().m_46791_() == net.minecraft.world.Difficulty.PEACEFUL) {
            return false;
        }
        return target.canBeSeenAsEnemy();
    }

    public boolean canBeSeenAsEnemy() {
        return !this.isInvulnerable() && this.canBeSeenByAnyone();
    }

    public boolean canBeSeenByAnyone() {
        return !this.m_5833_() && this.m_6084_();
    }

    /** Visibility factor used when others look for targets; Forge's LivingVisibilityEvent may change it. */
    public double getVisibilityPercent(Entity looker) {
        double factor = 1.0D;
        if (this.m_6047_()) {
            factor *= 0.8D;
        }
        if (this.isInvisible()) {
            // A flat 0.07 matches the game only when no armor is worn. The game multiplies by 0.7
            // times the worn-armor fraction, taking at least 0.1, and also halves the value when a
            // matching mob head is worn.
            factor *= 0.07D;
        }
        LivingEvent.LivingVisibilityEvent event = new LivingEvent.LivingVisibilityEvent(this, looker, factor);
        MinecraftForge.EVENT_BUS.post(event);
        return Math.max(0.0D, event.getVisibilityModifier());
    }

    // ---- damage ---------------------------------------------------------------------------

    /**
     * hurt: LivingAttackEvent (cancel stops), invulnerability, then {@link #m_6475_}; remembers the
     * attacker, knocks back, and calls {@link #m_6667_} when health reaches 0.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        // Compared with the game, this stub has no shield blocking and plays no hurt sound.
        if (this.m_6673_(source) || this.m_9236_().m_5776_() || this.isDeadOrDying()) {
            return false;
        }
        if (amount <= 0.0F) {
            return false;
        }
        boolean fullHit = true;
        if (this.invulnerableTime > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.m_6475_(source, amount - this.lastHurt);
            this.lastHurt = amount;
            fullHit = false;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            this.m_6475_(source, amount);
            this.f_20917_ = 10;
            this.f_20916_ = this.f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && living != this) {
            this.setLastHurtByMob(living);
            living.m_21335_(this);
            if (attacker instanceof Player player) {
                this.setLastHurtByPlayer(player);
            }
        }
        if (fullHit) {
            this.f_19864_ = true;
            if (attacker != null && attacker != this) {
                double dx = attacker.m_20185_() - this.m_20185_();
                double dz = attacker.m_20189_() - this.m_20189_();
                if (dx * dx + dz * dz > 1.0E-8D) {
                    this.m_147240_(0.4D, dx, dz);
                }
            }
        }
        if (this.isDeadOrDying()) {
            this.m_6667_(source);
        }
        return true;
    }

    /**
     * actuallyHurt: LivingHurtEvent may change or cancel the amount; armor and resistance reduce
     * it; LivingDamageEvent may change or cancel the rest, which is taken from health.
     */
    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return;
        }
        amount = hurt.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        // Absorption hearts are not used up first here, and worn armor takes no durability damage;
        // the game does both before health drops.
        amount = this.getDamageAfterArmorAbsorb(source, amount);
        amount = this.getDamageAfterMagicAbsorb(source, amount);
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) {
            return;
        }
        amount = damage.getAmount();
        if (amount > 0.0F) {
            this.m_21231_().recordDamage(source, amount);
            this.m_21153_(this.m_21223_() - amount);
        }
    }

    /** Damage kinds that armor does not reduce (fire burning, falling, magic, the void, the bypasses_armor tag). */
    protected static boolean bypassesArmor(DamageSource source) {
        return source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)
                || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.DROWN) || source.is(DamageTypes.FALL)
                || source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC)
                || source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.MAGIC)
                || source.is(DamageTypes.INDIRECT_MAGIC) || source.is(DamageTypes.WITHER) || source.is(DamageTypes.FREEZE);
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (bypassesArmor(source)) {
            return amount;
        }
        AttributeInstance armorInstance = this.m_21051_(Attributes.f_22284_);
        AttributeInstance toughnessInstance = this.m_21051_(Attributes.f_22285_);
        float armor = armorInstance == null ? 0.0F : (float) armorInstance.getValue();
        float toughness = toughnessInstance == null ? 0.0F : (float) toughnessInstance.getValue();
        if (armor <= 0.0F) {
            return amount;
        }
        float f = 2.0F + toughness / 4.0F;
        float effective = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - effective / 25.0F);
    }

    /**
     * Only Resistance lowers the amount here; the game also subtracts the protection of
     * enchantments on worn items. Each Resistance level takes away 5 parts of 25. For example,
     * amplifier 1 gives a reduction of 10, so 12 damage becomes 12 × 15 / 25 = 7.2.
     */
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
        if (resistance == null || source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL)) {
            return amount;
        }
        int reduction = (resistance.m_19564_() + 1) * 5;
        return Math.max(amount * (25 - reduction) / 25.0F, 0.0F);
    }

    /** knockback: pushes away from (x, z) by strength, less the knockback resistance */
    public void m_147240_(double strength, double x, double z) {
        // The game first posts Forge's LivingKnockBackEvent, which may cancel the knockback or
        // change its strength and direction; this stub does not.
        AttributeInstance resistance = this.m_21051_(Attributes.f_22278_);
        strength *= 1.0D - (resistance == null ? 0.0D : resistance.getValue());
        if (strength <= 0.0D) {
            return;
        }
        this.f_19812_ = true;
        double length = Math.sqrt(x * x + z * z);
        Vec3 motion = this.m_20184_();
        double mx = motion.f_82479_ / 2.0D - x / length * strength;
        double mz = motion.f_82481_ / 2.0D - z / length * strength;
        double my = this.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_;
        this.m_20334_(mx, my, mz);
    }

    /**
     * die: LivingDeathEvent (cancel keeps the entity alive), then the drops (equipment and custom
     * loot) gathered and posted in LivingDropsEvent, which may cancel or change them.
     */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        if (this.m_213877_() || this.dead) {
            return;
        }
        this.dead = true;
        Entity killer = source.m_7639_();
        if (killer instanceof LivingEntity living) {
            living.awardKillScore(this, source);
        }
        if (!this.m_9236_().m_5776_()) {
            this.dropAllDeathLoot(source);
            this.m_9236_().m_7605_(this, (byte) 3);
        }
        this.m_20124_(Pose.DYING);
    }

    public void awardKillScore(Entity killed, DamageSource source) {
    }

    protected void dropAllDeathLoot(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        Collection<ItemEntity> previous = this.captureDrops(drops);
        boolean recentlyHit = this.lastHurtByPlayerTime > 0 && this.f_19797_ - this.lastHurtByPlayerTime < 100;
        // Unlike the game, looting is always 0 here, the doMobLoot game rule is not checked, and
        // neither equipment nor experience is dropped.
        if (this.shouldDropLoot()) {
            this.m_7625_(source, recentlyHit);
            this.m_7472_(source, 0, recentlyHit);
        }
        this.captureDrops(previous);
        LivingDropsEvent event = new LivingDropsEvent(this, source, drops, 0, recentlyHit);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            for (ItemEntity item : event.getDrops()) {
                this.m_9236_().m_7967_(item);
            }
        }
    }

    protected boolean shouldDropLoot() {
        return true;
    }

    /**
     * dropFromLootTable: rolls the loot table of this entity's type (entities/&lt;path&gt; in its namespace) from
     * the server's data, with the level's random and the killer as context, and drops what it gives here.
     */
    protected void m_7625_(DamageSource source, boolean recentlyHit) {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        ResourceLocation type = EntityType.m_20613_(this.m_6095_());
        LootTable table = level.m_7654_().getLootData()
                .getLootTable(ResourceLocation.fromNamespaceAndPath(type.m_135827_(), "entities/" + type.m_135815_()));
        table.getRandomItems(new LootContext(level.f_46441_, source.m_7639_()), this::spawnAtLocation);
    }

    /** dropCustomDeathLoot */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** isAlwaysExperienceDropper */
    protected boolean m_6125_() {
        return false;
    }

    /** shouldDropExperience */
    public boolean m_6149_() {
        return !this.isBaby();
    }

    public boolean isBaby() {
        return false;
    }

    /** Removes a dead entity 20 ticks after it died. */
    protected void tickDeath() {
        this.deathTime++;
        if (this.deathTime >= 20 && !this.m_213877_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public void kill() {
        this.m_6469_(this.m_269291_().genericKill(), Float.MAX_VALUE);
    }

    // ---- sounds ---------------------------------------------------------------------------

    /** getVoicePitch */
    public float m_6100_() {
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    /** getSoundVolume */
    protected float m_6121_() {
        return 1.0F;
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) {
        // The sound getters here return null, where the game gives its generic hurt and death
        // sounds and the stack's own eating sound.
        return null;
    }

    /** getDeathSound */
    protected SoundEvent m_5592_() {
        return null;
    }

    /** getSwimSound */
    protected SoundEvent m_5501_() {
        return null;
    }

    /** getFallDamageSound */
    protected SoundEvent m_5509_() {
        return null;
    }

    /** getEatingSound */
    protected SoundEvent m_7838_(ItemStack stack) {
        return null;
    }

    // ---- movement -------------------------------------------------------------------------

    /** setJumping */
    public void m_6862_(boolean jumping) {
        this.f_20899_ = jumping;
    }

    /** getJumpPower: 0.42 plus jump boost */
    protected float m_6118_() {
        return 0.42F * this.m_20098_();
    }

    public double getJumpBoostPower() {
        MobEffectInstance boost = this.m_21124_(MobEffects.f_19603_);
        return boost == null ? 0.0D : 0.1F * (boost.m_19564_() + 1);
    }

    /** Leaves the ground with the jump power as upward motion, and posts LivingJumpEvent. */
    public void jumpFromGround() {
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_, this.m_6118_() + this.getJumpBoostPower(), motion.f_82481_);
        if (this.m_20142_()) {
            double yaw = Math.toRadians(this.m_146908_());
            this.m_20334_(this.m_20184_().f_82479_ - Math.sin(yaw) * 0.2D, this.m_20184_().f_82480_,
                    this.m_20184_().f_82481_ + Math.cos(yaw) * 0.2D);
        }
        this.f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** isFallFlying */
    public boolean m_21255_() {
        return false;
    }

    /** getDismountPoses */
    public ImmutableList<Pose> m_7431_() {
        return ImmutableList.of(Pose.STANDING);
    }

    /**
     * aiStep: jumping, the server AI ({@link #serverAiStep}), then travel: the motion (plus the
     * walk input times the speed) moves the entity; gravity and friction slow it.
     */
    public void m_8107_() {
        if (this.noJumpDelay > 0) {
            this.noJumpDelay--;
        }
        if (this.f_20899_ && this.m_20096_() && this.noJumpDelay == 0) {
            this.jumpFromGround();
            this.noJumpDelay = 10;
        }
        if (!this.m_9236_().m_5776_() && this.isEffectiveAi()) {
            this.serverAiStep();
        }
        this.xxa *= 0.98F;
        this.zza *= 0.98F;
        this.travel(new Vec3(this.xxa, this.yya, this.zza));
    }

    public boolean isEffectiveAi() {
        return !this.m_9236_().m_5776_();
    }

    protected void serverAiStep() {
    }

    public void travel(Vec3 input) {
        if (this.speed > 0.0F && (input.f_82479_ != 0.0D || input.f_82481_ != 0.0D)) {
            double yaw = Math.toRadians(this.m_146908_());
            double sin = Math.sin(yaw);
            double cos = Math.cos(yaw);
            double dx = (input.f_82479_ * cos - input.f_82481_ * sin) * this.speed;
            double dz = (input.f_82481_ * cos + input.f_82479_ * sin) * this.speed;
            Vec3 m = this.m_20184_();
            this.m_20334_(m.f_82479_ + dx, m.f_82480_, m.f_82481_ + dz);
        }
        Vec3 motion = this.m_20184_();
        if (motion.f_82479_ == 0.0D && motion.f_82480_ == 0.0D && motion.f_82481_ == 0.0D && this.m_20096_()) {
            return;
        }
        this.m_6478_(MoverType.SELF, motion);
        Vec3 after = this.m_20184_();
        // Friction is fixed here as for ordinary blocks (0.6 × 0.91 on the ground). The game reads
        // the friction of the block below, so ice and slime behave differently there.
        double friction = this.m_20096_() ? 0.546D : 0.91D;
        double my = after.f_82480_;
        if (!this.isNoGravity() && !this.m_20096_()) {
            // Gravity is always 0.08 here; the game drops it to 0.01 while falling with Slow
            // Falling and handles Levitation, water and lava separately.
            my = (my - 0.08D) * 0.98D;
        }
        double mx = after.f_82479_ * friction;
        double mz = after.f_82481_ * friction;
        this.m_20334_(Math.abs(mx) < 0.003D ? 0.0D : mx, my, Math.abs(mz) < 0.003D ? 0.0D : mz);
    }

    // ---- tick -----------------------------------------------------------------------------

    /**
     * tick: LivingTickEvent (cancel skips the tick), base tick (hurt time, death), equipment
     * changes, {@link #m_8107_}, head and body turning, swing animation.
     */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        if (this.m_6117_() && this.useItemRemaining > 0) {
            this.useItem.onUseTick(this.m_9236_(), this, this.useItemRemaining);
            this.useItemRemaining--;
            if (this.useItemRemaining == 0) {
                this.completeUsingItem();
            }
        }
        if (!this.m_9236_().m_5776_()) {
            this.detectEquipmentUpdates();
        }
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        this.f_20920_ = this.f_20921_;
        this.m_8107_();
        this.m_5632_(this.m_146908_(), 0.0F);
        this.updateSwingTime();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.f_20916_ > 0) {
            this.f_20916_--;
        }
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        if (this.lastHurtByPlayerTime > 0 && this.f_19797_ - this.lastHurtByPlayerTime >= 100) {
            this.lastHurtByPlayer = null;
        }
        if (this.lastHurtByMob != null && (!this.lastHurtByMob.m_6084_() || this.f_19797_ - this.lastHurtByMobTimestamp > 100)) {
            this.lastHurtByMob = null;
        }
        if (!this.m_9236_().m_5776_()) {
            this.tickEffects();
        }
        if (this.isDeadOrDying()) {
            this.tickDeath();
        }
    }

    // ---- saving ---------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only base values are saved, keyed by description id under a tag the game does not use.
        // The game saves an Attributes list that includes modifiers, and it also saves the active
        // effects.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128376_("HurtTime", (short) this.f_20916_);
        tag.m_128376_("DeathTime", (short) this.deathTime);
        CompoundTag bases = new CompoundTag();
        for (AttributeInstance instance : this.attributes.getAttributes()) {
            bases.m_128347_(instance.getAttribute().getDescriptionId(), instance.getBaseValue());
        }
        tag.m_128365_("AttributeBases", bases);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only the base values from the stub's own tag are restored; effects and attribute
        // modifiers are not read back.
        if (tag.m_128425_("AttributeBases", 10)) {
            CompoundTag bases = tag.m_128469_("AttributeBases");
            for (AttributeInstance instance : this.attributes.getAttributes()) {
                String key = instance.getAttribute().getDescriptionId();
                if (bases.m_128441_(key)) {
                    instance.m_22100_(bases.m_128459_(key));
                }
            }
        }
        if (tag.m_128425_("Health", 99)) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128448_("HurtTime");
        this.deathTime = tag.m_128448_("DeathTime");
    }
}
