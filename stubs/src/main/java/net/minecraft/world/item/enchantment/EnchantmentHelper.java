// Stand-in for Minecraft's EnchantmentHelper (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        return stack.getEnchantmentLevel(enchantment);
    }

    public static boolean m_44920_(ItemStack stack) {
        return stack.getEnchantmentLevel(Enchantments.BINDING_CURSE) > 0;
    }
}
