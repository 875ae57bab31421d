// Stand-in for Minecraft's EntitySelector (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

/** Common entity filters. */
public final class EntitySelector {
    public static final Predicate<Entity> ENTITY_STILL_ALIVE = Entity::m_6084_;
    public static final Predicate<Entity> LIVING_ENTITY_STILL_ALIVE = entity -> entity.m_6084_() && entity instanceof LivingEntity;
    /** NO_SPECTATORS */
    public static final Predicate<Entity> f_20408_ = entity -> !entity.m_5833_();
    public static final Predicate<Entity> NO_CREATIVE_OR_SPECTATOR =
            entity -> !(entity instanceof Player player) || !player.m_5833_() && !player.m_7500_();

    private EntitySelector() {
    }
}
