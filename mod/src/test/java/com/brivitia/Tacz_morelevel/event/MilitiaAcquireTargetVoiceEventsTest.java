/*
 * Listens for positioned level sounds near a militia given its natural-spawn setup. A player is
 * placed 10 blocks away and the level is ticked until the militia targets him. Exactly one
 * SOUND_FIRE must be heard for that, and setting the same target again and then clearing it must
 * add none. The listener is unregistered and both entities removed in finally.
 */
package com.brivitia.Tacz_morelevel.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.entity.custom.MilitiaEntity;
import com.brivitia.Tacz_morelevel.sound.ModSounds;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** A soldier that picks a new target calls out once. */
class MilitiaAcquireTargetVoiceEventsTest {
    private static Game game;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
    }

    @Test
    void soldierCallsOutWhenItPicksANewTarget() {
        ServerLevel level = game.overworld();
        List<SoundEvent> heard = new ArrayList<>();
        Consumer<PlayLevelSoundEvent.AtPosition> ear = e -> {
            // Only sounds within 30 blocks of x 20700.5 count, keeping other tests' sounds in the
            // shared level out; events without a sound are skipped.
            if (Math.abs(e.getPosition().f_82479_ - 20700.5) < 30 && e.getSound() != null) {
                heard.add(e.getSound().m_203334_());
            }
        };
        game.forgeBus().addListener(EventPriority.NORMAL, false, PlayLevelSoundEvent.AtPosition.class, ear);
        MilitiaEntity militia = ModEntities.MILITIA.get().m_20615_(level);
        militia.m_6034_(20700.5, 64.0, 0.5);
        // The MobSpawnType.NATURAL call gives the militia its spawn-time setup before it joins the
        // level.
        militia.m_6518_(level, level.m_6436_(militia.m_20183_()), MobSpawnType.NATURAL, null, null);
        level.m_7967_(militia);
        ServerPlayer player = new ServerPlayer(game.server(), level, new GameProfile(UUID.randomUUID(), "spotted"));
        game.server().m_6846_().placeNewPlayer(player);
        player.m_6034_(20700.5, 64.0, 10.5);
        try {
            // Stops on the first tick that yields a target, at most 100, so later ticks cannot add
            // callouts.
            for (int t = 0; t < 100 && militia.m_5448_() == null; t++) {
                level.tick();
            }
            assertSame(player, militia.m_5448_());
            assertEquals(1, heard.stream().filter(s -> s == ModSounds.SOUND_FIRE.get()).count());
            // Keeping the same target, or dropping it, stays silent.
            militia.m_6710_(player);
            militia.m_6710_(null);
            // Still one: re-setting the current target and clearing it both stay silent.
            assertEquals(1, heard.stream().filter(s -> s == ModSounds.SOUND_FIRE.get()).count());
        } finally {
            // Unregistering keeps the shared bus from feeding this test's list in later tests.
            game.forgeBus().unregister(ear);
            militia.m_146870_();
            game.server().m_6846_().m_11286_(player);
        }
    }
}
