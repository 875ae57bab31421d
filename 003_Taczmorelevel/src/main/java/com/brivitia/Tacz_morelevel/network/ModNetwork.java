/*
 * Sets up the mod's single Forge network channel and binds each packet class to its encoder,
 * decoder and handler. The channel is created when the class loads. init() must then run on both
 * sides before any packet is sent, because message IDs come from registration order and each side
 * must map the same ID to the same class.
 */
package com.brivitia.Tacz_morelevel.network;

import com.brivitia.Tacz_morelevel.network.packet.ArmorLegendarySkillPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketRefreshPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketSyncMenuPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketTradePacket;
import com.brivitia.Tacz_morelevel.network.packet.GrenadeControlPacket;
import com.brivitia.Tacz_morelevel.network.packet.PowerMechFlightSyncPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both the client and the server check compare against this exact string, so a peer reporting
     * any other version is refused. Change it whenever a packet's wire layout changes.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * Post-incremented per registration, so the six packets get IDs 0 through 5 in the order
     * listed. Reordering or inserting a line shifts every later ID.
     */
    private static int nextId = 0;

    public static void init() {
        CHANNEL.registerMessage(nextId++, GrenadeControlPacket.class,
                GrenadeControlPacket::encode,
                GrenadeControlPacket::decode,
                GrenadeControlPacket::handle);

        CHANNEL.registerMessage(nextId++, BlackMarketRefreshPacket.class,
                BlackMarketRefreshPacket::encode,
                BlackMarketRefreshPacket::decode,
                BlackMarketRefreshPacket::handle);

        CHANNEL.registerMessage(nextId++, BlackMarketTradePacket.class,
                BlackMarketTradePacket::encode,
                BlackMarketTradePacket::decode,
                BlackMarketTradePacket::handle);

        CHANNEL.registerMessage(nextId++, BlackMarketSyncMenuPacket.class,
                BlackMarketSyncMenuPacket::encode,
                BlackMarketSyncMenuPacket::decode,
                BlackMarketSyncMenuPacket::handle);

        CHANNEL.registerMessage(nextId++, ArmorLegendarySkillPacket.class,
                ArmorLegendarySkillPacket::encode,
                ArmorLegendarySkillPacket::decode,
                ArmorLegendarySkillPacket::handle);

        CHANNEL.registerMessage(nextId++, PowerMechFlightSyncPacket.class,
                PowerMechFlightSyncPacket::encode,
                PowerMechFlightSyncPacket::decode,
                PowerMechFlightSyncPacket::handle);
    }

    private ModNetwork() {
    }
}
