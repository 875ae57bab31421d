// Stand-in for TACZ's IAttachment (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAttachment {
    @Nullable
    static IAttachment getIAttachmentOrNull(@Nullable ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        return stack.m_41720_() instanceof IAttachment attachment ? attachment : null;
    }

    ResourceLocation getAttachmentId(ItemStack attachment);

    void setAttachmentId(ItemStack attachment, @Nullable ResourceLocation attachmentId);

    /** The type the loaded packs give this attachment id; NONE when unknown. */
    AttachmentType getType(ItemStack attachment);
}
