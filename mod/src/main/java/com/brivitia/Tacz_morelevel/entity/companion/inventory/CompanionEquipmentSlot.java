/*
 * Provides a menu slot bound to one companion EquipmentSlot. It accepts a stack only when the
 * blacklist allows it and the stack can be equipped in that slot by the companion, and it holds
 * one item. It keeps binding-cursed items in place outside creative mode, and shows the standard
 * empty-slot icon for armor and offhand. containerIndex picks the CompanionEquipmentContainer
 * entry that the slot reads and writes, while equipmentSlot drives the checks. The two are passed
 * separately, so a mismatch would validate against one slot and store into another.
 */
package com.brivitia.Tacz_morelevel.entity.companion.inventory;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.mojang.datafixers.util.Pair;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class CompanionEquipmentSlot extends Slot {
    // Indexed by the armor slot index: feet, legs, chest, head.
    private static final ResourceLocation[] EMPTY_ARMOR_ICONS = {
            InventoryMenu.f_39696_,
            InventoryMenu.f_39695_,
            InventoryMenu.f_39694_,
            InventoryMenu.f_39693_
    };

    private final AbstractFriendlyCompanionEntity companion;
    private final EquipmentSlot equipmentSlot;

    public CompanionEquipmentSlot(
            CompanionEquipmentContainer container,
            AbstractFriendlyCompanionEntity companion,
            int containerIndex,
            EquipmentSlot equipmentSlot,
            int x,
            int y
    ) {
        super(container, containerIndex, x, y);
        this.companion = companion;
        this.equipmentSlot = equipmentSlot;
    }

    @Override
    public int m_6641_() {
        // A fixed limit of 1 item.
        return 1;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // The blacklist runs first, so a blocked item is refused even when it could be worn in
        // this slot.
        if (CompanionInventoryBlacklist.isBlocked(stack)) {
            return false;
        }
        return stack.canEquip(equipmentSlot, companion);
    }

    @Override
    public boolean m_8010_(Player player) {
        ItemStack stack = m_7993_();
        // Items with a binding curse stay put unless the player is in creative mode.
        return (stack.m_41619_() || player.m_7500_() || !EnchantmentHelper.m_44920_(stack)) && super.m_8010_(player);
    }

    @Override
    public void m_269060_(ItemStack stack) {
        super.m_269060_(stack);
    }

    @Override
    public Pair<ResourceLocation, ResourceLocation> m_7543_() {
        // Armor slots take their icon from EMPTY_ARMOR_ICONS by m_20749_, and offhand has its own
        // icon. MAINHAND falls through to the superclass.
        if (equipmentSlot.m_20743_() == EquipmentSlot.Type.ARMOR) {
            return Pair.of(InventoryMenu.f_39692_, EMPTY_ARMOR_ICONS[equipmentSlot.m_20749_()]);
        }
        if (equipmentSlot == EquipmentSlot.OFFHAND) {
            return Pair.of(InventoryMenu.f_39692_, InventoryMenu.f_39697_);
        }
        return super.m_7543_();
    }
}
