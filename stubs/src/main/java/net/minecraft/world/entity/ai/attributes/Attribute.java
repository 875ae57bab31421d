// Stand-in for Minecraft's Attribute (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

/** A named value kind with a default; entities hold one {@link AttributeInstance} per attribute they have. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return this.defaultValue;
    }

    /** Keeps a computed value inside the attribute's bounds; plain attributes accept anything. */
    public double sanitizeValue(double value) {
        return value;
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    @Override
    public String toString() {
        return this.descriptionId;
    }
}
