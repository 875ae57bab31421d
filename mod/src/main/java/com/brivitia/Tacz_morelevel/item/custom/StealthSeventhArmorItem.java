/*
 * Implements the seventh-tier animated bulletproof armor, whose chestplate holds a stealth ability
 * stored like the third tier's but under its own NBT keys, with a 100-point pool and a 160-tick
 * cooldown. Each state helper accepts only this class's chestplate; for any other stack it returns
 * disabled, a 0 pool and no cooldown, or does nothing. Absent keys stand for the defaults of
 * disabled, full pool and no cooldown, so a stack whose keys are all removed has its tag cleared.
 * The display name and every added tooltip line use NAME_STYLE, and the chestplate tooltip shows
 * the pool and remaining cooldown.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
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
 * 第七代隐身防弹衣：隐身开关、T 池与冷却均存于胸甲 NBT；名称与提示使用 {@link #NAME_STYLE}。
 */
public class StealthSeventhArmorItem extends BulletproofArmor implements GeoItem {
    /**
     * 160 ticks is 8 seconds; the tooltip shows 8 right after startStealthCooldown(LivingEntity)
     * runs.
     */
    public static final int STEALTH_COOLDOWN_TICKS = 160;

    /** 存于胸甲 NBT 的隐身冷却截止 gameTime（Long） */
    public static final String STEALTH_COOLDOWN_UNTIL_TAG = "StealthSeventhCooldownUntil";

    /** 存于胸甲 NBT；不存在或为 false 表示未激活 */
    public static final String STEALTH_ENABLED_TAG = "StealthSeventhEnabled";

    public static final int FULL_SET_PIECES = 4;

    /**
     * Pool ceiling; at +1 every 5 ticks an empty pool takes 100 steps, 500 ticks, to refill.
     */
    public static final float STEALTH_POOL_T_MAX = 100.0F;

    /** 每次再生隐身 pool 的间隔（tick）；5 tick ≈ 0.25 秒 */
    public static final int STEALTH_POOL_REGEN_INTERVAL_TICKS = 5;

    /** 胸甲上的 T 池数值；满值时不写入 NBT */
    public static final String STEALTH_POOL_TAG = "StealthSeventhPoolT";

    /**
     * Built once and shared by the display name and all added tooltip lines: gray, plus the flag
     * passed as true to m_131136_.
     */
    public static final Style NAME_STYLE = Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131136_(true);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public StealthSeventhArmorItem(ArmorItem.Type type, Item.Properties properties) {
        // Level 7 is what appendBulletproofTooltipLines receives through getLevel in the tooltip
        // below.
        super(ModArmorMaterials.SEVENTH_BULLETPROOF, type, properties);
        this.setLevel(7);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Wraps the key from m_5671_(stack) in a translatable component carrying NAME_STYLE, so
        // every stack's name shows in that style.
        return Component.m_237115_(this.m_5671_(stack)).m_130948_(NAME_STYLE);
    }

    public static int countEquippedPieces(LivingEntity entity) {
        int count = 0;
        for (ItemStack stack : entity.m_6168_()) {
            // Any piece type of this class counts; four such stacks make hasFullSet true.
            if (stack.m_41720_() instanceof StealthSeventhArmorItem) {
                count++;
            }
        }
        return count;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    public static ItemStack chest(LivingEntity entity) {
        // Always the chest slot; whatever it holds is filtered by isStealthSeventhChest in each
        // helper.
        return entity.m_6844_(EquipmentSlot.CHEST);
    }

    public static boolean isStealthSeventhChest(ItemStack stack) {
        // Requires both this class and the CHESTPLATE type; other pieces of the set never hold
        // stealth state.
        return stack.m_41720_() instanceof StealthSeventhArmorItem armor
                && armor.m_266204_() == ArmorItem.Type.CHESTPLATE;
    }

    public static boolean isStealthEnabled(ItemStack chestStack) {
        if (!isStealthSeventhChest(chestStack)) {
            return false;
        }
        CompoundTag tag = chestStack.m_41783_();
        // A missing tag or key reads as disabled, matching the documented meaning of
        // STEALTH_ENABLED_TAG.
        return tag != null && tag.m_128471_(STEALTH_ENABLED_TAG);
    }

    public static void setStealthEnabled(ItemStack chestStack, boolean enabled) {
        if (!isStealthSeventhChest(chestStack)) {
            return;
        }
        // Enabling creates the tag if needed; disabling only removes the key, so a never-enabled
        // stack gains no tag.
        if (enabled) {
            chestStack.m_41784_().m_128379_(STEALTH_ENABLED_TAG, true);
            return;
        }
        CompoundTag tag = chestStack.m_41783_();
        if (tag != null) {
            tag.m_128473_(STEALTH_ENABLED_TAG);
            // If m_128456_ reports true after removal, the tag is cleared with m_41751_(null).
            if (tag.m_128456_()) {
                chestStack.m_41751_(null);
            }
        }
    }

    public static float getStealthPool(ItemStack chestStack) {
        if (!isStealthSeventhChest(chestStack)) {
            return 0.0F;
        }
        CompoundTag tag = chestStack.m_41783_();
        // No key means full, because setStealthPool deletes the key instead of storing 100.
        if (tag == null || !tag.m_128441_(STEALTH_POOL_TAG)) {
            return STEALTH_POOL_T_MAX;
        }
        // Stored values are clamped on read as well: 150 reads as 100 and -3 reads as 0.
        return Math.min(STEALTH_POOL_T_MAX, Math.max(0.0F, tag.m_128457_(STEALTH_POOL_TAG)));
    }

    public static void setStealthPool(ItemStack chestStack, float t) {
        if (!isStealthSeventhChest(chestStack)) {
            return;
        }
        // Example: 99.5 + 1 = 100.5 clamps to 100 and takes the removal branch; -3 clamps to 0 and
        // is stored.
        float clamped = Math.min(STEALTH_POOL_T_MAX, Math.max(0.0F, t));
        if (clamped >= STEALTH_POOL_T_MAX) {
            CompoundTag tag = chestStack.m_41783_();
            if (tag != null) {
                tag.m_128473_(STEALTH_POOL_TAG);
                if (tag.m_128456_()) {
                    chestStack.m_41751_(null);
                }
            }
            return;
        }
        // Below the maximum the clamped value is written, creating the tag when the stack has
        // none.
        chestStack.m_41784_().m_128350_(STEALTH_POOL_TAG, clamped);
    }

    /** 将第七代胸甲上的隐身 pool 恢复至满格 {@link #STEALTH_POOL_T_MAX} */
    public static void fillStealthPool(ItemStack chestStack) {
        setStealthPool(chestStack, STEALTH_POOL_T_MAX);
    }

    /** 每隔 {@link #STEALTH_POOL_REGEN_INTERVAL_TICKS} tick 为胸甲隐身 pool 回复 1 点，直至满值。 */
    public static void tickStealthPoolRegen(LivingEntity entity) {
        ItemStack chestStack = chest(entity);
        if (!isStealthSeventhChest(chestStack)) {
            return;
        }

        // Runs only on ticks where entity.f_19797_ is a multiple of 5, so at most one point is
        // added per 5 ticks.
        if (entity.f_19797_ % STEALTH_POOL_REGEN_INTERVAL_TICKS != 0) {
            return;
        }

        float pool = getStealthPool(chestStack);
        // A full pool is left alone, so no write happens once the key has been removed.
        if (pool < STEALTH_POOL_T_MAX) {
            setStealthPool(chestStack, pool + 1.0F);
        }
    }

    public static long getStealthCooldownUntil(ItemStack chestStack) {
        if (!isStealthSeventhChest(chestStack)) {
            return 0L;
        }
        CompoundTag tag = chestStack.m_41783_();
        // 0 means no cooldown ever started; any non-negative gameTime then compares as expired.
        if (tag == null || !tag.m_128441_(STEALTH_COOLDOWN_UNTIL_TAG)) {
            return 0L;
        }
        return tag.m_128454_(STEALTH_COOLDOWN_UNTIL_TAG);
    }

    public static boolean isStealthOnCooldown(ItemStack chestStack, long gameTime) {
        // Strictly less-than: started at 2000 with 160 ticks, the cooldown is active for ticks
        // 2000 through 2159.
        return gameTime < getStealthCooldownUntil(chestStack);
    }

    public static void startStealthCooldown(ItemStack chestStack, long gameTime, int cooldownTicks) {
        if (!isStealthSeventhChest(chestStack)) {
            return;
        }
        // Negative durations become 0, so until equals gameTime and the cooldown is already over;
        // the stored end stays until overwritten.
        long until = gameTime + Math.max(0, cooldownTicks);
        chestStack.m_41784_().m_128356_(STEALTH_COOLDOWN_UNTIL_TAG, until);
    }

    public static void startStealthCooldown(LivingEntity entity) {
        // Reads the current time from entity.m_9236_().m_46467_(), the same call the tooltip uses.
        startStealthCooldown(chest(entity), entity.m_9236_().m_46467_(), STEALTH_COOLDOWN_TICKS);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerStealthSeventhArmor(consumer);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Order is two legendary lines, then the shared bulletproof lines, then the
        // chestplate-only pool and cooldown lines.
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.stealth_seventh.legendary").m_130948_(NAME_STYLE));
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.stealth_seventh.legendary_2").m_130948_(NAME_STYLE));
        TieredBulletproofGeoArmorItem.appendBulletproofTooltipLines(tooltip, null, this.getLevel(), NAME_STYLE);
        // Needs a level for the current game time, so without one only the fixed lines are shown.
        if (this.m_266204_() == ArmorItem.Type.CHESTPLATE && level != null) {
            float pool = getStealthPool(stack);
            tooltip.add(Component.m_237110_(
                            "tooltip.tacz_morelevel.stealth_seventh.pool",
                            String.format("%.1f", pool),
                            String.format("%.0f", STEALTH_POOL_T_MAX))
                    .m_130940_(ChatFormatting.DARK_GRAY));
            if (stack.m_41782_()) {
                long until = getStealthCooldownUntil(stack);
                long now = level.m_46467_();
                if (now < until) {
                    // Rounds remaining ticks up at 20 per second: 159 ticks gives 7.95, shown as
                    // 8; 1 tick shows as 1.
                    int sec = (int) Math.ceil((until - now) / 20.0);
                    tooltip.add(Component.m_237110_(
                                    "tooltip.tacz_morelevel.stealth_seventh.cooldown",
                                    sec)
                            .m_130940_(ChatFormatting.DARK_GRAY));
                }
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Idle loops forever with a 10-tick transition; no other controller is registered.
        controllers.add(new AnimationController<>(this, "idle", 10, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
