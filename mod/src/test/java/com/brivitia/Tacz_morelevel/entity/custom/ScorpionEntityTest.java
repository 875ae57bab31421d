/*
 * Checks in a BossArena that the Scorpion's cloak follows its target. The cloak is off with no
 * player near, on one tick after it targets a player 8 blocks away, still on 59 ticks after the
 * target is cleared, and off by tick 62.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.armor.skill.ArmorStealthSeventhHandler;
import com.brivitia.Tacz_morelevel.entity.ModEntities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

/** The Scorpion cloaks (stealth-seventh set, invisibility) while it has a target and uncloaks 3 s after losing it. */
class ScorpionEntityTest {

    @Test
    void cloaksWhileItHasATarget() throws Exception {
        try (BossArena arena = new BossArena()) {
            ScorpionEntity scorpion = arena.spawn(ModEntities.SCORPION, 0, 0.5);
            arena.tick(3);
            assertFalse(scorpion.m_21023_(MobEffects.f_19609_), "cloaked with nobody around");

            ServerPlayer player = arena.player(8, 0.5);
            assertTrue(arena.tickUntil(() -> scorpion.m_5448_() == player, 100), "never targeted the player");
            arena.tick(1);
            assertTrue(ArmorStealthSeventhHandler.isEffectivelyStealthed(scorpion));
            assertTrue(scorpion.m_21023_(MobEffects.f_19609_));

            scorpion.m_6710_(null);
            // Removing the player as well as clearing the target keeps the Scorpion from picking
            // him up again during the countdown.
            arena.game.server().m_6846_().m_11286_(player);
            // 59 ticks is one short of the 60-tick delay; the next 3 ticks carry it past with a
            // little slack.
            arena.tick(59);
            assertTrue(scorpion.m_21023_(MobEffects.f_19609_), "uncloaked before 60 ticks");
            arena.tick(3);
            assertFalse(ArmorStealthSeventhHandler.isToggled(scorpion));
            assertFalse(scorpion.m_21023_(MobEffects.f_19609_));
        }
    }
}
