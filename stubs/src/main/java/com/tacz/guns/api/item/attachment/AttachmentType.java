// Stand-in for TACZ's AttachmentType (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item.attachment;

import java.util.Locale;

public enum AttachmentType {
    SCOPE, MUZZLE, STOCK, GRIP, LASER, EXTENDED_MAG, NONE;

    public static AttachmentType fromName(String name) {
        if (name == null) {
            return NONE;
        }
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return NONE;
        }
    }
}
