// Stand-in for Minecraft's Item (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Block -> its BlockItem, filled when a BlockItem is made (Block.asItem reads it). */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    protected final int maxStackSize;
    protected final int maxDamage;
    protected final boolean fireResistant;
    protected final Rarity rarity;
    @Nullable
    protected final Item craftingRemainingItem;
    @Nullable
    private final FoodProperties foodProperties;
    private final Set<TagKey<Item>> tags = new HashSet<>();
    @Nullable
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        this.rarity = properties.rarity;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.foodProperties = properties.foodProperties;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** Tags this item belongs to (no tag files are read: whoever sets up tags adds them here). */
    public Set<TagKey<Item>> standInTags() {
        return tags;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }

    public Rarity getRarity() {
        return rarity;
    }

    /** An item made with food properties is edible. */
    public boolean isEdible() {
        return foodProperties != null;
    }

    @Nullable
    public FoodProperties getFoodProperties() {
        return foodProperties;
    }

    @Nullable
    public Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    @Nullable
    public ResourceLocation registryName() {
        return ForgeRegistries.ITEMS.getKey(this);
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = registryName();
            descriptionId = id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }

    public String m_5671_(ItemStack stack) {
        return getDescriptionId();
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5671_(stack));
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (isEdible()) {
            if (!player.canEat(foodProperties.canAlwaysEat())) {
                return InteractionResultHolder.m_19100_(stack);
            }
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.pass(stack);
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** finishUsingItem: food is eaten (nutrition, effects, one item used up). */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return isEdible() ? entity.m_5584_(level, stack) : stack;
    }

    public int m_8105_(ItemStack stack) {
        if (!isEdible()) {
            return 0;
        }
        return foodProperties.isFastFood() ? 16 : 32;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return isEdible() ? UseAnim.EAT : UseAnim.NONE;
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, @Nullable String type) {
        return null;
    }

    /** Attribute modifiers this item gives while worn or held in the slot (none by default). */
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    @Override
    public String toString() {
        ResourceLocation id = registryName();
        // Prints the full namespaced id, or the class name when unregistered; Minecraft's Item
        // prints only the path of the id.
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;
        @Nullable
        Item craftingRemainingItem;
        @Nullable
        FoodProperties foodProperties;

        public Properties m_41487_(int size) {
            // Sets the stack size even when durability is already set, while Minecraft's stacksTo
            // throws for an item that has both damage and a stack size.
            this.maxStackSize = size;
            return this;
        }

        public Properties durability(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        public Properties defaultDurability(int durability) {
            return this.maxDamage == 0 ? durability(durability) : this;
        }

        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /** food */
        public Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }

        public Properties m_41495_(Item remainder) {
            this.craftingRemainingItem = remainder;
            return this;
        }
    }
}
