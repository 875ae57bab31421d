// Stand-in for TACZ's IAmmoBox (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmoBox {
    @Nullable
    static IAmmoBox getIAmmoBoxOrNull(@Nullable ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        return stack.m_41720_() instanceof IAmmoBox box ? box : null;
    }

    ResourceLocation getAmmoId(ItemStack box);

    void setAmmoId(ItemStack box, @Nullable ResourceLocation ammoId);

    int getAmmoCount(ItemStack box);

    void setAmmoCount(ItemStack box, int count);

    boolean isAmmoBoxOfGun(ItemStack gun, ItemStack box);

    /** A creative box hands out its own ammo type without running out. */
    boolean isCreative(ItemStack box);

    /** An all-type creative box hands out any ammo without running out. */
    boolean isAllTypeCreative(ItemStack box);

    void setCreative(ItemStack box, boolean allType);
}
