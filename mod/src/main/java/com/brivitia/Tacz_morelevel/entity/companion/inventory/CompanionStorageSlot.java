package com.brivitia.Tacz_morelevel.entity.companion.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** 雇佣兵背包与快捷栏槽位：拒收黑名单物品（容器类、保镖收纳物品），其余照常。 */
public final class CompanionStorageSlot extends Slot {

    public CompanionStorageSlot(Container container, int containerIndex, int x, int y) {
        super(container, containerIndex, x, y);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // The same blacklist as the equipment slots, so no container item can be nested inside
        // the companion's storage.
        return !CompanionInventoryBlacklist.isBlocked(stack);
    }
}
