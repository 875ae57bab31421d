// Stand-in for Minecraft's Screen (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * Keeps its title, size and widgets. init(...) is what Minecraft.setScreen calls; render draws the
 * widgets; a left click goes to the widget under the mouse.
 */
public class Screen {
    public final Component f_96539_;
    public Minecraft f_96541_;
    public Font f_96547_;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.width = width;
        this.height = height;
        this.widgets.clear();
        this.m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : new ArrayList<>(widgets)) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes this screen through Minecraft.setScreen(null).
     */
    public void m_7379_() {
        if (f_96541_ != null) {
            f_96541_.setScreen(null);
        }
    }

    /**
     * Called when the screen is replaced or closed.
     */
    public void removed() {
    }

    public Component getTitle() {
        return f_96539_;
    }

    public List<AbstractWidget> getWidgets() {
        return Collections.unmodifiableList(widgets);
    }
}
