// Stand-in for Minecraft's SoundEvent (the host, not rebuilt): only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound id; sounds are not played. */
public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean fixedRange;

    protected SoundEvent(ResourceLocation location, float range, boolean fixedRange) {
        this.location = location;
        this.range = range;
        this.fixedRange = fixedRange;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location, 16.0F, false);
    }

    /** createFixedRangeEvent */
    public static SoundEvent m_262856_(ResourceLocation location, float range) {
        return new SoundEvent(location, range, true);
    }

    /** getLocation */
    public ResourceLocation m_11660_() {
        return location;
    }

    /** getRange(volume) */
    public float m_215668_(float volume) {
        return fixedRange ? range : (volume > 1.0F ? 16.0F * volume : 16.0F);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
