// Stand-in for TACZ's ShellRender (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.client.model.functional;

public final class ShellRender {
    /** Raised while the shooter's own gun is drawn; read by shell ejection rendering (not rebuilt). */
    public static boolean isSelf = false;

    private ShellRender() {
    }
}
