/*
 * Keeps two per-entity flags keyed by UUID in static concurrent collections that every caller
 * shares. An entity that is missing from a collection reads as false, so the setters store only
 * true and remove the key on false, and clear drops both flags at once.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class ArmorNightVisionAnimState {

    private static final Map<UUID, Boolean> WAS_ENABLED = new ConcurrentHashMap<>();
    private static final Set<UUID> INITIALIZED = ConcurrentHashMap.newKeySet();

    private ArmorNightVisionAnimState() {}

    public static boolean wasEnabled(LivingEntity living) {
        return WAS_ENABLED.getOrDefault(living.m_20148_(), false);
    }

    public static boolean isInitialized(LivingEntity living) {
        return INITIALIZED.contains(living.m_20148_());
    }

    public static void setInitialized(LivingEntity living, boolean value) {
        if (value) {
            INITIALIZED.add(living.m_20148_());
        } else {
            INITIALIZED.remove(living.m_20148_());
        }
    }

    /**
     * Storing only true keeps the map down to enabled entities, and wasEnabled reads a removed key
     * as false.
     */
    public static void setWasEnabled(LivingEntity living, boolean value) {
        if (value) {
            WAS_ENABLED.put(living.m_20148_(), true);
        } else {
            WAS_ENABLED.remove(living.m_20148_());
        }
    }

    public static void clear(LivingEntity living) {
        WAS_ENABLED.remove(living.m_20148_());
        INITIALIZED.remove(living.m_20148_());
    }
}
