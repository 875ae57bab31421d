// Stand-in for Forge's ForgeHooks (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class ForgeHooks {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ATTRIBUTES = new LinkedHashMap<>();

    /** The default attributes given by EntityAttributeCreationEvent, per entity type (filled by the launcher). */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() {
        return Collections.unmodifiableMap(ATTRIBUTES);
    }

    /** Stand-in only: the map the launcher's EntityAttributeCreationEvent writes into. */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> modifiableAttributes() {
        return ATTRIBUTES;
    }
}
