/*
 * Draws and handles input for a black market trading screen on top of a container menu. The
 * background is drawn first, then one row per trade offer from the menu (input slot, arrow, output
 * slot, status icon), then a refresh cost slot and a refresh button. A left click on an affordable
 * refresh button or on a tradable row sends a refresh or trade packet to the server, carrying the
 * menu's block position. Drawing, hit-testing and tooltips each rebuild the same pixel layout from
 * f_97735_ and f_97736_, so any offset changed in one place must be changed in all of them.
 */
package com.brivitia.Tacz_morelevel.client.gui;

import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;
import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketRefreshPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketTradePacket;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class BlackMarketContactScreen extends AbstractContainerScreen<BlackMarketContactMenu> {
    public BlackMarketContactScreen(BlackMarketContactMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 174;
        this.f_97727_ = 220;
        // f_97731_ is the y offset at which m_280003_ draws the f_169604_ label.
        this.f_97731_ = 130;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Shader and colour are set before the blit so the background texture is drawn untinted.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        int left = this.f_97735_;
        int top = this.f_97736_;

        // The background is sampled from u=1, v=1 on a 256x256 sheet. It is drawn before the rows
        // and the panel so that they sit on top of it.
        graphics.m_280163_(BlackMarketGuiTextures.MAIN, left, top, 1, 1, this.f_97726_, this.f_97727_, 256, 256);

        renderTradeRows(graphics, left, top, mouseX, mouseY);
        renderRefreshPanel(graphics, left, top, mouseX, mouseY);
    }

    private void renderTradeRows(GuiGraphics graphics, int left, int top, int mouseX, int mouseY) {
        int rowX = left + 8;
        // Columns follow from left: input at left+8, arrow at left+30, output at left+56 and
        // status at left+80.
        int arrowX = rowX + 18 + 4;
        int outputX = arrowX + 22 + 4;
        int statusX = outputX + 18 + 6;

        for (int i = 0; i < this.f_97732_.tradeOffers().size(); i++) {
            // Rows are spaced 22 pixels apart, so row 2 starts at top+62.
            int rowY = top + 18 + i * 22;
            BlackMarketTradeOffer offer = this.f_97732_.tradeOffers().get(i);

            graphics.m_280163_(BlackMarketGuiTextures.SLOT, rowX, rowY, 0, 0, 18, 18, 18, 18);
            graphics.m_280163_(BlackMarketGuiTextures.ARROW, arrowX, rowY + 2, 0, 0, 22, 15, 22, 15);
            graphics.m_280163_(BlackMarketGuiTextures.SLOT, outputX, rowY, 0, 0, 18, 18, 18, 18);

            renderOfferStack(graphics, offer.input(), rowX, rowY);
            renderOfferStack(graphics, offer.resolvedOutput(), outputX, rowY);

            boolean hovered = this.isRowHovered(i, mouseX, mouseY);
            boolean canTrade = this.f_97732_.canTrade(i, this.f_96541_.f_91074_.m_150109_());
            // An offer that cannot be traded always shows the blocked icon, even when hovered. The
            // hover icon appears only for offers that can be traded.
            if (!canTrade) {
                graphics.m_280163_(BlackMarketGuiTextures.CANNOT_TRADE, statusX, rowY, 0, 0, 18, 18, 18, 18);
            } else if (hovered) {
                graphics.m_280163_(BlackMarketGuiTextures.CAN_TRADE_HOVER, statusX, rowY, 0, 0, 18, 18, 18, 18);
            } else {
                graphics.m_280163_(BlackMarketGuiTextures.CAN_TRADE, statusX, rowY, 0, 0, 18, 18, 18, 18);
            }
        }
    }

    private void renderRefreshPanel(GuiGraphics graphics, int left, int top, int mouseX, int mouseY) {
        int slotX = left + 148;
        int slotY = top + 53;

        graphics.m_280163_(BlackMarketGuiTextures.SLOT, slotX, slotY, 0, 0, 18, 18, 18, 18);
        // The refresh cost slot sits 22 pixels above the refresh button, at top+53, in the same
        // column, left+148.
        renderOfferStack(graphics, this.f_97732_.refreshCost(), slotX, slotY);

        int buttonX = slotX;
        int buttonY = top + 75;
        boolean canAfford = this.f_97732_.canAffordRefresh(this.f_96541_.f_91074_.m_150109_());
        boolean hovered = this.isRefreshButtonHovered(buttonX, buttonY, mouseX, mouseY);

        if (!canAfford) {
            graphics.m_280163_(BlackMarketGuiTextures.REFRESH_DISABLED, buttonX, buttonY, 0, 0, 18, 18, 18, 18);
        } else if (hovered) {
            graphics.m_280163_(BlackMarketGuiTextures.REFRESH_HOVER, buttonX, buttonY, 0, 0, 18, 18, 18, 18);
        } else {
            graphics.m_280163_(BlackMarketGuiTextures.REFRESH, buttonX, buttonY, 0, 0, 18, 18, 18, 18);
        }
    }

    private boolean isRefreshButtonHovered(int buttonX, int buttonY, int mouseX, int mouseY) {
        return isSlotHovered(buttonX, buttonY, mouseX, mouseY, 18);
    }

    private static boolean isSlotHovered(int slotX, int slotY, int mouseX, int mouseY, int size) {
        // Bounds are half-open. For a slot at x=100 with size 18, x values 100 to 117 hit and 118
        // misses.
        return mouseX >= slotX && mouseX < slotX + size && mouseY >= slotY && mouseY < slotY + size;
    }

    private int tradeInputSlotX() {
        return this.f_97735_ + 8;
    }

    /**
     * rowIndex is not used. Every row's output slot is at left+56, which must match outputX in
     * renderTradeRows.
     */
    private int tradeOutputSlotX(int rowIndex) {
        int rowX = this.tradeInputSlotX();
        return rowX + 18 + 4 + 22 + 4;
    }

    private int tradeRowY(int rowIndex) {
        return this.f_97736_ + 18 + rowIndex * 22;
    }

    private void renderOfferStack(GuiGraphics graphics, ItemStack stack, int slotX, int slotY) {
        // An empty stack draws nothing, leaving the bare slot frame.
        if (stack.m_41619_()) {
            return;
        }
        // The one-pixel inset places the item inside the 18-pixel slot frame.
        graphics.m_280480_(stack, slotX + 1, slotY + 1);
        graphics.m_280370_(this.f_96547_, stack, slotX + 1, slotY + 1);
    }

    private boolean isRowHovered(int offerIndex, int mouseX, int mouseY) {
        int rowTop = this.f_97736_ + 18 + offerIndex * 22;
        int rowLeft = this.f_97735_ + 8;
        // The 90-pixel width covers the whole row from left+8 to left+98, including the status
        // icon (left+80 to left+98). A click anywhere on the row therefore counts, not only a
        // click on the icon.
        int rowRight = rowLeft + 90;
        return mouseX >= rowLeft && mouseX < rowRight && mouseY >= rowTop && mouseY < rowTop + 22;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here. The player null checks come before the inventory is read.
        if (button == 0 && this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            int buttonX = this.f_97735_ + 148;
            int buttonY = this.f_97736_ + 75;
            // The refresh button is tested before the trade rows. Mouse coordinates are cut to
            // int, so 47.9 becomes 47.
            if (this.isRefreshButtonHovered(buttonX, buttonY, (int) mouseX, (int) mouseY)
                    && this.f_97732_.canAffordRefresh(this.f_96541_.f_91074_.m_150109_())) {
                ModNetwork.CHANNEL.sendToServer(new BlackMarketRefreshPacket(this.f_97732_.blockPos()));
                return true;
            }

            int tradeIndex = this.findHoveredTradableRow((int) mouseX, (int) mouseY);
            // Clicking a row whose offer cannot be traded sends nothing and falls through to the
            // default handling.
            if (tradeIndex >= 0) {
                ModNetwork.CHANNEL.sendToServer(new BlackMarketTradePacket(this.f_97732_.blockPos(), tradeIndex));
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    private int findHoveredTradableRow(int mouseX, int mouseY) {
        // Rows do not overlap, so at most one row can match. The first one found is returned.
        for (int i = 0; i < this.f_97732_.tradeOffers().size(); i++) {
            if (isRowHovered(i, mouseX, mouseY)
                    && this.f_97732_.canTrade(i, this.f_96541_.f_91074_.m_150109_())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Custom tooltips are drawn after super, so they appear above everything that super
        // renders.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.renderTradeAreaTooltips(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The trade area draws its own tooltips; suppress the default one there.
        if (!this.findHoveredOfferStack(mouseX, mouseY).m_41619_()
                || !this.findHoveredHintTooltip(mouseX, mouseY).isEmpty()) {
            return;
        }
        super.m_280072_(graphics, mouseX, mouseY);
    }

    private void renderTradeAreaTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        // Nothing is drawn while the menu's m_142621_ stack is not empty, or while there is no
        // player to read an inventory from.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null || !this.f_97732_.m_142621_().m_41619_()) {
            return;
        }

        ItemStack hoveredStack = this.findHoveredOfferStack(mouseX, mouseY);
        if (!hoveredStack.m_41619_()) {
            this.renderItemStackTooltip(graphics, hoveredStack, mouseX, mouseY);
            return;
        }

        List<Component> hint = this.findHoveredHintTooltip(mouseX, mouseY);
        if (!hint.isEmpty()) {
            graphics.m_280666_(this.f_96547_, hint, mouseX, mouseY);
        }
    }

    private void renderItemStackTooltip(GuiGraphics graphics, ItemStack stack, int mouseX, int mouseY) {
        // The flag passed to m_41651_ is chosen by the f_92125_ option.
        TooltipFlag.Default tooltipFlag = this.f_96541_.f_91066_.f_92125_
                ? TooltipFlag.Default.f_256730_
                : TooltipFlag.Default.f_256752_;
        List<Component> lines = stack.m_41651_(this.f_96541_.f_91074_, tooltipFlag);
        if (lines.isEmpty()) {
            return;
        }
        graphics.renderComponentTooltip(this.f_96547_, lines, mouseX, mouseY, stack);
    }

    /**
     * Checks run in this order for each row: input slot, then output slot. The refresh cost slot
     * is checked last. When nothing is hovered, the result is f_41583_, which callers test with
     * m_41619_.
     */
    private ItemStack findHoveredOfferStack(int mouseX, int mouseY) {
        int inputX = this.tradeInputSlotX();
        for (int i = 0; i < this.f_97732_.tradeOffers().size(); i++) {
            int rowY = this.tradeRowY(i);
            BlackMarketTradeOffer offer = this.f_97732_.tradeOffers().get(i);

            if (isSlotHovered(inputX, rowY, mouseX, mouseY, 18)) {
                return offer.input();
            }

            int outputX = this.tradeOutputSlotX(i);
            if (isSlotHovered(outputX, rowY, mouseX, mouseY, 18)) {
                return offer.resolvedOutput();
            }
        }

        int refreshSlotX = this.f_97735_ + 148;
        int refreshSlotY = this.f_97736_ + 53;
        if (isSlotHovered(refreshSlotX, refreshSlotY, mouseX, mouseY, 18)) {
            return this.f_97732_.refreshCost();
        }

        return ItemStack.f_41583_;
    }

    private List<Component> findHoveredHintTooltip(int mouseX, int mouseY) {
        // A new list is built on each call. An empty list means no hint applies.
        List<Component> lines = new ArrayList<>();

        for (int i = 0; i < this.f_97732_.tradeOffers().size(); i++) {
            int rowY = this.tradeRowY(i);
            // Each status icon is 24 pixels right of its output slot, at left+80.
            int statusX = this.tradeOutputSlotX(i) + 18 + 6;
            if (isSlotHovered(statusX, rowY, mouseX, mouseY, 18)) {
                // The hint reflects the current inventory, so it matches the icon drawn for this
                // row in the same frame.
                boolean canTrade = this.f_97732_.canTrade(i, this.f_96541_.f_91074_.m_150109_());
                lines.add(Component.m_237115_(canTrade
                        ? "gui.tacz_morelevel.black_market.trade_click"
                        : "gui.tacz_morelevel.black_market.trade_cannot"));
                return lines;
            }
        }

        int buttonX = this.f_97735_ + 148;
        int buttonY = this.f_97736_ + 75;
        // The refresh button is at left+148, top+75, the same place that renderRefreshPanel and
        // m_6375_ use.
        if (this.isRefreshButtonHovered(buttonX, buttonY, mouseX, mouseY)) {
            boolean canAfford = this.f_97732_.canAffordRefresh(this.f_96541_.f_91074_.m_150109_());
            lines.add(Component.m_237115_(canAfford
                    ? "gui.tacz_morelevel.black_market.refresh_click"
                    : "gui.tacz_morelevel.black_market.refresh_cannot"));
            return lines;
        }

        return lines;
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Centring is (f_97726_ - text width) / 2. With a width of 174 and a 60-pixel title, the
        // title starts at x=57.
        int titleX = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
        graphics.m_280614_(this.f_96547_, this.f_96539_, titleX, 8, 4210752, false);
        int inventoryLabelX = (this.f_97726_ - this.f_96547_.m_92852_(this.f_169604_)) / 2;
        graphics.m_280614_(this.f_96547_, this.f_169604_, inventoryLabelX, this.f_97731_, 4210752, false);
    }
}
