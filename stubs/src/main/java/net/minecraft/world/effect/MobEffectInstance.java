// Stand-in for Minecraft's MobEffectInstance (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.effect;

import java.util.Objects;

import net.minecraft.world.entity.LivingEntity;

/**
 * One active effect on an entity: the effect, ticks left (-1 for endless), amplifier and display flags.
 * {@link #tick(LivingEntity)} applies the effect's per-tick action when due and counts down.
 */
public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return this.effect;
    }

    /** getAmplifier */
    public int m_19564_() {
        return this.amplifier;
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean isInfiniteDuration() {
        return this.duration == INFINITE_DURATION;
    }

    public boolean isAmbient() {
        return this.ambient;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean showIcon() {
        return this.showIcon;
    }

    /**
     * Merges another instance of the same effect: a higher amplifier replaces this one, an equal
     * amplifier only lengthens the duration. Returns whether anything changed.
     */
    public boolean update(MobEffectInstance other) {
        if (other.effect != this.effect) {
            return false;
        }
        boolean changed = false;
        // A lower amplifier that lasts longer is dropped here, where the game keeps it as a hidden
        // effect that comes back when this one runs out.
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (other.amplifier == this.amplifier && this.longerThan(other) < 0) {
            this.duration = other.duration;
            changed = true;
        }
        if (changed || other.ambient != this.ambient || other.visible != this.visible || other.showIcon != this.showIcon) {
            this.ambient = other.ambient;
            this.visible = other.visible;
            this.showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private int longerThan(MobEffectInstance other) {
        if (this.isInfiniteDuration()) {
            return other.isInfiniteDuration() ? 0 : 1;
        }
        if (other.isInfiniteDuration()) {
            return -1;
        }
        return Integer.compare(this.duration, other.duration);
    }

    /**
     * One tick on the entity: applies the effect's per-tick action when due, then counts down. Returns
     * whether the instance is still active.
     */
    public boolean tick(LivingEntity entity) {
        if (this.isInfiniteDuration()) {
            // For an endless effect the game passes the entity's tick count to
            // isDurationEffectTick; this stub passes -1, so an effect timed by its remaining ticks
            // sees the same value on every tick.
            if (this.effect.m_6584_(this.duration, this.amplifier)) {
                this.effect.m_6742_(entity, this.amplifier);
            }
            return true;
        }
        if (this.duration > 0) {
            if (this.effect.m_6584_(this.duration, this.amplifier)) {
                this.effect.m_6742_(entity, this.amplifier);
            }
            this.duration--;
        }
        return this.duration > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MobEffectInstance other)) {
            return false;
        }
        return this.effect == other.effect && this.duration == other.duration && this.amplifier == other.amplifier
                && this.ambient == other.ambient && this.visible == other.visible && this.showIcon == other.showIcon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.effect, this.duration, this.amplifier, this.ambient, this.visible, this.showIcon);
    }

    @Override
    public String toString() {
        return this.effect + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}
