// Stand-in for Minecraft's MerchantMenu (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

/** The trading menu a Merchant opens: it keeps the merchant, its offers, the title and the merchant level. */
public class MerchantMenu extends AbstractContainerMenu {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Merchant trader;
    private final Inventory playerInventory;
    private final Component title;
    private final int merchantLevel;

    public MerchantMenu(int containerId, Inventory playerInventory, Merchant trader, Component title,
            int merchantLevel) {
        super(null, containerId);
        this.trader = trader;
        this.playerInventory = playerInventory;
        this.title = title;
        this.merchantLevel = merchantLevel;
    }

    public static int nextContainerId() {
        return NEXT_ID.getAndIncrement();
    }

    public Merchant getTrader() {
        return trader;
    }

    public MerchantOffers getOffers() {
        return trader.m_6616_();
    }

    public Component getTitle() {
        return title;
    }

    public int getTraderLevel() {
        return merchantLevel;
    }

    @Override
    public boolean m_6875_(Player player) {
        return trader.m_7962_() == player;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Always returns the empty stack, so shift-clicking moves nothing; Minecraft's
        // MerchantMenu moves the clicked stack between the trade slots and the player inventory.
        return ItemStack.f_41583_;
    }

    @Override
    public void removed(Player player) {
        trader.m_7189_(null);
    }
}
