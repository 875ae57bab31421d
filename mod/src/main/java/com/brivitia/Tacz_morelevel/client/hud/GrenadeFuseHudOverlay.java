/*
 * Registered on the client's Forge event bus, it draws a fuse bar after the game GUI renders each
 * frame. It only draws while the grenade control code reports that the client is priming and gives
 * a non-negative start tick. Elapsed time comes from the world's game time plus the partial tick,
 * and render turns it into a leftward shift of the bar texture, clipped to the inside of the
 * frame. Frame height and transparency come from Config.
 */
package com.brivitia.Tacz_morelevel.client.hud;

import com.brivitia.Tacz_morelevel.Config;
import com.brivitia.Tacz_morelevel.event.GrenadeControlEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD：手雷引信计时期间，在屏幕上显示引信进度条。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class GrenadeFuseHudOverlay {
    // 边框与进度条的尺寸
    public static final int FRAME_WIDTH = 102;
    public static final int FRAME_HEIGHT = 12;
    public static final int BAR_WIDTH = 100;
    public static final int BAR_HEIGHT = 10;
    public static final int BAR_INSET_X = 1; // 边框内侧，从左边留 1px 起始
    public static final int BAR_INSET_Y = 1; // 边框内侧，从上边留 1px 起始

    private static final ResourceLocation FUSE_FRAME = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/entity/grenade/fuse_frame.png");
    private static final ResourceLocation FUSE_BAR = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/entity/grenade/fuse_bar.png");

    private GrenadeFuseHudOverlay() {
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn without a player and a level, or while any screen is open.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.f_91080_ != null) {
            return;
        }
        if (!GrenadeControlEvents.isClientPriming()) {
            return;
        }
        long startGameTime = GrenadeControlEvents.getClientPrimeStartGameTime();
        // A negative start time means no start was recorded, so nothing is drawn.
        if (startGameTime < 0) {
            return;
        }
        // Elapsed is counted in ticks with a fractional part so the bar moves smoothly between
        // ticks; for example, start 1000, game time 1012 and partial tick 0.5 give 12.5.
        float elapsed = minecraft.f_91073_.m_46467_() - startGameTime + event.getPartialTick();
        // The GUI-scaled width and height are used because GuiGraphics draws in those coordinates.
        render(event.getGuiGraphics(), minecraft.m_91268_().m_85445_(), minecraft.m_91268_().m_85446_(), elapsed);
    }

    private static void render(GuiGraphics graphics, int screenWidth, int screenHeight, float elapsed) {
        // Centers the frame horizontally: a scaled width of 320 gives x = (320 - 102) / 2 = 109.
        // The y position is a fraction of the height, so 0.75 of 240 gives 180.
        int frameX = (screenWidth - FRAME_WIDTH) / 2;
        int frameY = (int) (screenHeight * Config.grenadeFuseHudYFractionFromTop);
        int barX = frameX + BAR_INSET_X;
        int barY = frameY + BAR_INSET_Y;

        // 进度条贴图按已过时间（像素）向左平移，超出边框内区域的部分被 scissor 裁掉
        int barOffsetX = barX - (int) elapsed;

        // Each whole tick of elapsed time shifts the bar one pixel left, so 30.5 ticks leave 70 px
        // visible, and from 100 ticks on the clipped area shows nothing. The configured alpha
        // tints both textures and is reset to opaque white at the end so later GUI drawing is not
        // faded.
        graphics.m_280246_(1.0F, 1.0F, 1.0F, Config.grenadeFuseHudAlpha);
        // The scissor covers the 100 by 10 area inside the frame. It is turned off before the
        // frame is drawn, so the frame itself is not clipped and lies over the bar.
        graphics.m_280588_(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT);
        graphics.m_280163_(FUSE_BAR, barOffsetX, barY, 0.0F, 0.0F, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);
        graphics.m_280618_();

        graphics.m_280163_(FUSE_FRAME, frameX, frameY, 0.0F, 0.0F, FRAME_WIDTH, FRAME_HEIGHT, FRAME_WIDTH, FRAME_HEIGHT);
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
