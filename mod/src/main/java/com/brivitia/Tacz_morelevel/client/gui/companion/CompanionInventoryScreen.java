/*
 * Draws the client screen for a companion's inventory menu: a textured panel, a live model of the
 * companion that turns toward the cursor, and a close button. The render method saves the cursor
 * position before the base class renders, and the background pass reads it to aim the model.
 * Built-in text labels are disabled.
 */
package com.brivitia.Tacz_morelevel.client.gui.companion;

import com.brivitia.Tacz_morelevel.entity.companion.menu.CompanionInventoryMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class CompanionInventoryScreen extends AbstractContainerScreen<CompanionInventoryMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/companion_inventory.png");
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;
    private float xMouse;
    private float yMouse;

    public CompanionInventoryScreen(CompanionInventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The panel is 176 by 220, drawn from the top-left corner of a 256 by 256 texture.
        this.f_97726_ = 176;
        this.f_97727_ = 220;
        // Moving the title and inventory labels to -1000 keeps them off screen; label drawing is
        // also overridden to do nothing.
        this.f_97728_ = -1000;
        this.f_97729_ = -1000;
        this.f_97731_ = -1000;
    }

    @Override
    protected void m_7856_() {
        // The base init computes the panel's left and top first, and the button position below
        // depends on them. The button spans x 160 to 178 and y 0 to 18 relative to the panel, and
        // pressing it closes the screen.
        super.m_7856_();
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("X"), button -> this.m_7379_())
                        .m_252987_(this.f_97735_ + 160, this.f_97736_ + 0, 18, 18)
                        .m_253136_()
        );
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        int left = this.f_97735_;
        int top = this.f_97736_;
        guiGraphics.m_280163_(TEXTURE, left, top, 0.0F, 0.0F, this.f_97726_, this.f_97727_, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // Places the companion model at x 88, the middle of the 176-wide panel, at scale 20. The
        // look target is the model point minus the cursor, raised by 50, so a cursor at (88, -5)
        // relative to the panel makes the model face straight ahead.
        InventoryScreen.m_274545_(
                guiGraphics,
                left + 88,
                top + 45,
                20,
                left + 88 - this.xMouse,
                top + 45 - 50 - this.yMouse,
                this.f_97732_.companion()
        );
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The dimmed background is drawn first and tooltips last, so they sit below and above the
        // panel.
        this.m_280273_(guiGraphics);
        // The cursor is stored before the base render because that call runs the background pass,
        // which reads these values; storing it afterwards would aim the model with the previous
        // frame's cursor.
        this.xMouse = (float) mouseX;
        this.yMouse = (float) mouseY;
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
