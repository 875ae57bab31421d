// Stand-in for Minecraft's DefaultAttributes (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

/**
 * The attribute suppliers of living entity types: those given by EntityAttributeCreationEvent
 * (Forge's {@link ForgeHooks#getAttributesView()}, filled by the launcher), else those put here,
 * else the built-in player's. Living entities read it when they are made.
 */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();

    public static synchronized void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static synchronized AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = ForgeHooks.getAttributesView().get(type);
        if (supplier == null) {
            supplier = SUPPLIERS.get(type);
        }
        if (supplier == null && type == EntityType.f_20532_) {
            supplier = Player.createAttributes().m_22265_();
            SUPPLIERS.put(type, supplier);
        }
        return supplier;
    }

    public static synchronized boolean hasSupplier(EntityType<?> type) {
        return ForgeHooks.getAttributesView().containsKey(type) || SUPPLIERS.containsKey(type) || type == EntityType.f_20532_;
    }
}
