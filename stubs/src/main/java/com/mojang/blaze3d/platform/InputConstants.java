// Stand-in for Mojang's InputConstants (the host's library, not rebuilt): only what the mod calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_O = 79;
    public static final int KEY_X = 88;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
