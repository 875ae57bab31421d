/*
 * Defines armour material constants, one obsidian set and seven bulletproof grades. Each constant
 * carries a name, durability multiplier, per-type value map, enchantment value, sound, toughness,
 * knockback resistance and lazily held repair ingredient. Most overridden m_ methods just read
 * these fields back. m_266425_ multiplies a shared per-type base from HEALTH_FUNCTION_FOR_TYPE by
 * the constant's multiplier, and m_6082_ prefixes the name with the tacz_morelevel namespace.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.ModItems;

import java.util.EnumMap;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.LazyLoadedValue;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public enum ModArmorMaterials implements StringRepresentable, ArmorMaterial {

    /**
     * Obsidian shares FIFTH_BULLETPROOF's multiplier of 100 but has the highest knockback
     * resistance, 0.3. Its repair ingredient comes from ModItems.OBSIDIAN_ITEM rather than an
     * Items field. No BulletproofArmorTier refers to it.
     */
    Obsidian("obsidian", 100, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), p -> {
        p.put(ArmorItem.Type.BOOTS, 4);
        p.put(ArmorItem.Type.LEGGINGS, 8);
        p.put(ArmorItem.Type.CHESTPLATE, 10);
        p.put(ArmorItem.Type.HELMET, 5);
    }), 20, SoundEvents.f_11679_, 5.0F, 0.3F,
            () -> Ingredient.m_43929_(new ItemLike[]{ModItems.OBSIDIAN_ITEM.get()})),

    /**
     * The bulletproof grades rise from FIRST to SEVENTH: multipliers 10, 20, 35, 60, 100, 175,
     * 300; enchantment values 5 to 35 in steps of 5; toughness 1 to 15; and per-type value sums
     * from 7 (1+2+3+1) to 35 (7+9+12+7).
     */
    FIRST_BULLETPROOF("first_bulletproof", 10, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), p -> {
        p.put(ArmorItem.Type.BOOTS, 1);
        p.put(ArmorItem.Type.LEGGINGS, 2);
        p.put(ArmorItem.Type.CHESTPLATE, 3);
        p.put(ArmorItem.Type.HELMET, 1);
    }), 5, SoundEvents.f_11678_, 1.0F, 0.0F,
            () -> Ingredient.m_43929_(Items.f_42454_)),

    /**
     * Only FIRST repairs with Items.f_42454_; this grade and every later one use Items.f_42416_.
     */
    SECOND_BULLETPROOF("second_bulletproof", 20, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), p -> {
        p.put(ArmorItem.Type.BOOTS, 1);
        p.put(ArmorItem.Type.LEGGINGS, 4);
        p.put(ArmorItem.Type.CHESTPLATE, 5);
        p.put(ArmorItem.Type.HELMET, 2);
    }), 10, SoundEvents.f_11672_, 2.0F, 0.0F,
            () -> Ingredient.m_43929_(Items.f_42416_)),

    /**
     * From this grade on, all constants share SoundEvents.f_11677_, while FIRST and SECOND each
     * use their own sound field.
     */
    THIRD_BULLETPROOF("third_bulletproof", 35, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), p -> {
        p.put(ArmorItem.Type.BOOTS, 2);
        p.put(ArmorItem.Type.LEGGINGS, 5);
        p.put(ArmorItem.Type.CHESTPLATE, 6);
        p.put(ArmorItem.Type.HELMET, 2);
    }), 15, SoundEvents.f_11677_, 3.0F, 0.05F,
            () -> Ingredient.m_43929_(Items.f_42416_)),

    FOURTH_BULLETPROOF("fourth_bulletproof", 60, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), p -> {
        p.put(ArmorItem.Type.BOOTS, 3);
        p.put(ArmorItem.Type.LEGGINGS, 6);
        p.put(ArmorItem.Type.CHESTPLATE, 8);
        p.put(ArmorItem.Type.HELMET, 3);
    }), 20, SoundEvents.f_11677_, 5.0F, 0.1F,
            () -> Ingredient.m_43929_(Items.f_42416_)),

    FIFTH_BULLETPROOF("fifth_bulletproof", 100, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), p -> {
        p.put(ArmorItem.Type.BOOTS, 4);
        p.put(ArmorItem.Type.LEGGINGS, 7);
        p.put(ArmorItem.Type.CHESTPLATE, 9);
        p.put(ArmorItem.Type.HELMET, 5);
    }), 25, SoundEvents.f_11677_, 8.0F, 0.12F,
            () -> Ingredient.m_43929_(Items.f_42416_)),

    SIXTH_BULLETPROOF("sixth_bulletproof", 175, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), p -> {
        p.put(ArmorItem.Type.BOOTS, 6);
        p.put(ArmorItem.Type.LEGGINGS, 8);
        p.put(ArmorItem.Type.CHESTPLATE, 10);
        p.put(ArmorItem.Type.HELMET, 6);
    }), 30, SoundEvents.f_11677_, 12.0F, 0.12F,
            () -> Ingredient.m_43929_(Items.f_42416_)),

    SEVENTH_BULLETPROOF("seventh_bulletproof", 300, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), p -> {
        p.put(ArmorItem.Type.BOOTS, 7);
        p.put(ArmorItem.Type.LEGGINGS, 9);
        p.put(ArmorItem.Type.CHESTPLATE, 12);
        p.put(ArmorItem.Type.HELMET, 7);
    }), 35, SoundEvents.f_11677_, 15.0F, 0.2F,
            () -> Ingredient.m_43929_(Items.f_42416_));

    /**
     * Built by m_216439_ from values(), so every constant, Obsidian included, is reachable through
     * it.
     */
    public static final StringRepresentable.EnumCodec<ModArmorMaterials> CODEC = StringRepresentable.m_216439_(ModArmorMaterials::values);

    /**
     * Base values per armour type, shared by all constants and scaled by m_266425_. For example,
     * CHESTPLATE 16 times FIRST_BULLETPROOF's 10 gives 160, and HELMET 11 times
     * SEVENTH_BULLETPROOF's 300 gives 3300.
     */
    private static final EnumMap<ArmorItem.Type, Integer> HEALTH_FUNCTION_FOR_TYPE = Util.m_137469_(
            new EnumMap<>(ArmorItem.Type.class),
            p -> {
                p.put(ArmorItem.Type.BOOTS, 13);
                p.put(ArmorItem.Type.LEGGINGS, 15);
                p.put(ArmorItem.Type.CHESTPLATE, 16);
                p.put(ArmorItem.Type.HELMET, 11);
            }
    );

    private final String name;
    private final int durabilityMultiplier;
    private final EnumMap<ArmorItem.Type, Integer> protectionFunctionForType;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float toughness;
    private final float knockbackResistance;
    /**
     * Wrapping the supplier keeps enum construction from running it, so
     * ModItems.OBSIDIAN_ITEM.get() is not called while the constants are being created.
     */
    private final LazyLoadedValue<Ingredient> repairIngredient;

    ModArmorMaterials(
            String pName,
            int pDurabilityMultiplier,
            EnumMap<ArmorItem.Type, Integer> pProtectionFunctionForType,
            int pEnchantmentValue,
            SoundEvent pSound,
            float pToughness,
            float pKnockbackResistance,
            Supplier<Ingredient> pRepairIngredient
    ) {
        this.name = pName;
        this.durabilityMultiplier = pDurabilityMultiplier;
        this.protectionFunctionForType = pProtectionFunctionForType;
        this.enchantmentValue = pEnchantmentValue;
        this.sound = pSound;
        this.toughness = pToughness;
        this.knockbackResistance = pKnockbackResistance;
        this.repairIngredient = new LazyLoadedValue<>(pRepairIngredient);
    }

    @Override
    public int m_266425_(ArmorItem.Type pType) {
        // A type missing from HEALTH_FUNCTION_FOR_TYPE would make get return null, and unboxing
        // would throw NullPointerException; BOOTS, LEGGINGS, CHESTPLATE and HELMET are all mapped.
        // The largest product, 16 times 300 = 4800, stays far from int overflow.
        return HEALTH_FUNCTION_FOR_TYPE.get(pType) * this.durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type pType) {
        // The same unboxing rule applies to the constant's own map; the value is returned as
        // given, for example 12 for a SEVENTH_BULLETPROOF chestplate.
        return this.protectionFunctionForType.get(pType);
    }

    @Override
    public int m_6646_() {
        return this.enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return this.sound;
    }

    @Override
    public Ingredient m_6230_() {
        return this.repairIngredient.m_13971_();
    }

    @Override
    public String m_6082_() {
        // Prefixes the namespace, so FIRST_BULLETPROOF gives tacz_morelevel:first_bulletproof,
        // while m_7912_ returns the bare first_bulletproof.
        return "tacz_morelevel:" + this.name;
    }

    @Override
    public float m_6651_() {
        return this.toughness;
    }

    @Override
    public float m_6649_() {
        return this.knockbackResistance;
    }

    @Override
    public String m_7912_() {
        return this.name;
    }
}
