// Stand-in for Minecraft's Mob (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/**
 * A living entity with AI: goal and target selectors, navigation, look/move/jump controls and a
 * target. The server AI step ticks the sensing, the target selector, the goal selector, the
 * navigation, {@link #m_8024_} and the controls, in that order.
 */
public abstract class Mob extends LivingEntity {
    /** ambientSoundTime */
    public int f_21363_;
    /** xpReward */
    protected int f_21364_;
    /** lookControl */
    protected LookControl f_21365_;
    /** moveControl */
    protected MoveControl f_21342_;
    /** jumpControl */
    protected JumpControl f_21343_;
    /** navigation */
    protected PathNavigation f_21344_;
    /** goalSelector */
    public final GoalSelector f_21345_;
    /** targetSelector */
    public final GoalSelector f_21346_;

    private final BodyRotationControl bodyRotationControl;
    private final Sensing sensing;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean leftHanded;
    private boolean aggressive;
    private boolean noAi;
    private MobSpawnType spawnType;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.bodyRotationControl = this.m_7560_();
        this.f_21344_ = this.createNavigation(level);
        this.sensing = new Sensing(this);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.dropChances.put(slot, 0.085F);
        }
        if (level != null && !level.m_5776_()) {
            this.m_8099_();
        }
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.f_22277_, 16.0D)
                .add(Attributes.f_22282_);
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    /** createBodyControl */
    protected BodyRotationControl m_7560_() {
        return new BodyRotationControl(this);
    }

    // ---- controls -------------------------------------------------------------------------

    /** getLookControl */
    public LookControl m_21563_() {
        return this.f_21365_;
    }

    /** getMoveControl */
    public MoveControl m_21566_() {
        return this.f_21342_;
    }

    /** getJumpControl */
    public JumpControl m_21569_() {
        return this.f_21343_;
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return this.f_21344_;
    }

    /** getSensing */
    public Sensing m_21574_() {
        return this.sensing;
    }

    /** getPathfindingMalus */
    public float m_21439_(BlockPathTypes type) {
        Float malus = this.pathfindingMalus.get(type);
        return malus == null ? type.getMalus() : malus;
    }

    /** setPathfindingMalus */
    public void m_21441_(BlockPathTypes type, float malus) {
        this.pathfindingMalus.put(type, malus);
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    /** getMaxHeadYRot */
    public int m_8132_() {
        // Returns 40 here, whereas the game's Mob allows a head yaw of 75 degrees.
        return 40;
    }

    public int getHeadRotSpeed() {
        return 10;
    }

    // ---- target ---------------------------------------------------------------------------

    /** getTarget */
    public LivingEntity m_5448_() {
        return this.target;
    }

    /** setTarget: posts LivingChangeTargetEvent, which may cancel or replace the new target */
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target,
                LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            this.target = event.getNewTarget();
        }
    }

    /** isAggressive */
    public boolean m_5912_() {
        return this.aggressive;
    }

    /** setAggressive */
    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean doHurtTarget(Entity target) {
        // Damage is only the attack damage attribute; unlike the game, there is no enchantment
        // bonus, knockback or fire aspect, and the last hurt mob is not recorded.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hurt) {
            this.m_21335_(target);
        }
        return hurt;
    }

    // ---- flags ----------------------------------------------------------------------------

    /** setLeftHanded */
    public void m_21559_(boolean leftHanded) {
        this.leftHanded = leftHanded;
    }

    public boolean isLeftHanded() {
        return this.leftHanded;
    }

    @Override
    public HumanoidArm m_5737_() {
        return this.leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean isNoAi() {
        return this.noAi;
    }

    /** isEffectiveAi */
    public boolean m_21515_() {
        return super.isEffectiveAi() && !this.noAi;
    }

    @Override
    public boolean isEffectiveAi() {
        return this.m_21515_();
    }

    /** isLeashed: there are no leads in the stand-in */
    public boolean m_21523_() {
        return false;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return this.persistenceRequired;
    }

    /** removeWhenFarAway */
    public boolean m_6785_(double distanceToClosestPlayerSq) {
        return true;
    }

    public MobSpawnType getSpawnType() {
        return this.spawnType;
    }

    /** spawnAnim: only client particles */
    public void m_21373_() {
    }

    // ---- spawning and interaction ---------------------------------------------------------

    /** finalizeSpawn: records the spawn type and picks the handedness */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
            SpawnGroupData spawnData, CompoundTag dataTag) {
        this.spawnType = spawnType;
        // Unlike the game, no random follow-range bonus is added here; only the 5% left-handed
        // roll is kept.
        this.m_21559_(this.m_217043_().m_188501_() < 0.05F);
        return spawnData;
    }

    /** Right-click by a player: the mob's own reaction. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!this.m_6084_()) {
            return InteractionResult.PASS;
        }
        // Unlike the game, leads, name tags and spawn eggs are not handled before the mob's own
        // reaction.
        return this.m_6071_(player, hand);
    }

    /** mobInteract */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- equipment drops ------------------------------------------------------------------

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) {
        this.dropChances.put(slot, chance);
    }

    public float getEquipmentDropChance(EquipmentSlot slot) {
        return this.dropChances.get(slot);
    }

    /** dropCustomDeathLoot: each equipped stack drops by its drop chance (always above 1) */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.m_6844_(slot);
            float chance = this.getEquipmentDropChance(slot);
            boolean preserve = chance > 1.0F;
            // The game also skips stacks with Curse of Vanishing and randomly damages stacks whose
            // chance is not above 1; this stub does neither.
            if (!stack.m_41619_() && (recentlyHit || preserve)
                    && Math.max(this.m_217043_().m_188501_() - looting * 0.01F, 0.0F) < chance) {
                this.spawnAtLocation(stack);
                this.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    // ---- sounds ---------------------------------------------------------------------------

    /** getAmbientSound */
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        return null;
    }

    /** getAmbientSoundInterval */
    public int m_8100_() {
        return 80;
    }

    public void playAmbientSound() {
        net.minecraft.sounds.SoundEvent sound = this.m_7515_();
        if (sound != null) {
            this.m_5496_(sound, this.m_6121_(), this.m_6100_());
        }
    }

    // ---- ticking --------------------------------------------------------------------------

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.m_6084_() && this.f_19796_.m_188503_(1000) < this.f_21363_++) {
            this.f_21363_ = -this.m_8100_();
            this.playAmbientSound();
        }
    }

    @Override
    protected void serverAiStep() {
        this.sensing.tick();
        // Both selectors run a full tick on every server tick here, while the game re-evaluates
        // goals fully only every other tick.
        this.f_21346_.tick();
        this.f_21345_.tick();
        this.f_21344_.tick();
        this.m_8024_();
        this.f_21342_.tick();
        this.f_21365_.m_8128_();
        this.f_21343_.tick();
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    /** tickHeadTurn: the body rotation control turns the body */
    @Override
    protected float m_5632_(float yRot, float animStep) {
        if (this.bodyRotationControl != null) {
            this.bodyRotationControl.m_8121_();
        }
        return animStep;
    }

    // ---- saving ---------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
        tag.m_128379_("LeftHanded", this.leftHanded);
        if (this.noAi) {
            tag.m_128379_("NoAI", true);
        }
        // Equipment and chances go in single Equipment and DropChances lists, ordered by
        // EquipmentSlot.values(), not the game's separate ArmorItems, HandItems, ArmorDropChances
        // and HandDropChances lists.
        ListTag items = new ListTag();
        ListTag chances = new ListTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            CompoundTag itemTag = new CompoundTag();
            ItemStack stack = this.m_6844_(slot);
            if (!stack.m_41619_()) {
                stack.m_41739_(itemTag);
            }
            items.add(itemTag);
            CompoundTag chanceTag = new CompoundTag();
            chanceTag.m_128350_("Chance", this.getEquipmentDropChance(slot));
            chances.add(chanceTag);
        }
        tag.m_128365_("Equipment", items);
        tag.m_128365_("DropChances", chances);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
        this.leftHanded = tag.m_128471_("LeftHanded");
        this.noAi = tag.m_128471_("NoAI");
        EquipmentSlot[] slots = EquipmentSlot.values();
        // Reads only the layout written above, so a tag saved by the game leaves equipment and
        // drop chances as they are.
        if (tag.m_128425_("Equipment", 9)) {
            ListTag items = tag.m_128437_("Equipment", 10);
            for (int i = 0; i < items.size() && i < slots.length; i++) {
                CompoundTag itemTag = items.m_128728_(i);
                this.m_8061_(slots[i], itemTag.m_128456_() ? ItemStack.f_41583_ : ItemStack.m_41712_(itemTag));
            }
        }
        if (tag.m_128425_("DropChances", 9)) {
            ListTag chances = tag.m_128437_("DropChances", 10);
            for (int i = 0; i < chances.size() && i < slots.length; i++) {
                this.dropChances.put(slots[i], chances.m_128728_(i).m_128457_("Chance"));
            }
        }
    }
}
