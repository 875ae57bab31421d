/*
 * Keeps armor-powered flight in step with the energy stored on the chest stack. Player ticks,
 * chest-slot item swaps, login and clone all lead into tickFlight. It adds or drains energy,
 * writes the result back to the chest stack, then either grants flight at an energy-based speed or
 * revokes it. SERVER_WAS_FLYING remembers the last flying state announced for each player, so
 * syncFlightVisuals sends a packet and starts or stops the sound only when that state changes.
 * onStartTracking covers observers who arrive after a change, and logout drops the player's entry.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechFlightState;
import com.brivitia.Tacz_morelevel.network.packet.PowerMechFlightSyncPacket;
import com.brivitia.Tacz_morelevel.power_mech.PowerMechFlightEffects;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PowerMechFlightEvents {

    /**
     * Speed that revokeFlight restores; it is compared with exact float inequality, so only a
     * speed already equal to this value skips the write.
     */
    private static final float DEFAULT_FLYING_SPEED = 0.05f;
    /**
     * Last flying state announced for each player UUID; a missing entry counts as false, so a
     * player who never flew triggers no packet when found not flying.
     */
    private static final Map<UUID, Boolean> SERVER_WAS_FLYING = new ConcurrentHashMap<>();

    private PowerMechFlightEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Work is done once per tick, in the END phase; without this check each tick would add and
        // drain energy twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            return;
        }
        tickFlight(player);
    }

    @SubscribeEvent
    public static void onArmorChange(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // Only chest-slot swaps matter, since the energy is read from and written to the chest
        // stack.
        if (event.getSlot() != EquipmentSlot.CHEST) {
            return;
        }
        // A change to the same item only updates its data (such as the stored energy); the player
        // tick already covers it.
        if (event.getFrom().m_41720_() == event.getTo().m_41720_()) {
            return;
        }
        tickFlight(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        tickFlight(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_() || player.m_9236_().m_7654_() == null) {
            return;
        }
        // Deferred through the server executor instead of run inside the event; the null check
        // above makes sure that executor exists.
        player.m_9236_().m_7654_().execute(() -> tickFlight(player));
    }

    /**
     * Sends the current flight state of a player to a player that starts tracking them.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (!(event.getTarget() instanceof Player target)) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer tracker)) {
            return;
        }
        // The state is read fresh and sent only to the new tracker, because sendToTracking in
        // syncFlightVisuals fires only on a change, which this tracker may have missed.
        boolean flying = PowerMechFlightState.isPowerMechFlying(target);
        PowerMechFlightSyncPacket.sendToPlayer(tracker, target, flying);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping the entry makes the next session start from the not-flying default.
        SERVER_WAS_FLYING.remove(event.getEntity().m_20148_());
    }

    /**
     * Package-visible per-tick flight step. Both early exits sync not-flying and revoke without
     * touching the energy stored on the chest stack.
     */
    static void tickFlight(Player player) {
        if (player.m_7500_() || player.m_5833_()) {
            syncFlightVisuals(player, false);
            revokeFlight(player);
            return;
        }
        if (!PowerMechFlightState.hasChestplate(player)) {
            syncFlightVisuals(player, false);
            revokeFlight(player);
            return;
        }

        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        int energy = PowerMechBulletproofArmorItem.getFlightEnergy(chest);
        int pieces = PowerMechBulletproofArmorItem.countEquippedPieces(player);
        if (pieces > 0) {
            // Each equipped piece adds one energy per call, so four pieces add 4; this also
            // happens on the login, clone and chest-swap calls, not only on ticks.
            energy += 1 * pieces;
        }

        if (PowerMechFlightState.isPowerMechFlying(player)) {
            float multiplier = PowerMechBulletproofArmorItem.getFlightSpeedMultiplier(energy);
            // Drain happens only while flying and is scaled by the multiplier taken from the
            // energy after the gain; with a multiplier of 1.0 the value passed to Mth.m_14167_ is
            // 8.0, against a gain of one per piece.
            energy -= Mth.m_14167_(8.0f * multiplier);
        }

        // Energy goes through Mth.m_14045_ with the bounds 0 and 2000 before it is written back,
        // so the stored value stays within that range.
        energy = Mth.m_14045_(energy, 0, 2000);
        PowerMechBulletproofArmorItem.setFlightEnergy(chest, energy);

        // Reaching zero revokes flight even in mid-air; the drained value has already been saved
        // to the chest stack.
        if (energy <= 0) {
            syncFlightVisuals(player, false);
            revokeFlight(player);
            return;
        }

        // Speed is recomputed from the energy left after the drain on every call. The visual state
        // follows isPowerMechFlying, not mere permission to fly, so being allowed to fly does not
        // by itself start the sound.
        grantMayfly(player, energy);
        syncFlightVisuals(player, PowerMechFlightState.isPowerMechFlying(player));
        PowerMechFlightEffects.tickEmit(player);
    }

    private static void syncFlightVisuals(Player player, boolean flying) {
        UUID id = player.m_20148_();
        boolean wasFlying = SERVER_WAS_FLYING.getOrDefault(id, false);
        // Only a change of state sends a packet and starts or stops the sound, so repeated calls
        // with the same state cost a single map lookup.
        if (wasFlying == flying) {
            return;
        }
        SERVER_WAS_FLYING.put(id, flying);
        PowerMechFlightSyncPacket.sendToTracking(player, flying);
        if (flying) {
            PowerMechFlightEffects.startFlightSound(player);
        } else {
            PowerMechFlightEffects.stopFlightSound(player);
        }
    }

    private static void grantMayfly(Player player, int energy) {
        float speed = PowerMechBulletproofArmorItem.getFlightSpeed(energy);
        boolean changed = false;
        // Each value is written only when it differs, and m_6885_ is called once at the end only
        // if something changed, so a steady state sends nothing more.
        if (!player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = true;
            changed = true;
        }
        if (player.m_150110_().m_35942_() != speed) {
            player.m_150110_().m_35943_(speed);
            changed = true;
        }
        if (changed) {
            player.m_6885_();
        }
    }

    private static void revokeFlight(Player player) {
        boolean changed = false;
        if (player.m_150110_().m_35942_() != DEFAULT_FLYING_SPEED) {
            player.m_150110_().m_35943_(DEFAULT_FLYING_SPEED);
            changed = true;
        }
        // The speed is reset in every case, but the two flags are cleared only when both checks
        // are false. These are the same two checks that send tickFlight straight here, so in that
        // branch the flags are left as they were.
        if (!player.m_7500_() && !player.m_5833_()) {
            if (player.m_150110_().f_35936_) {
                player.m_150110_().f_35936_ = false;
                changed = true;
            }
            if (player.m_150110_().f_35935_) {
                player.m_150110_().f_35935_ = false;
                changed = true;
            }
        }
        if (changed) {
            player.m_6885_();
        }
    }
}
