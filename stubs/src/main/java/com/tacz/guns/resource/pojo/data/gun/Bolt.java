// Stand-in for TACZ's Bolt (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.resource.pojo.data.gun;

import java.util.Locale;

public enum Bolt {
    OPEN_BOLT, CLOSED_BOLT, MANUAL_ACTION;

    public static Bolt fromName(String name) {
        if (name == null) {
            return CLOSED_BOLT;
        }
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return CLOSED_BOLT;
        }
    }
}
