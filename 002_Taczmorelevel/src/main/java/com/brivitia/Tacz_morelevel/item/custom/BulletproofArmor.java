/*
 * Armor piece whose bulletproof values come from a per-level table in Config, with each piece
 * holding a quarter of the table totals. Static helpers add those values over an entity's worn
 * armor. Both values are 0 until setLevel runs, and they live on the Item, so every stack of one
 * item shares them.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.Config;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BulletproofArmor extends ArmorItem {
    /**
     * Holds a value from 1 to 8 once setLevel has run, and 0 before that.
     */
    private int level;

    public float Bulletproof_Level;

    public float Bullet_Penetration_reduction;

    private final ModArmorMaterials modMaterial;

    public BulletproofArmor(ModArmorMaterials material, Type type, Properties properties) {
        super(material, type, properties);
        this.modMaterial = material;
    }

    public int getLevel() { return level; }

    public void setLevel(int level) {
        // Out-of-range input is clamped: setLevel(12) stores and looks up tier 8, and setLevel(0)
        // uses tier 1.
        int tier = Mth.m_14045_(level, 1, 8);
        this.level = tier;
        Config.BulletproofTierStats s = Config.bulletproofTierForLevel(tier);
        // 4件盔甲的值各占1/4，四件之和为表里总值
        float pieceShare = 0.25f;
        // If the table total is 40, each piece gets 10, and four pieces of the same tier add back
        // up to 40.
        Bulletproof_Level = s.totalBulletproof * pieceShare;
        Bullet_Penetration_reduction = s.totalPenReduction * pieceShare;
    }

    public ModArmorMaterials getModMaterial() {
        return modMaterial;
    }

    /** 4件盔甲防弹等级总和（单件=表×0.25） */
    public static float sumBulletproofLevel(LivingEntity living) {
        float total = 0f;
        // Slots holding other items add nothing, and pieces of mixed tiers each add their own
        // quarter.
        for (ItemStack itemStack : living.m_6168_()) {
            if (itemStack.m_41720_() instanceof BulletproofArmor armor) {
                total += armor.Bulletproof_Level;
            }
        }
        return total;
    }

    /** 4件盔甲穿甲减免总和（单件=表×0.25） */
    public static float sumPenetrationReduction(LivingEntity living) {
        float total = 0f;
        for (ItemStack itemStack : living.m_6168_()) {
            if (itemStack.m_41720_() instanceof BulletproofArmor armor) {
                total += armor.Bullet_Penetration_reduction;
            }
        }
        return total;
    }
}
