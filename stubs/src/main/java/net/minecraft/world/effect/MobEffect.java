// Stand-in for Minecraft's MobEffect (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.effect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

/**
 * A kind of status effect: its category, colour and the attribute modifiers it gives while active
 * (each scaled by amplifier + 1). Subclasses act per tick through applyEffectTick when
 * isDurationEffectTick says so.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, ModifierTemplate> attributeModifiers = new LinkedHashMap<>();
    private String name;
    private IClientMobEffectExtensions clientExtensions;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick(entity, amplifier) */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick(remainingDuration, amplifier) */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /** addAttributeModifier(attribute, uuid, amount, operation) */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        this.attributeModifiers.put(attribute, new ModifierTemplate(UUID.fromString(uuid), amount, operation));
        return this;
    }

    public Set<Attribute> getModifiedAttributes() {
        return Collections.unmodifiableSet(this.attributeModifiers.keySet());
    }

    /** Puts this effect's modifiers, scaled by amplifier + 1, on the entity's attributes it has. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, ModifierTemplate> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = entity.m_21051_(entry.getKey());
            if (instance != null) {
                ModifierTemplate template = entry.getValue();
                instance.m_22120_(template.id());
                instance.m_22118_(new AttributeModifier(template.id(), this.toString(),
                        template.amount() * (amplifier + 1), template.operation()));
            }
        }
    }

    /** Takes this effect's modifiers off the entity's attributes. */
    public void removeAttributeModifiers(LivingEntity entity) {
        for (Map.Entry<Attribute, ModifierTemplate> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = entity.m_21051_(entry.getKey());
            if (instance != null) {
                instance.m_22120_(entry.getValue().id());
            }
        }
    }

    /** Forge: the effect hands its client hooks (icon drawing, visibility) to the consumer. */
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
    }

    /** The client hooks the effect gave in initializeClient (asked once), else the defaults. */
    public IClientMobEffectExtensions getClientExtensions() {
        if (this.clientExtensions == null) {
            IClientMobEffectExtensions[] given = {IClientMobEffectExtensions.DEFAULT};
            this.initializeClient(extensions -> given[0] = extensions);
            this.clientExtensions = given[0];
        }
        return this.clientExtensions;
    }

    public MobEffectCategory getCategory() {
        return this.category;
    }

    public int getColor() {
        return this.color;
    }

    /** Names a vanilla effect (MobEffects); other effects go by their class name. */
    MobEffect named(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return this.name != null ? this.name : this.getClass().getSimpleName();
    }

    public boolean isBeneficial() {
        return this.category == MobEffectCategory.BENEFICIAL;
    }

    private record ModifierTemplate(UUID id, double amount, AttributeModifier.Operation operation) {
    }
}
