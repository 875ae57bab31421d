// Stand-in for Minecraft's EntityBoundSoundInstance (the host, not rebuilt): only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * A sound that follows an entity.
 */
public class EntityBoundSoundInstance extends AbstractSoundInstance {
    private final Entity entity;
    private final long seed;

    public EntityBoundSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, Entity entity,
                                    long seed) {
        super(sound, source, volume, pitch);
        this.entity = entity;
        this.seed = seed;
    }

    public Entity getEntity() {
        return entity;
    }

    public long getSeed() {
        return seed;
    }
}
