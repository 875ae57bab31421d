/*
 * Supplies two tool tier constants, each holding fixed level, uses, speed, damage and enchantment
 * values that the getter overrides return unchanged, plus a repair ingredient built lazily from a
 * supplier.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import java.util.function.Supplier;

import net.minecraft.util.LazyLoadedValue;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModToolTies implements Tier {
    /**
     * Arguments follow the constructor order of level, uses, speed, damage, enchantment value and
     * repair supplier, so Obsidian is 5, 4047, 15.0, 6.0, 20.
     */
    Obsidian(5, 4047, 15.0F, 6.0F, 20, ()->{
        return Ingredient.m_43929_(Items.f_41999_);
    }),
    /**
     * Unbrk differs with level 6, uses -1, damage 7.0 and enchantment value 50, and it shares
     * Obsidian's repair item.
     */
    Unbrk(6, -1, 15.0F, 7.0F, 50, ()->{
        return Ingredient.m_43929_(Items.f_41999_);
    });


    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final LazyLoadedValue<Ingredient> repairIngredient;

    private ModToolTies(int pLevel, int pUses, float pSpeed, float pDamage, int pEnchantmentValue, Supplier<Ingredient> pRepairIngredient) {
        this.level = pLevel;
        this.uses = pUses;
        this.speed = pSpeed;
        this.damage = pDamage;
        this.enchantmentValue = pEnchantmentValue;
        // Wrapping the supplier defers building the Ingredient until m_6282_ first asks for it,
        // and later calls reuse that value.
        this.repairIngredient = new LazyLoadedValue<>(pRepairIngredient);
    }

    public int m_6609_() {
        return this.uses;
    }

    public float m_6624_() {
        return this.speed;
    }

    public float m_6631_() {
        return this.damage;
    }

    public int m_6604_() {
        return this.level;
    }

    public int m_6601_() {
        return this.enchantmentValue;
    }

    @Override
    public Ingredient m_6282_() {
        return this.repairIngredient.m_13971_();
    }
}
