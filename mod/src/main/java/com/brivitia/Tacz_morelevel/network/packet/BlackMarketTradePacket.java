/*
 * Client-to-server request to run the offer at one index on a contact block. The handler uses the
 * same guards as the refresh request: sender present, a ServerLevel, an open
 * BlackMarketContactMenu at the same position and a contact block entity there. Once past those
 * guards, every path answers with BlackMarketSyncMenuPacket. It sends TRADE_FAIL with the current
 * state, or TRADE_SUCCESS after the server menu is updated.
 */
package com.brivitia.Tacz_morelevel.network.packet;

import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketFeedback;
import com.brivitia.Tacz_morelevel.block.entity.BlackMarketContactBlockEntity;
import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;
import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端发送 — 请求执行指定索引的交易。
 * <p>
 * BlackMarketTradePacket
 */
public final class BlackMarketTradePacket {
    private final BlockPos blockPos;
    private final int offerIndex;

    public BlackMarketTradePacket(BlockPos blockPos, int offerIndex) {
        this.blockPos = blockPos;
        this.offerIndex = offerIndex;
    }

    public static void encode(BlackMarketTradePacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.blockPos);
        // The index is written as a VarInt after the position, and decode reads both back in the
        // same order.
        buf.m_130130_(packet.offerIndex);
    }

    public static BlackMarketTradePacket decode(FriendlyByteBuf buf) {
        return new BlackMarketTradePacket(buf.m_130135_(), buf.m_130242_());
    }

    public static void handle(BlackMarketTradePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            Level level = player.m_9236_();
            if (!(level instanceof ServerLevel)) {
                return;
            }
            AbstractContainerMenu openMenu = player.f_36096_;
            if (!(openMenu instanceof BlackMarketContactMenu menu) || !menu.blockPos().equals(packet.blockPos)) {
                return;
            }
            BlockEntity blockEntity = ((ServerLevel)level).m_7702_(packet.blockPos);
            if (!(blockEntity instanceof BlackMarketContactBlockEntity contact)) {
                return;
            }
            // The offer is looked up on the block entity, not in the menu's list. A null or empty
            // offer gets TRADE_FAIL without touching the inventory.
            BlackMarketTradeOffer offer = contact.activeOffer(packet.offerIndex);
            if (offer == null || offer.isEmpty()) {
                BlackMarketSyncMenuPacket.sendToPlayer(player, contact, BlackMarketFeedback.TRADE_FAIL);
                return;
            }
            if (!offer.executeTrade(player)) {
                BlackMarketSyncMenuPacket.sendToPlayer(player, contact, BlackMarketFeedback.TRADE_FAIL);
                return;
            }
            // Updates the server menu's copy before the sync, so the server menu and the client
            // both hold the block entity's offers.
            menu.syncFromBlockEntity(contact);
            BlackMarketSyncMenuPacket.sendToPlayer(player, contact, BlackMarketFeedback.TRADE_SUCCESS);
        });
        context.setPacketHandled(true);
    }
}
