/*
 * Sends a black market contact block's state from the server to one player: the block position,
 * the list of trade offers, the refresh cost and a feedback code. sendToPlayer wraps the values in
 * a packet and sends it to that player. encode and decode must write and read the fields in the
 * same order. On the client, handle queues applyClient, which gives the offers and cost to the
 * open BlackMarketContactMenu and then shows the feedback message and plays its sound. The block
 * position is sent across but applyClient does not read it.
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

public final class BlackMarketSyncMenuPacket {
    private final BlockPos blockPos;
    private final List<BlackMarketTradeOffer> offers;
    private final ItemStack refreshCost;
    private final BlackMarketFeedback feedback;

    public BlackMarketSyncMenuPacket(
        BlockPos blockPos,
        List<BlackMarketTradeOffer> offers,
        ItemStack refreshCost,
        BlackMarketFeedback feedback
    ) {
        this.blockPos = blockPos;
        // The list is kept by reference, so its contents are only read later, when the packet is
        // encoded.
        this.offers = offers;
        this.refreshCost = refreshCost;
        this.feedback = feedback;
    }

    public static void sendToPlayer(
        ServerPlayer serverPlayer,
        BlockPos blockPos,
        List<BlackMarketTradeOffer> offers,
        ItemStack refreshCost,
        BlackMarketFeedback feedback
    ) {
        ModNetwork.CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> serverPlayer),
            new BlackMarketSyncMenuPacket(blockPos, offers, refreshCost, feedback)
        );
    }

    public static void sendToPlayer(
        ServerPlayer serverPlayer,
        BlackMarketContactBlockEntity blockEntity,
        BlackMarketFeedback feedback
    ) {
        // Overload that reads the position, the active offers and the refresh cost from the block
        // entity itself.
        sendToPlayer(serverPlayer, blockEntity.m_58899_(), blockEntity.activeOffers(), blockEntity.refreshCost(), feedback);
    }

    public static void encode(BlackMarketSyncMenuPacket packet, FriendlyByteBuf buf) {
        // The wire order is position, feedback id, offer count, then input and output for each
        // offer, then the refresh cost; decode reads in the same order.
        buf.m_130064_(packet.blockPos);
        buf.m_130130_(packet.feedback.id());
        buf.m_130130_(packet.offers.size());
        for (BlackMarketTradeOffer offer : packet.offers) {
            buf.m_130055_(offer.input());
            buf.m_130055_(offer.output());
        }
        buf.m_130055_(packet.refreshCost);
    }

    public static BlackMarketSyncMenuPacket decode(FriendlyByteBuf buf) {
        BlockPos blockPos = buf.m_130135_();
        BlackMarketFeedback feedback = BlackMarketFeedback.fromId(buf.m_130242_());
        // The offer count written by encode sets how many input/output pairs follow and is also
        // used as the list's starting capacity.
        int size = buf.m_130242_();
        List<BlackMarketTradeOffer> offers = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the first stack read becomes the input
            // and the second the output, matching the order encode wrote them.
            offers.add(new BlackMarketTradeOffer(buf.m_130267_(), buf.m_130267_()));
        }
        ItemStack refreshCost = buf.m_130267_();
        return new BlackMarketSyncMenuPacket(blockPos, offers, refreshCost, feedback);
    }

    public static void handle(BlackMarketSyncMenuPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The client state change is queued to run on the main thread instead of the network
        // thread; the packet is marked handled straight away.
        context.enqueueWork(() -> applyClient(packet));
        context.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void applyClient(BlackMarketSyncMenuPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no client player there is no menu to update, so the packet is dropped.
        if (minecraft.f_91074_ == null) {
            return;
        }

        // The state is applied only if the menu in f_36096_ is a BlackMarketContactMenu. If the
        // player has already closed it, both the update and the feedback are skipped.
        if (minecraft.f_91074_.f_36096_ instanceof BlackMarketContactMenu menu) {
            menu.applyClientState(packet.offers, packet.refreshCost);
            showFeedback(packet.feedback);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void showFeedback(BlackMarketFeedback feedback) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        // Each feedback code maps to a translated message key and a sound. The two failure codes
        // use the same sound, and any other code shows nothing.
        switch (feedback) {
            case REFRESH_SUCCESS -> {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.tacz_morelevel.black_market.refreshed"), true);
                minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
            }
            case REFRESH_FAIL -> {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.tacz_morelevel.black_market.refresh_failed"), true);
                minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12507_, 1.0F));
            }
            case TRADE_SUCCESS -> {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.tacz_morelevel.black_market.traded"), true);
                minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11871_, 1.0F));
            }
            case TRADE_FAIL -> {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.tacz_morelevel.black_market.trade_failed"), true);
                minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12507_, 1.0F));
            }
            default -> {
            }
        }
    }
}
