/*
 * A legendary skill for a full power-mech set that spends 2000 flight energy from the chest. In
 * return it grants the mod's defence effect at amplifier 1 for 200 ticks and plays its activation
 * effects. canActivate refuses players who fail its mode check, entities without the full set, and
 * chests under 2000 energy. activate checks the energy again before deducting.
 */
package com.brivitia.Tacz_morelevel.armor.skill.impl;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechLegendarySkills;
import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechOverloadEffects;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 动力机甲套装 —— 过载防御。
 * <p>
 * 消耗 2000 飞行能量，获得 2 级防御效果，持续 10 秒（200 tick）。
 */
public final class PowerMechOverloadSkill implements ArmorLegendarySkill {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(
            "tacz_morelevel", "power_mech_overload");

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
        return PowerMechBulletproofArmorItem.getFlightEnergy(chest) >= 2000;
    }

    @Override
    public boolean activate(LivingEntity entity) {
        ItemStack chest = entity.m_6844_(EquipmentSlot.CHEST);
        int energy = PowerMechBulletproofArmorItem.getFlightEnergy(chest);
        // Checked again, so a direct call with too little energy changes nothing.
        if (energy < 2000) {
            return false;
        }
        // Example: 3500 energy leaves 1500, and exactly 2000 leaves 0.
        PowerMechBulletproofArmorItem.setFlightEnergy(
                chest, energy - 2000);
        // Amplifier 1 is level II; the three false flags make the effect non-ambient, with no
        // particles and no icon.
        entity.m_7292_(new MobEffectInstance(
                ModMobEffects.MOD_DEFFENCE.get(),
                200,
                1, false, false, false));
        PowerMechOverloadEffects.playActivate(entity);
        return true;
    }
}
