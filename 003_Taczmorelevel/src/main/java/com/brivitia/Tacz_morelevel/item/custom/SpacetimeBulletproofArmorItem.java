/*
 * Defines a level-7 bulletproof armor item, drawn through GeckoLib, whose chestplate also holds a
 * blink cooldown and a full-set effect. The cooldown is an int in the chestplate stack's tag,
 * which the static accessors read and clamp. On the server, each inventory tick of a chestplate
 * lowers the cooldown by one and, when the config flag allows, re-applies the full-set effect to
 * the holder. Other code can use countEquippedPieces, hasFullSet and the cooldown accessors to
 * check the set or start a blink cooldown.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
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

public class SpacetimeBulletproofArmorItem extends BulletproofArmor implements GeoItem {
    /**
     * Key that holds the remaining cooldown; setBlinkCooldownTtl removes it whenever the cooldown
     * reaches zero.
     */
    public static final String BLINK_COOLDOWN_TTL_TAG = "SpacetimeBlinkCooldownTtl";
    public static final int FULL_SET_PIECES = 4;
    /**
     * Upper bound enforced by setBlinkCooldownTtl, so at one decrement per tick call a cooldown
     * lasts at most 100 calls.
     */
    public static final int BLINK_COOLDOWN_TTL_MAX = 100;
    public static final Style NAME_STYLE = Style.f_131099_.m_131140_(ChatFormatting.BLUE).m_131136_(true);
    private static final Style SKILL_TOOLTIP_STYLE = Style.f_131099_.m_131140_(ChatFormatting.AQUA);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SpacetimeBulletproofArmorItem(ArmorItem.Type type, Item.Properties properties) {
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, type, properties);
        setLevel(7);
    }

    /**
     * Counts the stacks from entity.m_6168_() whose item is any piece of this armor, whatever its
     * armor type; hasFullSet needs four.
     */
    public static int countEquippedPieces(LivingEntity entity) {
        int count = 0;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof SpacetimeBulletproofArmorItem) {
                count++;
            }
        }
        return count;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    /**
     * Server only, and only when the level time is divisible by 20. Each pass re-adds the effect
     * for 300 ticks at amplifier 0 with both boolean flags false, so a refresh every 20 ticks
     * keeps it from running out while the set is worn.
     */
    public static void tickFullSetNightVision(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if ((entity.m_9236_().m_46467_() % 20L) != 0L) {
            return;
        }
        if (!hasFullSet(entity)) {
            return;
        }
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, false, false));
    }

    /**
     * Returns 0 for another item, a stack with no tag or a missing key, so callers can pass any
     * chest-slot stack.
     */
    public static int getBlinkCooldownTtl(ItemStack chestStack) {
        if (!(chestStack.m_41720_() instanceof SpacetimeBulletproofArmorItem)) {
            return 0;
        }
        CompoundTag tag = chestStack.m_41783_();
        return tag != null && tag.m_128441_(BLINK_COOLDOWN_TTL_TAG) ? tag.m_128451_(BLINK_COOLDOWN_TTL_TAG) : 0;
    }

    public static boolean isBlinkOnCooldown(ItemStack chestStack) {
        return getBlinkCooldownTtl(chestStack) > 0;
    }

    public static void setBlinkCooldownTtl(ItemStack chestStack, int ttl) {
        if (!(chestStack.m_41720_() instanceof SpacetimeBulletproofArmorItem)) {
            return;
        }
        // Clamps to 0..100: for example, 150 is stored as 100, and -5 becomes 0, which takes the
        // removal branch.
        int clamped = Mth.m_14045_(ttl, 0, BLINK_COOLDOWN_TTL_MAX);
        if (clamped <= 0) {
            CompoundTag tag = chestStack.m_41783_();
            if (tag != null) {
                tag.m_128473_(BLINK_COOLDOWN_TTL_TAG);
                // Dropping a tag that is now empty leaves the stack with no tag at all, as if no
                // cooldown had ever been set.
                if (tag.m_128456_()) {
                    chestStack.m_41751_(null);
                }
            }
            return;
        }
        chestStack.m_41784_().m_128405_(BLINK_COOLDOWN_TTL_TAG, clamped);
    }

    /**
     * Lowers the cooldown by one and stops at zero; at 1 the next call passes 0, which removes the
     * key.
     */
    private static void tickBlinkCooldown(ItemStack chestStack) {
        int ttl = getBlinkCooldownTtl(chestStack);
        if (ttl > 0) {
            setBlinkCooldownTtl(chestStack, ttl - 1);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.m_5776_()) {
            return;
        }
        // The check is on this item's own armor type, not on slotId, so only chestplates count
        // down the cooldown and drive the full-set effect.
        if (m_266204_() != Type.CHESTPLATE) {
            return;
        }
        tickBlinkCooldown(stack);
        if (entity instanceof LivingEntity living && Config.spacetimeFullSetNightVisionEnabled) {
            tickFullSetNightVision(living);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerSpacetimeBulletproofArmor(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named idle, with a transition length of 10, always loops IDLE and
        // never stops.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.spacetime_bulletproof.blink")
                .m_130948_(SKILL_TOOLTIP_STYLE));
        // After the blink skill line, passes null, this item's level 7 and NAME_STYLE to the
        // shared helper.
        TieredBulletproofGeoArmorItem.appendBulletproofTooltipLines(tooltip, null, getLevel(), NAME_STYLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
