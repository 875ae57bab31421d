/*
 * Static checks on a living entity's flight chestplate: whether it is worn, whether a player may
 * use flight, whether the entity is flying and how much flight energy it holds. Energy is read
 * from the CHEST slot stack through PowerMechBulletproofArmorItem.getFlightEnergy and compared
 * with a fixed maximum of 2000.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.entity.custom.WarMachineEntity;
import com.brivitia.Tacz_morelevel.power_mech.PowerMechFlightSync;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class PowerMechFlightState {

    private PowerMechFlightState() {
    }

    public static boolean hasChestplate(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof PowerMechBulletproofArmorItem;
    }

    public static boolean canUseFlightSystem(Player player) {
        return !player.m_7500_() && !player.m_5833_() && hasChestplate(player);
    }

    /**
     * War machines report their own state. Players must pass canUseFlightSystem and must not be
     * m_21255_. Any other entity reads as not flying.
     */
    public static boolean isPowerMechFlying(LivingEntity entity) {
        if (entity instanceof WarMachineEntity warMachine) {
            return warMachine.isPowerMechFlying();
        }
        if (entity instanceof Player player) {
            if (!canUseFlightSystem(player) || player.m_21255_()) {
                return false;
            }
            if (player.m_9236_().m_5776_()) {
                // Other players' flight state on the client comes from the sync table
                if (player instanceof LocalPlayer) {
                    return player.m_150110_().f_35935_;
                }
                return PowerMechFlightSync.isFlying(player.m_20148_());
            }
            // The server reads the same abilities flag that the local player uses on the client.
            return player.m_150110_().f_35935_;
        }
        return false;
    }

    public static int getFlightEnergy(LivingEntity entity) {
        if (!hasChestplate(entity)) {
            return 0;
        }
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        return PowerMechBulletproofArmorItem.getFlightEnergy(chest);
    }

    public static boolean isFlightEnergyEmpty(LivingEntity entity) {
        // Zero or negative energy counts as empty, and a missing chestplate gives 0.
        return getFlightEnergy(entity) <= 0;
    }

    public static boolean isFlightEnergyFull(LivingEntity entity) {
        return getFlightEnergy(entity) >= 2000;
    }

    /**
     * The ratio is not clamped: 500 gives 0.25, and energy above 2000 would give a ratio over 1.
     */
    public static float getFlightEnergyRatio(LivingEntity entity) {
        return getFlightEnergy(entity) / 2000.0F;
    }

    /**
     * True only for a player who may fly, is below 2000 energy and has at least one piece counted
     * by countEquippedPieces.
     */
    public static boolean isRegeneratingFlightEnergy(Player player) {
        if (!canUseFlightSystem(player)) {
            return false;
        }
        if (isFlightEnergyFull(player)) {
            return false;
        }
        return PowerMechBulletproofArmorItem.countEquippedPieces(player) > 0;
    }
}
