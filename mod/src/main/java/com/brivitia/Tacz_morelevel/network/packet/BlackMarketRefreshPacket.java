/*
 * Client-to-server request to reroll a contact's offers, carrying only the block position. The
 * handler runs as queued work and silently drops the request unless four things hold: the sender
 * is present, the level is a ServerLevel, the sender's open menu is a BlackMarketContactMenu at
 * that position, and a contact block entity is there. It then charges the refresh cost from
 * BlackMarketSavedData. If the cost cannot be taken it answers REFRESH_FAIL, and otherwise it
 * calls performManualRefresh.
 */
package com.brivitia.Tacz_morelevel.network.packet;

import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketFeedback;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketInventoryHelper;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketSavedData;
import com.brivitia.Tacz_morelevel.block.entity.BlackMarketContactBlockEntity;
import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端发送 — 请求手动刷新黑市交易提议。
 * <p>
 * BlackMarketRefreshPacket
 */
public final class BlackMarketRefreshPacket {
    private final BlockPos blockPos;

    public BlackMarketRefreshPacket(BlockPos blockPos) {
        this.blockPos = blockPos;
    }

    public static void encode(BlackMarketRefreshPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.blockPos);
    }

    public static BlackMarketRefreshPacket decode(FriendlyByteBuf buf) {
        return new BlackMarketRefreshPacket(buf.m_130135_());
    }

    public static void handle(BlackMarketRefreshPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            Level level = player.m_9236_();
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }
            AbstractContainerMenu openMenu = player.f_36096_;
            // Comparing the packet position with the open menu means a refresh only targets the
            // contact whose menu the sender has open.
            if (!(openMenu instanceof BlackMarketContactMenu menu) || !menu.blockPos().equals(packet.blockPos)) {
                return;
            }
            BlockEntity blockEntity = serverLevel.m_7702_(packet.blockPos);
            if (!(blockEntity instanceof BlackMarketContactBlockEntity contact)) {
                return;
            }
            // The cost is read from the saved data for this level, not from the menu's
            // refreshCost.
            BlackMarketSavedData state = BlackMarketSavedData.get(serverLevel);
            ItemStack cost = state.refreshCost();
            // An empty cost skips payment. Otherwise consumeItems alone decides whether the cost
            // is taken, and on failure nothing is refreshed.
            if (!cost.m_41619_() && !BlackMarketInventoryHelper.consumeItems(player.m_150109_(), cost)) {
                BlackMarketSyncMenuPacket.sendToPlayer(player, contact, BlackMarketFeedback.REFRESH_FAIL);
                return;
            }
            contact.performManualRefresh(serverLevel);
        });
        context.setPacketHandled(true);
    }
}
