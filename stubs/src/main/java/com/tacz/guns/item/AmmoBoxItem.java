// Stand-in for TACZ's AmmoBoxItem (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A box holding a count of one ammo id, or a creative box that never runs out. */
public class AmmoBoxItem extends Item implements IAmmoBox {
    public static final String AMMO_COUNT_TAG = "AmmoCount";
    public static final String CREATIVE_TAG = "Creative";
    public static final String ALL_TYPE_CREATIVE_TAG = "AllTypeCreative";

    public AmmoBoxItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public ResourceLocation getAmmoId(ItemStack box) {
        return AmmoItem.readAmmoId(box);
    }

    @Override
    public void setAmmoId(ItemStack box, @Nullable ResourceLocation ammoId) {
        AmmoItem.writeAmmoId(box, ammoId);
    }

    @Override
    public int getAmmoCount(ItemStack box) {
        if (isCreative(box) || isAllTypeCreative(box)) {
            return Integer.MAX_VALUE;
        }
        CompoundTag tag = box.m_41783_();
        return tag == null ? 0 : Math.max(0, tag.m_128451_(AMMO_COUNT_TAG));
    }

    @Override
    public void setAmmoCount(ItemStack box, int count) {
        box.m_41784_().m_128405_(AMMO_COUNT_TAG, Math.max(0, count));
    }

    @Override
    public boolean isAmmoBoxOfGun(ItemStack gun, ItemStack box) {
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null || !(box.m_41720_() instanceof IAmmoBox)) {
            return false;
        }
        if (isAllTypeCreative(box)) {
            return true;
        }
        ResourceLocation ammoId = getAmmoId(box);
        return TimelessAPI.getCommonGunIndex(iGun.getGunId(gun))
                .map(idx -> ammoId.equals(idx.getGunData().getAmmoId()))
                .orElse(false);
    }

    @Override
    public boolean isCreative(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag != null && tag.m_128471_(CREATIVE_TAG);
    }

    @Override
    public boolean isAllTypeCreative(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag != null && tag.m_128471_(ALL_TYPE_CREATIVE_TAG);
    }

    @Override
    public void setCreative(ItemStack box, boolean allType) {
        box.m_41784_().m_128379_(CREATIVE_TAG, true);
        box.m_41784_().m_128379_(ALL_TYPE_CREATIVE_TAG, allType);
    }
}
