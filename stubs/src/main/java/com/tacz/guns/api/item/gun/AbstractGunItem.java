// Stand-in for TACZ's AbstractGunItem (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item.gun;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Keeps a gun's id, magazine, barrel, fire mode, dummy reserve and attachments in the stack's tag. */
public abstract class AbstractGunItem extends Item implements IGun {
    public static final String GUN_ID_TAG = "GunId";
    public static final String AMMO_COUNT_TAG = "GunCurrentAmmoCount";
    public static final String FIRE_MODE_TAG = "GunFireMode";
    public static final String BULLET_IN_BARREL_TAG = "HasBulletInBarrel";
    public static final String DUMMY_AMMO_TAG = "DummyAmmo";
    public static final String ATTACHMENT_TAG_PREFIX = "Attachment";

    protected AbstractGunItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ResourceLocation getGunId(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        if (tag != null && tag.m_128441_(GUN_ID_TAG)) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(GUN_ID_TAG));
            if (id != null) {
                return id;
            }
        }
        return DefaultAssets.EMPTY_GUN_ID;
    }

    @Override
    public void setGunId(ItemStack gun, @Nullable ResourceLocation gunId) {
        if (gunId == null) {
            gun.m_41784_().m_128473_(GUN_ID_TAG);
        } else {
            gun.m_41784_().m_128359_(GUN_ID_TAG, gunId.toString());
        }
    }

    @Override
    public int getCurrentAmmoCount(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null ? 0 : tag.m_128451_(AMMO_COUNT_TAG);
    }

    @Override
    public void setCurrentAmmoCount(ItemStack gun, int ammoCount) {
        gun.m_41784_().m_128405_(AMMO_COUNT_TAG, Math.max(0, ammoCount));
    }

    @Override
    public boolean hasBulletInBarrel(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.m_128471_(BULLET_IN_BARREL_TAG);
    }

    @Override
    public void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel) {
        gun.m_41784_().m_128379_(BULLET_IN_BARREL_TAG, bulletInBarrel);
    }

    @Override
    public FireMode getFireMode(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.m_128441_(FIRE_MODE_TAG) ? FireMode.fromName(tag.m_128461_(FIRE_MODE_TAG)) : FireMode.UNKNOWN;
    }

    @Override
    public void setFireMode(ItemStack gun, @Nullable FireMode fireMode) {
        gun.m_41784_().m_128359_(FIRE_MODE_TAG, (fireMode == null ? FireMode.UNKNOWN : fireMode).name());
    }

    @Override
    public boolean useDummyAmmo(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.m_128441_(DUMMY_AMMO_TAG);
    }

    @Override
    public int getDummyAmmoAmount(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null ? 0 : Math.max(0, tag.m_128451_(DUMMY_AMMO_TAG));
    }

    @Override
    public void setDummyAmmoAmount(ItemStack gun, int amount) {
        gun.m_41784_().m_128405_(DUMMY_AMMO_TAG, Math.max(0, amount));
    }

    @Override
    public boolean useInventoryAmmo(ItemStack gun) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun)).map(idx -> idx.getGunData().isInventoryAmmo()).orElse(false);
    }

    @Override
    public boolean isCanCrawl(ItemStack gun) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun)).map(idx -> idx.getGunData().isCanCrawl()).orElse(false);
    }

    @Override
    public ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type) {
        CompoundTag tag = gun.m_41783_();
        String key = ATTACHMENT_TAG_PREFIX + type.name();
        if (tag != null && tag.m_128441_(key)) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(key));
            if (id != null) {
                return id;
            }
        }
        return DefaultAssets.EMPTY_ATTACHMENT_ID;
    }

    @Override
    public void installAttachment(ItemStack gun, ItemStack attachment) {
        IAttachment iAttachment = IAttachment.getIAttachmentOrNull(attachment);
        if (iAttachment == null) {
            return;
        }
        AttachmentType type = iAttachment.getType(attachment);
        if (type == AttachmentType.NONE) {
            return;
        }
        // This stub stores only the attachment's id, as a string under "Attachment" plus the type
        // name, and getAttachmentId reads that string back; TACZ instead saves the whole
        // attachment stack as a compound tag under that key.
        gun.m_41784_().m_128359_(ATTACHMENT_TAG_PREFIX + type.name(), iAttachment.getAttachmentId(attachment).toString());
    }

    @Override
    public void unloadAttachment(ItemStack gun, AttachmentType type) {
        CompoundTag tag = gun.m_41783_();
        if (tag != null) {
            tag.m_128473_(ATTACHMENT_TAG_PREFIX + type.name());
        }
    }

    /** Whether the stack's gun id is in the loaded packs. */
    public boolean isKnownGun(ItemStack gun) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun)).isPresent();
    }
}
