// Stand-in for Minecraft's Font (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * No glyphs: every character is CHAR_WIDTH pixels wide, lines are f_92710_ high.
 */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int m_92852_(Component text) {
        return text == null ? 0 : m_92895_(text.getString());
    }
}
