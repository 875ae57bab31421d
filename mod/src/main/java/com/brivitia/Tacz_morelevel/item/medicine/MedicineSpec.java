/*
 * Immutable settings for using a medicine item: how many ticks a use takes, the heal, the extra
 * effects, the sounds, how the stack is consumed and whether progress shows on the action bar.
 * Values are collected on the mutable Builder, and build() hands the builder to the private
 * constructor, which clamps the tick count and replaces null heal, sounds or consume mode with
 * defaults. Specs stay fixed even if the builder is changed or reused afterwards.
 */
package com.brivitia.Tacz_morelevel.item.medicine;

import java.util.ArrayList;
import java.util.List;

public final class MedicineSpec {
    private final int useTicks;
    private final HealSpec heal;
    private final List<MedicineEffectSpec> effects;
    private final MedicineSounds sounds;
    private final MedicineConsumeMode consumeMode;
    private final boolean showActionBarProgress;

    private MedicineSpec(Builder builder) {
        // Zero or negative tick counts become 1, so a use always lasts at least one tick; for
        // example useTicks(-5) is stored as 1.
        this.useTicks = Math.max(1, builder.useTicks);
        // The builder setters accept null, so each object field falls back here to the same
        // default the builder starts with.
        this.heal = builder.heal != null ? builder.heal : HealSpec.none();
        // Takes an unmodifiable snapshot of the builder's list; List.copyOf throws
        // NullPointerException if a null effect was added.
        this.effects = List.copyOf(builder.effects);
        this.sounds = builder.sounds != null ? builder.sounds : MedicineSounds.silent();
        this.consumeMode = builder.consumeMode != null ? builder.consumeMode : MedicineConsumeMode.SHRINK_ONE;
        this.showActionBarProgress = builder.showActionBarProgress;
    }

    public int useTicks() {
        return useTicks;
    }

    public HealSpec heal() {
        return heal;
    }

    public List<MedicineEffectSpec> effects() {
        return effects;
    }

    public MedicineSounds sounds() {
        return sounds;
    }

    public MedicineConsumeMode consumeMode() {
        return consumeMode;
    }

    public boolean showActionBarProgress() {
        return showActionBarProgress;
    }

    /**
     * Depends only on the heal part, so a spec with effects but no heal never asks for a healable
     * target.
     */
    public boolean requiresHealableTarget() {
        return heal.hasHeal();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int useTicks = 20;
        private HealSpec heal = HealSpec.none();
        private final List<MedicineEffectSpec> effects = new ArrayList<>();
        private MedicineSounds sounds = MedicineSounds.silent();
        private MedicineConsumeMode consumeMode = MedicineConsumeMode.SHRINK_ONE;
        private boolean showActionBarProgress = false;

        public Builder useTicks(int useTicks) {
            this.useTicks = useTicks;
            return this;
        }

        public Builder heal(HealSpec heal) {
            this.heal = heal;
            return this;
        }

        public Builder addEffect(MedicineEffectSpec effect) {
            effects.add(effect);
            return this;
        }

        /**
         * Replaces the list rather than appending to it; passing null just leaves it empty.
         */
        public Builder effects(List<MedicineEffectSpec> effects) {
            this.effects.clear();
            if (effects != null) {
                this.effects.addAll(effects);
            }
            return this;
        }

        public Builder sounds(MedicineSounds sounds) {
            this.sounds = sounds;
            return this;
        }

        public Builder consumeMode(MedicineConsumeMode consumeMode) {
            this.consumeMode = consumeMode;
            return this;
        }

        public Builder showActionBarProgress(boolean showActionBarProgress) {
            this.showActionBarProgress = showActionBarProgress;
            return this;
        }

        public MedicineSpec build() {
            return new MedicineSpec(this);
        }
    }
}
