/*
 * A tier-4 bulletproof armour item with a GeckoLib idle loop; the full set grants a status effect.
 * On the server, the chestplate's inventory tick calls tickFullSetEffect. That method runs every
 * 10 game ticks and checks the four armour slots, in head, chest, legs, feet order, against the
 * four registered pieces. On a match it applies a 60-tick effect at amplifier 1, with the ambient
 * flag off and particles hidden. The tooltip adds the shared bulletproof lines, styled for the
 * fourth tier.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.client.ModGeoItemClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Tier-4 (神秘商人) bulletproof armour item.
 * Wearing the full set grants a status effect, refreshed while the set is worn.
 */
public class MysteriousMerchantBulletproofArmorItem extends BulletproofArmor implements GeoItem {

    /**
     * Looped with no condition by the idle controller.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MysteriousMerchantBulletproofArmorItem(ArmorItem.Type type, Item.Properties props) {
        // Uses the fourth-tier material; the level 4 set next is read back through getLevel() for
        // the tooltip.
        super(ModArmorMaterials.FOURTH_BULLETPROOF, type, props);
        this.setLevel(4);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ModGeoItemClientExtensions.registerMysteriousMerchantBulletproofArmor(consumer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 10 ticks blends into the idle loop.
        controllers.add(new AnimationController<>(this, "idle", 10, this::idlePredicate));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Passes null as the second argument to the shared helper and takes its style from the
        // FOURTH tier.
        TieredBulletproofGeoArmorItem.appendBulletproofTooltipLines(tooltip, null, this.getLevel(),
                TieredBulletproofGeoArmorItem.styleForTier(BulletproofArmorTier.FOURTH));
    }

    private PlayState idlePredicate(AnimationState<MysteriousMerchantBulletproofArmorItem> state) {
        state.setAnimation(IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Returns true if the four armour slots exactly match the given item list in exact order:
     * [head, chest, legs, feet] = [hat, chestplate, leggings, boots].
     */
    private static boolean armorSlotsMatchItems(List<ItemStack> slots, List<Item> expectedItems) {
        // Guards the index loop; hasFullMysteriousMerchantSet always passes two four-element
        // lists, so this check only matters for other callers.
        if (slots.size() != expectedItems.size()) return false;
        for (int i = 0; i < slots.size(); i++) {
            // Compares Item identity. An empty slot, another tier's piece or a piece in the wrong
            // slot each fails, while the stack's NBT and damage are ignored.
            if (slots.get(i).m_41720_() != expectedItems.get(i)) return false;
        }
        return true;
    }

    public static boolean hasFullMysteriousMerchantSet(LivingEntity living) {
        // Example: wearing the helmet, chestplate and leggings with iron boots gives a mismatch at
        // index 3, so this returns false.
        return armorSlotsMatchItems(
                List.of(
                        living.m_6844_(EquipmentSlot.HEAD),
                        living.m_6844_(EquipmentSlot.CHEST),
                        living.m_6844_(EquipmentSlot.LEGS),
                        living.m_6844_(EquipmentSlot.FEET)
                ),
                List.of(
                        ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET.get(),
                        ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_CHESTPLATE.get(),
                        ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_LEGGINGS.get(),
                        ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_BOOTS.get()
                )
        );
    }

    public static void tickFullSetEffect(LivingEntity entity) {
        // Client-side calls do nothing; the effect is applied by the server and synced from there.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Runs only when the game time is a multiple of 10: at game time 120 the check passes (120
        // % 10 == 0), and at 125 it returns early.
        if (entity.m_9236_().m_46467_() % 10L != 0L) {
            return;
        }
        if (!hasFullMysteriousMerchantSet(entity)) {
            return;
        }

        // Re-applied every 10 ticks, so the 60-tick effect never lapses while the set is worn.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 60, 1, false, false));
    }

    // Only the chestplate drives the full-set effect, so it runs once per wearer.
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.m_5776_()) {
            return;
        }
        // Non-living holders are skipped, because both the slot lookup and the effect need a
        // LivingEntity.
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        // The gate is on the item's armour type, not on the slot it sits in. A chestplate that is
        // only carried also reaches the check, but the effect still needs the full set in the
        // armour slots.
        if (m_266204_() != ArmorItem.Type.CHESTPLATE) {
            return;
        }
        // Every other condition, including the 10-tick gate and the full-set match, is checked
        // inside this call.
        tickFullSetEffect(living);
    }
}
