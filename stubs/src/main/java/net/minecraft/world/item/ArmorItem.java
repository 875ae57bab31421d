// Stand-in for Minecraft's ArmorItem (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    protected final ArmorMaterial material;
    protected final Type type;
    private final int defense;
    private final float toughness;
    protected final float knockbackResistance;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.defaultDurability(material.m_266425_(type)));
        this.material = material;
        this.type = type;
        this.defense = material.m_7366_(type);
        this.toughness = material.m_6651_();
        this.knockbackResistance = material.m_6649_();
    }

    public Type m_266204_() {
        return type;
    }

    public EquipmentSlot getEquipmentSlot() {
        return type.getSlot();
    }

    public ArmorMaterial getMaterial() {
        return material;
    }

    public int getDefense() {
        return defense;
    }

    public float getToughness() {
        return toughness;
    }

    public float getKnockbackResistance() {
        return knockbackResistance;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        if (slot != type.getSlot()) {
            return ImmutableMultimap.of();
        }
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        UUID id = type.modifierId();
        builder.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", defense,
                AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", toughness,
                AttributeModifier.Operation.ADDITION));
        if (knockbackResistance > 0) {
            builder.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance",
                    knockbackResistance, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"),
        BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }

        public String getName() {
            return name;
        }

        UUID modifierId() {
            // The modifier UUID is derived from the type name here, whereas Minecraft's ArmorItem
            // uses a fixed UUID for each type, so these ids differ from the game's.
            return UUID.nameUUIDFromBytes(("armor-" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }
}
