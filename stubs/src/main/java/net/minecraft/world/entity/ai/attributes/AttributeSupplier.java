// Stand-in for Minecraft's AttributeSupplier (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes (with base values) an entity type starts with. */
public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    public AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    public boolean hasAttribute(Attribute attribute) {
        return this.baseValues.containsKey(attribute);
    }

    public Map<Attribute, Double> getBaseValues() {
        return this.baseValues;
    }

    public double getBaseValue(Attribute attribute) {
        Double value = this.baseValues.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    /** A fresh instance for one entity, or null when this supplier lacks the attribute. */
    public AttributeInstance createInstance(Attribute attribute) {
        Double value = this.baseValues.get(attribute);
        if (value == null) {
            return null;
        }
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(value);
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder() {
        }

        /** Copies an existing supplier, as Forge's builder does. */
        public Builder(AttributeSupplier supplier) {
            this.values.putAll(supplier.baseValues);
        }

        /** add with the attribute's default value */
        public Builder add(Attribute attribute) {
            return this.m_22268_(attribute, attribute.getDefaultValue());
        }

        /** add */
        public Builder m_22268_(Attribute attribute, double value) {
            this.values.put(attribute, value);
            return this;
        }

        public boolean hasAttribute(Attribute attribute) {
            return this.values.containsKey(attribute);
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(this.values);
        }
    }
}
