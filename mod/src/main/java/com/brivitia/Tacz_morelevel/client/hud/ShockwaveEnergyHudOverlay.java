/*
 * Draws a vertical energy gauge at the right edge of the screen while the local player wears the
 * shockwave full set. onRenderGui reads the energy ratio from ShockwaveEnergyState and passes it
 * to render, which is public and can also be called directly. The mutable static fields
 * marginRight, anchorYFraction and alpha set the position and transparency for every call.
 */
package com.brivitia.Tacz_morelevel.client.hud;

import com.brivitia.Tacz_morelevel.item.custom.ShockwaveEnergyState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ShockwaveEnergyHudOverlay {
    public static final int FRAME_WIDTH = 9;
    public static final int FRAME_HEIGHT = 42;
    public static final int BAR_WIDTH = 7;
    public static final int BAR_HEIGHT = 40;
    public static final int BAR_INSET_X = 1;
    public static final int BAR_INSET_Y = 1;

    /**
     * These fields are public and mutable so callers can move or fade the gauge, and they are read
     * again on each render.
     */
    public static int marginRight = 8;
    public static float anchorYFraction = 0.5f;
    public static float alpha = 1.0f;

    private static final ResourceLocation ENERGY_FRAME =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/shockwave/energy_frame.png");
    private static final ResourceLocation ENERGY_BAR =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/shockwave/energy_bar.png");

    private ShockwaveEnergyHudOverlay() {
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91080_ != null) {
            return;
        }
        if (!ShockwaveEnergyState.hasFullSet(mc.f_91074_)) {
            return;
        }
        render(
                event.getGuiGraphics(),
                mc.m_91268_().m_85445_(),
                mc.m_91268_().m_85446_(),
                ShockwaveEnergyState.getEnergyRatio(mc.f_91074_)
        );
    }

    public static void render(GuiGraphics graphics, int screenWidth, int screenHeight, float energyRatio) {
        float ratio = Mth.m_14036_(energyRatio, 0.0f, 1.0f);
        int frameX = screenWidth - marginRight - FRAME_WIDTH;
        // Example: a 320 by 240 screen with the defaults gives frameX = 320 - 8 - 9 = 303 and
        // frameY = 120 - 21 = 99, which centres the 42-pixel frame vertically.
        int frameY = (int) (screenHeight * anchorYFraction) - FRAME_HEIGHT / 2;

        int innerX = frameX + BAR_INSET_X;
        int innerY = frameY + BAR_INSET_Y;

        // Example: a ratio of 0.5 fills 20 of the 40 bar pixels, revealed from innerY + 20 down to
        // innerY + 40.
        int fillHeight = Mth.m_14167_(BAR_HEIGHT * ratio);

        // The tint applies alpha to both the bar and the frame. It is reset to opaque at the end
        // so that later GUI drawing is not faded.
        graphics.m_280246_(1.0f, 1.0f, 1.0f, alpha);
        if (fillHeight > 0) {
            // Scissor reveals the bar from the bottom up.
            int fillTop = innerY + BAR_HEIGHT - fillHeight;
            graphics.m_280588_(innerX, fillTop, innerX + BAR_WIDTH, innerY + BAR_HEIGHT);
            graphics.m_280163_(ENERGY_BAR, innerX, innerY,
                    0, 0, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);
            graphics.m_280618_();
        }

        graphics.m_280163_(ENERGY_FRAME, frameX, frameY,
                0, 0, FRAME_WIDTH, FRAME_HEIGHT, FRAME_WIDTH, FRAME_HEIGHT);

        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
