// Stand-in for Minecraft's WalkNodeEvaluator (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only the static block classification the mod uses: what a walking mob finds at one position.
 */
public class WalkNodeEvaluator {

    /**
     * getBlockPathTypeStatic: WATER or LAVA for a fluid at the position, BLOCKED for any other
     * non-air block there, WALKABLE over a floor whose top face is sturdy, OPEN otherwise.
     */
    public static BlockPathTypes m_77604_(BlockGetter level, BlockPos.MutableBlockPos pos) {
        BlockPos at = pos.m_7949_();
        BlockState state = level.m_8055_(at);
        if (state.m_60819_().m_205070_(FluidTags.f_13131_)) {
            return BlockPathTypes.WATER;
        }
        if (state.m_60819_().m_205070_(FluidTags.f_13132_)) {
            return BlockPathTypes.LAVA;
        }
        if (!state.m_60795_()) {
            return BlockPathTypes.BLOCKED;
        }
        BlockPos floor = at.m_7495_();
        BlockState below = level.m_8055_(floor);
        if (!below.m_60795_() && below.m_60783_(level, floor, Direction.UP)) {
            return BlockPathTypes.WALKABLE;
        }
        return BlockPathTypes.OPEN;
    }
}
