// Stand-in for Minecraft's DefaultAttributes (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

/**
 * The attribute suppliers of living entity types: those given by EntityAttributeCreationEvent
 * (Forge's {@link ForgeHooks#getAttributesView()}, filled by the launcher), else the built-in
 * player's. Living entities read it when they are made.
 */
public class DefaultAttributes {
    private static AttributeSupplier player;

    public static synchronized AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = ForgeHooks.getAttributesView().get(type);
        if (supplier == null && type == EntityType.f_20532_) {
            if (player == null) {
                player = Player.createAttributes().m_22265_();
            }
            supplier = player;
        }
        return supplier;
    }

    public static synchronized boolean hasSupplier(EntityType<?> type) {
        return ForgeHooks.getAttributesView().containsKey(type) || type == EntityType.f_20532_;
    }
}
