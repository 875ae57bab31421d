/*
 * Holds a companion's 36 item slots in a fixed NonNullList: 27 storage slots followed by a 9-slot
 * hotbar. Access goes through bounds-checked Container methods. Contents are serialized as a list
 * of compounds, each tagged with its slot byte, by save and saveItemList, and restored by load and
 * loadItemList. A player may use the inventory only while the companion passes m_6084_, is tame
 * and is owned by that player, and while the player passes the distance check.
 */
package com.brivitia.Tacz_morelevel.entity.companion.inventory;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class CompanionInventory implements Container {
    public static final int STORAGE_SIZE = 27;
    public static final int HOTBAR_SIZE = 9;
    /**
     * TOTAL_SIZE is 27 + 9 = 36 and HOTBAR_START is 27, so the hotbar occupies indices 27 to 35.
     */
    public static final int TOTAL_SIZE = STORAGE_SIZE + HOTBAR_SIZE;
    public static final int HOTBAR_START = STORAGE_SIZE;

    private final AbstractFriendlyCompanionEntity companion;
    /**
     * Fixed length: entries are replaced, never added or removed.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(TOTAL_SIZE, ItemStack.f_41583_);

    public CompanionInventory(AbstractFriendlyCompanionEntity companion) {
        this.companion = companion;
    }

    public AbstractFriendlyCompanionEntity companion() {
        return companion;
    }

    @Override
    public int m_6643_() {
        return TOTAL_SIZE;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int index) {
        // Out-of-range indices yield f_41583_ instead of throwing.
        return index >= 0 && index < TOTAL_SIZE ? items.get(index) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int index, int amount) {
        // ContainerHelper performs the split, and m_6596_ runs only when something was actually
        // taken.
        ItemStack result = ContainerHelper.m_18969_(items, index, amount);
        if (!result.m_41619_()) {
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int index) {
        return ContainerHelper.m_18966_(items, index);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        if (index < 0 || index >= TOTAL_SIZE) return;
        // The stack is stored before being trimmed, so the trim to m_6893_ acts on the same object
        // now held in the list.
        items.set(index, stack);
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        // All four conditions must hold, and the distance test compares m_20280_ against a fixed
        // 64.0.
        return companion.m_6084_()
                && companion.isTame()
                && companion.isOwnedBy(player)
                && player.m_20280_(companion) < 64.0D;
    }

    @Override
    public void m_6211_() {
        items.clear();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", saveItemList());
        return tag;
    }

    public void load(CompoundTag tag) {
        // Resets every slot first, so slots absent from the tag end up empty rather than keeping
        // earlier items.
        for (int i = 0; i < TOTAL_SIZE; i++) {
            items.set(i, ItemStack.f_41583_);
        }

        // 9 and 10 are the NBT type ids for list and compound. If Items is missing or has another
        // type, the inventory stays fully reset.
        if (tag.m_128425_("Items", 9)) {
            loadItemList(tag.m_128437_("Items", 10));
        }
    }

    public ListTag saveItemList() {
        ListTag list = new ListTag();
        // Writes only non-empty slots, each with its index as a byte in Slot. Indices up to 35 fit
        // easily.
        for (int i = 0; i < TOTAL_SIZE; i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128344_("Slot", (byte) i);
                stack.m_41739_(itemTag);
                list.add(itemTag);
            }
        }
        return list;
    }

    public void loadItemList(ListTag list) {
        // Resets as well, so a direct call with a list replaces the contents completely instead of
        // merging.
        for (int i = 0; i < TOTAL_SIZE; i++) {
            items.set(i, ItemStack.f_41583_);
        }

        for (int i = 0; i < list.size(); i++) {
            CompoundTag itemTag = list.m_128728_(i);
            // Masking with 255 reads the byte as unsigned, so a stored -1 becomes 255 and is
            // dropped by the range check instead of indexing negatively.
            int slot = itemTag.m_128445_("Slot") & 255;
            if (slot >= 0 && slot < TOTAL_SIZE) {
                items.set(slot, ItemStack.m_41712_(itemTag));
            }
        }
    }
}
