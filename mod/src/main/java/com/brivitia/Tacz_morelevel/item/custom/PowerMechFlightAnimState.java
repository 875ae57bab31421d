/*
 * Keeps flight animation state for each entity apart from the entity itself, in two concurrent
 * maps keyed by UUID: whether it was flying and which animation phase it is in. A missing entry
 * reads as not flying and DEFAULT. The setters remove entries rather than store those defaults, so
 * the maps hold only entities in a non-default state, and clear drops both entries.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class PowerMechFlightAnimState {

    public enum Phase {
        DEFAULT, DEPLOYED, RETRACTING
    }

    private static final Map<UUID, Boolean> WAS_FLYING = new ConcurrentHashMap<>();
    private static final Map<UUID, Phase> PHASE = new ConcurrentHashMap<>();

    private PowerMechFlightAnimState() {
    }

    public static boolean wasFlying(LivingEntity entity) {
        return WAS_FLYING.getOrDefault(entity.m_20148_(), false);
    }

    public static Phase getPhase(LivingEntity entity) {
        return PHASE.getOrDefault(entity.m_20148_(), Phase.DEFAULT);
    }

    public static void setWasFlying(LivingEntity entity, boolean flying) {
        if (flying) {
            WAS_FLYING.put(entity.m_20148_(), Boolean.TRUE);
        } else {
            WAS_FLYING.remove(entity.m_20148_());
        }
    }

    public static void setPhase(LivingEntity entity, Phase phase) {
        if (phase == Phase.DEFAULT) {
            PHASE.remove(entity.m_20148_());
        } else {
            PHASE.put(entity.m_20148_(), phase);
        }
    }

    public static void clear(LivingEntity entity) {
        WAS_FLYING.remove(entity.m_20148_());
        PHASE.remove(entity.m_20148_());
    }
}
