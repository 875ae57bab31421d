// Stand-in for Minecraft's Inventory (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A player's items: 36 main slots (0..8 the hotbar, {@link #f_35977_} the selected one), 4 armor
 * slots (feet..head) and the offhand. As a container, slots 0..35 are the main items, 36..39 the
 * armor and 40 the offhand.
 */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;

    /** items */
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(INVENTORY_SIZE, ItemStack.f_41583_));
    /** armor */
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    /** offhand */
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    /** selected */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** tick: each stack's inventoryTick, main items, then armor, then offhand; selected when its index is f_35977_. */
    public void tick() {
        for (List<ItemStack> compartment : List.of(this.f_35974_, this.f_35975_, this.f_35976_)) {
            for (int i = 0; i < compartment.size(); i++) {
                ItemStack stack = compartment.get(i);
                if (!stack.m_41619_()) {
                    stack.inventoryTick(this.f_35978_.m_9236_(), this.f_35978_, i, this.f_35977_ == i);
                }
            }
        }
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < 9;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(this.f_35977_) ? this.f_35974_.get(this.f_35977_) : ItemStack.f_41583_;
    }

    public ItemStack getArmor(int index) {
        return this.f_35975_.get(index);
    }

    public int getFreeSlot() {
        for (int i = 0; i < this.f_35974_.size(); i++) {
            if (this.f_35974_.get(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * add: merges the stack into matching stacks, then empty slots; the stack shrinks by what was
     * taken. True when anything was taken.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        // Unlike Minecraft's add, this stub fills matching stacks in plain slot order without
        // trying the selected slot and the offhand first, and it never empties the stack for a
        // creative player when no room is left.
        int before = stack.m_41613_();
        if (stack.isStackable()) {
            for (int i = 0; i < this.f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack here = this.f_35974_.get(i);
                if (!here.m_41619_() && ItemStack.m_150942_(here, stack)) {
                    int room = Math.min(here.m_41741_(), this.m_6893_()) - here.m_41613_();
                    int moved = Math.min(room, stack.m_41613_());
                    if (moved > 0) {
                        here.grow(moved);
                        stack.m_41774_(moved);
                    }
                }
            }
        }
        while (!stack.m_41619_()) {
            int free = this.getFreeSlot();
            if (free < 0) {
                break;
            }
            int moved = Math.min(stack.m_41613_(), stack.m_41741_());
            this.f_35974_.set(free, stack.m_255036_(moved));
            stack.m_41774_(moved);
        }
        return stack.m_41613_() < before;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        this.m_36054_(stack);
        if (!stack.m_41619_()) {
            this.f_35978_.m_36176_(stack, false);
        }
    }

    public boolean contains(ItemStack stack) {
        for (int i = 0; i < this.m_6643_(); i++) {
            ItemStack here = this.m_8020_(i);
            if (!here.m_41619_() && ItemStack.m_150942_(here, stack)) {
                return true;
            }
        }
        return false;
    }

    // ---- container ------------------------------------------------------------------------

    @Override
    public int m_6643_() {
        return this.f_35974_.size() + this.f_35975_.size() + this.f_35976_.size();
    }

    private List<ItemStack> listFor(int index) {
        if (index < this.f_35974_.size()) {
            return this.f_35974_;
        }
        if (index < this.f_35974_.size() + this.f_35975_.size()) {
            return this.f_35975_;
        }
        return this.f_35976_;
    }

    private int offsetFor(int index) {
        if (index < this.f_35974_.size()) {
            return index;
        }
        if (index < this.f_35974_.size() + this.f_35975_.size()) {
            return index - this.f_35974_.size();
        }
        return index - this.f_35974_.size() - this.f_35975_.size();
    }

    @Override
    public ItemStack m_8020_(int index) {
        if (index < 0 || index >= this.m_6643_()) {
            return ItemStack.f_41583_;
        }
        return this.listFor(index).get(this.offsetFor(index));
    }

    @Override
    public ItemStack m_7407_(int index, int amount) {
        ItemStack here = this.m_8020_(index);
        if (here.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = here.m_41620_(amount);
        if (here.m_41619_()) {
            this.m_6836_(index, ItemStack.f_41583_);
        }
        return taken;
    }

    @Override
    public ItemStack m_8016_(int index) {
        ItemStack here = this.m_8020_(index);
        this.m_6836_(index, ItemStack.f_41583_);
        return here;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        if (index >= 0 && index < this.m_6643_()) {
            this.listFor(index).set(this.offsetFor(index), stack);
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        // This stub ignores the player argument, whereas Minecraft's version also needs that
        // player within 8 blocks of the inventory's owner.
        return !this.f_35978_.m_213877_();
    }

    // ---- saving ---------------------------------------------------------------------------

    public ListTag save(ListTag list) {
        // Minecraft saves Slot as a byte and numbers armor 100..103 and the offhand 150, but this
        // stub saves an int container index (36..39 for armor, 40 for the offhand), so the two
        // formats do not match.
        for (int i = 0; i < this.m_6643_(); i++) {
            ItemStack stack = this.m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag tag = new CompoundTag();
                tag.m_128405_("Slot", i);
                stack.m_41739_(tag);
                list.add(tag);
            }
        }
        return list;
    }

    public void load(ListTag list) {
        this.m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            // This reads the same int indices that save writes; any Minecraft-style slot of 100 or
            // more falls outside the container size, and m_6836_ then drops it silently.
            this.m_6836_(tag.m_128451_("Slot"), ItemStack.m_41712_(tag));
        }
    }
}
