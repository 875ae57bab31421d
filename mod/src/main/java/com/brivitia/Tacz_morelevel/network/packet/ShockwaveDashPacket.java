/*
 * Sent from the client when a shockwave dash charge starts or is released. handle runs the action
 * on the server thread and calls ShockwaveDashSkill.beginCharge or releaseCharge for the player
 * who sent it.
 */
package com.brivitia.Tacz_morelevel.network.packet;

import com.brivitia.Tacz_morelevel.armor.skill.impl.ShockwaveDashSkill;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public final class ShockwaveDashPacket {
    public enum Action {
        START,
        RELEASE
    }

    private final Action action;

    public ShockwaveDashPacket(Action action) {
        this.action = action;
    }

    public static void encode(ShockwaveDashPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action);
    }

    public static ShockwaveDashPacket decode(FriendlyByteBuf buf) {
        return new ShockwaveDashPacket(buf.m_130066_(Action.class));
    }

    public static void handle(ShockwaveDashPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            // The sender is null unless a client player sent the packet, so any other arrival does
            // nothing.
            if (sender == null) return;

            // Any value other than START or RELEASE is ignored.
            if (msg.action == Action.START) {
                ShockwaveDashSkill.beginCharge(sender);
            } else if (msg.action == Action.RELEASE) {
                ShockwaveDashSkill.releaseCharge(sender);
            }
        });
        ctx.setPacketHandled(true);
    }
}
