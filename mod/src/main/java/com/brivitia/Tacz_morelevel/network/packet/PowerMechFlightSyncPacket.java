/*
 * Tells clients whether a given entity, identified by UUID, is in power-mech flight. The server
 * picks recipients through one of the three send helpers. The receiving side applies the flag to
 * PowerMechFlightSync on its main thread.
 */
package com.brivitia.Tacz_morelevel.network.packet;

import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.power_mech.PowerMechFlightSync;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** 同步动力甲飞行状态。 */
public final class PowerMechFlightSyncPacket {
    private final UUID entityId;
    private final boolean flying;

    public PowerMechFlightSyncPacket(UUID entityId, boolean flying) {
        this.entityId = entityId;
        this.flying = flying;
    }

    /**
     * The field order is UUID then boolean, and decode reads them in that order, so both must
     * change together.
     */
    public static void encode(PowerMechFlightSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.entityId);
        buf.writeBoolean(msg.flying);
    }

    public static PowerMechFlightSyncPacket decode(FriendlyByteBuf buf) {
        return new PowerMechFlightSyncPacket(buf.m_130259_(), buf.readBoolean());
    }

    public static void handle(PowerMechFlightSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> PowerMechFlightSync.setFlying(msg.entityId, msg.flying));
        ctx.setPacketHandled(true);
    }

    /**
     * Reaches only players tracking the entity, not the entity itself. Overloads resolve on the
     * static type, so a Player held in an Entity variable lands here and that player receives no
     * update.
     */
    public static void sendToTracking(Entity entity, boolean flying) {
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                new PowerMechFlightSyncPacket(entity.m_20148_(), flying));
    }

    public static void sendToTracking(Player player, boolean flying) {
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PowerMechFlightSyncPacket(player.m_20148_(), flying));
    }

    /**
     * Sends a single viewer the state of one target, whoever else tracks it.
     */
    public static void sendToPlayer(ServerPlayer viewer, Entity target, boolean flying) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                new PowerMechFlightSyncPacket(target.m_20148_(), flying));
    }
}
