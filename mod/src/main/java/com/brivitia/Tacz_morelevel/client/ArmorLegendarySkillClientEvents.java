/*
 * Polls the armor key bindings once per client tick and turns them into packets sent to the
 * server. Night-vision clicks send a toggle request. When the shockwave full set is worn, the
 * legendary key works as a hold: a press sends START and a release sends RELEASE, with
 * shockwaveKeyWasDown carrying the key state from one tick to the next. Otherwise each queued
 * click is mapped to the first matching full-set skill and sent as a legendary-skill packet.
 * Nothing is sent while there is no player or while a screen is open.
 */
package com.brivitia.Tacz_morelevel.client;

import com.brivitia.Tacz_morelevel.armor.skill.impl.BlastSummonBombCartSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.ShockwaveDashSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.SpacetimeBlinkSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.StealthCloakSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.StealthSeventhSkill;
import com.brivitia.Tacz_morelevel.armor.skill.officer.OfficerSummonGuardSkill;
import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechLegendarySkills;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.ArmorLegendarySkillPacket;
import com.brivitia.Tacz_morelevel.network.packet.ArmorNightVisionPacket;
import com.brivitia.Tacz_morelevel.network.packet.ShockwaveDashPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ArmorLegendarySkillClientEvents {

    /**
     * Whether the legendary key was held on the previous tick. Comparing it with the current state
     * finds press and release edges, so it has to persist across ticks.
     */
    private static boolean shockwaveKeyWasDown;

    private ArmorLegendarySkillClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Polling only in the END phase means keys are read once per tick rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Clearing the flag here means a key still held when the screen closes counts as a new
        // press and sends START again.
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            if (shockwaveKeyWasDown) {
                shockwaveKeyWasDown = false;
            }
            return;
        }
        // Each click of the night-vision key asks the server to toggle the worn helmet.
        while (ModKeyBindings.ARMOR_NIGHT_VISION != null && ModKeyBindings.ARMOR_NIGHT_VISION.m_90859_()) {
            ModNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(), new ArmorNightVisionPacket());
        }
        // Both mappings stay null until registration runs, so the handler stops here before then.
        if (ModKeyBindings.ARMOR_LEGENDARY_SKILL == null) {
            return;
        }
        if (ShockwaveDashSkill.hasFullSet(mc.f_91074_)) {
            tickShockwaveHold(mc);
            // Discard queued clicks; the shockwave skill is driven by holding the key.
            while (ModKeyBindings.ARMOR_LEGENDARY_SKILL.m_90859_()) {
            }
            return;
        }
        // The reset means that putting the shockwave set back on starts with a fresh press edge,
        // not an edge left over from before.
        shockwaveKeyWasDown = false;
        while (ModKeyBindings.ARMOR_LEGENDARY_SKILL.m_90859_()) {
            // The skill is resolved for each click, so it matches the armor worn at that moment. A
            // click with no matching set is consumed and dropped.
            ResourceLocation skillId = resolveNonShockwaveSkillId(mc);
            if (skillId == null) {
                continue;
            }
            ModNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(), new ArmorLegendarySkillPacket(skillId));
        }
    }

    private static void tickShockwaveHold(Minecraft mc) {
        // Example: if the key is down on ticks 1 to 3, START is sent on tick 1 only, and RELEASE
        // is sent on tick 4 when the key comes up.
        boolean down = ModKeyBindings.ARMOR_LEGENDARY_SKILL.m_90857_();
        if (down && !shockwaveKeyWasDown) {
            ModNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(), new ShockwaveDashPacket(ShockwaveDashPacket.Action.START));
        } else if (!down && shockwaveKeyWasDown) {
            ModNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(), new ShockwaveDashPacket(ShockwaveDashPacket.Action.RELEASE));
        }
        shockwaveKeyWasDown = down;
    }

    private static ResourceLocation resolveNonShockwaveSkillId(Minecraft mc) {
        // The checks run in this fixed order and the first full set found wins. Earlier entries
        // take priority if more than one passes, and null means no legendary set is worn.
        if (BlastSummonBombCartSkill.hasFullSet(mc.f_91074_)) {
            return BlastSummonBombCartSkill.ID;
        }
        if (SpacetimeBlinkSkill.hasFullSet(mc.f_91074_)) {
            return SpacetimeBlinkSkill.ID;
        }
        if (PowerMechLegendarySkills.hasFullSet(mc.f_91074_)) {
            return PowerMechLegendarySkills.OVERLOAD;
        }
        if (OfficerSummonGuardSkill.hasFullSet(mc.f_91074_)) {
            return OfficerSummonGuardSkill.ID;
        }
        if (StealthCloakSkill.hasFullSet(mc.f_91074_)) {
            return StealthCloakSkill.ID;
        }
        if (StealthSeventhSkill.hasFullSet(mc.f_91074_)) {
            return StealthSeventhSkill.ID;
        }
        return null;
    }
}
