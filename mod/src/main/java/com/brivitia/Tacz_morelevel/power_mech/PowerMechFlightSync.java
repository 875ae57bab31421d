/*
 * Caches on the client which entities are flying, keyed by UUID. setFlying and clear write the
 * cache, and isFlying reads it.
 */
package com.brivitia.Tacz_morelevel.power_mech;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * 客户端缓存的飞行状态（按实体 UUID）。
 */
public final class PowerMechFlightSync {
    /**
     * Only flying entries are stored, so an absent key means not flying. The concurrent map
     * tolerates access from more than one thread.
     */
    private static final Map<UUID, Boolean> CLIENT_FLYING = new ConcurrentHashMap<>();

    private PowerMechFlightSync() {
    }

    /**
     * Storing false would be redundant, so it removes the entry instead, keeping the map to flying
     * entities only.
     */
    public static void setFlying(UUID playerId, boolean flying) {
        if (flying) {
            CLIENT_FLYING.put(playerId, true);
        } else {
            CLIENT_FLYING.remove(playerId);
        }
    }

    public static boolean isFlying(UUID playerId) {
        return CLIENT_FLYING.getOrDefault(playerId, false);
    }

    public static boolean isFlying(Player player) {
        return isFlying(player.m_20148_());
    }

    public static void clear(UUID playerId) {
        CLIENT_FLYING.remove(playerId);
    }
}
