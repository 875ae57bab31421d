/*
 * Checks and removes the items a black-market trade requires from a player inventory. A gun
 * requirement matches any stack with the same gun ID, whatever its other data. Any other
 * requirement matches through ItemStack.m_150942_. consumeItems confirms the full total through
 * hasItems before removing anything, so it removes either the whole amount or nothing.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.tacz.guns.api.item.IGun;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * 黑市交易的背包物品检测与扣除工具。
 */
public final class BlackMarketInventoryHelper {

    private BlackMarketInventoryHelper() {}

    public static boolean hasItems(Inventory inventory, ItemStack required) {
        // Sums matching stacks across all slots, so the required amount may be spread over several
        // stacks.
        return countItems(inventory, required) >= required.m_41613_();
    }

    public static int countItems(Inventory inventory, ItemStack required) {
        if (required.m_41619_()) {
            return 0;
        }
        ResourceLocation requiredGunId = getGunId(required);
        int total = 0;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            // A gun requirement ignores m_150942_ and compares only gun IDs, so guns with
            // different data still count.
            if (requiredGunId != null) {
                ResourceLocation gunId = getGunId(stack);
                if (requiredGunId.equals(gunId)) {
                    total += stack.m_41613_();
                }
            } else if (ItemStack.m_150942_(stack, required)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    public static boolean consumeItems(Inventory inventory, ItemStack required) {
        if (!hasItems(inventory, required)) {
            return false;
        }
        ResourceLocation requiredGunId = getGunId(required);
        int remaining = required.m_41613_();
        // Takes from matching slots in slot order, stopping when satisfied. For example, needing 5
        // with stacks of 3 and 4 takes all 3 and then 2 of the 4.
        for (int slot = 0; slot < inventory.m_6643_() && remaining > 0; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            boolean matches;
            if (requiredGunId != null) {
                matches = requiredGunId.equals(getGunId(stack));
            } else {
                matches = ItemStack.m_150942_(stack, required);
            }
            if (!matches) {
                continue;
            }
            int taken = Math.min(remaining, stack.m_41613_());
            // Shrinks the inventory's own stack in place; no copy is made.
            stack.m_41774_(taken);
            remaining -= taken;
        }
        return remaining <= 0;
    }

    /**
     * Returns null for non-gun stacks, which selects the plain-item matching branch in the
     * callers.
     */
    private static ResourceLocation getGunId(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) {
            return null;
        }
        return gun.getGunId(stack);
    }
}
