// Stand-in for Minecraft's AbstractSoundInstance (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Holds what would be played: the event, source, volume and pitch.
 */
public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected final float volume;
    protected final float pitch;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
    }

    public SoundEvent getSound() {
        return sound;
    }

    public SoundSource getSource() {
        return source;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }
}
