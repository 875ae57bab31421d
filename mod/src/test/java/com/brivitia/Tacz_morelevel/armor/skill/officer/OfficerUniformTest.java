/*
 * Checks that the officer summon skill fills the guard roster and no more, and that the full
 * uniform grants a defence effect. One player at a far-east spot equips all four officer pieces.
 * The test sends one more summon request than the roster has slots. It then checks each guard's
 * owner, bond id and chest link, how much the reserve dropped, and the defence effect after a
 * player tick. A finally block removes the guards and the player even if an assertion fails.
 */
package com.brivitia.Tacz_morelevel.armor.skill.officer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.entity.companion.GuardEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.ArmorLegendarySkillPacket;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The full officer uniform summons up to 4 bonded guards from its reserve and grants defence. */
class OfficerUniformTest {

    @Test
    void skillSummonsBondedGuardsUntilTheRosterIsFullAndTheSetGrantsDefence() {
        // Boots its own game rather than sharing one through a class-level setup.
        Game game = Launcher.boot(Dist.CLIENT);
        ServerPlayer player = new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), "officer"));
        player.m_6034_(60040.5, 64, 0.5);
        game.server().m_6846_().placeNewPlayer(player);
        // The local player is set so the summon packets arrive with this player as sender.
        game.setLocalPlayer(player);
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.OFFICER_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.OFFICER_CHESTPLATE.get()));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.OFFICER_LEGGINGS.get()));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.OFFICER_BOOTS.get()));
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        try {
            // MAX_SLOTS + 1 requests: the last one must find the roster full and summon nothing.
            for (int i = 0; i < OfficerGuardRosterHelper.MAX_SLOTS + 1; i++) {
                ModNetwork.CHANNEL.sendToServer(new ArmorLegendarySkillPacket(OfficerSummonGuardSkill.ID));
            }
            List<GuardEntity> guards = guardsNear(player);
            assertEquals(OfficerGuardRosterHelper.MAX_SLOTS, guards.size());
            for (GuardEntity guard : guards) {
                assertEquals(player.m_20148_(), guard.m_21805_());
                // Every guard carries the bond id stored on this exact chest stack, not just the
                // same owner.
                assertEquals(OfficerGuardRosterHelper.getBondId(chest), guard.getOfficerBondId());
                assertTrue(OfficerGuardRosterHelper.chestAgreesLink(player, guard));
            }
            // Exactly one reserve point per summoned guard. The extra request took none, so the
            // reserve stands at MAX_RESERVE - MAX_SLOTS.
            assertEquals(OfficerGuardRosterHelper.MAX_RESERVE - OfficerGuardRosterHelper.MAX_SLOTS,
                    OfficerGuardRosterHelper.getReserve(chest));

            // One player tick lets the worn set apply its effect.
            player.m_8119_();
            MobEffectInstance defence = player.m_21124_(ModMobEffects.MOD_DEFFENCE.get());
            assertNotNull(defence);
            // Effect amplifiers start at 0 for level 1, so a defence level of PLAYER_DEFENCE_CAP
            // shows as PLAYER_DEFENCE_CAP - 1.
            assertEquals(OfficerUniformLegendarySkills.PLAYER_DEFENCE_CAP - 1, defence.m_19564_());
            assertEquals(OfficerGuardRosterHelper.MAX_SLOTS, OfficerGuardRosterHelper.countLinkedSlots(chest));
        } finally {
            guardsNear(player).forEach(GuardEntity::m_146870_);
            game.server().m_6846_().m_11286_(player);
        }
    }

    private static List<GuardEntity> guardsNear(ServerPlayer player) {
        // Searches a 16-block margin around the player's block, wide enough for guards spawned
        // near the officer.
        return player.m_9236_().m_6443_(GuardEntity.class, new AABB(player.m_20183_()).m_82400_(16), g -> true);
    }
}
