// Stand-in for TACZ's FireMode (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.api.item.gun;

import java.util.Locale;

public enum FireMode {
    AUTO, SEMI, BURST, UNKNOWN;

    /** Reads a pack's name ("auto", "semi", "burst"); anything else is UNKNOWN. */
    public static FireMode fromName(String name) {
        if (name == null) {
            return UNKNOWN;
        }
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }
}
