// Stand-in for Mojang's Window (the host's library, not rebuilt): only what the mod calls.
package com.mojang.blaze3d.platform;

/**
 * No real window: just the GUI-scaled size, settable (defaults to a 1280x720 screen at GUI scale 3).
 */
public class Window {
    private int guiScaledWidth = 427;
    private int guiScaledHeight = 240;

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }

    public void setGuiScaledSize(int width, int height) {
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }
}
