/*
 * Exposes a companion's equipment as a six-slot Container that keeps no items of its own. Each
 * index maps through SLOTS to an EquipmentSlot, and every read and write goes straight to the
 * companion through m_6844_ and m_8061_. Whatever the companion holds in those slots is therefore
 * what the container shows. The access check is handed to the companion's main inventory through
 * getCompanionInventory.
 */
package com.brivitia.Tacz_morelevel.entity.companion.inventory;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class CompanionEquipmentContainer implements Container {
    public static final int SIZE = 6;

    /**
     * The index order is fixed: 0 is OFFHAND, 1 to 4 are HEAD, CHEST, LEGS and FEET, and 5 is
     * MAINHAND. Reordering it changes which slot every index, and every caller of slotToEquipment,
     * refers to.
     */
    private static final EquipmentSlot[] SLOTS = new EquipmentSlot[]{
            EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET,
            EquipmentSlot.MAINHAND
    };

    private final AbstractFriendlyCompanionEntity companion;

    public CompanionEquipmentContainer(AbstractFriendlyCompanionEntity companion) {
        this.companion = companion;
    }

    public static EquipmentSlot slotToEquipment(int index) {
        // Out-of-range indices such as -1 or 6 fall back to MAINHAND instead of throwing.
        return index >= 0 && index < SIZE ? SLOTS[index] : EquipmentSlot.MAINHAND;
    }

    public static EquipmentSlot[] allEquipmentSlots() {
        // Returns a copy, so callers cannot reorder the shared SLOTS array.
        return SLOTS.clone();
    }

    @Override
    public int m_6643_() {
        return SIZE;
    }

    @Override
    public boolean m_7983_() {
        // Reports empty only when m_41619_ holds for all six companion slots, and stops at the
        // first slot where it does not.
        for (EquipmentSlot slot : SLOTS) {
            if (!companion.m_6844_(slot).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int index) {
        // Indices outside 0 to 5 yield f_41583_ rather than throwing.
        return index >= 0 && index < SIZE ? companion.m_6844_(SLOTS[index]) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int index, int amount) {
        if (index < 0 || index >= SIZE) return ItemStack.f_41583_;
        ItemStack stack = m_8020_(index);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        // Takes at most the stack's count, so asking for 10 from a stack of 3 takes 3. The
        // remaining stack is written back through m_6836_, and is replaced by f_41583_ when
        // m_41619_ reports it exhausted.
        ItemStack result = stack.m_41620_(Math.min(amount, stack.m_41613_()));
        m_6836_(index, stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return result;
    }

    @Override
    public ItemStack m_8016_(int index) {
        ItemStack current = m_8020_(index);
        if (current.m_41619_()) return ItemStack.f_41583_;
        // Hands back the current stack and sets the companion's slot to f_41583_. A slot that is
        // already empty returns early and is left untouched.
        companion.m_8061_(SLOTS[index], ItemStack.f_41583_);
        return current;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        if (index >= 0 && index < SIZE) {
            // Indices outside 0 to 5 are ignored without error.
            companion.m_8061_(SLOTS[index], stack);
        }
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        // Uses the main inventory's rule, so both containers grant access under the same
        // conditions.
        return companion.getCompanionInventory().m_6542_(player);
    }

    @Override
    public void m_6211_() {
        for (EquipmentSlot slot : SLOTS) {
            companion.m_8061_(slot, ItemStack.f_41583_);
        }
    }
}
