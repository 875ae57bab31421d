/*
 * Menu for a black market contact block. It holds the block position, a local list of offers, a
 * refresh cost and the player's 36 inventory slots, with no slots for offers. One constructor
 * fills the menu from the block entity. The other reads the same data from the open-menu buffer
 * and is the factory that ModMenus registers. Later, syncFromBlockEntity or applyClient replaces
 * the offers and cost. canTrade and canAffordRefresh only read this local copy.
 */
package com.brivitia.Tacz_morelevel.menu;

import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketInventoryHelper;
import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.block.entity.BlackMarketContactBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * 黑市联系人的容器菜单。
 * <p>
 * BlackMarketContactMenu
 */
public final class BlackMarketContactMenu extends AbstractContainerMenu {
    /** GUI 纹理中面板起始 U 坐标。 */
    public static final int PANEL_TEXTURE_U = 1;
    /** GUI 纹理中面板起始 V 坐标。 */
    public static final int PANEL_TEXTURE_V = 1;

    /** GUI 面板宽度。 */
    public static final int IMAGE_WIDTH = 174;
    /** GUI 面板高度。 */
    public static final int IMAGE_HEIGHT = 220;
    /** 面板内边距（像素）。 */
    public static final int PANEL_PADDING = 8;

    /** 交易行数。 */
    public static final int TRADE_ROW_COUNT = 5;
    /** 交易行起始 Y 坐标。 */
    public static final int TRADE_START_Y = 18;
    /** 交易行高度。 */
    public static final int TRADE_ROW_HEIGHT = 22;
    /** 槽位尺寸。 */
    public static final int SLOT_SIZE = 18;
    /** 箭头宽度。 */
    public static final int ARROW_WIDTH = 22;
    /** 箭头高度。 */
    public static final int ARROW_HEIGHT = 15;
    /** 状态图标尺寸。 */
    public static final int STATUS_SIZE = 18;

    /** 交易行内元素间距。 */
    public static final int TRADE_INNER_GAP = 4;
    /** 交易行总宽度。 */
    public static final int TRADE_ROW_WIDTH = 90;
    /** 交易槽起始 X 坐标。 */
    public static final int TRADE_START_X = PANEL_PADDING;

    /** 玩家物品栏 X 坐标。 */
    public static final int PLAYER_INV_X = PANEL_PADDING - 1;
    /** 玩家物品栏 Y 坐标。 */
    public static final int PLAYER_INV_Y = 140;
    /** 快捷栏 Y 坐标。 */
    public static final int HOTBAR_Y = 198;

    /** 刷新按钮尺寸。 */
    public static final int REFRESH_BUTTON_SIZE = SLOT_SIZE;
    /** 刷新面板间距。 */
    public static final int REFRESH_PANEL_GAP = TRADE_INNER_GAP;
    /** 刷新面板高度。 */
    public static final int REFRESH_PANEL_HEIGHT = 40;

    /** 交易区域高度。 */
    public static final int TRADE_AREA_HEIGHT = TRADE_ROW_COUNT * TRADE_ROW_HEIGHT;
    /** 刷新面板 X 坐标。 */
    public static final int REFRESH_PANEL_X = 148;

    /** 刷新消耗显示 Y 坐标。 */
    public static final int REFRESH_COST_Y = 53;
    /** 刷新按钮 Y 坐标。 */
    public static final int REFRESH_BUTTON_Y = 75;

    /**
     * Pairs the player's level with blockPos. m_6875_ passes it to the shared validity helper
     * together with the contact block.
     */
    private final ContainerLevelAccess access;
    private final BlockPos blockPos;
    /**
     * Replaced in full by syncFromBlockEntity and applyClient. tradeOffers() returns this same
     * list, so callers see later replacements.
     */
    private final List<BlackMarketTradeOffer> tradeOffers = new ArrayList<BlackMarketTradeOffer>();
    /**
     * Starts empty. canAffordRefresh treats an empty cost as a free refresh.
     */
    private ItemStack refreshCost = ItemStack.f_41583_;

    /**
     * Reads the buffer in a fixed order: position, offers through readOffers, refresh cost, then
     * an optional trailing VarInt that is discarded. Whoever writes this buffer must use the same
     * order. Player slots are added only after the buffer is read.
     */
    public BlackMarketContactMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        super((MenuType)ModMenus.BLACK_MARKET_CONTACT_MENU.get(), containerId);
        this.blockPos = extraData.m_130135_();
        Level level = playerInventory.f_35978_.m_9236_();
        this.access = ContainerLevelAccess.m_39289_(level, this.blockPos);
        this.tradeOffers.addAll(BlackMarketContactBlockEntity.readOffers(extraData));
        this.refreshCost = extraData.m_130267_();
        // The trailing value is read only when bytes remain, so buffers written with or without it
        // both open.
        if (extraData.readableBytes() > 0) {
            // 读取并丢弃尾随的 VarInt
            extraData.m_130242_();
        }
        this.addPlayerSlots(playerInventory);
    }

    public BlackMarketContactMenu(int containerId, Inventory playerInventory, BlackMarketContactBlockEntity blockEntity) {
        super((MenuType)ModMenus.BLACK_MARKET_CONTACT_MENU.get(), containerId);
        this.blockPos = blockEntity.m_58899_();
        this.access = ContainerLevelAccess.m_39289_(playerInventory.f_35978_.m_9236_(), this.blockPos);
        this.syncFromBlockEntity(blockEntity);
        this.addPlayerSlots(playerInventory);
    }

    /**
     * Clears the list before adding, so offers do not pile up across syncs. The trade handler
     * calls this after a successful trade.
     */
    public void syncFromBlockEntity(BlackMarketContactBlockEntity blockEntity) {
        this.tradeOffers.clear();
        this.tradeOffers.addAll(blockEntity.activeOffers());
        this.refreshCost = blockEntity.refreshCost().m_41777_();
    }

    public void applyClientState(List<BlackMarketTradeOffer> offers, ItemStack cost) {
        this.tradeOffers.clear();
        this.tradeOffers.addAll(offers);
        this.refreshCost = cost.m_41777_();
    }

    /**
     * Adds the 27 main slots first and the 9 hotbar slots after them. Menu slots 0–26 therefore
     * map to inventory slots 9–35, and menu slots 27–35 map to inventory slots 0–8. Example: row
     * 1, col 2 is menu slot 11 and inventory slot 20, at x 7+36=43 and y 140+18=158. The hotbar
     * sits at y 198, 4 px below the last main row, which ends at 194.
     */
    private void addPlayerSlots(Inventory playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, PLAYER_INV_X + col * SLOT_SIZE, PLAYER_INV_Y + row * SLOT_SIZE));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, PLAYER_INV_X + col * SLOT_SIZE, HOTBAR_Y));
        }
    }

    public BlockPos blockPos() {
        return this.blockPos;
    }

    public List<BlackMarketTradeOffer> tradeOffers() {
        return this.tradeOffers;
    }

    /**
     * An index that is negative or past the end returns false before the list is read. Otherwise
     * the offer checks its input against the inventory.
     */
    public boolean canTrade(int offerIndex, Inventory inventory) {
        if (offerIndex < 0 || offerIndex >= this.tradeOffers.size()) {
            return false;
        }
        return this.tradeOffers.get(offerIndex).canTrade(inventory);
    }

    public ItemStack refreshCost() {
        return this.refreshCost;
    }

    public boolean canAffordRefresh(Inventory inventory) {
        if (this.refreshCost.m_41619_()) {
            return true;
        }
        return BlackMarketInventoryHelper.hasItems(inventory, this.refreshCost);
    }

    /**
     * Hands the slot's stack to m_38903_ with the other slot group. Menu slots below 27 target 27
     * to the end (the hotbar), and hotbar slots target 0–26. If m_38903_ returns false, or the
     * slot is empty, the result is empty. An emptied slot is then set to empty, and any other slot
     * gets m_6654_.
     */
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = (Slot)this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return result;
        }
        ItemStack stack = slot.m_7993_();
        result = stack.m_41777_();
        if (index < 27) {
            if (!this.m_38903_(stack, 27, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, 27, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return result;
    }

    /**
     * Passes the stored access and the contact block to the shared helper, which ties the menu to
     * that block type at blockPos.
     */
    public boolean m_6875_(Player player) {
        return AbstractContainerMenu.m_38889_(this.access, player, (Block)ModBlocks.BLACK_MARKET_CONTACT.get());
    }
}
