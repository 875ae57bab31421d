// Stand-in for Minecraft's CollisionContext (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** Who asks for a collision shape. */
public interface CollisionContext {
    /** empty */
    static CollisionContext m_82749_() {
        return new CollisionContext() {
        };
    }

    /** of(entity) */
    static CollisionContext m_82750_(Entity entity) {
        return new CollisionContext() {
        };
    }
}
