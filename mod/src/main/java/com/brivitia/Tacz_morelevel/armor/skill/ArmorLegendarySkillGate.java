/*
 * A single-method veto that the registry consults in canActivate and tryActivate. Returning false
 * blocks the skill before any skill-specific check runs.
 */
package com.brivitia.Tacz_morelevel.armor.skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * 技能激活前门闸：返回 false 则技能不可激活。
 */
@FunctionalInterface
public interface ArmorLegendarySkillGate {
    boolean mayActivate(LivingEntity entity, ResourceLocation skillId, ArmorLegendarySkill skill);
}
