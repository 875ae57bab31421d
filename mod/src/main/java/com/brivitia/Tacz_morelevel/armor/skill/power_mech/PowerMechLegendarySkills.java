/*
 * Registers the power-mech overload skill with the shared legendary-skill registry and offers set
 * and activation checks keyed by its ID. registerSkills has to run before the lookups, or
 * canUseOverload finds no skill and answers false. canUseOverload asks the skill object directly,
 * while canTryOverload and tryOverload leave the decision to the registry.
 */
package com.brivitia.Tacz_morelevel.armor.skill.power_mech;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;
import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillRegistry;
import com.brivitia.Tacz_morelevel.armor.skill.impl.PowerMechOverloadSkill;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * 动力机甲传奇技能（四件齐全）。
 */
public final class PowerMechLegendarySkills {
    public static final ResourceLocation OVERLOAD = PowerMechOverloadSkill.ID;

    private PowerMechLegendarySkills() {
    }

    public static void registerSkills() {
        ArmorLegendarySkillRegistry.register(new PowerMechOverloadSkill());
    }

    public static boolean hasFullSet(LivingEntity entity) {
        // Four pieces count as the full set, and any higher count passes too.
        return PowerMechBulletproofArmorItem.countEquippedPieces(entity) >= 4;
    }

    public static boolean canUseOverload(LivingEntity entity) {
        ArmorLegendarySkill skill = ArmorLegendarySkillRegistry.get(OVERLOAD);
        return skill != null && skill.canActivate(entity);
    }

    public static boolean canTryOverload(LivingEntity entity) {
        return ArmorLegendarySkillRegistry.canActivate(entity, OVERLOAD);
    }

    public static boolean tryOverload(LivingEntity entity) {
        return ArmorLegendarySkillRegistry.tryActivate(entity, OVERLOAD);
    }
}
