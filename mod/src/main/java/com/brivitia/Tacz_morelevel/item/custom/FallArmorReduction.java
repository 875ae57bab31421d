/*
 * Sums fixed fall-damage reduction fractions over an entity's armor slots and caps the result at
 * 1.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Fall damage reduction from special bulletproof pieces (abyss/shockwave/power mech). */
public final class FallArmorReduction {
    private FallArmorReduction() {}

    public static float perSlotReduction(ItemStack stack, EquipmentSlot slot) {
        if (stack.m_41720_() instanceof AbyssSeventhBulletproofArmorItem) {
            return 0.25f;
        }
        if (stack.m_41720_() instanceof ShockwaveBulletproofArmorItem) {
            return 0.25f;
        }
        // Only boots of this type count, and on their own they give full reduction.
        if (stack.m_41720_() instanceof PowerMechBulletproofArmorItem && slot == EquipmentSlot.FEET) {
            return 1f;
        }
        return 0f;
    }

    public static float total(LivingEntity entity) {
        float sum = 0f;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // The hand slots are skipped because they are not armor slots.
            if (!slot.m_254934_()) {
                continue;
            }
            sum += perSlotReduction(entity.m_6844_(slot), slot);
        }
        // Four abyss pieces give 4 × 0.25 = 1 and two shockwave pieces give 0.5. Power mech boots
        // plus anything else still return 1.
        return Math.min(sum, 1f);
    }
}
