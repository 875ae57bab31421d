/*
 * Carries black market screen state from the server to one client: the contact block position, the
 * current offers, the refresh cost and a feedback code. The server side calls sendToPlayer, and
 * the block entity overload reads the position, offers and cost from the block entity. On the
 * client, handle queues applyClient. applyClient replaces the open contact menu's offers and cost,
 * then shows the message and sound for the feedback code.
 */
package com.brivitia.Tacz_morelevel.network.packet;

import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketFeedback;
import com.brivitia.Tacz_morelevel.block.entity.BlackMarketContactBlockEntity;
import com.brivitia.Tacz_morelevel.menu.BlackMarketContactMenu;
import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;
import com.brivitia.Tacz_morelevel.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * 服务器发送 → 客户端刷新黑市菜单状态。
 * <p>
 * BlackMarketSyncMenuPacket
 */
public final class BlackMarketSyncMenuPacket {
    private final BlockPos blockPos;
    private final List<BlackMarketTradeOffer> offers;
    private final ItemStack refreshCost;
    /**
     * Picked by the server handler after the action. It is written as its id and turned back into
     * a value with fromId on decode.
     */
    private final BlackMarketFeedback feedback;

    public BlackMarketSyncMenuPacket(BlockPos blockPos, List<BlackMarketTradeOffer> offers,
                                     ItemStack refreshCost, BlackMarketFeedback feedback) {
        this.blockPos = blockPos;
        this.offers = offers;
        this.refreshCost = refreshCost;
        this.feedback = feedback;
    }

    /**
     * Sends only to this player's connection, through PacketDistributor.PLAYER.
     */
    public static void sendToPlayer(ServerPlayer player, BlockPos blockPos,
                                    List<BlackMarketTradeOffer> offers,
                                    ItemStack refreshCost, BlackMarketFeedback feedback) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new BlackMarketSyncMenuPacket(blockPos, offers, refreshCost, feedback));
    }

    /**
     * Reads the position, active offers and refresh cost from the block entity at send time, so
     * the client receives the block entity's state and not a menu's copy.
     */
    public static void sendToPlayer(ServerPlayer player, BlackMarketContactBlockEntity blockEntity,
                                    BlackMarketFeedback feedback) {
        sendToPlayer(player, blockEntity.m_58899_(), blockEntity.activeOffers(),
                blockEntity.refreshCost(), feedback);
    }

    /**
     * Writes the position, the feedback id, the offer count, then the input and output stacks of
     * each offer, then the refresh cost. decode reads the same order, so the two methods must
     * change together. With two offers the order is pos, id, 2, in0, out0, in1, out1, cost.
     */
    public static void encode(BlackMarketSyncMenuPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.blockPos);
        buf.m_130130_(packet.feedback.id());
        buf.m_130130_(packet.offers.size());
        for (BlackMarketTradeOffer offer : packet.offers) {
            buf.m_130055_(offer.input());
            buf.m_130055_(offer.output());
        }
        buf.m_130055_(packet.refreshCost);
    }

    /**
     * The count read from the buffer sets the list size and the loop bound. On each pass the input
     * is read before the output, because Java evaluates constructor arguments left to right, and
     * this matches encode.
     */
    public static BlackMarketSyncMenuPacket decode(FriendlyByteBuf buf) {
        BlockPos blockPos = buf.m_130135_();
        BlackMarketFeedback feedback = BlackMarketFeedback.fromId(buf.m_130242_());
        int count = buf.m_130242_();
        List<BlackMarketTradeOffer> offers = new ArrayList<BlackMarketTradeOffer>(count);
        for (int i = 0; i < count; ++i) {
            offers.add(new BlackMarketTradeOffer(buf.m_130267_(), buf.m_130267_()));
        }
        ItemStack refreshCost = buf.m_130267_();
        return new BlackMarketSyncMenuPacket(blockPos, offers, refreshCost, feedback);
    }

    /**
     * Queues the state change as work instead of running it on the network thread, and marks the
     * packet handled at once.
     */
    public static void handle(BlackMarketSyncMenuPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> BlackMarketSyncMenuPacket.applyClient(packet));
        context.setPacketHandled(true);
    }

    /**
     * Client-only. It does nothing when the checked field is null or the current menu is not a
     * BlackMarketContactMenu, for example when the screen closed before the packet arrived. In
     * that case the feedback is dropped too.
     */
    @OnlyIn(value=Dist.CLIENT)
    private static void applyClient(BlackMarketSyncMenuPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }
        if (minecraft.f_91074_.f_36096_ instanceof BlackMarketContactMenu menu) {
            menu.applyClientState(packet.offers, packet.refreshCost);
            BlackMarketSyncMenuPacket.showFeedback(packet.feedback);
        }
    }

    /**
     * Maps each of the four feedback codes to a translation key and a sound, and both failure
     * codes use the same sound event. Any other code falls to default and shows nothing.
     */
    @OnlyIn(value=Dist.CLIENT)
    private static void showFeedback(BlackMarketFeedback feedback) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }
        switch (feedback) {
            // Only this case builds its sound with m_263171_; the other three cases use m_119752_.
            case REFRESH_SUCCESS: {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.tacz_morelevel.black_market.refreshed"), true);
                minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
                break;
            }
            case REFRESH_FAIL: {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.tacz_morelevel.black_market.refresh_failed"), true);
                minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12507_, 1.0f));
                break;
            }
            case TRADE_SUCCESS: {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.tacz_morelevel.black_market.traded"), true);
                minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11871_, 1.0f));
                break;
            }
            case TRADE_FAIL: {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.tacz_morelevel.black_market.trade_failed"), true);
                minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12507_, 1.0f));
                break;
            }
            default:
                break;
        }
    }
}
