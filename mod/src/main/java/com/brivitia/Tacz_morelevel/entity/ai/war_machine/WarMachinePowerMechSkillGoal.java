/*
 * Each server tick, refills and drains the flight energy stored on the chest item, and decides
 * when the war machine takes off or lands. Energy rises by the number of equipped pieces while
 * below 2000, drops by 8 while flying, and is kept within [0, 2000]. Flight ends once energy falls
 * to 70% of 2000 or lower, or when no live target remains. On the ground, full energy forces a
 * takeoff unless health is low, in which case PowerMechLegendarySkills.tryOverload is used
 * instead. Energy above the threshold rolls a 30% takeoff chance every 20 ticks.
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
 * 动力甲能量与飞行触发。
 */
public final class WarMachinePowerMechSkillGoal extends Goal {
    private final WarMachineEntity mob;
    /**
     * Wait until the next random takeoff roll. It is zeroed whenever rolling conditions fail, so
     * the first tick that qualifies rolls at once.
     */
    private int flightRollCooldown;

    public WarMachinePowerMechSkillGoal(WarMachineEntity mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        return PowerMechFlightState.hasChestplate(this.mob);
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        // The client returns early, so energy is written to the chest item only on the server.
        if (this.mob.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity target = this.mob.m_5448_();
        ItemStack chest = this.mob.m_6844_(EquipmentSlot.CHEST);
        int energy = PowerMechBulletproofArmorItem.getFlightEnergy(chest);
        int pieces = PowerMechBulletproofArmorItem.countEquippedPieces(this.mob);

        // For example, with 4 pieces energy gains 4 per tick on the ground. While flying the net
        // change is -4, so from 1992 it lands after roughly 150 ticks near 1400. At exactly 2000
        // there is no gain, so the first flying tick drops energy to 1992.
        if (pieces > 0 && energy < 2000) {
            energy += pieces;
        }
        if (this.mob.isPowerMechFlying()) {
            energy -= 8;
        }
        energy = Mth.m_14045_(energy, 0, 2000);
        PowerMechBulletproofArmorItem.setFlightEnergy(chest, energy);

        float threshold = 0.7f;
        // The threshold is 2000 × 0.7, which gives 1400.
        int thresholdEnergy = Mth.m_14143_(2000.0F * threshold);
        boolean hasTarget = target != null && target.m_6084_();
        boolean energyFull = energy >= 2000;
        boolean energyAboveThreshold = energy > thresholdEnergy;

        if (this.mob.isPowerMechFlying()) {
            WarMachineFlightEffects.tickEmit(this.mob);
            // Flying skips every takeoff branch below. Landing happens at or under 1400, so a
            // takeoff from full energy flies for a while before landing.
            if (!hasTarget || energy <= thresholdEnergy || energy <= 0) {
                this.mob.setPowerMechFlying(false);
            }
            return;
        }
        if (!hasTarget || energy <= 0) {
            this.flightRollCooldown = 0;
            return;
        }
        if (energyFull) {
            // When health is below 5, full energy calls tryOverload and the mob stays grounded.
            if (this.mob.m_21223_() < 5.0f) {
                PowerMechLegendarySkills.tryOverload(this.mob);
            } else {
                this.mob.setPowerMechFlying(true);
            }
            this.flightRollCooldown = 0;
            return;
        }
        if (!energyAboveThreshold) {
            this.flightRollCooldown = 0;
            return;
        }
        // After a roll the mob waits 20 ticks and rolls again on the 21st, but only while energy
        // stays between 1401 and 1999.
        if (this.flightRollCooldown > 0) {
            this.flightRollCooldown--;
            return;
        }
        this.flightRollCooldown = 20;
        if (this.mob.m_217043_().m_188500_() < 0.3) {
            this.mob.setPowerMechFlying(true);
        }
    }
}
