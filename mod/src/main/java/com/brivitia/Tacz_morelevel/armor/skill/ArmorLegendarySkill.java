package com.brivitia.Tacz_morelevel.armor.skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * 传奇护甲技能：由 {@link ArmorLegendarySkillRegistry#tryActivate(net.minecraft.world.entity.LivingEntity, ResourceLocation)} 激活。
 */
public interface ArmorLegendarySkill {

    ResourceLocation id();

    /**
     * 是否满足激活条件（套装、内置冷却、资源等）。外部条件由 {@link com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkillGate} 处理。
     */
    boolean canActivate(LivingEntity entity);

    /**
     * 执行技能效果；成功返回 true。
     */
    boolean activate(LivingEntity entity);
}
