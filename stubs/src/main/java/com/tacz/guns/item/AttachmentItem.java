// Stand-in for TACZ's AttachmentItem (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.item;

import com.tacz.guns.api.DefaultAssets;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.attachment.AttachmentType;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The one attachment item; which attachment a stack is comes from its "AttachmentId" tag. */
public class AttachmentItem extends Item implements IAttachment {
    public static final String ATTACHMENT_ID_TAG = "AttachmentId";

    public AttachmentItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public ResourceLocation getAttachmentId(ItemStack attachment) {
        CompoundTag tag = attachment.m_41783_();
        if (tag != null && tag.m_128441_(ATTACHMENT_ID_TAG)) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(ATTACHMENT_ID_TAG));
            if (id != null) {
                return id;
            }
        }
        return DefaultAssets.EMPTY_ATTACHMENT_ID;
    }

    @Override
    public void setAttachmentId(ItemStack attachment, @Nullable ResourceLocation attachmentId) {
        if (attachmentId == null) {
            attachment.m_41784_().m_128473_(ATTACHMENT_ID_TAG);
        } else {
            attachment.m_41784_().m_128359_(ATTACHMENT_ID_TAG, attachmentId.toString());
        }
    }

    @Override
    public AttachmentType getType(ItemStack attachment) {
        return TimelessAPI.getCommonAttachmentIndex(getAttachmentId(attachment))
                .map(idx -> idx.getType())
                .orElse(AttachmentType.NONE);
    }
}
