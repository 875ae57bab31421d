/*
 * Creates the mod's single Forge SimpleChannel, "tacz_morelevel:main", and registers each packet
 * class with its encode, decode and handle functions. Each class gets a numeric id from a counter
 * in the order of registration, so client and server must register the same classes in the same
 * order. The version checks accept only the string "1" on both sides, so a peer reporting any
 * other version string is refused.
 */
package com.brivitia.Tacz_morelevel.network;

import com.brivitia.Tacz_morelevel.network.packet.ArmorLegendarySkillPacket;
import com.brivitia.Tacz_morelevel.network.packet.ArmorNightVisionPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketRefreshPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketSyncMenuPacket;
import com.brivitia.Tacz_morelevel.network.packet.BlackMarketTradePacket;
import com.brivitia.Tacz_morelevel.network.packet.GrenadeControlPacket;
import com.brivitia.Tacz_morelevel.network.packet.PowerMechFlightSyncPacket;
import com.brivitia.Tacz_morelevel.network.packet.ShockwaveDashPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "main"),
        () -> PROTOCOL_VERSION,
        version -> PROTOCOL_VERSION.equals(version),
        version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Shared counter for packet ids. It is only advanced inside init(), so init() should run once,
     * before any packet is sent.
     */
    private static int nextId = 0;

    /**
     * Ids follow the order below: GrenadeControlPacket gets 0, BlackMarketRefreshPacket 1, and so
     * on up to ShockwaveDashPacket at 7. Inserting a registration in the middle shifts every id
     * after it.
     */
    public static void init() {
        CHANNEL.registerMessage(
            nextId++,
            GrenadeControlPacket.class,
            GrenadeControlPacket::encode,
            GrenadeControlPacket::decode,
            GrenadeControlPacket::handle
        );

        CHANNEL.registerMessage(
            nextId++,
            BlackMarketRefreshPacket.class,
            BlackMarketRefreshPacket::encode,
            BlackMarketRefreshPacket::decode,
            BlackMarketRefreshPacket::handle
        );

        CHANNEL.registerMessage(
            nextId++,
            BlackMarketTradePacket.class,
            BlackMarketTradePacket::encode,
            BlackMarketTradePacket::decode,
            BlackMarketTradePacket::handle
        );

        CHANNEL.registerMessage(
            nextId++,
            BlackMarketSyncMenuPacket.class,
            BlackMarketSyncMenuPacket::encode,
            BlackMarketSyncMenuPacket::decode,
            BlackMarketSyncMenuPacket::handle
        );

        CHANNEL.registerMessage(
            nextId++,
            ArmorLegendarySkillPacket.class,
            ArmorLegendarySkillPacket::encode,
            ArmorLegendarySkillPacket::decode,
            ArmorLegendarySkillPacket::handle
        );

        CHANNEL.registerMessage(
            nextId++,
            ArmorNightVisionPacket.class,
            ArmorNightVisionPacket::encode,
            ArmorNightVisionPacket::decode,
            ArmorNightVisionPacket::handle
        );

        CHANNEL.registerMessage(
            nextId++,
            PowerMechFlightSyncPacket.class,
            PowerMechFlightSyncPacket::encode,
            PowerMechFlightSyncPacket::decode,
            PowerMechFlightSyncPacket::handle
        );

        CHANNEL.registerMessage(
            nextId++,
            ShockwaveDashPacket.class,
            ShockwaveDashPacket::encode,
            ShockwaveDashPacket::decode,
            ShockwaveDashPacket::handle
        );
    }

    private ModNetwork() {
    }
}
