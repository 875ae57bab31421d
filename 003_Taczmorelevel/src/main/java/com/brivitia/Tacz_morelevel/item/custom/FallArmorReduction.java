package com.brivitia.Tacz_morelevel.item.custom;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Equipment-based reduction of fall damage.
 *
 *  - Abyss Seventh Bulletproof: every equipped piece reduces fall
 *    damage by 25 %.
 *  - PowerMech Bulletproof: only the boots count, and they negate
 *    fall damage completely.
 *
 * Pieces stack additively; the total is capped at 100 %.
 */
public final class FallArmorReduction {

    private FallArmorReduction() {}

    /** Per-slot reduction for a single equipped stack; 0..1. */
    public static float perSlotReduction(ItemStack stack, EquipmentSlot slot) {
        if (stack.m_41720_() instanceof AbyssSeventhBulletproofArmorItem) {
            return 0.25F;
        }
        if (stack.m_41720_() instanceof PowerMechBulletproofArmorItem
                && slot == EquipmentSlot.FEET) {
            return 1.0F;
        }
        return 0F;
    }

    /** Total reduction multiplier for the given entity (0..1), additive but capped at 100 %. */
    public static float total(LivingEntity entity) {
        float sum = 0F;
        // Slots failing m_254934_ are skipped. Example: two Abyss pieces plus PowerMech boots sum
        // to 0.25 + 0.25 + 1.0 = 1.5, which is capped to 1.0.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!slot.m_254934_()) continue;
            sum += perSlotReduction(entity.m_6844_(slot), slot);
        }
        return Math.min(sum, 1.0F);
    }
}
