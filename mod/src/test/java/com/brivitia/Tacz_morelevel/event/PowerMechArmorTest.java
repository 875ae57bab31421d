/*
 * Runs power-mech armor on a fresh server player per test. join() adds the player and equips all
 * four pieces, leave() logs him out, and each test drives him by calling his tick directly. The
 * first test follows chest energy through flight: 2000 on a fresh chest, over 100 spent on one
 * flying tick, flight speed taken from the energy left, and both flight flags off once the chest
 * comes off. The second checks that the four pieces add 4 a tick; the third sends the overload
 * packet, which spends the full charge for MOD_DEFFENCE and grants nothing on an empty chest.
 */
package com.brivitia.Tacz_morelevel.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.armor.skill.power_mech.PowerMechLegendarySkills;
import com.brivitia.Tacz_morelevel.effect.ModMobEffects;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.custom.PowerMechBulletproofArmorItem;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.ArmorLegendarySkillPacket;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Power-mech armor lets its wearer fly on chest energy, and its overload skill grants MOD_DEFFENCE. */
class PowerMechArmorTest {
    private static Game game;
    private ServerPlayer player;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @BeforeEach
    void join() {
        player = new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), "mech"));
        player.m_6034_(60020.5, 64, 0.5);
        game.server().m_6846_().placeNewPlayer(player);
        // The overload test's sendToServer calls rely on this player being the game's local
        // player.
        game.setLocalPlayer(player);
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.POWER_MECH_BULLETPROOF_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.POWER_MECH_BULLETPROOF_CHESTPLATE.get()));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.POWER_MECH_BULLETPROOF_LEGGINGS.get()));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.POWER_MECH_BULLETPROOF_BOOTS.get()));
    }

    @AfterEach
    void leave() {
        // Logging out after each test stops players from piling up on the shared server.
        game.server().m_6846_().m_11286_(player);
    }

    @Test
    void chestEnergyPaysForFlightUntilTheChestComesOff() {
        // The first tick sees the armor put on and enables flight, with the chest still at 2000.
        player.m_8119_();
        assertTrue(player.m_150110_().f_35936_);
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        assertEquals(2000, PowerMechBulletproofArmorItem.getFlightEnergy(chest));

        player.m_150110_().f_35935_ = true;
        // One flying tick spends about 200 and charges back 4, so the energy ends near 2000 - 200
        // + 4 = 1804, below 1900.
        player.m_8119_();
        // Flying at full energy costs about 200 a tick (the four pieces charge back 4).
        int energy = PowerMechBulletproofArmorItem.getFlightEnergy(chest);
        assertTrue(energy < 1900);
        // The flight speed is derived from the energy left after that tick.
        assertEquals(PowerMechBulletproofArmorItem.getFlightSpeed(energy), player.m_150110_().m_35942_(), 1e-6);

        // Removing only the chest piece turns both flight flags off on the next tick.
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        player.m_8119_();
        assertFalse(player.m_150110_().f_35936_);
        assertFalse(player.m_150110_().f_35935_);
    }

    @Test
    void chestChargesOnceATickThoughItsEnergyChangesEveryTick() {
        // The first tick sees the armor put on.
        player.m_8119_();
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        PowerMechBulletproofArmorItem.setFlightEnergy(chest, 1000);
        // Three ticks at 4 each give 1000 + 12 = 1012, so the chest is charged once per tick even
        // though its stored energy changes every tick.
        player.m_8119_();
        player.m_8119_();
        player.m_8119_();
        // The four pieces charge 4 a tick.
        assertEquals(1012, PowerMechBulletproofArmorItem.getFlightEnergy(chest));
    }

    @Test
    void overloadSpendsAFullChargeForDefence() {
        // The packet is handled during the call, so the effect and the spent charge can be checked
        // at once: amplifier 1 for 200 ticks, with the chest drained from 2000 to 0.
        ModNetwork.CHANNEL.sendToServer(new ArmorLegendarySkillPacket(PowerMechLegendarySkills.OVERLOAD));
        MobEffectInstance defence = player.m_21124_(ModMobEffects.MOD_DEFFENCE.get());
        assertNotNull(defence);
        assertEquals(1, defence.m_19564_());
        assertEquals(200, defence.getDuration());
        assertEquals(0, PowerMechBulletproofArmorItem.getFlightEnergy(player.m_6844_(EquipmentSlot.CHEST)));

        // With the effect cleared and the chest at 0, a second overload grants nothing.
        player.m_21195_(ModMobEffects.MOD_DEFFENCE.get());
        ModNetwork.CHANNEL.sendToServer(new ArmorLegendarySkillPacket(PowerMechLegendarySkills.OVERLOAD));
        assertFalse(player.m_21023_(ModMobEffects.MOD_DEFFENCE.get()));
    }
}
