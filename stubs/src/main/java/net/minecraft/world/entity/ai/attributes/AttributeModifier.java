// Stand-in for Minecraft's AttributeModifier (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** An amount added to an attribute value by one of three operations, identified by its UUID. */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public UUID getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public double getAmount() {
        return this.amount;
    }

    public Operation getOperation() {
        return this.operation;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeModifier other && this.id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{" + this.name + ", " + this.amount + ", " + this.operation + ", " + this.id + "}";
    }

    /**
     * ADDITION adds to the base; MULTIPLY_BASE adds base * amount; MULTIPLY_TOTAL multiplies the
     * running value by (1 + amount).
     */
    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL;

        public static Operation fromValue(int id) {
            return values()[id];
        }

        public int toValue() {
            return this.ordinal();
        }
    }
}
