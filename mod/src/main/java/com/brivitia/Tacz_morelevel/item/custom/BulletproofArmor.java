/*
 * Armor item carrying a bulletproof tier from 1 to 8. Its per-piece bulletproof and
 * penetration-reduction values are a quarter of the totals that Config gives for that tier.
 * Subclasses pick the tier by calling setLevel from their constructors, because this constructor
 * leaves the level at zero. The static sum methods walk an entity's worn armor stacks and add the
 * per-piece values of every BulletproofArmor among them, so a full set of one tier yields that
 * tier's whole total.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.Config;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class BulletproofArmor extends ArmorItem {
    /** Per-piece contribution = tier table total × this (four armor pieces). */
    private static final float PER_PIECE_FRAC = 0.25F;

    /** Bulletproof tier 1–8; drives matching {@link #Bulletproof_Level} / {@link #Bullet_Penetration_reduction}. */
    private int level;

    @Deprecated
    public float Bulletproof_Level;
    @Deprecated
    public float Bullet_Penetration_reduction;

    private final ModArmorMaterials modMaterial;

    public BulletproofArmor(ModArmorMaterials material, Type type, Properties properties) {
        super(material, type, properties);
        this.modMaterial = material;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // The tier is clamped first, so setLevel(12) stores 8 and setLevel(0) stores 1. The
        // deprecated fields then hold a snapshot of the config values at this moment.
        this.level = Mth.m_14045_(level, 1, 8);
        Config.BulletproofTierStats s = Config.bulletproofTierForLevel(this.level);
        this.Bulletproof_Level = s.totalBulletproof * PER_PIECE_FRAC;
        this.Bullet_Penetration_reduction = s.totalPenReduction * PER_PIECE_FRAC;
    }

    public ModArmorMaterials getModMaterial() {
        return modMaterial;
    }

    public float bulletproofPerPieceFromConfig() {
        // The tier table is looked up on every call, so this follows the current Config values
        // rather than the snapshot in the deprecated fields.
        return Config.bulletproofTierForLevel(level).totalBulletproof * PER_PIECE_FRAC;
    }

    public float penetrationReductionPerPieceFromConfig() {
        return Config.bulletproofTierForLevel(level).totalPenReduction * PER_PIECE_FRAC;
    }

    /** Sum of per-piece bulletproof values on worn bulletproof armor (vanilla armor items do not contribute). */
    public static float sumBulletproofLevel(LivingEntity entity) {
        float sum = 0f;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof BulletproofArmor armor) {
                sum += armor.bulletproofPerPieceFromConfig();
            }
        }
        return sum;
    }

    /** Sum of per-piece penetration reduction on worn bulletproof armor. */
    public static float sumPenetrationReduction(LivingEntity entity) {
        float sum = 0f;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof BulletproofArmor armor) {
                sum += armor.penetrationReductionPerPieceFromConfig();
            }
        }
        return sum;
    }
}
