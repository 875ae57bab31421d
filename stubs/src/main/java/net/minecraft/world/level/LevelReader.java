// Stand-in for Minecraft's LevelReader (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    boolean m_45756_(Entity entity, AABB box);

    default boolean m_45772_(AABB box) {
        return m_45756_(null, box);
    }

    default boolean m_45786_(Entity entity) {
        return m_45756_(entity, entity.m_20191_());
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    boolean m_46855_(AABB box);

    int m_45517_(LightLayer layer, BlockPos pos);

    /**
     * m_46805_ is always true in this stub, while the game checks that the chunk is loaded.
     */
    default boolean m_46805_(BlockPos pos) {
        return true;
    }
}
