// Stand-in for Forge's ItemHandlerHelper (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.items;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Same item and same tag (empty stacks never stack; the count is not compared). */
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_() || a.m_41720_() != b.m_41720_()) {
            return false;
        }
        return Objects.equals(a.m_41783_(), b.m_41783_());
    }
}
