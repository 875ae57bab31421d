// Stand-in for Minecraft's RangedAttribute (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

/** An attribute whose values are clamped to [min, max]. */
public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return this.minValue;
    }

    public double getMaxValue() {
        return this.maxValue;
    }

    @Override
    public double sanitizeValue(double value) {
        if (Double.isNaN(value)) {
            return this.minValue;
        }
        return Math.max(this.minValue, Math.min(this.maxValue, value));
    }
}
