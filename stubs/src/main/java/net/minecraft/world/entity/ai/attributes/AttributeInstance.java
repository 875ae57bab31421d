// Stand-in for Minecraft's AttributeInstance (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One attribute of one entity: a base value plus modifiers. The value is
 * base + additions, then + base_sum * each MULTIPLY_BASE amount, then * (1 + amount) for each
 * MULTIPLY_TOTAL, then clamped by the attribute.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new java.util.HashSet<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() {
        return this.attribute;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        this.baseValue = value;
    }

    public void setBaseValue(double value) {
        this.m_22100_(value);
    }

    public Collection<AttributeModifier> getModifiers() {
        return new ArrayList<>(this.modifiers.values());
    }

    public Collection<AttributeModifier> getModifiers(AttributeModifier.Operation operation) {
        List<AttributeModifier> list = new ArrayList<>();
        for (AttributeModifier modifier : this.modifiers.values()) {
            if (modifier.getOperation() == operation) {
                list.add(modifier);
            }
        }
        return list;
    }

    public AttributeModifier getModifier(UUID id) {
        return this.modifiers.get(id);
    }

    public boolean hasModifier(AttributeModifier modifier) {
        return this.modifiers.containsKey(modifier.getId());
    }

    /** addTransientModifier: a modifier with the same id already present is an error, as in the host. */
    public void m_22118_(AttributeModifier modifier) {
        if (this.modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void addTransientModifier(AttributeModifier modifier) {
        this.m_22118_(modifier);
    }

    /** Kept when the entity is saved. */
    public void addPermanentModifier(AttributeModifier modifier) {
        this.m_22118_(modifier);
        this.permanent.add(modifier.getId());
    }

    public boolean isPermanent(UUID id) {
        return this.permanent.contains(id);
    }

    /** removeModifier(UUID) */
    public void m_22120_(UUID id) {
        this.modifiers.remove(id);
        this.permanent.remove(id);
    }

    public void removeModifier(UUID id) {
        this.m_22120_(id);
    }

    public void removeModifier(AttributeModifier modifier) {
        this.m_22120_(modifier.getId());
    }

    public void removeModifiers() {
        this.modifiers.clear();
        this.permanent.clear();
    }

    public double getValue() {
        double value = this.baseValue;
        for (AttributeModifier modifier : this.getModifiers(AttributeModifier.Operation.ADDITION)) {
            value += modifier.getAmount();
        }
        double result = value;
        for (AttributeModifier modifier : this.getModifiers(AttributeModifier.Operation.MULTIPLY_BASE)) {
            result += value * modifier.getAmount();
        }
        for (AttributeModifier modifier : this.getModifiers(AttributeModifier.Operation.MULTIPLY_TOTAL)) {
            result *= 1.0D + modifier.getAmount();
        }
        return this.attribute.sanitizeValue(result);
    }

    /** Copies base value and modifiers from another instance of the same attribute. */
    public void replaceFrom(AttributeInstance other) {
        this.baseValue = other.baseValue;
        this.modifiers.clear();
        this.modifiers.putAll(other.modifiers);
        this.permanent.clear();
        this.permanent.addAll(other.permanent);
    }
}
