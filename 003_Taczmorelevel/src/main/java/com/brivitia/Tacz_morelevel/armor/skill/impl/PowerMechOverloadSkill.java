/*
 * Power mech overload, a skill that trades stored chest-piece energy for a timed status effect.
 * canActivate refuses players for whom m_7500_ or m_5833_ holds, then requires a full set and at
 * least 2000 flight energy on the chest item. activate spends the energy and applies the effect.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechLegendarySkills;
import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechOverloadEffects;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** 动力机甲过载：全套 + 消耗 2000 悬浮能量，获得 400 tick 的状态效果。 */
public final class PowerMechOverloadSkill implements ArmorLegendarySkill {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "power_mech_overload");

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canActivate(LivingEntity entity) {
        if (entity instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }
        if (!PowerMechLegendarySkills.hasFullSet(entity)) {
            return false;
        }
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        return PowerMechBulletproofArmorItem.getFlightEnergy(chest)
                >= 2000;
    }

    @Override
    public boolean activate(LivingEntity entity) {
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        int energy = PowerMechBulletproofArmorItem.getFlightEnergy(chest);
        // activate re-reads the energy rather than trusting canActivate, since Pre listeners run
        // between the two calls. For example, 2500 energy leaves 500 after the deduction below.
        if (energy < 2000) {
            return false;
        }
        PowerMechBulletproofArmorItem.setFlightEnergy(
                chest, energy - 2000);
        // Effect f_19617_ lasts 400 ticks at amplifier 3, with all three boolean flags false.
        entity.m_7292_(new MobEffectInstance(
                MobEffects.f_19617_,
                400,
                3,
                false,
                false,
                false));
        PowerMechOverloadEffects.playActivate(entity);
        return true;
    }
}
