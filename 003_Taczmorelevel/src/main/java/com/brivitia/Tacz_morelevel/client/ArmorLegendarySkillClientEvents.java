/*
 * Turns presses of the legendary-skill key into skill requests for the server. At the end of each
 * client tick it polls the key mapping built by ModKeyBindings, picks a skill ID from the full
 * armor set the player wears, and sends that ID in an ArmorLegendarySkillPacket to the server.
 */
package com.brivitia.Tacz_morelevel.client;

import com.brivitia.Tacz_morelevel.armor.skill.impl.SpacetimeBlinkSkill;
import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechLegendarySkills;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.ArmorLegendarySkillPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * 按键触发装备传奇技能：按下传奇技能键（默认 X）时若已集齐对应套装则释放技能。
 *
 * 扩展：新增传奇套装技能时，在 {@link #resolveSkillId(Minecraft)} 中追加套装判定分支。
 * 边界：仅在当前没有打开任何界面时才发包，避免背包/聊天打开时触发。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ArmorLegendarySkillClientEvents {

    private ArmorLegendarySkillClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // 仅在 tick 结束阶段轮询按键
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // A null f_91074_ or a non-null f_91080_ ends the tick here, so resolveSkillId can rely on
        // f_91074_ being present.
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            return;
        }
        // The mapping stays null until ModKeyBindings' registration event has run, so this guard
        // covers any tick before that.
        if (ModKeyBindings.ARMOR_LEGENDARY_SKILL == null) {
            return;
        }
        // Each true result from m_90859_ is handled as its own press, so several true results in
        // one tick can send several packets.
        while (ModKeyBindings.ARMOR_LEGENDARY_SKILL.m_90859_()) {
            ResourceLocation skillId = resolveSkillId(mc);
            if (skillId == null) {
                // No packet is sent for this result; continue only re-checks the key mapping.
                continue;
            }
            ModNetwork.CHANNEL.send(
                    net.minecraftforge.network.PacketDistributor.SERVER.noArg(),
                    new ArmorLegendarySkillPacket(skillId)
            );
        }
    }

    /**
     * 根据已集齐的传奇套装，解析本次应触发的技能 ID；无匹配返回 null（不发包）。
     */
    private static ResourceLocation resolveSkillId(Minecraft mc) {
        // The order of checks sets the priority: a player who passes both full-set checks gets
        // SpacetimeBlinkSkill.ID and never OVERLOAD.
        if (SpacetimeBlinkSkill.hasFullSet(mc.f_91074_)) {
            return SpacetimeBlinkSkill.ID;
        }
        if (PowerMechLegendarySkills.hasFullSet(mc.f_91074_)) {
            return PowerMechLegendarySkills.OVERLOAD;
        }
        // 后续传奇套装在此添加分支
        return null;
    }
}
