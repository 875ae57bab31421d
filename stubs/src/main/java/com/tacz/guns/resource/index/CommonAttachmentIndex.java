// Stand-in for TACZ's CommonAttachmentIndex (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.index;

import com.tacz.guns.api.item.attachment.AttachmentType;

public class CommonAttachmentIndex {
    private final AttachmentType type;
    private final int extendedMagLevel;

    public CommonAttachmentIndex(AttachmentType type, int extendedMagLevel) {
        this.type = type;
        this.extendedMagLevel = extendedMagLevel;
    }

    public AttachmentType getType() {
        return type;
    }

    /** 0 for attachments that are not extended magazines. */
    public int getExtendedMagLevel() {
        return extendedMagLevel;
    }
}
