// Stand-in for TACZ's GunItemBuilder (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Builds a gun stack for a gun id of the loaded packs: magazine full and the pack's first fire mode unless set,
 * a round chambered for closed-bolt and manual-action guns. An id no pack gives builds an empty stack.
 */
public final class GunItemBuilder {
    private ResourceLocation gunId;
    private int count = 1;
    private Integer ammoCount;
    private Boolean bulletInBarrel;
    private FireMode fireMode;
    private final Map<AttachmentType, ResourceLocation> attachments = new EnumMap<>(AttachmentType.class);

    private GunItemBuilder() {
    }

    public static GunItemBuilder create() {
        return new GunItemBuilder();
    }

    public GunItemBuilder setId(ResourceLocation gunId) {
        this.gunId = gunId;
        return this;
    }

    public GunItemBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    public GunItemBuilder setAmmoCount(int ammoCount) {
        this.ammoCount = ammoCount;
        return this;
    }

    public GunItemBuilder setAmmoInBarrel(boolean bulletInBarrel) {
        this.bulletInBarrel = bulletInBarrel;
        return this;
    }

    public GunItemBuilder setFireMode(FireMode fireMode) {
        this.fireMode = fireMode;
        return this;
    }

    public GunItemBuilder putAttachment(AttachmentType type, ResourceLocation attachmentId) {
        attachments.put(type, attachmentId);
        return this;
    }

    public ItemStack build() {
        Optional<CommonGunIndex> index = TimelessAPI.getCommonGunIndex(gunId);
        if (index.isEmpty()) {
            return ItemStack.f_41583_;
        }
        GunData data = index.get().getGunData();
        ModernKineticGunItem item = ModItems.MODERN_KINETIC_GUN_ITEM;
        ItemStack stack = new ItemStack(item, count);
        item.setGunId(stack, gunId);
        FireMode mode = fireMode;
        if (mode == null) {
            mode = data.getFireModeSet().isEmpty() ? FireMode.SEMI : data.getFireModeSet().get(0);
        }
        item.setFireMode(stack, mode);
        for (ResourceLocation attachmentId : attachments.values()) {
            item.installAttachment(stack, AttachmentItemBuilder.create().setId(attachmentId).build());
        }
        item.setCurrentAmmoCount(stack, ammoCount != null ? ammoCount : data.getAmmoAmount());
        boolean barrel = bulletInBarrel != null ? bulletInBarrel : data.getBolt() != Bolt.OPEN_BOLT;
        item.setBulletInBarrel(stack, barrel);
        return stack;
    }
}
