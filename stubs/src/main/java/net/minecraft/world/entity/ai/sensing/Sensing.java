// Stand-in for Minecraft's Sensing (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;

/**
 * What a mob can see: an entity is seen when it is in the same level and no block lies on the line
 * between the two pairs of eyes.
 */
public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** hasLineOfSight */
    public boolean m_148306_(Entity target) {
        if (target == null || target.m_9236_() != this.mob.m_9236_()) {
            return false;
        }
        HitResult hit = this.mob.m_9236_().m_45547_(new ClipContext(this.mob.m_20299_(1.0F), target.m_20299_(1.0F),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.mob));
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    public void tick() {
    }
}
