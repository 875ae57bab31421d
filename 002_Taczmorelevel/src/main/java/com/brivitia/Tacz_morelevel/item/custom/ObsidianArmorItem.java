/*
 * Defines an armor item whose chestplate adds a mob effect to its wearer during m_6883_ when
 * pLevel.m_5776_() is false, the chestplate is the exact stack in the chest slot, and all four
 * armor slots hold the obsidian helmet, chestplate, leggings and boots. The static full-set check
 * feeds that method through a private position-by-position comparison. The texture and tooltip
 * overrides work on their own.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.item.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ObsidianArmorItem extends ArmorItem {
    public ObsidianArmorItem(ArmorMaterial pMaterial, Type pType, Properties pProperties) {
        super(pMaterial, pType, pProperties);
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Leggings use the second texture layer and every other slot uses the first, so LEGS with
        // a null type yields obsidian_layer_2.png and CHEST yields obsidian_layer_1.png.
        int layer = (slot == EquipmentSlot.LEGS) ? 2 : 1;

        // Any non-null type, "overlay" included, returns null, so only a null type reaches the
        // texture path below.
        if ("overlay".equals(type)) {
            return null;
        } else if (type != null) {
            return null;
        }

        return "tacz_morelevel:textures/models/armor/obsidian_layer_" + layer + ".png";
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);
        if (pLevel.m_5776_()) return;
        // Only the chestplate runs the check, so a full set applies the effect from one piece
        // rather than four.
        if (pStack.m_41720_() != ModItems.OBSIDIAN_CHESTPLATE.get()) return;
        if (pEntity instanceof LivingEntity living) {
            // This is a reference comparison: a chestplate stack anywhere other than the chest
            // slot is a different object and returns here.
            if (pStack != living.m_6844_(EquipmentSlot.CHEST)) return;
            if (hasFullObsidianSet(living)) {
                // The effect has duration 40 and amplifier 1, with both boolean flags false.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 40, 1, false, false));
            }
        }
    }

    public static boolean hasFullObsidianSet(LivingEntity living) {
        // The two lists are paired by position, so HEAD must hold the helmet, CHEST the
        // chestplate, LEGS the leggings and FEET the boots.
        return armorSlotsMatchItems(
                List.of(
                        living.m_6844_(EquipmentSlot.HEAD),
                        living.m_6844_(EquipmentSlot.CHEST),
                        living.m_6844_(EquipmentSlot.LEGS),
                        living.m_6844_(EquipmentSlot.FEET)),
                List.of(
                        ModItems.OBSIDIAN_HELMET.get(),
                        ModItems.OBSIDIAN_CHESTPLATE.get(),
                        ModItems.OBSIDIAN_LEGGINGS.get(),
                        ModItems.OBSIDIAN_BOOTS.get()));
    }

    private static boolean armorSlotsMatchItems(List<ItemStack> slots, List<Item> expectedItems) {
        // Lists of unequal length fail at once, while two empty lists pass because the loop never
        // runs.
        if (slots.size() != expectedItems.size()) return false;

        for (int i = 0; i < slots.size(); i++) {
            // Only the m_41720_() result of each stack is compared against the expected item, by
            // reference.
            if (slots.get(i).m_41720_() != expectedItems.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Public instance wrapper that exposes the private positional comparison.
     */
    public boolean isCorrective(List<ItemStack> slots, List<Item> expectedItems) {
        return armorSlotsMatchItems(slots, expectedItems);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Only the chestplate gets the extra literal tooltip line, matching the piece that applies
        // the effect.
        if (pStack.m_41720_() != ModItems.OBSIDIAN_CHESTPLATE.get()) return;
        pTooltipComponents.add(Component.m_237113_("The obsidian material is able to grant fire resistance to the wearer"));
    }
}
