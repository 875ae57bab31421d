// Stand-in for Minecraft's InventoryScreen (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only its entity preview helper is used; the preview is not drawn.
 */
public final class InventoryScreen {
    private InventoryScreen() {
    }

    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY,
                                 LivingEntity entity) {
    }
}
