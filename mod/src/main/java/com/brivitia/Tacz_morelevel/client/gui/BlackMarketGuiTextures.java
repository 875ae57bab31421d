/*
 * Holds the texture locations for the black market screen, all within the "tacz_morelevel"
 * namespace under textures/gui/black_market. BlackMarketContactScreen blits them when drawing the
 * background, slots, arrows, trade status icons and refresh button states.
 */
package com.brivitia.Tacz_morelevel.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class BlackMarketGuiTextures {
    /**
     * MAIN is sampled as a 256x256 sheet. The smaller icons are blitted at their own full size,
     * 18x18, or 22x15 for the arrow.
     */
    public static final ResourceLocation MAIN = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/main.png");
    public static final ResourceLocation SLOT = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/slot.png");
    public static final ResourceLocation ARROW = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/arrow.png");
    public static final ResourceLocation CANNOT_TRADE = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/cannot_trade.png");
    public static final ResourceLocation CAN_TRADE = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/can_trade.png");
    public static final ResourceLocation CAN_TRADE_HOVER = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/can_trade_hover.png");
    public static final ResourceLocation REFRESH_DISABLED = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/refresh_disabled.png");
    public static final ResourceLocation REFRESH = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/refresh.png");
    public static final ResourceLocation REFRESH_HOVER = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "textures/gui/black_market/refresh_hover.png");

    /**
     * The private constructor means the class only groups constants and is never instantiated.
     */
    private BlackMarketGuiTextures() {
    }
}
