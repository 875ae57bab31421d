/*
 * Holds legendary armor skills in an id-keyed map that keeps registration order, plus a list of
 * gates that every activation must pass. Loading the class runs the static block, which registers
 * the built-in skills. tryActivate runs, in order, the client-side check, the id lookup, the
 * gates, a cancellable Pre event on the Forge bus, the skill's own canActivate, its activate, and
 * finally a Post event. canActivate runs the same checks up to the skill's own test but posts no
 * events.
 */
package com.brivitia.Tacz_morelevel.armor.skill;

import com.brivitia.Tacz_morelevel.armor.skill.impl.BlastSummonBombCartSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.ShockwaveDashSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.SpacetimeBlinkSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.StealthCloakSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.StealthSeventhSkill;
import com.brivitia.Tacz_morelevel.armor.skill.officer.OfficerSummonGuardSkill;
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

/**
 * 护甲传奇技能注册表。
 *
 * <h2>全局技能如何注册</h2>
 * <ol>
 *   <li>编写实现 {@link ArmorLegendarySkill} 的类</li>
 *   <li>在静态初始化块中调用 {@link #register(ArmorLegendarySkill)}</li>
 * </ol>
 *
 * <h2>全局限制如何设计</h2>
 * 在任何地方调用 {@link #registerGate(ArmorLegendarySkillGate)}，Gate 会
 * 在 {@link #canActivate} 与 {@link #tryActivate} 中被检查，返回 {@code false} 将阻止技能激活。
 */
public final class ArmorLegendarySkillRegistry {
    /**
     * LinkedHashMap keeps iteration in registration order, so getAll lists skills in the order the
     * static block and later callers added them.
     */
    private static final Map<ResourceLocation, ArmorLegendarySkill> SKILLS = new LinkedHashMap<>();

    /** 全局门控链——所有传奇技能激活前都需通过的"安检站"。 */
    private static final List<ArmorLegendarySkillGate> GATES = new ArrayList<>();

    static {
        PowerMechLegendarySkills.registerSkills();
        SpacetimeBlinkSkill.register();
        BlastSummonBombCartSkill.register();
        ShockwaveDashSkill.register();
        OfficerSummonGuardSkill.register();
        StealthCloakSkill.register();
        StealthSeventhSkill.register();
    }

    private ArmorLegendarySkillRegistry() {
    }

    /** 注册一个传奇技能。 */
    public static void register(ArmorLegendarySkill skill) {
        // Registering a second skill under the same id replaces the first; the map keeps only the
        // latest.
        SKILLS.put(skill.id(), skill);
    }

    /** 注册一条门控——技能激活前会被逐条检查，全部通过才允许。 */
    public static void registerGate(ArmorLegendarySkillGate gate) {
        GATES.add(gate);
    }

    public static ArmorLegendarySkill get(ResourceLocation id) {
        return SKILLS.get(id);
    }

    public static Map<ResourceLocation, ArmorLegendarySkill> getAll() {
        // The returned view is read-only but still reflects skills registered after it was
        // obtained.
        return Collections.unmodifiableMap(SKILLS);
    }

    /**
     * 检查所有门控。
     *
     * @return true=通过（可以激活），false=被门控阻止
     */
    public static boolean passesGates(LivingEntity entity, ResourceLocation skillId, ArmorLegendarySkill skill) {
        // Gates are asked in registration order, and the first false stops the loop. With no gates
        // registered, every skill passes.
        for (ArmorLegendarySkillGate gate : GATES) {
            if (!gate.mayActivate(entity, skillId, skill)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 指定技能当前是否可以激活（仅服务端）。
     *
     * <p>检查流程：门控链 → 技能自身 {@link ArmorLegendarySkill#canActivate}。</p>
     */
    public static boolean canActivate(LivingEntity entity, ResourceLocation skillId) {
        // Client-side calls always report false, so activation is only decided on the server.
        if (entity.m_9236_().m_5776_()) {
            return false;
        }
        ArmorLegendarySkill skill = SKILLS.get(skillId);
        if (skill == null) {
            return false;
        }
        // 门控链优先于技能自身判断
        if (!passesGates(entity, skillId, skill)) {
            return false;
        }
        return skill.canActivate(entity);
    }

    /**
     * 尝试激活指定传奇技能。
     *
     * <ol>
     *   <li>门控链检查 → 被拦截则不激活</li>
     *   <li>发布 Pre 事件 → 被取消则不激活</li>
     *   <li>{@link ArmorLegendarySkill#canActivate} 检查 → 不可激活则不激活</li>
     *   <li>{@link ArmorLegendarySkill#activate} 执行</li>
     *   <li>发布 Post 事件</li>
     * </ol>
     */
    public static boolean tryActivate(LivingEntity entity, ResourceLocation skillId) {
        if (entity.m_9236_().m_5776_()) {
            return false;
        }
        ArmorLegendarySkill skill = SKILLS.get(skillId);
        if (skill == null) {
            return false;
        }
        // 全局门控拦截
        if (!passesGates(entity, skillId, skill)) {
            return false;
        }

        // 发布 Pre 事件
        ArmorLegendarySkillActivateEvent.Pre pre = new ArmorLegendarySkillActivateEvent.Pre(entity, skillId, skill);
        // post returns true when a listener cancels Pre, so a cancelled Pre ends here without
        // touching the skill.
        if (MinecraftForge.EVENT_BUS.post(pre)) {
            return false;
        }

        // The skill's own check comes after Pre, so Pre listeners also see attempts that the skill
        // would refuse. Because canActivate posts no Pre event, it can return true for an attempt
        // that a listener then cancels here.
        if (!skill.canActivate(entity)) {
            return false;
        }
        // A failed activate returns false and posts no Post event, so Post listeners only see
        // activations that succeeded.
        if (!skill.activate(entity)) {
            return false;
        }

        // 发布 Post 事件
        MinecraftForge.EVENT_BUS.post(new ArmorLegendarySkillActivateEvent.Post(entity, skillId, skill));
        return true;
    }
}
