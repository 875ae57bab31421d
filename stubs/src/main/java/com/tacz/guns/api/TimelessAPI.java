// Stand-in for TACZ's TimelessAPI (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api;

import com.tacz.guns.resource.CommonGunPackLoader;
import com.tacz.guns.resource.index.CommonAmmoIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.recipe.GunSmithTableRecipe;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    private TimelessAPI() {
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return gunId == null ? Optional.empty() : Optional.ofNullable(CommonGunPackLoader.guns().get(gunId));
    }

    /** Every gun the loaded packs define, by id. */
    public static Set<Map.Entry<ResourceLocation, CommonGunIndex>> getAllCommonGunIndex() {
        return CommonGunPackLoader.guns().entrySet();
    }

    /** Every gun smith table recipe the loaded packs define, by recipe id. */
    public static Map<ResourceLocation, GunSmithTableRecipe> getAllRecipes() {
        return CommonGunPackLoader.recipes();
    }

    public static Optional<CommonAmmoIndex> getCommonAmmoIndex(ResourceLocation ammoId) {
        return ammoId == null ? Optional.empty() : Optional.ofNullable(CommonGunPackLoader.ammo().get(ammoId));
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return attachmentId == null ? Optional.empty()
                : Optional.ofNullable(CommonGunPackLoader.attachments().get(attachmentId));
    }
}
