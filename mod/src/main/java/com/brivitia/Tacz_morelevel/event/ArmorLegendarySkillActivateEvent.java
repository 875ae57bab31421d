/*
 * Event hierarchy that carries the entity, the skill id and the skill object for an armor
 * legendary skill activation. All three values are set once in the shared constructor and exposed
 * through getters. Pre is marked cancelable, so a listener can stop the activation it announces.
 * Post carries the same data and cannot be canceled.
 */
package com.brivitia.Tacz_morelevel.event;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorLegendarySkill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ArmorLegendarySkillActivateEvent extends Event {

    private final LivingEntity entity;
    private final ResourceLocation skillId;
    private final ArmorLegendarySkill skill;

    protected ArmorLegendarySkillActivateEvent(LivingEntity entity, ResourceLocation skillId, ArmorLegendarySkill skill) {
        this.entity = entity;
        this.skillId = skillId;
        this.skill = skill;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ResourceLocation getSkillId() {
        return skillId;
    }

    public ArmorLegendarySkill getSkill() {
        return skill;
    }

    /**
     * Cancelable event for the moment before a skill activates.
     */
    @Cancelable
    public static final class Pre extends ArmorLegendarySkillActivateEvent {
        public Pre(LivingEntity entity, ResourceLocation skillId, ArmorLegendarySkill skill) {
            super(entity, skillId, skill);
        }
    }

    public static final class Post extends ArmorLegendarySkillActivateEvent {
        public Post(LivingEntity entity, ResourceLocation skillId, ArmorLegendarySkill skill) {
            super(entity, skillId, skill);
        }
    }
}
