/*
 * Draws a progress bar above the hotbar while the local player is using a ChannelMedicineItem. On
 * each frame, onRenderGui works out a progress value from 0 to 1 using the use duration and the
 * remaining use ticks, smoothed by the partial tick. The render method then draws a label, a
 * percentage and a clipped bar texture inside a frame texture centred horizontally on the screen.
 */
package com.brivitia.Tacz_morelevel.client.hud;

import com.brivitia.Tacz_morelevel.item.medicine.ChannelMedicineItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MedicineUseHudOverlay {
    public static final int FRAME_WIDTH = 64;
    public static final int FRAME_HEIGHT = 8;
    public static final int BAR_INSET_X = 1;
    public static final int BAR_INSET_Y = 1;
    /**
     * The fill area sits one pixel inside the frame on each side: 64 - 2 = 62 wide and 8 - 2 = 6
     * high, the same size as the bar texture.
     */
    public static final int BAR_WIDTH = FRAME_WIDTH - BAR_INSET_X * 2;
    public static final int BAR_HEIGHT = FRAME_HEIGHT - BAR_INSET_Y * 2;
    public static final int TEX_FRAME_WIDTH = 64;
    public static final int TEX_FRAME_HEIGHT = 8;
    public static final int TEX_BAR_WIDTH = 62;
    public static final int TEX_BAR_HEIGHT = 6;
    /**
     * The distance in GUI pixels from the bottom of the screen to the bottom of the frame.
     */
    private static final int BAR_BOTTOM_OFFSET = 55;
    private static final int TEXT_GAP = 2;

    private static final ResourceLocation USE_FRAME =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/hud/medicine_use_frame.png");
    private static final ResourceLocation USE_BAR =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/hud/medicine_use_bar.png");

    private MedicineUseHudOverlay() {
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91080_ != null) {
            return;
        }
        if (!mc.f_91074_.m_6117_()) {
            return;
        }
        ItemStack stack = mc.f_91074_.m_21211_();
        if (!(stack.m_41720_() instanceof ChannelMedicineItem)) {
            return;
        }
        int total = stack.m_41779_();
        // A duration of zero or less would divide by zero or give negative progress, so nothing is
        // drawn.
        if (total <= 0) {
            return;
        }
        // Subtracting the partial tick smooths the bar between ticks. Example: total 40, 10 ticks
        // left and partial 0.5 give remaining 9.5 and progress 1 - 9.5/40 = 0.7625, shown as 76%.
        float remaining = mc.f_91074_.m_21212_() - event.getPartialTick();
        float progress = Mth.m_14036_(1.0f - remaining / total, 0.0f, 1.0f);
        int percent = Math.min(100, Math.round(progress * 100.0f));
        render(event.getGuiGraphics(), mc.f_91062_, mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_(), stack, progress, percent);
    }

    private static void render(GuiGraphics graphics, Font font, int screenWidth, int screenHeight, ItemStack stack,
                               float progress, int percent) {
        int frameX = (screenWidth - FRAME_WIDTH) / 2;
        // Example: with a GUI-scaled height of 240, frameY is 240 - 55 - 8 = 177, and a font line
        // height of 9 puts the text at 177 - 9 - 2 = 166.
        int frameY = screenHeight - BAR_BOTTOM_OFFSET - FRAME_HEIGHT;
        int textY = frameY - font.f_92710_ - TEXT_GAP;
        Component label = Component.m_237115_("message.tacz_morelevel.medicine.use_label");
        String percentText = percent + "%";
        int labelColor = 0xFFFFFF;
        graphics.m_280614_(font, label, frameX, textY, labelColor, true);
        int percentWidth = font.m_92895_(percentText);
        // The percentage is right-aligned to the frame's right edge, and the label sits at its
        // left edge on the same row.
        graphics.m_280056_(font, percentText, frameX + FRAME_WIDTH - percentWidth, textY, labelColor, true);
        int clipX = frameX + BAR_INSET_X;
        int clipY = frameY + BAR_INSET_Y;
        // The scissor clips the full-size bar texture to the filled width, so the bar is revealed
        // from left to right instead of being stretched. The frame is drawn after the bar so that
        // it sits on top.
        int filledWidth = Mth.m_14167_(BAR_WIDTH * progress);
        if (filledWidth > 0) {
            graphics.m_280588_(clipX, clipY, clipX + filledWidth, clipY + BAR_HEIGHT);
            graphics.m_280163_(USE_BAR, clipX, clipY, 0, 0, TEX_BAR_WIDTH, TEX_BAR_HEIGHT, TEX_BAR_WIDTH, TEX_BAR_HEIGHT);
            graphics.m_280618_();
        }
        graphics.m_280163_(USE_FRAME, frameX, frameY, 0, 0, TEX_FRAME_WIDTH, TEX_FRAME_HEIGHT, TEX_FRAME_WIDTH, TEX_FRAME_HEIGHT);
    }
}
