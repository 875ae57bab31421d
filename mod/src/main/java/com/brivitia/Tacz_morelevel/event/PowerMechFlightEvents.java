/*
 * Runs power-mech flight from the player's chestplate: at the END phase of each player tick,
 * tickFlight charges and drains a flight energy stored on the chest ItemStack and switches the
 * player's flight fields on or off from it. Chest item swaps, logins and clones also call
 * tickFlight outside the tick, so flight changes at once. Two maps keyed by m_20148_() hold shared
 * state: PREV_SHOULD_FLY detects entering or leaving flight, and SERVER_WAS_FLYING remembers the
 * last flying state broadcast, so packets and sounds go out only on change. Logout removes both
 * entries.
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

/**
 * Server-side flight handling for the power mech bulletproof chestplate.
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PowerMechFlightEvents {
    /**
     * The speed clearPowerMechFlight writes back, whatever the game mode.
     */
    private static final float DEFAULT_FLYING_SPEED = 0.05F;
    private static final Map<UUID, Boolean> SERVER_WAS_FLYING = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> PREV_SHOULD_FLY = new ConcurrentHashMap<>();

    private PowerMechFlightEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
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
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
            return;
        }
        if (event.getSlot() != EquipmentSlot.CHEST) {
            return;
        }
        // A change of the same item (data only) also waits for the next tick.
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
        // Dropping the entry makes the queued tickFlight treat the player as not flying before, so
        // a clone that should fly passes through clearPowerMechFlight before flight is applied
        // again.
        PREV_SHOULD_FLY.remove(player.m_20148_());
        player.m_9236_().m_7654_().execute(() -> tickFlight(player));
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (!(event.getTarget() instanceof Player target) || !(event.getEntity() instanceof ServerPlayer tracker)) {
            return;
        }
        // Gives a player who starts tracking the target that target's current state, because
        // sendToTracking in syncFlightVisuals only fires on changes.
        boolean flying = PowerMechFlightState.isPowerMechFlying(target);
        PowerMechFlightSyncPacket.sendToPlayer(tracker, target, flying);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        SERVER_WAS_FLYING.remove(id);
        PREV_SHOULD_FLY.remove(id);
    }

    static void tickFlight(Player player) {
        UUID id = player.m_20148_();
        boolean prevShouldFly = PREV_SHOULD_FLY.getOrDefault(id, false);
        boolean shouldFly = false;
        // In creative, spectator or without the chestplate, energy stays 0 and shouldFly stays
        // false, and the stack's stored energy is left untouched.
        int energy = 0;
        if (!player.m_7500_() && !player.m_5833_() && PowerMechFlightState.hasChestplate(player)) {
            ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
            energy = PowerMechBulletproofArmorItem.getFlightEnergy(chest);
            int pieces = PowerMechBulletproofArmorItem.countEquippedPieces(player);
            if (pieces > 0) {
                // 每件已穿戴的部件每 tick 充能。
                energy += 1 * pieces;
            }
            if (PowerMechFlightState.isPowerMechFlying(player)) {
                float multiplier = PowerMechBulletproofArmorItem.getFlightSpeedMultiplier(energy);
                // Flying drains m_14167_ of 8 times the speed multiplier taken from the energy
                // after charging. For example, 4 pieces on 100 energy gives 104 before the drain,
                // and 104 stays while not flying.
                energy -= Mth.m_14167_(8.0F * multiplier);
            }

            // The energy is passed through m_14045_ with 0 and 2000 before being written back to
            // the chest stack, and flight stays allowed while any energy is left.
            energy = Mth.m_14045_(energy, 0, 2000);
            PowerMechBulletproofArmorItem.setFlightEnergy(chest, energy);
            shouldFly = energy > 0;
        }

        // 进入/退出飞行状态时先清理一次飞行能力与视觉效果。
        if (shouldFly != prevShouldFly) {
            clearPowerMechFlight(player);
        }

        // On entry this follows the clear above, so speed and f_35936_ are set again in the same
        // tick. While flight continues, it runs every tick without a clear.
        if (shouldFly) {
            applyPowerMechFlight(player, energy);
        }

        PREV_SHOULD_FLY.put(id, shouldFly);
    }

    private static void applyPowerMechFlight(Player player, int energy) {
        float speed = PowerMechBulletproofArmorItem.getFlightSpeed(energy);
        boolean changed = false;
        // Fields are written and m_6885_ is called only when a value differs, so steady flight
        // sends nothing extra each tick.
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
        // The visual state follows isPowerMechFlying rather than shouldFly, so the packet and
        // sound start only once that flag is set, while tickEmit runs on every tick in which
        // flight is allowed.
        syncFlightVisuals(player, PowerMechFlightState.isPowerMechFlying(player));
        PowerMechFlightEffects.tickEmit(player);
    }

    /**
     * 关闭飞行能力并广播停止。
     * 调用时机：{@code tickFlight} 状态切换（进入/退出飞行）。
     */
    private static void clearPowerMechFlight(Player player) {
        boolean changed = false;
        // The speed reset happens in every game mode, so a creative player leaving power-mech
        // flight also gets 0.05 back.
        if (player.m_150110_().m_35942_() != DEFAULT_FLYING_SPEED) {
            player.m_150110_().m_35943_(DEFAULT_FLYING_SPEED);
            changed = true;
        }
        // 创造/旁观模式保留原有的飞行能力。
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
        syncFlightVisuals(player, false);
    }

    private static void syncFlightVisuals(Player player, boolean flying) {
        UUID id = player.m_20148_();
        // A missing entry counts as not flying, so the first call with false sends no packet and
        // no stop sound.
        boolean wasFlying = SERVER_WAS_FLYING.getOrDefault(id, false);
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
}
