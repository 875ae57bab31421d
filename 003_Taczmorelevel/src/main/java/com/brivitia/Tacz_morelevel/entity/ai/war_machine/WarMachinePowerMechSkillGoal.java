/*
 * Each server tick, this charges a flight-energy store kept on the chest item by one per equipped
 * mech piece, drains it by 8 while flying, and clamps it to 0–2000. The energy and whether a live
 * target exists then decide the flight state. A flying mob emits flight effects and lands when the
 * target is gone or energy is at 1400 or less. A grounded mob with a target takes off at full
 * energy, or tries an overload instead when below 5 health. Above 1400 it rolls a 30% takeoff
 * chance once every 21 ticks. The goal only runs while a chest-plate is present.
 */
package com.brivitia.Tacz_morelevel.entity.ai.war_machine;

import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechLegendarySkills;
import com.brivitia.Tacz_morelevel.entity.custom.WarMachineEntity;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechFlightState;
import com.brivitia.Tacz_morelevel.power_mech.war_machine.WarMachineFlightEffects;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

/**
 * 机炮兵的动力机甲 Goal：每 tick 充放飞行能量，并按目标与能量决定起飞、降落或尝试过载。
 */
public final class WarMachinePowerMechSkillGoal extends Goal {

    private final WarMachineEntity mob;
    /**
     * Ticks left before the next random takeoff roll. It is reset to 0 whenever the mob leaves the
     * rolling band, so the first tick back in the band rolls at once.
     */
    private int flightRollCooldown;

    public WarMachinePowerMechSkillGoal(WarMachineEntity mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        return PowerMechFlightState.hasChestplate(mob);
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        // Clients return here, so energy changes and flight toggles happen only on the server.
        if (mob.m_9236_().m_5776_()) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        ItemStack chest = mob.m_6844_(EquipmentSlot.CHEST);
        int energy = PowerMechBulletproofArmorItem.getFlightEnergy(chest);
        int pieces = PowerMechBulletproofArmorItem.countEquippedPieces(mob);
        // Charging stops at 2000, but the pieces are added before the clamp. From 1999 with four
        // pieces the sum is 2003, and the clamp below brings it back to 2000.
        if (pieces > 0 && energy < 2000) {
            energy += 1 * pieces;
        }
        if (mob.isPowerMechFlying()) {
            energy -= 8;
        }
        // The clamp runs before writing back, so drain can never store a negative value and
        // overshoot can never exceed 2000.
        energy = Mth.m_14045_(energy, 0, 2000);
        PowerMechBulletproofArmorItem.setFlightEnergy(chest, energy);

        float threshold = 0.7F;
        // 2000 × 0.7 = 1400. Random takeoff needs strictly more than 1400, and flight ends at 1400
        // or below.
        int thresholdEnergy = Mth.m_14143_(2000.0F * threshold);
        boolean hasTarget = target != null && target.m_6084_();
        boolean energyFull = energy >= 2000;
        boolean energyAboveThreshold = energy > thresholdEnergy;

        if (mob.isPowerMechFlying()) {
            WarMachineFlightEffects.tickEmit(mob);
            // With four pieces a flying mob gains 4 and loses 8 each tick, a net loss of 4. It
            // therefore lands well before energy reaches 0.
            if (!hasTarget || energy <= thresholdEnergy || energy <= 0) {
                mob.setPowerMechFlying(false);
            }
            return;
        }

        if (hasTarget && energy > 0) {
            if (energyFull) {
                // 能量满时直接起飞；血量低于 5 时改为尝试过载
                if (mob.m_21223_() < 5.0F) {
                    // At full energy and under 5 health the overload attempt replaces takeoff on
                    // this tick.
                    PowerMechLegendarySkills.tryOverload(mob);
                } else {
                    mob.setPowerMechFlying(true);
                }
                flightRollCooldown = 0;
                return;
            }

            if (!energyAboveThreshold) {
                flightRollCooldown = 0;
                return;
            }

            // After a roll the cooldown is set to 20 and counts down over the next 20 ticks. The
            // following roll comes on the 21st tick.
            if (flightRollCooldown > 0) {
                flightRollCooldown--;
                return;
            }
            flightRollCooldown = 20;
            if (mob.m_217043_().m_188500_() < 0.30D) {
                mob.setPowerMechFlying(true);
            }
        } else {
            flightRollCooldown = 0;
        }
    }
}
