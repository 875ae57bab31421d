/*
 * Copies configured NPC stats onto a living entity's base attribute values, then either fills the
 * value read by m_21223_ up to m_21233_ or clamps it down to m_21233_.
 */
package com.brivitia.Tacz_morelevel.entity;

import com.brivitia.Tacz_morelevel.Config;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class ConfiguredLivingAttributes {
    private ConfiguredLivingAttributes() {
    }

    /**
     * Does nothing when stats is null or when the level's m_5776_ check is true. When fillHealth
     * is false the value is only lowered, so 30 against 20 becomes 20 while 15 stays 15.
     */
    public static void apply(LivingEntity entity, @Nullable Config.NpcAttributeStats stats, boolean fillHealth) {
        if (entity.m_9236_().m_5776_() || stats == null) {
            return;
        }
        setBase(entity, Attributes.f_22276_, stats.maxHealth);
        setBase(entity, Attributes.f_22279_, stats.movementSpeed);
        setBase(entity, Attributes.f_22281_, stats.attackDamage);
        setBase(entity, Attributes.f_22277_, stats.followRange);
        if (fillHealth) {
            entity.m_21153_(entity.m_21233_());
        } else if (entity.m_21223_() > entity.m_21233_()) {
            entity.m_21153_(entity.m_21233_());
        }
    }

    private static void setBase(LivingEntity entity, Attribute attribute, double value) {
        // An entity without this attribute yields null here and is skipped without error.
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }
}
