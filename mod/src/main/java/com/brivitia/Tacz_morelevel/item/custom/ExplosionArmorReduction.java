/*
 * Works out what fraction of explosion damage an entity's worn armor removes, using per-piece
 * values held in Config for five armor types. Each worn stack adds its type's value, or zero for
 * anything else, and the sum is capped at 1.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.Config;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Explosion damage reduction from special bulletproof pieces. */
public final class ExplosionArmorReduction {
    private ExplosionArmorReduction() {}

    /**
     * The types are checked in a fixed order and the first match returns, so a stack matching more
     * than one check gets the earliest value.
     */
    public static float perPieceReduction(ItemStack stack) {
        if (stack.m_41720_() instanceof BlastSeventhBulletproofArmorItem) {
            return Config.blastExplosionReductionPerPiece;
        }
        if (stack.m_41720_() instanceof BlazeflameSeventhBulletproofArmorItem) {
            return Config.blazeflameExplosionReductionPerPiece;
        }
        if (stack.m_41720_() instanceof PowerMechBulletproofArmorItem) {
            return Config.powerMechExplosionReductionPerPiece;
        }
        if (stack.m_41720_() instanceof SpecialOpsBulletproofArmorItem) {
            return Config.specialOpsExplosionReductionPerPiece;
        }
        if (stack.m_41720_() instanceof ShockwaveBulletproofArmorItem) {
            return Config.shockwaveExplosionReductionPerPiece;
        }
        return 0f;
    }

    public static float total(LivingEntity entity) {
        float sum = 0f;
        for (ItemStack stack : entity.m_6168_()) {
            sum += perPieceReduction(stack);
        }
        // Capped at full reduction: four pieces at 0.3 each sum to 1.2 but return 1.
        return Math.min(sum, 1f);
    }
}
