/*
 * Boots the game and checks every entry of ModSounds.SOUNDS_EVENTS: it must be the same object the
 * Forge sound registry returns for its id, and m_11660_().m_135827_() must be tacz_morelevel.
 */
package com.brivitia.Tacz_morelevel.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** The sound events sit in the game's sound registry under the mod's namespace. */
class ModSoundsTest {
    @Test
    void soundEventsAreInTheSoundRegistry() {
        Launcher.boot(Dist.CLIENT);
        // The exact count is pinned, so adding or removing a sound means changing 318.
        assertEquals(318, ModSounds.SOUNDS_EVENTS.getEntries().size());
        for (RegistryObject<SoundEvent> entry : ModSounds.SOUNDS_EVENTS.getEntries()) {
            assertSame(entry.get(), ForgeRegistries.SOUND_EVENTS.getValue(entry.getId()), entry.getId().toString());
            assertEquals("tacz_morelevel", entry.get().m_11660_().m_135827_());
        }
    }
}
