/*
 * Keeps the spacetime set's blink cooldown, counted in ticks, and an optional waypoint in the
 * chestplate's NBT; the waypoint is a dimension id plus three coordinates. The static accessors
 * return 0, false or empty for stacks of other items. While this chestplate is the exact stack in
 * its wearer's chest slot, each server tick lowers a stored cooldown by one, and the key is
 * removed when the count reaches 0. Set checks count worn pieces against FULL_SET_PIECES; the rest
 * builds the tooltip and the GeckoLib animation.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 时空系统七级子弹盔甲。
 *
 * <p>胸甲 NBT 存放闪现冷却 TTL 与地标（维度 + 坐标）；胸甲穿在胸甲槽时服务端每 tick 递减冷却。
 */
public class SpacetimeBulletproofArmorItem extends BulletproofArmor implements GeoItem {

    /**
     * Blue style shared with SpacetimeStoneItem's display name and passed to the tooltip helper.
     */
    public static final Style NAME_STYLE = Style.f_131099_.m_131140_(ChatFormatting.BLUE).m_131136_(true);

    private static final Style SKILL_TOOLTIP_STYLE = Style.f_131099_.m_131140_(ChatFormatting.AQUA);

    /** 冷却 TTL 标签（服务端每 tick 减 1） */
    public static final String BLINK_COOLDOWN_TTL_TAG = "SpacetimeBlinkCooldownTtl";

    /** 地标坐标：维度 + xyz */
    public static final String WAYPOINT_DIM_TAG = "SpacetimeWaypointDim";
    /**
     * Coordinates are stored as doubles; readWaypoint returns empty unless all four keys are
     * present.
     */
    public static final String WAYPOINT_X_TAG = "SpacetimeWaypointX";
    public static final String WAYPOINT_Y_TAG = "SpacetimeWaypointY";
    public static final String WAYPOINT_Z_TAG = "SpacetimeWaypointZ";

    /** 全套所需件数 */
    public static final int FULL_SET_PIECES = 4;

    /** 最大冷却 TTL（游戏 tick；5.0s = 100t） */
    public static final int BLINK_COOLDOWN_TTL_MAX = 100;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * @param slot 盔甲槽位
     */
    public SpacetimeBulletproofArmorItem(ArmorItem.Type slot, Item.Properties props) {
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, slot, props);
        this.setLevel(7);
    }

    public static int countEquippedPieces(LivingEntity entity) {
        int n = 0;
        for (ItemStack stack : entity.m_6168_()) {
            // Matches by item type only; the slot each stack occupies is not checked.
            if (stack.m_41720_() instanceof SpacetimeBulletproofArmorItem) {
                n++;
            }
        }
        return n;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    // ---------------------------------------------------------------------
    // NBT accessors
    // ---------------------------------------------------------------------

    public static int getBlinkCooldownTtl(ItemStack chestItem) {
        // Other items read 0; a stored value is returned as it is, with no bounds applied on read.
        if (!(chestItem.m_41720_() instanceof SpacetimeBulletproofArmorItem)) return 0;
        CompoundTag tag = chestItem.m_41783_();
        if (tag != null && tag.m_128441_(BLINK_COOLDOWN_TTL_TAG)) {
            return tag.m_128451_(BLINK_COOLDOWN_TTL_TAG);
        }
        return 0;
    }

    public static boolean isBlinkOnCooldown(ItemStack chestItem) {
        // Any stored TTL above 0 counts, so a value of 1 still blocks.
        return getBlinkCooldownTtl(chestItem) > 0;
    }

    public static void setBlinkCooldownTtl(ItemStack chestItem, int ttl) {
        if (!(chestItem.m_41720_() instanceof SpacetimeBulletproofArmorItem)) return;
        int clamped = Mth.m_14045_(ttl, 0, BLINK_COOLDOWN_TTL_MAX);
        // A result of 0 or less removes the key instead of storing it. When the stack has no tag,
        // nothing is created, so clearing a cooldown that was never set leaves the stack
        // untouched.
        if (clamped <= 0) {
            CompoundTag tag = chestItem.m_41783_();
            if (tag != null) {
                tag.m_128473_(BLINK_COOLDOWN_TTL_TAG);
                // A tag left empty is dropped from the stack, as in the shockwave accessors.
                if (tag.m_128456_()) chestItem.m_41751_(null);
            }
            return;
        }
        chestItem.m_41784_().m_128405_(BLINK_COOLDOWN_TTL_TAG, clamped);
    }

    /** 胸甲上是否记录了有效地标 */
    public static boolean hasWaypoint(ItemStack chestItem) {
        // A waypoint is valid when all four keys are present and the dimension string parses; the
        // coordinates themselves are not checked.
        return readWaypoint(chestItem).isPresent();
    }

    public static Optional<Waypoint> readWaypoint(ItemStack chestItem) {
        if (!(chestItem.m_41720_() instanceof SpacetimeBulletproofArmorItem)) return Optional.empty();
        CompoundTag tag = chestItem.m_41783_();
        if (tag == null || !tag.m_128441_(WAYPOINT_DIM_TAG) || !tag.m_128441_(WAYPOINT_X_TAG)
                || !tag.m_128441_(WAYPOINT_Y_TAG) || !tag.m_128441_(WAYPOINT_Z_TAG)) {
            return Optional.empty();
        }
        ResourceLocation dim = ResourceLocation.m_135820_(tag.m_128461_(WAYPOINT_DIM_TAG));
        // The dimension string may not parse; this check turns that case into empty instead of a
        // record with a null dimension.
        if (dim == null) return Optional.empty();
        return Optional.of(new Waypoint(dim, tag.m_128459_(WAYPOINT_X_TAG),
                tag.m_128459_(WAYPOINT_Y_TAG), tag.m_128459_(WAYPOINT_Z_TAG)));
    }

    public static void writeWaypoint(ItemStack chestItem, ResourceLocation dimension, double x, double y, double z) {
        if (!(chestItem.m_41720_() instanceof SpacetimeBulletproofArmorItem)) return;
        CompoundTag tag = chestItem.m_41784_();
        // Stored as the id's string form, which readWaypoint parses back; any earlier waypoint is
        // overwritten.
        tag.m_128359_(WAYPOINT_DIM_TAG, dimension.toString());
        tag.m_128347_(WAYPOINT_X_TAG, x);
        tag.m_128347_(WAYPOINT_Y_TAG, y);
        tag.m_128347_(WAYPOINT_Z_TAG, z);
    }

    /** 地标数据：维度 id + xyz */
    public record Waypoint(ResourceLocation dimension, double x, double y, double z) {
    }

    // ---------------------------------------------------------------------
    // Tick
    // ---------------------------------------------------------------------

    private static void tickBlinkCooldown(ItemStack chestItem) {
        // Decrements only above 0, so a missing key never creates a tag; at ttl 1 the call stores
        // 0, which removes the key.
        int ttl = getBlinkCooldownTtl(chestItem);
        if (ttl > 0) {
            setBlinkCooldownTtl(chestItem, ttl - 1);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Returns early on the client and for pieces that are not chestplates, so the helmet,
        // leggings and boots of this set never tick a cooldown.
        if (level.m_5776_() || m_266204_() != ArmorItem.Type.CHESTPLATE) return;
        // 只有真正穿在胸甲槽的这件胸甲才递减冷却
        if (entity instanceof LivingEntity living && living.m_6844_(EquipmentSlot.CHEST) == stack) {
            // The identity check means a spare chestplate carried in the inventory keeps its
            // cooldown frozen until it is worn.
            tickBlinkCooldown(stack);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerSpacetimeBulletproofArmor(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single idle loop that blends in over 10 ticks.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.spacetime_bulletproof.blink").m_130948_(SKILL_TOOLTIP_STYLE));
        // Only the blink line is added here; the remaining lines come from the shared helper,
        // called with null as its second argument.
        TieredBulletproofGeoArmorItem.appendBulletproofTooltipLines(tooltip, null, this.getLevel(), NAME_STYLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
