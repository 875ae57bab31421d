/*
 * Implements a third-tier animated bulletproof armor whose chestplate carries a stealth ability,
 * with all of its state kept in the chestplate stack's NBT under three keys: an enabled flag, a
 * pool value and a cooldown end time. Each accessor first checks isStealthCloak, so other stacks
 * read as disabled, with an empty pool and no cooldown, and writes to them do nothing. Storage
 * stays sparse: a disabled flag or a full pool is removed rather than written, and a tag left
 * empty is cleared. The entity-based helpers resolve the chest slot, and the tooltip reads the
 * same state back.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
 * 第三代隐身防弹衣：隐身开关、隐身 pool（{@link #STEALTH_POOL_TAG}）与冷却均存于胸甲 NBT。
 */
public class StealthCloakArmorItem extends BulletproofArmor implements GeoItem {
    /**
     * Duration used by startStealthCooldown(LivingEntity); 200 ticks shows as 10 seconds in the
     * tooltip right after it starts.
     */
    public static final int STEALTH_COOLDOWN_TICKS = 200;

    public static final String STEALTH_COOLDOWN_UNTIL_TAG = "StealthCloakCooldownUntil";

    public static final String STEALTH_ENABLED_TAG = "StealthCloakEnabled";

    public static final int FULL_SET_PIECES = 4;

    /**
     * Pool ceiling; reads and writes clamp into 0..4, and a stack without the pool key counts as
     * holding exactly this value.
     */
    public static final float STEALTH_POOL_T_MAX = 4.0F;

    /** 每次再生隐身 pool 的间隔（tick）；20 tick = 1 秒 */
    public static final int STEALTH_POOL_REGEN_INTERVAL_TICKS = 5;

    public static final String STEALTH_POOL_TAG = "StealthCloakPoolT";

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public StealthCloakArmorItem(ArmorItem.Type type, Item.Properties properties) {
        super(ModArmorMaterials.THIRD_BULLETPROOF, type, properties);
        this.setLevel(3);
    }

    public static int countEquippedPieces(LivingEntity entity) {
        int count = 0;
        for (ItemStack stack : entity.m_6168_()) {
            // Any piece type of this class counts, not only the chestplate; four such stacks make
            // hasFullSet true.
            if (stack.m_41720_() instanceof StealthCloakArmorItem) {
                count++;
            }
        }
        return count;
    }

    public static boolean hasFullSet(LivingEntity entity) {
        return countEquippedPieces(entity) >= FULL_SET_PIECES;
    }

    public static ItemStack cloak(LivingEntity entity) {
        // Always the chest slot, whatever it holds; the result may be any item, which the
        // isStealthCloak checks in every helper filter out.
        return entity.m_6844_(EquipmentSlot.CHEST);
    }

    public static boolean isStealthCloak(ItemStack stack) {
        // Only the chestplate holds stealth state; helmets, leggings and boots of this class fail
        // here, so every NBT helper ignores them.
        return stack.m_41720_() instanceof StealthCloakArmorItem armor
                && armor.m_266204_() == ArmorItem.Type.CHESTPLATE;
    }

    public static boolean isStealthEnabled(ItemStack chestStack) {
        if (!isStealthCloak(chestStack)) {
            return false;
        }
        CompoundTag tag = chestStack.m_41783_();
        // A missing tag or missing key both read as disabled.
        return tag != null && tag.m_128471_(STEALTH_ENABLED_TAG);
    }

    public static void setStealthEnabled(ItemStack chestStack, boolean enabled) {
        if (!isStealthCloak(chestStack)) {
            return;
        }
        // Enabling writes the key, creating the tag if needed; disabling only removes it, so a
        // never-enabled stack gains no tag.
        if (enabled) {
            chestStack.m_41784_().m_128379_(STEALTH_ENABLED_TAG, true);
            return;
        }
        CompoundTag tag = chestStack.m_41783_();
        if (tag != null) {
            tag.m_128473_(STEALTH_ENABLED_TAG);
            // If m_128456_ reports true once the key is gone, the whole tag is cleared with
            // m_41751_(null).
            if (tag.m_128456_()) {
                chestStack.m_41751_(null);
            }
        }
    }

    public static float getStealthPool(ItemStack chestStack) {
        if (!isStealthCloak(chestStack)) {
            return 0.0F;
        }
        CompoundTag tag = chestStack.m_41783_();
        // An absent key means a full pool, matching setStealthPool, which never stores the
        // maximum.
        if (tag == null || !tag.m_128441_(STEALTH_POOL_TAG)) {
            return STEALTH_POOL_T_MAX;
        }
        // Stored values are clamped again on read, so a tag of -2.5 reads as 0 and one of 9 reads
        // as 4.
        return Math.min(STEALTH_POOL_T_MAX, Math.max(0.0F, tag.m_128457_(STEALTH_POOL_TAG)));
    }

    public static void setStealthPool(ItemStack chestStack, float t) {
        if (!isStealthCloak(chestStack)) {
            return;
        }
        // Example: t = 5.3 clamps to 4.0 and takes the removal branch; t = -1 clamps to 0 and is
        // stored as 0.0.
        float clamped = Math.min(STEALTH_POOL_T_MAX, Math.max(0.0F, t));
        // A full pool is represented by the key's absence, so reaching the maximum deletes the key
        // instead of writing 4.0.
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
        // Below the maximum the clamped value is written, creating the tag if the stack has none.
        chestStack.m_41784_().m_128350_(STEALTH_POOL_TAG, clamped);
    }

    public static void fillStealthPool(ItemStack chestStack) {
        setStealthPool(chestStack, STEALTH_POOL_T_MAX);
    }

    /** 每隔 {@link #STEALTH_POOL_REGEN_INTERVAL_TICKS} tick 为胸甲隐身 pool 回复 1 点，直至满值。 */
    public static void tickStealthPoolRegen(LivingEntity entity) {
        ItemStack chestStack = cloak(entity);
        if (!isStealthCloak(chestStack)) {
            return;
        }

        // Regenerates only when entity.f_19797_ is a multiple of 5; from 0 the pool needs four
        // steps, 20 ticks, to reach 4.
        if (entity.f_19797_ % STEALTH_POOL_REGEN_INTERVAL_TICKS != 0) {
            return;
        }

        float pool = getStealthPool(chestStack);
        // pool + 1 may overshoot, for example 3.5 becomes 4.5, which setStealthPool clamps to 4
        // and records as an absent key.
        if (pool < STEALTH_POOL_T_MAX) {
            setStealthPool(chestStack, pool + 1.0F);
        }
    }

    /**
     * 0 stands for no cooldown ever started; isStealthOnCooldown treats it as expired for any
     * gameTime of 0 or more.
     */
    public static long getStealthCooldownUntil(ItemStack chestStack) {
        if (!isStealthCloak(chestStack)) {
            return 0L;
        }
        CompoundTag tag = chestStack.m_41783_();
        if (tag == null || !tag.m_128441_(STEALTH_COOLDOWN_UNTIL_TAG)) {
            return 0L;
        }
        return tag.m_128454_(STEALTH_COOLDOWN_UNTIL_TAG);
    }

    public static boolean isStealthOnCooldown(ItemStack chestStack, long gameTime) {
        // Strictly less-than, so the cooldown ends at the stored tick: started at 1000 with 200
        // ticks, it is active from 1000 through 1199.
        return gameTime < getStealthCooldownUntil(chestStack);
    }

    public static void startStealthCooldown(ItemStack chestStack, long gameTime, int cooldownTicks) {
        if (!isStealthCloak(chestStack)) {
            return;
        }
        // Negative durations are raised to 0, making until equal gameTime, which already counts as
        // expired; the end time stays stored, as nothing here removes it.
        long until = gameTime + Math.max(0, cooldownTicks);
        chestStack.m_41784_().m_128356_(STEALTH_COOLDOWN_UNTIL_TAG, until);
    }

    public static void startStealthCooldown(LivingEntity entity) {
        // Takes gameTime from entity.m_9236_().m_46467_(), the same call the tooltip uses for its
        // current time.
        startStealthCooldown(cloak(entity), entity.m_9236_().m_46467_(), STEALTH_COOLDOWN_TICKS);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerStealthCloakArmor(consumer);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        TieredBulletproofGeoArmorItem.appendBulletproofTooltipLines(
                tooltip,
                null,
                this.getLevel(),
                TieredBulletproofGeoArmorItem.styleForTier(BulletproofArmorTier.THIRD));
        tooltip.add(Component.m_237115_("tooltip.tacz_morelevel.stealth_cloak.skill"));
        // Pool and cooldown lines appear only on the chestplate and only when a level is supplied,
        // since remaining time needs the level's game time.
        if (this.m_266204_() == ArmorItem.Type.CHESTPLATE && level != null) {
            float pool = getStealthPool(stack);
            tooltip.add(Component.m_237110_(
                            "tooltip.tacz_morelevel.stealth_cloak.pool",
                            String.format("%.1f", pool),
                            String.format("%.0f", STEALTH_POOL_T_MAX))
                    .m_130940_(ChatFormatting.DARK_AQUA));
            if (stack.m_41782_()) {
                long until = getStealthCooldownUntil(stack);
                long now = level.m_46467_();
                if (now < until) {
                    // Remaining ticks round up to whole seconds at 20 ticks each: 41 ticks gives
                    // 2.05, shown as 3; 200 gives 10.
                    int sec = (int) Math.ceil((until - now) / 20.0);
                    tooltip.add(Component.m_237110_(
                                    "tooltip.tacz_morelevel.stealth_cloak.cooldown",
                                    sec)
                            .m_130940_(ChatFormatting.DARK_GRAY));
                }
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Only a looping idle clip with a 10-tick transition; this class registers no second
        // controller.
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
