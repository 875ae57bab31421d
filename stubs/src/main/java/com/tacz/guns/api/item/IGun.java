// Stand-in for TACZ's IGun (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A gun item; everything about one gun sits in its stack's NBT. */
public interface IGun {
    @Nullable
    static IGun getIGunOrNull(@Nullable ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        return stack.m_41720_() instanceof IGun gun ? gun : null;
    }

    static boolean mainHandHoldGun(LivingEntity entity) {
        return getIGunOrNull(entity.m_21205_()) != null;
    }

    ResourceLocation getGunId(ItemStack gun);

    void setGunId(ItemStack gun, @Nullable ResourceLocation gunId);

    int getCurrentAmmoCount(ItemStack gun);

    void setCurrentAmmoCount(ItemStack gun, int ammoCount);

    boolean hasBulletInBarrel(ItemStack gun);

    void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel);

    FireMode getFireMode(ItemStack gun);

    void setFireMode(ItemStack gun, @Nullable FireMode fireMode);

    /** True once a dummy reserve was set on the stack, even when it is 0. */
    boolean useDummyAmmo(ItemStack gun);

    int getDummyAmmoAmount(ItemStack gun);

    void setDummyAmmoAmount(ItemStack gun, int amount);

    /** True for guns fed straight from the inventory instead of a reserve. */
    boolean useInventoryAmmo(ItemStack gun);

    boolean isCanCrawl(ItemStack gun);

    ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type);

    /** Installs an attachment known to the loaded packs in its type's slot, replacing what was there. */
    void installAttachment(ItemStack gun, ItemStack attachment);

    void unloadAttachment(ItemStack gun, AttachmentType type);
}
