// Stand-in for Minecraft's ContainerHelper (the host, not rebuilt): only what the mod calls.
package net.minecraft.world;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static ItemStack m_18969_(List<ItemStack> items, int index, int amount) {
        if (index < 0 || index >= items.size() || items.get(index).m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        return items.get(index).m_41620_(amount);
    }

    public static ItemStack m_18966_(List<ItemStack> items, int index) {
        if (index < 0 || index >= items.size()) {
            return ItemStack.f_41583_;
        }
        return items.set(index, ItemStack.f_41583_);
    }
}
