// Stand-in for TACZ's IAmmo (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmo {
    @Nullable
    static IAmmo getIAmmoOrNull(@Nullable ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        return stack.m_41720_() instanceof IAmmo ammo ? ammo : null;
    }

    ResourceLocation getAmmoId(ItemStack ammo);

    void setAmmoId(ItemStack ammo, @Nullable ResourceLocation ammoId);

    /** True when the ammo stack's id is the ammo the gun's data asks for. */
    boolean isAmmoOfGun(ItemStack gun, ItemStack ammo);
}
