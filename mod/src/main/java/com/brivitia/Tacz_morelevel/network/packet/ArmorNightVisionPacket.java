/*
 * Client-to-server request to toggle the sender's helmet night vision: decoding yields an empty
 * packet, and handle queues the toggle onto the server thread.
 */
package com.brivitia.Tacz_morelevel.network.packet;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorNightVisionHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** 客户端请求切换头盔夜视；服务端对发送者的头盔执行开关。 */
public final class ArmorNightVisionPacket {

    public ArmorNightVisionPacket() {
    }

    /** The packet carries no payload: arriving is the whole request. */
    public static void encode(ArmorNightVisionPacket msg, FriendlyByteBuf buf) {
    }

    public static ArmorNightVisionPacket decode(FriendlyByteBuf buf) {
        return new ArmorNightVisionPacket();
    }

    public static void handle(ArmorNightVisionPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Queued because handle runs on the network thread, while player and item state may only
        // change on the main thread.
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            // getSender is null for packets not sent by a server-side player, so nothing is
            // toggled.
            if (sender != null) {
                ArmorNightVisionHandler.toggle(sender);
            }
        });
        // Marked handled at once, before the queued toggle runs.
        ctx.setPacketHandled(true);
    }
}
