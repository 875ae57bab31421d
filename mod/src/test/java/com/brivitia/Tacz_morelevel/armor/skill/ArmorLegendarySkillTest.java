/*
 * Each test joins a fresh server player and a LocalPlayer built from the same profile, then
 * presses keys or sends packets and checks the server player's state. Covered are the night-vision
 * toggle and its refusal without a helmet, and the full-set skill with its gate and Pre/Post
 * events. It also covers the cloak's pool breaking under damage and its cooldown, and the seventh
 * set ending stealth when a piece comes off. leave clears the client player and removes the server
 * player, so no player carries over between tests.
 */
package com.brivitia.Tacz_morelevel.armor.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.armor.skill.impl.StealthCloakSkill;
import com.brivitia.Tacz_morelevel.armor.skill.impl.StealthSeventhSkill;
import com.brivitia.Tacz_morelevel.client.ModKeyBindings;
import com.brivitia.Tacz_morelevel.event.ArmorLegendarySkillActivateEvent;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.item.custom.StealthCloakArmorItem;
import com.brivitia.Tacz_morelevel.item.custom.StealthSeventhArmorItem;
import com.brivitia.Tacz_morelevel.network.ModNetwork;
import com.brivitia.Tacz_morelevel.network.packet.ArmorLegendarySkillPacket;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/**
 * The client's skill key (X) and night-vision key (O) reach the server through ModNetwork;
 * the stealth sets toggle invisibility, drain their pool and break.
 */
class ArmorLegendarySkillTest {
    private static Game game;
    private ServerPlayer player;
    private LocalPlayer client;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @BeforeEach
    void join() {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "keys");
        player = new ServerPlayer(game.server(), game.overworld(), profile);
        // x 60000 keeps this player apart from positions other tests use near the origin.
        player.m_6034_(60000.5, 64, 0.5);
        game.server().m_6846_().placeNewPlayer(player);
        game.setLocalPlayer(player);
        // Built with the same profile as the server player that was just placed.
        client = new LocalPlayer(new ClientLevel(), profile);
        Minecraft.m_91087_().f_91074_ = client;
        // The keys are read only while no screen is open (an earlier test may have left one).
        Minecraft.m_91087_().setScreen(null);
    }

    @AfterEach
    void leave() {
        Minecraft.m_91087_().f_91074_ = null;
        game.server().m_6846_().m_11286_(player);
    }

    @Test
    void nightVisionKeyTogglesAnEligibleHelmet() {
        // With no helmet worn, the toggle must refuse: no effect is added and need_helmet is the
        // newest message.
        ModKeyBindings.ARMOR_NIGHT_VISION.click();
        game.clientTick();
        assertFalse(player.m_21023_(MobEffects.f_19611_));
        assertEquals("message.tacz_morelevel.armor_night_vision.need_helmet", lastMessage(player));

        // Once a helmet is worn, one click turns the effect on and marks the helmet stack, and a
        // second click turns both off.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.SHOCKWAVE_BULLETPROOF_HELMET.get()));
        ModKeyBindings.ARMOR_NIGHT_VISION.click();
        game.clientTick();
        assertTrue(player.m_21023_(MobEffects.f_19611_));
        assertTrue(ArmorNightVisionHandler.isEnabled(player.m_6844_(EquipmentSlot.HEAD)));

        ModKeyBindings.ARMOR_NIGHT_VISION.click();
        game.clientTick();
        assertFalse(player.m_21023_(MobEffects.f_19611_));
        assertFalse(ArmorNightVisionHandler.isEnabled(player.m_6844_(EquipmentSlot.HEAD)));
    }

    @Test
    void skillKeyActivatesTheFullSetsSkillBetweenPreAndPost() {
        wearStealthSeventh(player);
        wearStealthSeventh(client);
        List<Event> seen = new ArrayList<>();
        // A one-element array, so the gate lambda can read a flag the test changes later.
        boolean[] refuse = {false};
        // The gate refuses only for this test's player, and only while refuse is set; every other
        // entity passes.
        ArmorLegendarySkillRegistry.registerGate((entity, id, skill) -> entity != player || !refuse[0]);
        // Records only this player's events, so activity from other players does not change the
        // counts below.
        game.forgeBus().addListener((ArmorLegendarySkillActivateEvent event) -> {
            if (event.getEntity() == player) {
                seen.add(event);
            }
        });

        ModKeyBindings.ARMOR_LEGENDARY_SKILL.click();
        game.clientTick();
        assertTrue(ArmorStealthSeventhHandler.isToggled(player));
        assertTrue(player.m_21023_(MobEffects.f_19609_));
        assertEquals(2, seen.size());
        assertTrue(seen.get(0) instanceof ArmorLegendarySkillActivateEvent.Pre);
        assertTrue(seen.get(1) instanceof ArmorLegendarySkillActivateEvent.Post);
        assertEquals(StealthSeventhSkill.ID, ((ArmorLegendarySkillActivateEvent) seen.get(1)).getSkillId());

        // A refusing gate stops the second click before any event; a cancelled Pre stops it before the skill.
        refuse[0] = true;
        ModKeyBindings.ARMOR_LEGENDARY_SKILL.click();
        game.clientTick();
        // Still two: the refused click fired neither event.
        assertEquals(2, seen.size());
        refuse[0] = false;
        // Cancels Pre only for this test's player, so the next click adds just the Pre event and
        // no Post.
        game.forgeBus().addListener((ArmorLegendarySkillActivateEvent.Pre pre) -> pre.setCanceled(pre.getEntity() == player));
        ModKeyBindings.ARMOR_LEGENDARY_SKILL.click();
        game.clientTick();
        // Three events in all: the cancelled Pre was recorded, no Post followed, and the state set
        // by the first click is unchanged.
        assertEquals(3, seen.size());
        assertTrue(ArmorStealthSeventhHandler.isToggled(player));
    }

    @Test
    void cloakHidesUntilAHitOverrunsItsPoolThenCoolsDown() {
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.STEALTH_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.STEALTH_CLOAK.get()));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.STEALTH_LEGGINGS.get()));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.STEALTH_BOOTS.get()));
        // Sent straight on the channel rather than by key press, so the assertion right after it
        // needs no client tick.
        ModNetwork.CHANNEL.sendToServer(new ArmorLegendarySkillPacket(StealthCloakSkill.ID));
        assertTrue(player.m_21023_(MobEffects.f_19609_));

        ItemStack cloak = player.m_6844_(EquipmentSlot.CHEST);
        player.m_6469_(player.m_9236_().m_269111_().m_269264_(), 3.0F);
        assertEquals(1.0F, StealthCloakArmorItem.getStealthPool(cloak), 1e-6);
        assertTrue(ArmorStealthHandler.isToggled(player));

        // Cleared so the second hit is not absorbed by the invulnerability window left by the
        // first.
        player.invulnerableTime = 0;
        // A 2-point hit exceeds the 1.0 left in the pool, which breaks stealth, refills the pool
        // to STEALTH_POOL_T_MAX and starts the cooldown.
        player.m_6469_(player.m_9236_().m_269111_().m_269264_(), 2.0F);
        assertFalse(ArmorStealthHandler.isToggled(player));
        assertFalse(player.m_21023_(MobEffects.f_19609_));
        assertEquals(StealthCloakArmorItem.STEALTH_POOL_T_MAX, StealthCloakArmorItem.getStealthPool(cloak), 1e-6);
        assertTrue(StealthCloakSkill.isOnCooldown(player));

        // During the cooldown the same packet must not turn stealth back on.
        ModNetwork.CHANNEL.sendToServer(new ArmorLegendarySkillPacket(StealthCloakSkill.ID));
        assertFalse(ArmorStealthHandler.isToggled(player));
    }

    @Test
    void seventhStealthDrainsItsPoolAndEndsWhenAPieceComesOff() {
        wearStealthSeventh(player);
        player.m_8119_();
        ModNetwork.CHANNEL.sendToServer(new ArmorLegendarySkillPacket(StealthSeventhSkill.ID));
        assertTrue(player.m_21023_(MobEffects.f_19609_));

        // This set's pool is read from the chestplate stack, which must show 90.0 after the
        // 10-point hit.
        player.m_6469_(player.m_9236_().m_269111_().m_269264_(), 10.0F);
        assertEquals(90.0F, StealthSeventhArmorItem.getStealthPool(player.m_6844_(EquipmentSlot.CHEST)), 1e-6);

        // Emptying the feet slot breaks the full set, and the following tick must end the
        // invisibility.
        player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        player.m_8119_();
        assertFalse(player.m_21023_(MobEffects.f_19609_));
    }

    private static void wearStealthSeventh(Player wearer) {
        wearer.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.STEALTH_SEVENTH_HELMET.get()));
        wearer.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.STEALTH_SEVENTH_CHESTPLATE.get()));
        wearer.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.STEALTH_SEVENTH_LEGGINGS.get()));
        wearer.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.STEALTH_SEVENTH_BOOTS.get()));
    }

    /**
     * Reads the newest message's text; with no messages, get(-1) throws, so call it only after a
     * message was sent.
     */
    private static String lastMessage(Player player) {
        List<Player.Message> messages = player.getMessages();
        return messages.get(messages.size() - 1).text().getString();
    }
}
