/*
 * Keeps a static table of legendary armor skills keyed by their id, plus an ordered list of gates
 * that every activation check must pass. The static block fills the table when the class is first
 * initialized, calling PowerMechLegendarySkills.registerSkills and SpacetimeBlinkSkill.register.
 * canActivate and tryActivate run the same opening checks: the level's m_5776_ state, a known id,
 * then every gate. tryActivate then adds a cancellable Pre event, the skill's own conditions, the
 * effect itself and a Post event.
 */
package com.brivitia.Tacz_morelevel.armor.skill;

import com.brivitia.Tacz_morelevel.armor.skill.impl.SpacetimeBlinkSkill;
import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechLegendarySkills;
import com.brivitia.Tacz_morelevel.event.ArmorLegendarySkillActivateEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;

public final class ArmorLegendarySkillRegistry {

    /**
     * A LinkedHashMap keeps getAll in registration order. Registering an id again replaces the
     * earlier skill.
     */
    private static final Map<ResourceLocation, ArmorLegendarySkill> SKILLS = new LinkedHashMap<>();
    /**
     * Static initializers run in textual order, so both collections must be declared above the
     * static block. Otherwise the register calls made from it would hit null fields.
     */
    private static final List<ArmorLegendarySkillGate> GATES = new ArrayList<>();

    static {
        PowerMechLegendarySkills.registerSkills();
        SpacetimeBlinkSkill.register();
    }

    private ArmorLegendarySkillRegistry() {
    }

    public static void register(ArmorLegendarySkill skill) {
        SKILLS.put(skill.id(), skill);
    }

    public static void registerGate(ArmorLegendarySkillGate gate) {
        GATES.add(gate);
    }

    public static ArmorLegendarySkill get(ResourceLocation id) {
        return SKILLS.get(id);
    }

    public static Map<ResourceLocation, ArmorLegendarySkill> getAll() {
        return Collections.unmodifiableMap(SKILLS);
    }

    public static boolean passesGates(LivingEntity entity, ResourceLocation skillId, ArmorLegendarySkill skill) {
        // Gates are asked in the order they were added, and the first refusal stops the loop. With
        // no gates registered, every skill passes.
        for (ArmorLegendarySkillGate gate : GATES) {
            if (!gate.mayActivate(entity, skillId, skill)) {
                return false;
            }
        }
        return true;
    }

    public static boolean canActivate(LivingEntity entity, ResourceLocation skillId) {
        if (entity.m_9236_().m_5776_()) {
            return false;
        }
        ArmorLegendarySkill skill = SKILLS.get(skillId);
        if (skill == null) {
            return false;
        }
        if (!passesGates(entity, skillId, skill)) {
            return false;
        }
        return skill.canActivate(entity);
    }

    /**
     * 尝试激活技能：通过门禁后发布可取消的前置事件，再检查 {@link ArmorLegendarySkill#canActivate} 并调用
     * {@link ArmorLegendarySkill#activate(LivingEntity)}，成功后发布后置事件。
     *
     * @return 技能是否已激活
     */
    public static boolean tryActivate(LivingEntity entity, ResourceLocation skillId) {
        if (entity.m_9236_().m_5776_()) {
            return false;
        }
        ArmorLegendarySkill skill = SKILLS.get(skillId);
        if (skill == null) {
            return false;
        }
        if (!passesGates(entity, skillId, skill)) {
            return false;
        }
        ArmorLegendarySkillActivateEvent.Pre pre = new ArmorLegendarySkillActivateEvent.Pre(entity, skillId, skill);
        // post returns true when a listener cancels the event. Pre listeners run before the
        // skill's own canActivate, so they see attempts that may still fail afterwards.
        if (MinecraftForge.EVENT_BUS.post(pre)) {
            return false;
        }
        if (!skill.canActivate(entity)) {
            return false;
        }
        if (!skill.activate(entity)) {
            return false;
        }
        // Post is published only after activate has reported success.
        MinecraftForge.EVENT_BUS.post(new ArmorLegendarySkillActivateEvent.Post(entity, skillId, skill));
        return true;
    }
}
