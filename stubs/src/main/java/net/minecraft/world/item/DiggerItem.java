// Stand-in for Minecraft's DiggerItem (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DiggerItem extends TieredItem {
    private static final UUID DAMAGE_ID = UUID.nameUUIDFromBytes("tool-attack-damage".getBytes());

    private final float attackDamage;
    private final float attackSpeed;

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public float getAttackSpeed() {
        return attackSpeed;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        return mainHandDamage(slot, attackDamage);
    }

    static Multimap<Attribute, AttributeModifier> mainHandDamage(EquipmentSlot slot, float damage) {
        if (slot != EquipmentSlot.MAINHAND) {
            return ImmutableMultimap.of();
        }
        // Gives only the attack damage modifier, under a UUID derived from a fixed string.
        // Minecraft's tools also add an attack speed modifier and use the game's own fixed base
        // UUIDs.
        return ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(DAMAGE_ID, "Tool modifier", damage,
                AttributeModifier.Operation.ADDITION));
    }
}
