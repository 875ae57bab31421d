// Stand-in for Minecraft's SimpleSoundInstance (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    private final Holder<SoundEvent> holder;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
        super(sound, source, volume, pitch);
        this.holder = null;
    }

    private SimpleSoundInstance(Holder<SoundEvent> holder, SoundSource source, float volume, float pitch) {
        super(null, source, volume, pitch);
        this.holder = holder;
    }

    /**
     * A UI sound (no world source, volume 0.25).
     */
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, null, 0.25F, pitch);
    }

    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound, null, 0.25F, pitch);
    }

    /**
     * The holder when made from one (m_263171_), else null.
     */
    public Holder<SoundEvent> getHolder() {
        return holder;
    }
}
