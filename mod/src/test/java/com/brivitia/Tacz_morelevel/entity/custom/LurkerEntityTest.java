/*
 * Checks the lurker's cloak against its target in three stages: alone, after targeting a player,
 * and after that player can no longer be targeted. The mod boots once for the class, while the
 * lurker and player are placed by hand at x 20900.5, apart from the soldier test's lurker at
 * 20800. The finally block removes both whatever the outcome.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** The lurker cloaks while it has a target and shows itself again once it has none. */
class LurkerEntityTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void lurkerIsInvisibleOnlyWhileItHasATarget() {
        // The lurker gets NATURAL spawn setup with no player yet in the level, so the first 40
        // ticks show its uncloaked state.
        ServerLevel level = game.overworld();
        LurkerEntity lurker = ModEntities.LURKER.get().m_20615_(level);
        lurker.m_6034_(20900.5, 64.0, 0.5);
        lurker.m_6518_(level, level.m_6436_(lurker.m_20183_()), MobSpawnType.NATURAL, null, null);
        level.m_7967_(lurker);
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "prey"));
        try {
            for (int t = 0; t < 40; t++) {
                level.tick();
            }
            assertFalse(lurker.m_21023_(MobEffects.f_19609_));

            // The player joins only now, ten blocks off along z, so the target search in the loop
            // below starts at this point.
            game.server().m_6846_().placeNewPlayer(player);
            player.m_6034_(20900.5, 64.0, 10.5);
            // Its shots now hit: the prey must outlive them while the cloak is watched.
            player.m_21051_(Attributes.f_22276_).m_22100_(100000.0D);
            player.m_21153_(100000.0F);
            // The loop waits at most 100 ticks and stops on the first tick the lurker holds any
            // target; the next assertion then requires that target to be this player.
            for (int t = 0; t < 100 && lurker.m_5448_() == null; t++) {
                level.tick();
            }
            assertSame(player, lurker.m_5448_());
            // It stays cloaked past the first effect's 60 ticks: the cloak refreshes it.
            for (int t = 0; t < 100; t++) {
                level.tick();
            }
            assertTrue(lurker.m_21023_(MobEffects.f_19609_));

            // Setting this ability flag makes the player untargetable, and the test expects the
            // lurker to notice within two ticks, dropping both its target and its cloak.
            player.m_150110_().f_35937_ = true;
            level.tick();
            level.tick();
            assertNull(lurker.m_5448_());
            assertFalse(lurker.m_21023_(MobEffects.f_19609_));
        } finally {
            lurker.m_146870_();
            game.server().m_6846_().m_11286_(player);
        }
    }
}
