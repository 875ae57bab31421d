// Stand-in for Minecraft's AttributeMap (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The attribute instances of one entity, made on first use from its type's supplier. */
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** The instance, or null when the entity's type has no such attribute. */
    public AttributeInstance getInstance(Attribute attribute) {
        AttributeInstance instance = this.instances.get(attribute);
        if (instance == null) {
            instance = this.supplier.createInstance(attribute);
            if (instance != null) {
                this.instances.put(attribute, instance);
            }
        }
        return instance;
    }

    public boolean hasAttribute(Attribute attribute) {
        return this.instances.containsKey(attribute) || this.supplier.hasAttribute(attribute);
    }

    public double getValue(Attribute attribute) {
        AttributeInstance instance = this.getInstance(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.getValue();
    }

    public double getBaseValue(Attribute attribute) {
        AttributeInstance instance = this.getInstance(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.getBaseValue();
    }

    public double getModifierValue(Attribute attribute, java.util.UUID id) {
        AttributeInstance instance = this.getInstance(attribute);
        AttributeModifier modifier = instance == null ? null : instance.getModifier(id);
        // A missing modifier throws IllegalArgumentException here, while vanilla fails with
        // NullPointerException when the entity's instance exists.
        if (modifier == null) {
            throw new IllegalArgumentException("Can't find modifier " + id + " on attribute " + attribute);
        }
        return modifier.getAmount();
    }

    /** Every attribute the entity has (made instances and those its supplier lists). */
    public Collection<AttributeInstance> getAttributes() {
        for (Attribute attribute : this.supplier.getBaseValues().keySet()) {
            this.getInstance(attribute);
        }
        return new ArrayList<>(this.instances.values());
    }

    public void assignValues(AttributeMap other) {
        // Vanilla copies only the instances already made in the other map, but here getAttributes
        // first makes one for every attribute the other supplier lists, so those are copied too.
        for (AttributeInstance instance : other.getAttributes()) {
            AttributeInstance mine = this.getInstance(instance.getAttribute());
            if (mine != null) {
                mine.replaceFrom(instance);
            }
        }
    }
}
