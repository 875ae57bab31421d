// Stand-in for Minecraft's SoundManager (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * No audio: keeps every sound ever played and the ones still playing (until stopped).
 */
public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        played.add(sound);
        active.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        active.remove(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return active.contains(sound);
    }

    public List<SoundInstance> getPlayed() {
        return Collections.unmodifiableList(played);
    }

    public List<SoundInstance> getActive() {
        return Collections.unmodifiableList(active);
    }
}
