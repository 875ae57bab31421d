// Stand-in for Minecraft's AbstractContainerMenu (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** A menu: a list of slots over containers, the stack on the cursor, and the shift-click rules subclasses give. */
public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int containerId;
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return f_38839_.get(index);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public void broadcastChanges() {
    }

    public void removed(Player player) {
    }

    /**
     * Moves as much of the stack as fits into slots [start, end): first onto equal stacks, then into empty
     * slots that accept it; walks backwards when reverse. Returns whether anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                if (!there.m_41619_() && ItemStack.m_150942_(stack, there)) {
                    int max = slot.getMaxStackSize(stack);
                    int room = max - there.m_41613_();
                    if (room > 0) {
                        int amount = Math.min(room, stack.m_41613_());
                        there.m_41764_(there.m_41613_() + amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int amount = Math.min(slot.getMaxStackSize(stack), stack.m_41613_());
                slot.m_269060_(stack.m_41620_(amount));
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** True while the block at the access position is still the given block and the player is within 8 blocks. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block) && withinReach(player, pos), true);
    }

    private static boolean withinReach(Player player, BlockPos pos) {
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
    }
}
