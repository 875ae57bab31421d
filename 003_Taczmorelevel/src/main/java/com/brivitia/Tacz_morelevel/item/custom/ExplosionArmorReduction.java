package com.brivitia.Tacz_morelevel.item.custom;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Equipment-based reduction of explosion damage.
 *
 *  - Blazeflame Seventh Bulletproof, each equipped piece: –20 %
 *    (up to –80 % with full set).
 *  - PowerMech Bulletproof, each piece: –8 %
 *    (full 4-piece set → –32 % total).
 *  - Any other armour grants no explosion reduction.
 *  - Pieces stack additively; the total is capped at 100 %.
 */
public final class ExplosionArmorReduction {

    private ExplosionArmorReduction() {}

    /** Damage reduction multiplier for one equipped armor piece. */
    public static float perPieceReduction(ItemStack stack) {
        // These are instanceof checks, so subclasses of either armour also count. The Blazeflame
        // test runs first.
        if (stack.m_41720_() instanceof BlazeflameSeventhBulletproofArmorItem) {
            return 0.20F; // -20% per piece -> up to -80% total
        }
        if (stack.m_41720_() instanceof PowerMechBulletproofArmorItem) {
            return 0.08F; // -8% per piece -> up to -32% total for 4pcs
        }
        return 0F;
    }

    /** Total reduction (0..1), additive but capped at 100 %. */
    public static float total(LivingEntity entity) {
        // Example: two Blazeflame and two PowerMech pieces give 0.40 + 0.16 = 0.56. Four
        // Blazeflame pieces give 0.80, still below the cap.
        float sum = 0F;
        for (ItemStack stack : entity.m_6168_()) {
            sum += perPieceReduction(stack);
        }
        return Math.min(sum, 1.0F);
    }
}
