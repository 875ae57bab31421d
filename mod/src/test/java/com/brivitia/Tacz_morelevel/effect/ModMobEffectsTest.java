/*
 * Tests the mod's mob effects on entities in the booted overworld: damage reduction from hardening
 * and defence, the immunity effect's purge of listed debuffs, and the shockwave impact blast on
 * contact. Each test uses its own x coordinate so its entities stay apart from the other tests'
 * entities, and removes them in a finally block. hurtBy10 gives a repeatable damage reading by
 * restoring health and clearing invulnerability before every hit.
 */
package com.brivitia.Tacz_morelevel.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.BombSightEntity;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The mod's effects act on the living entity that carries them. */
class ModMobEffectsTest {
    /**
     * An instance field, so with JUnit's default per-method lifecycle boot is called again for
     * every test.
     */
    private final Game game = Launcher.boot(Dist.CLIENT);

    /**
     * The x argument keeps each test's player apart from the others; the player is added to the
     * overworld before it is returned.
     */
    private ServerPlayer player(double x) {
        ServerPlayer player = new ServerPlayer(game.server(), game.overworld(), new GameProfile(UUID.randomUUID(), "fx"));
        player.m_6034_(x, 64.0, 0.5);
        game.overworld().m_7967_(player);
        return player;
    }

    /**
     * Returns the health lost to one 10-point hit; invulnerableTime is zeroed first because a hit
     * landing during invulnerability frames would not register.
     */
    private static float hurtBy10(LivingEntity entity) {
        entity.m_21153_(entity.m_21233_());
        entity.invulnerableTime = 0;
        entity.m_6469_(entity.m_9236_().m_269111_().m_269264_(), 10.0F);
        return entity.m_21233_() - entity.m_21223_();
    }

    @Test
    void hardeningAndDefenceCutTheDamageTaken() {
        ServerPlayer player = player(10040.5);
        try {
            // Expected loss from a 10-point hit: 10 with no effect, 8 with hardening amplifier 1,
            // 4 with defence amplifier 49 added, and 0 with defence amplifier 99 alone once
            // hardening is removed.
            assertEquals(10.0F, hurtBy10(player), 1e-4);
            player.m_7292_(new MobEffectInstance(ModMobEffects.HARDENING.get(), 200, 1));
            assertEquals(8.0F, hurtBy10(player), 1e-4);
            player.m_7292_(new MobEffectInstance(ModMobEffects.MOD_DEFFENCE.get(), 200, 49));
            assertEquals(4.0F, hurtBy10(player), 1e-4);
            player.m_21195_(ModMobEffects.HARDENING.get());
            player.m_7292_(new MobEffectInstance(ModMobEffects.MOD_DEFFENCE.get(), 200, 99));
            assertEquals(0.0F, hurtBy10(player), 1e-4);
        } finally {
            player.m_146870_();
        }
    }

    @Test
    void immunityPurgesListedDebuffsUpToItsLevelOncePerSecond() {
        ServerPlayer player = player(10044.5);
        try {
            // Duration 41 is matched to the two ticks below: the first tick must leave poison in
            // place and the second must remove it.
            player.m_7292_(new MobEffectInstance(ModMobEffects.COMPREHENSIVE_IMMUNITY.get(), 41, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 1));   // poison II: purged
            player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 400, 2));   // wither III: above the immunity's level
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 0));   // speed: not a debuff
            player.m_8119_();
            assertTrue(player.m_21023_(MobEffects.f_19614_), "purged before a whole second");
            player.m_8119_();
            assertFalse(player.m_21023_(MobEffects.f_19614_));
            // Wither at amplifier 2 is above the immunity's amplifier 1 and so stays, and speed is
            // not a debuff, so it stays too.
            assertTrue(player.m_21023_(MobEffects.f_19615_));
            assertTrue(player.m_21023_(MobEffects.f_19596_));
        } finally {
            player.m_146870_();
        }
    }

    @Test
    void shockwaveImpactExplodesOnContactOnce() {
        ServerLevel level = game.overworld();
        BombSightEntity bomber = ModEntities.BOMB_SIGHT.get().m_20615_(level);
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < 4; i++) {
            bomber.m_8061_(slots[i], new ItemStack(ModItems.SHOCKWAVE_BULLETPROOF_ITEMS.get(i).get()));
        }
        bomber.m_6034_(10048.5, 100.0, 0.5);
        // Moved at 10048.5 and given the full shockwave armor set before it joins the level.
        bomber.setNoAi(true); // its own moves (a jump, a strafe) would break the contact at random
        level.m_7967_(bomber);
        // The victim is placed 0.5 block from the bomber at the same height, so the two are in
        // contact from the first tick.
        ServerPlayer victim = player(10049.0);
        victim.m_6034_(10049.0, 100.0, 0.5);
        try {
            bomber.m_7292_(new MobEffectInstance(ModMobEffects.SHOCKWAVE_IMPACT.get(), 40, 50));
            bomber.m_8119_();
            // The effect must be gone after one tick, whatever remained of its 40-tick duration.
            assertNull(bomber.m_21124_(ModMobEffects.SHOCKWAVE_IMPACT.get()));
            float afterBlast = victim.m_21223_();
            assertTrue(afterBlast < victim.m_21233_(), "the contact did not explode");
            // Clearing the victim's invulnerability before the second tick means a second blast
            // would register, so unchanged health proves there was only one.
            victim.invulnerableTime = 0;
            bomber.m_8119_();
            assertEquals(afterBlast, victim.m_21223_());
        } finally {
            bomber.m_146870_();
            victim.m_146870_();
        }
    }
}
