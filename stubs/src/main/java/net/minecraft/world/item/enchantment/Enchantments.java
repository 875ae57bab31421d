// Stand-in for Minecraft's Enchantments (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44965_ = new Enchantment("minecraft:protection", 4);
    public static final Enchantment BINDING_CURSE = new Enchantment("minecraft:binding_curse", 1);
}
