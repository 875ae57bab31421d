/*
 * Describes one potion effect a medicine may give: the effect, its duration and amplifier, the
 * chance it applies, the phase of use it belongs to, and whether particles show.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;

public record MedicineEffectSpec(Supplier<MobEffect> effect, int durationTicks, int amplifier, float applyChance,
                                 EffectPhase phase, boolean showParticles) {

    /**
     * applyChance is clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
     */
    public MedicineEffectSpec {
        float chance = Math.max(0.0F, Math.min(1.0F, applyChance));
        applyChance = chance;
    }

    /**
     * ON_CHANNEL_TICK entries apply on each successful pulse, ON_FINISH at the default finish, and
     * ON_FINISH_IF_HEALED at finish only once some heal was recorded during the use.
     */
    public enum EffectPhase {
        ON_FINISH,
        ON_CHANNEL_TICK,
        ON_FINISH_IF_HEALED
    }

    /**
     * When omitted, applyChance defaults to 1 and showParticles to true.
     */
    public static MedicineEffectSpec of(Supplier<MobEffect> effect, int durationTicks, int amplifier,
                                        EffectPhase phase) {
        return new MedicineEffectSpec(effect, durationTicks, amplifier, 1.0F, phase, true);
    }

    public static MedicineEffectSpec of(Supplier<MobEffect> effect, int durationTicks, int amplifier,
                                        EffectPhase phase, boolean showParticles) {
        return new MedicineEffectSpec(effect, durationTicks, amplifier, 1.0F, phase, showParticles);
    }

    public static MedicineEffectSpec of(Supplier<MobEffect> effect, int durationTicks, int amplifier,
                                        float applyChance, EffectPhase phase) {
        return new MedicineEffectSpec(effect, durationTicks, amplifier, applyChance, phase, true);
    }

    public static MedicineEffectSpec of(Supplier<MobEffect> effect, int durationTicks, int amplifier,
                                        float applyChance, EffectPhase phase, boolean showParticles) {
        return new MedicineEffectSpec(effect, durationTicks, amplifier, applyChance, phase, showParticles);
    }
}
