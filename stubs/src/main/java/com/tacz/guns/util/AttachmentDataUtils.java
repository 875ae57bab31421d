// Stand-in for TACZ's AttachmentDataUtils (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.util;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import net.minecraft.world.item.ItemStack;

public final class AttachmentDataUtils {
    private AttachmentDataUtils() {
    }

    /**
     * Magazine capacity with the installed extended magazine: level n reads the gun's n-th extended capacity;
     * no extended magazine, or a level the gun has no capacity for, gives the plain capacity.
     */
    public static int getAmmoCountWithAttachment(ItemStack gun, GunData gunData) {
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null) {
            return gunData.getAmmoAmount();
        }
        int level = TimelessAPI.getCommonAttachmentIndex(iGun.getAttachmentId(gun, AttachmentType.EXTENDED_MAG))
                .map(idx -> idx.getExtendedMagLevel())
                .orElse(0);
        int[] extended = gunData.getExtendedMagAmmoAmount();
        if (level <= 0 || extended == null || level > extended.length) {
            return gunData.getAmmoAmount();
        }
        return extended[level - 1];
    }
}
