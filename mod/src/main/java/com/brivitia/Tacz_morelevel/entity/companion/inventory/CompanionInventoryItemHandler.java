/*
 * Adapts a CompanionInventory to Forge's IItemHandler so other code can insert and extract items.
 * Insertion respects the blacklist, merges only with an existing stack that can stack with it, and
 * caps a slot at the lower of the stack's own limit and 64. Extraction hands out only IAmmo items
 * and returns f_41583_ for anything else. When simulate is set, both compute their result without
 * calling the inventory's mutators.
 */
package com.brivitia.Tacz_morelevel.entity.companion.inventory;

import com.tacz.guns.api.item.IAmmo;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.NotNull;

public final class CompanionInventoryItemHandler implements IItemHandler {
    private final CompanionInventory inventory;

    public CompanionInventoryItemHandler(CompanionInventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public int getSlots() {
        return inventory.m_6643_();
    }

    @Override
    public @NotNull ItemStack getStackInSlot(int slot) {
        return inventory.m_8020_(slot);
    }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        // Any rejected input comes back unchanged, which tells the caller that nothing was
        // inserted.
        if (slot < 0 || slot >= getSlots() || stack.m_41619_() || CompanionInventoryBlacklist.isBlocked(stack)) {
            return stack;
        }

        ItemStack existing = inventory.m_8020_(slot);
        if (!existing.m_41619_() && !ItemHandlerHelper.canItemStacksStack(existing, stack)) {
            return stack;
        }

        // Example: with a max of 64 and 50 already present, space is 14. Inserting 20 moves 14 and
        // returns a remainder of 6.
        int max = Math.min(stack.m_41741_(), getSlotLimit(slot));
        int space = max - existing.m_41613_();
        if (space <= 0) {
            return stack;
        }

        int move = Math.min(space, stack.m_41613_());
        if (!simulate) {
            // The new slot contents come from the incoming stack with the count set to the
            // existing count plus the moved count. They replace the slot wholesale through
            // m_6836_.
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(existing.m_41613_() + move);
            inventory.m_6836_(slot, placed);
        }

        // When everything fits, f_41583_ is returned to signal that nothing remains.
        if (move >= stack.m_41613_()) {
            return ItemStack.f_41583_;
        }
        ItemStack remainder = stack.m_41777_();
        remainder.m_41774_(move);
        return remainder;
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (slot < 0 || slot >= getSlots() || amount <= 0) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = inventory.m_8020_(slot);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        // Only ammo can be pulled out through this handler.
        if (!(stack.m_41720_() instanceof IAmmo)) {
            return ItemStack.f_41583_;
        }

        int take = Math.min(amount, stack.m_41613_());
        if (take <= 0) {
            return ItemStack.f_41583_;
        }
        // A simulation reports the count that would be taken and leaves the slot alone. The real
        // path goes through m_7407_, so the inventory's own split and m_6596_ call apply.
        if (simulate) {
            ItemStack preview = stack.m_41777_();
            preview.m_41764_(take);
            return preview;
        }
        return inventory.m_7407_(slot, take);
    }

    @Override
    public int getSlotLimit(int slot) {
        // The same 64 for every slot; insertItem also caps by the stack's m_41741_.
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        // Consults only the blacklist, the same check insertItem applies, so the two agree on
        // which items are refused.
        return !CompanionInventoryBlacklist.isBlocked(stack);
    }
}
