// Stand-in for TACZ's AttachmentItemBuilder (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class AttachmentItemBuilder {
    private ResourceLocation attachmentId;
    private int count = 1;

    private AttachmentItemBuilder() {
    }

    public static AttachmentItemBuilder create() {
        return new AttachmentItemBuilder();
    }

    public AttachmentItemBuilder setId(ResourceLocation attachmentId) {
        this.attachmentId = attachmentId;
        return this;
    }

    public AttachmentItemBuilder setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    /** An empty stack when no id was set. */
    public ItemStack build() {
        if (attachmentId == null) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(ModItems.ATTACHMENT_ITEM, count);
        ModItems.ATTACHMENT_ITEM.setAttachmentId(stack, attachmentId);
        return stack;
    }
}
