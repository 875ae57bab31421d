/*
 * Holds the three optional sounds of a medicine use; a null entry plays nothing and is skipped
 * when stopping.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public record MedicineSounds(
        Supplier<SoundEvent> onStart,
        Supplier<SoundEvent> onChannel,
        Supplier<SoundEvent> onFinish) {

    /**
     * Has no channel sound, so nothing plays on each pulse.
     */
    public static MedicineSounds injection(Supplier<SoundEvent> start, Supplier<SoundEvent> finish) {
        return new MedicineSounds(start, null, finish);
    }

    public static MedicineSounds channeling(Supplier<SoundEvent> start, Supplier<SoundEvent> channel,
                                            Supplier<SoundEvent> finish) {
        return new MedicineSounds(start, channel, finish);
    }

    public static MedicineSounds silent() {
        return new MedicineSounds(null, null, null);
    }

    /**
     * Has only a start sound, so nothing plays on pulses or at finish.
     */
    public static MedicineSounds once(Supplier<SoundEvent> sound) {
        return new MedicineSounds(sound, null, null);
    }
}
