// Stand-in for TACZ's AmmoItem (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.item;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The one ammo item; which ammo a stack is comes from its "AmmoId" tag. */
public class AmmoItem extends Item implements IAmmo {
    public static final String AMMO_ID_TAG = "AmmoId";

    /**
     * Every ammo stack here gets the default item stack size, unlike TACZ, whose ammo item takes
     * its maximum stack size from the ammo's pack data.
     */
    public AmmoItem() {
        super(new Item.Properties());
    }

    @Override
    public ResourceLocation getAmmoId(ItemStack ammo) {
        return readAmmoId(ammo);
    }

    @Override
    public void setAmmoId(ItemStack ammo, @Nullable ResourceLocation ammoId) {
        writeAmmoId(ammo, ammoId);
    }

    /** The stack's "AmmoId" tag, shared by ammo and ammo boxes. */
    static ResourceLocation readAmmoId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(AMMO_ID_TAG)) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(AMMO_ID_TAG));
            if (id != null) {
                return id;
            }
        }
        return DefaultAssets.EMPTY_AMMO_ID;
    }

    static void writeAmmoId(ItemStack stack, @Nullable ResourceLocation ammoId) {
        if (ammoId == null) {
            stack.m_41784_().m_128473_(AMMO_ID_TAG);
        } else {
            stack.m_41784_().m_128359_(AMMO_ID_TAG, ammoId.toString());
        }
    }

    @Override
    public boolean isAmmoOfGun(ItemStack gun, ItemStack ammo) {
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null || !(ammo.m_41720_() instanceof IAmmo)) {
            return false;
        }
        ResourceLocation ammoId = getAmmoId(ammo);
        return TimelessAPI.getCommonGunIndex(iGun.getGunId(gun))
                .map(idx -> ammoId.equals(idx.getGunData().getAmmoId()))
                .orElse(false);
    }
}
