// Stand-in for Minecraft's KeyMapping (the host, not rebuilt): only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * Keeps its name, key and category, a held flag and a count of pending clicks. No input device:
 * whoever drives the client presses it with click()/setDown().
 */
public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final int key;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.type = type;
        this.key = key;
        this.category = category;
    }

    public boolean m_90857_() {
        return down;
    }

    /**
     * True once per pending click, counting it off.
     */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void click() {
        clickCount++;
    }

    /**
     * A press: held down and one click pending.
     */
    public void press() {
        down = true;
        clickCount++;
    }

    public void release() {
        down = false;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getName() {
        return name;
    }

    public InputConstants.Type getType() {
        return type;
    }

    public int getKey() {
        return key;
    }

    public String getCategory() {
        return category;
    }
}
