/*
 * Sets up one Forge SimpleChannel for the mod and binds four packet classes to it, each with its
 * own encode, decode and handle method. init gives out message ids from a counter in call order,
 * so client and server must register in the same order for the ids to match.
 */
package com.brivitia.Tacz_morelevel.network;

import com.brivitia.Tacz_morelevel.network.packet.BlackMarketRefreshPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketSyncMenuPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketTradePacket;
import com.brivitia.Tacz_morelevel.network.packet.GrenadeControlPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 本模组的网络通道。
 * <p>
 * ModNetwork
 */
public final class ModNetwork {
    /**
     * Both accept predicates compare the peer's string with this one by equals, so a peer that
     * sends any other value fails the version check.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Holds the next free message id. It starts at 0 and each registerMessage call takes one, so
     * GrenadeControlPacket gets 0 and BlackMarketSyncMenuPacket gets 3.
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
    }

    private ModNetwork() {
    }
}
