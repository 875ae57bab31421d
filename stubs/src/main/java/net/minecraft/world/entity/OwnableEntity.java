// Stand-in for Minecraft's OwnableEntity (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** An entity with an owner known by UUID. */
public interface OwnableEntity {
    /** getOwnerUUID */
    UUID m_21805_();

    /** level */
    Level m_9236_();

    /** getOwner: the living entity with the owner's UUID, looked up in the (server) level */
    default LivingEntity m_269323_() {
        UUID id = this.m_21805_();
        if (id == null || !(this.m_9236_() instanceof ServerLevel server)) {
            return null;
        }
        Entity owner = server.m_8791_(id);
        return owner instanceof LivingEntity living ? living : null;
    }
}
