/*
 * Checks the passive effects of the mod's armor on a player who joins the server before each test.
 * A lowest-priority LivingHurtEvent listener, registered once, records the final hurt amount for
 * the entity at x 60080.5, which is exactly where join() puts each test's player. hurt() resets
 * health and the hurt cooldown, then reads that recorded value back, so each call measures one hit
 * on its own. wear() fills the four armor slots, and the effect checks tick the level, then look
 * for the effect each full set keeps up.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** Passive bonuses of worn pieces and full sets. */
class ArmorSetBonusTest {
    /**
     * Ordered to match wear()'s arguments: head, chest, legs, feet.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static Game game;
    /**
     * Written by the listener and read by hurt(); it stays -1 when no event reached the player.
     */
    private static float hurtAmount;
    private ServerPlayer player;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
        // LOWEST priority, so the amount is recorded after every listener of higher priority has
        // changed it.
        game.forgeBus().addListener(EventPriority.LOWEST, (LivingHurtEvent event) -> {
            // Matching the exact x keeps other entities' hurts out; join() sets x to this very
            // value.
            if (event.getEntity().m_20185_() == 60080.5) {
                hurtAmount = event.getAmount();
            }
        });
    }

    @BeforeEach
    void join() {
        // A fresh player per test, removed again in leave(), so no armor or effect carries over
        // between tests.
        player = new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), "wearer"));
        player.m_6034_(60080.5, 64, 0.5);
        player.m_20242_(true);
        game.server().m_6846_().placeNewPlayer(player);
    }

    @AfterEach
    void leave() {
        game.server().m_6846_().m_11286_(player);
    }

    @Test
    void piecesOfDifferentSetsAddUpAgainstExplosionsAndFalls() {
        ServerLevel level = game.overworld();
        DamageSource explosion = level.m_269111_().m_269036_(null, null);
        wear(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET, ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE,
                ModItems.SEVENTH_BLAST_BULLETPROOF_LEGGINGS, ModItems.SEVENTH_BLAST_BULLETPROOF_BOOTS);
        // 2 × 0.20 (blazeflame) + 2 × 0.10 (blast).
        assertEquals(4.0F, hurt(explosion, 10.0F), 1e-5);
        // Neither set cuts fall damage, so the full 8 comes through.
        assertEquals(8.0F, hurt(level.m_269111_().fall(), 8.0F), 1e-5);

        wear(ModItems.SEVENTH_ABYSS_BULLETPROOF_HELMET, ModItems.SHOCKWAVE_BULLETPROOF_CHESTPLATE,
                ModItems.SEVENTH_ABYSS_BULLETPROOF_LEGGINGS, ModItems.POWER_MECH_BULLETPROOF_BOOTS);
        // Power-mech boots alone take the whole fall; without them, 3 × 0.25 remain.
        assertEquals(0.0F, hurt(level.m_269111_().fall(), 8.0F), 1e-5);
        // With the feet slot emptied, the abyss helmet and leggings and the shockwave chest
        // remain; three pieces at 0.25 take 8 down to 2, and the 9.2 after that means they cut
        // explosions by only 8 percent.
        player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        assertEquals(2.0F, hurt(level.m_269111_().fall(), 8.0F), 1e-5);
        // The shockwave chest still counts against explosions.
        assertEquals(9.2F, hurt(explosion, 10.0F), 1e-5);
    }

    @Test
    void fullSetsKeepFireResistanceAndAbyssPiecesAddSpeed() {
        // Blazeflame and obsidian full sets must both keep up the same effect; the merchant set
        // keeps up a different one.
        wear(ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET, ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE,
                ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS, ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS);
        assertGainsAfterTicks(MobEffects.f_19607_);
        wear(ModItems.OBSIDIAN_HELMET, ModItems.OBSIDIAN_CHESTPLATE, ModItems.OBSIDIAN_LEGGINGS, ModItems.OBSIDIAN_BOOTS);
        assertGainsAfterTicks(MobEffects.f_19607_);
        wear(ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_HELMET, ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_CHESTPLATE,
                ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_LEGGINGS, ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_BOOTS);
        assertGainsAfterTicks(MobEffects.f_19621_);

        // The base is read before the abyss pieces go on, so their modifiers are not part of it.
        double base = player.m_21051_(Attributes.f_22279_).getBaseValue();
        wear(ModItems.SEVENTH_ABYSS_BULLETPROOF_HELMET, ModItems.SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE,
                ModItems.OBSIDIAN_LEGGINGS, ModItems.OBSIDIAN_BOOTS);
        // One player tick applies the modifiers; the abyss helmet and chest add 0.25 of base each,
        // giving 1.5 × base.
        player.m_8119_();
        // 25% of the base speed per abyss piece.
        assertEquals(base * 1.5, player.m_21133_(Attributes.f_22279_), 1e-9);
    }

    private void assertGainsAfterTicks(MobEffect effect) {
        // Effects are cleared first, so the check proves this set grants the effect within ten
        // level ticks, not that an earlier set left it behind.
        player.removeAllEffects();
        for (int tick = 0; tick < 10; tick++) {
            game.overworld().tick();
        }
        assertTrue(player.m_21023_(effect), effect.toString());
    }

    @SafeVarargs
    private void wear(RegistryObject<Item>... pieces) {
        // Walks SLOTS, so pieces needs at least four entries in slot order; every slot is
        // overwritten, which also takes off the previous set.
        for (int i = 0; i < SLOTS.length; i++) {
            player.m_8061_(SLOTS[i], new ItemStack(pieces[i].get()));
        }
    }

    private float hurt(DamageSource source, float amount) {
        player.m_21153_(player.m_21233_());
        // Zeroing the hurt cooldown keeps one hit in a series from being ignored because of the
        // hit before it.
        player.invulnerableTime = 0;
        // Reset so that a hit which raises no event reads -1 rather than the previous amount.
        hurtAmount = -1.0F;
        player.m_6469_(source, amount);
        return hurtAmount;
    }
}
