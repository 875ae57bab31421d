// Stand-in for Minecraft's Player (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * A player: inventory (its hands and armor are the equipment), abilities, item cooldowns, the
 * open menu, stats, and the messages sent to it, kept in order so they can be read back.
 */
public class Player extends LivingEntity {
    /** STANDING_DIMENSIONS */
    public static final EntityDimensions f_36088_ = EntityDimensions.m_20395_(0.6F, 1.8F);

    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Integer> stats = new LinkedHashMap<>();
    /** containerMenu: the menu the player has open, null when none */
    public AbstractContainerMenu f_36096_;
    private int abilitiesUpdates;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        if (gameProfile != null && gameProfile.getId() != null) {
            this.setUUID(gameProfile.getId());
        }
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.1D)
                .add(Attributes.f_22283_);
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    // ---- inventory and equipment ----------------------------------------------------------

    /** getInventory */
    public Inventory m_150109_() {
        return this.inventory;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.getSelected();
            case OFFHAND -> this.inventory.f_35976_.get(0);
            default -> this.inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack value = stack == null ? ItemStack.f_41583_ : stack;
        switch (slot) {
            case MAINHAND -> {
                if (Inventory.isHotbarSlot(this.inventory.f_35977_)) {
                    this.inventory.f_35974_.set(this.inventory.f_35977_, value);
                }
            }
            case OFFHAND -> this.inventory.f_35976_.set(0, value);
            default -> this.inventory.f_35975_.set(slot.m_20749_(), value);
        }
    }

    /** drop: throws a stack from the player's eyes as an item entity */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        // This stub ignores includeThrowerName, while Minecraft records the thrower when it is
        // true; it also leaves out Minecraft's small random spread on the throw.
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3D, this.m_20189_(), stack);
        item.setPickUpDelay(40);
        Vec3 look = this.m_20154_();
        item.m_20334_(look.f_82479_ * 0.3D, look.f_82480_ * 0.3D + 0.1D, look.f_82481_ * 0.3D);
        if (!this.m_9236_().m_5776_()) {
            this.m_9236_().m_7967_(item);
        }
        return item;
    }

    // ---- abilities ------------------------------------------------------------------------

    /** getAbilities */
    public Abilities m_150110_() {
        return this.abilities;
    }

    /** onUpdateAbilities: the host sends them to the client; counted here */
    public void m_6885_() {
        this.abilitiesUpdates++;
    }

    public int getAbilitiesUpdateCount() {
        return this.abilitiesUpdates;
    }

    /** isCreative */
    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    // ---- food -----------------------------------------------------------------------------

    /** getFoodData */
    public FoodData m_36324_() {
        return this.foodData;
    }

    /** canEat: when hungry, or always for food that allows it, or when invulnerable (creative). */
    public boolean canEat(boolean canAlwaysEat) {
        return this.abilities.f_35934_ || canAlwaysEat || this.foodData.needsFood();
    }

    /** eat: the food's nutrition and saturation, then what every living entity gets from eating. */
    @Override
    public ItemStack m_5584_(Level level, ItemStack food) {
        // Minecraft also awards the item-used stat and plays the burp sound here; this stub only
        // feeds the player.
        FoodProperties properties = food.m_41720_().getFoodProperties();
        if (properties != null) {
            this.foodData.eat(properties);
        }
        return super.m_5584_(level, food);
    }

    // ---- messages -------------------------------------------------------------------------

    /** displayClientMessage: overlay true is the action bar */
    public void m_5661_(Component message, boolean overlay) {
        this.messages.add(new Message(message, overlay));
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        this.messages.add(new Message(message, false));
    }

    /** Every message shown to this player, in order. */
    public List<Message> getMessages() {
        return Collections.unmodifiableList(this.messages);
    }

    public void clearMessages() {
        this.messages.clear();
    }

    public record Message(Component text, boolean overlay) {
    }

    // ---- stats ----------------------------------------------------------------------------

    /** awardStat(custom stat id) */
    public void m_36220_(ResourceLocation stat) {
        this.stats.merge(stat.toString(), 1, Integer::sum);
    }

    /** awardStat */
    public void m_36246_(Stat<?> stat) {
        this.stats.merge(String.valueOf(stat), 1, Integer::sum);
    }

    public int getStatCount(String stat) {
        return this.stats.getOrDefault(stat, 0);
    }

    // ---- combat ---------------------------------------------------------------------------

    /** canHarmPlayer: players on one team do not hurt each other */
    public boolean m_7099_(Player other) {
        // Minecraft lets team-mates hurt each other when their team allows friendly fire, but this
        // stub always refuses when both players share a team.
        Team team = this.m_5647_();
        Team otherTeam = other.m_5647_();
        return team == null || team != otherTeam;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Here the invulnerable ability blocks every source, whereas Minecraft still lets damage
        // that bypasses invulnerability through and also applies the fall, fire, drowning and
        // freeze game rules.
        return super.m_6673_(source) || this.abilities.f_35934_;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    // ---- size -----------------------------------------------------------------------------

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return switch (pose) {
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
            case SLEEPING, DYING -> EntityDimensions.fixed(0.2F, 0.2F);
            default -> f_36088_;
        };
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return switch (pose) {
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            case CROUCHING -> 1.27F;
            default -> 1.62F;
        };
    }

    // ---- ticking and saving ---------------------------------------------------------------

    /** aiStep: the living entity's, then every carried stack's inventoryTick (Inventory.tick). */
    @Override
    public void m_8107_() {
        super.m_8107_();
        this.inventory.tick();
    }

    /** tick, between Forge's PlayerTickEvent START and END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        // Unlike Minecraft's player tick, which updates the food data on the server each tick,
        // this tick leaves the food data unchanged.
        this.cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Unlike Minecraft, this stub saves only the inventory, selected slot and abilities, and
        // leaves out food, experience and score.
        tag.m_128365_("Inventory", this.inventory.save(new ListTag()));
        tag.m_128405_("SelectedItemSlot", this.inventory.f_35977_);
        this.abilities.addSaveData(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.inventory.load(tag.m_128437_("Inventory", 10));
        this.inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        this.abilities.loadSaveData(tag);
    }
}
