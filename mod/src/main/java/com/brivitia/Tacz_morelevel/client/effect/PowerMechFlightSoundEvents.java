/*
 * Starts a flight sound bound to an entity when PowerMechFlightState reports it flying, and stops
 * it when it stops. Each client tick visits every Player from the level's m_6907_ list and every
 * WarMachineEntity within 128 blocks of the local player's box, collecting their UUIDs. WAS_FLYING
 * keeps the last flying flag per UUID, so a sound starts only on a change from not flying to
 * flying, and ACTIVE holds the playing instance so it can be stopped later. Any UUID not visited
 * in a tick has its sound stopped and its flag dropped.
 */
package com.brivitia.Tacz_morelevel.client.effect;

import com.brivitia.Tacz_morelevel.entity.custom.WarMachineEntity;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechFlightState;
import com.brivitia.Tacz_morelevel.power_mech.PowerMechFlightSoundConstants;
import com.brivitia.Tacz_morelevel.power_mech.PowerMechFlightSync;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 动力甲飞行空气流动音效：使用 {@link PowerMechFlightState} 判定，
 * 在飞行开始时播放、飞行结束时停止。
 *
 * 跟随方式：
 * - 玩家：{@link EntityBoundSoundInstance} 绑定实体，声源随玩家移动；
 * - 本地玩家周围 128 格内的 {@link WarMachineEntity}：同上绑定实体。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PowerMechFlightSoundEvents {
    /**
     * Last observed flying flag per entity UUID; a missing key counts as not flying, and only true
     * is ever stored.
     */
    private static final Map<UUID, Boolean> WAS_FLYING = new ConcurrentHashMap<>();
    /** 当前正在播放的飞行音（按实体 UUID），用于绑定与停止 */
    private static final Map<UUID, EntityBoundSoundInstance> ACTIVE = new ConcurrentHashMap<>();

    private PowerMechFlightSoundEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // With no level, the empty set passed here stops every active sound and empties
        // WAS_FLYING.
        if (mc.f_91073_ == null) {
            stopUnseen(mc, Set.of());
            return;
        }
        // seen is rebuilt every tick; an entity left out of it, such as a war machine beyond 128
        // blocks, loses its sound in stopUnseen.
        Set<UUID> seen = new HashSet<>();
        for (Player player : mc.f_91073_.m_6907_()) {
            seen.add(player.m_20148_());
            tickEntityFlightSound(mc, player);
        }
        // War machines are scanned only when a local player exists, because the search box is
        // built around that player.
        if (mc.f_91074_ != null) {
            AABB box = mc.f_91074_.m_20191_().m_82400_(128.0D);
            for (WarMachineEntity warMachine : mc.f_91073_.m_45976_(WarMachineEntity.class, box)) {
                seen.add(warMachine.m_20148_());
                tickEntityFlightSound(mc, warMachine);
            }
        }
        stopUnseen(mc, seen);
    }

    private static void stopUnseen(Minecraft mc, Set<UUID> seen) {
        // Iterating the key view of a ConcurrentHashMap while stopFlightSound removes entries from
        // it does not throw.
        for (UUID id : ACTIVE.keySet()) {
            if (!seen.contains(id)) {
                stopFlightSound(mc, id);
            }
        }
        // Flags are kept only for visited UUIDs, so a UUID that appears again later starts from
        // not flying.
        WAS_FLYING.keySet().retainAll(seen);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the sync entry is cleared here. The client tick stops the sound and drops the flag
        // once the player has left the level, so a returning UUID starts from not flying.
        PowerMechFlightSync.clear(event.getEntity().m_20148_());
    }

    private static void tickEntityFlightSound(Minecraft mc, LivingEntity entity) {
        UUID id = entity.m_20148_();
        // Players for whom m_7500_ or m_5833_ is true never get the sound, and their flag is
        // dropped so a return to normal play counts as a fresh start.
        if (entity instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            stopFlightSound(mc, id);
            WAS_FLYING.remove(id);
            return;
        }
        // Without the chestplate, the sound and the flag are cleared every tick, so taking it off
        // mid-flight stops the sound.
        if (!PowerMechFlightState.hasChestplate(entity)) {
            stopFlightSound(mc, id);
            WAS_FLYING.remove(id);
            return;
        }
        boolean flying = PowerMechFlightState.isPowerMechFlying(entity);
        boolean wasFlying = WAS_FLYING.getOrDefault(id, false);
        // Only changes act: flying states false, true, true, false over four ticks start the sound
        // on the second tick and stop it on the fourth, and it is not restarted on the third.
        if (flying && !wasFlying) {
            startFlightSound(mc, entity);
            WAS_FLYING.put(id, true);
        } else if (!flying && wasFlying) {
            stopFlightSound(mc, id);
            WAS_FLYING.remove(id);
        }
    }

    /** 飞行开始：为实体创建绑定音效，跟随目标移动。 */
    private static void startFlightSound(Minecraft mc, LivingEntity entity) {
        // Stopping any earlier instance first keeps at most one ACTIVE sound per UUID.
        stopFlightSound(mc, entity.m_20148_());
        EntityBoundSoundInstance instance = new EntityBoundSoundInstance(
                ModSounds.SOUND_POWER_MECH_FLIGHT.get(),
                SoundSource.PLAYERS,
                PowerMechFlightSoundConstants.volume,
                PowerMechFlightSoundConstants.pitch,
                entity,
                entity.m_217043_().m_188505_()
        );
        // Stored under the entity's UUID so stopFlightSound can find this instance again.
        ACTIVE.put(entity.m_20148_(), instance);
        mc.m_91106_().m_120367_(instance);
    }

    /** 飞行结束：立即移除客户端音效实例。 */
    private static void stopFlightSound(Minecraft mc, UUID entityId) {
        // remove returns null when nothing is active, so calling this for an entity with no sound
        // does nothing.
        EntityBoundSoundInstance instance = ACTIVE.remove(entityId);
        if (instance != null) {
            mc.m_91106_().m_120399_(instance);
        }
    }
}
