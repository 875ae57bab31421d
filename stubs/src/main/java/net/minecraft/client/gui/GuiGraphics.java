// Stand-in for Minecraft's GuiGraphics (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Draws nothing: every string, texture blit, item and tooltip is recorded in order, with the colour
 * tint and scissor rectangle active at the time, so a test can read what would have been drawn.
 */
public class GuiGraphics {
    private final List<Drawn> drawn = new ArrayList<>();
    private final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};
    private int[] scissor;

    /**
     * dropShadow is ignored and not recorded, unlike the real method, which draws a shadow when it
     * is true.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        add("string", text, null, null, x, y, font.m_92895_(text), font.f_92710_, color, 0, 0);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text == null ? "" : text.getString(), x, y, color, dropShadow);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        add("blit", null, texture, null, x, y, width, height, 0, u, v);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        add("item", null, null, stack, x, y, 16, 16, 0, 0, 0);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        add("itemDecorations", null, null, stack, x, y, 16, 16, 0, 0, 0);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        renderComponentTooltip(font, lines, x, y, null);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y, ItemStack stack) {
        StringBuilder text = new StringBuilder();
        for (Component line : lines) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line.getString());
        }
        add("tooltip", text.toString(), null, stack, x, y, 0, lines.size() * font.f_92710_, 0, 0, 0);
    }

    public void m_280246_(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    /**
     * The real method pushes onto a stack and intersects the new rectangle with the enclosing one;
     * this stub keeps a single rectangle, replacing any earlier one without intersecting.
     */
    public void m_280588_(int minX, int minY, int maxX, int maxY) {
        scissor = new int[] {minX, minY, maxX, maxY};
    }

    /**
     * Clears the only rectangle, whereas the real method pops one level and restores the enclosing
     * rectangle.
     */
    public void m_280618_() {
        scissor = null;
    }

    private void add(String kind, String text, ResourceLocation texture, ItemStack stack, int x, int y, int width,
                     int height, int textColor, float u, float v) {
        drawn.add(new Drawn(kind, text, texture, stack, x, y, width, height, textColor, u, v, color.clone(),
                scissor == null ? null : scissor.clone()));
    }

    public List<Drawn> getDrawn() {
        return Collections.unmodifiableList(drawn);
    }

    public void clearDrawn() {
        drawn.clear();
    }

    public float[] getColor() {
        return color.clone();
    }

    public int[] getScissor() {
        return scissor == null ? null : scissor.clone();
    }

    /**
     * One recorded draw call. kind is "string", "blit", "item", "itemDecorations" or "tooltip".
     * scissor is {minX, minY, maxX, maxY} or null; color is the {r, g, b, a} tint set by m_280246_.
     */
    public static final class Drawn {
        public final String kind;
        public final String text;
        public final ResourceLocation texture;
        public final ItemStack stack;
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        public final int textColor;
        public final float u;
        public final float v;
        public final float[] color;
        public final int[] scissor;

        Drawn(String kind, String text, ResourceLocation texture, ItemStack stack, int x, int y, int width, int height,
              int textColor, float u, float v, float[] color, int[] scissor) {
            this.kind = kind;
            this.text = text;
            this.texture = texture;
            this.stack = stack;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.textColor = textColor;
            this.u = u;
            this.v = v;
            this.color = color;
            this.scissor = scissor;
        }

        @Override
        public String toString() {
            return kind + "(" + (text != null ? text : texture) + " @" + x + "," + y + " " + width + "x" + height + ")";
        }
    }
}
