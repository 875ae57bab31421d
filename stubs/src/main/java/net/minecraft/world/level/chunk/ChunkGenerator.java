// Stand-in for Minecraft's ChunkGenerator (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.RandomState;

/** World generation is not rebuilt: a generator answers the lowest y it was made with and empty (air) columns. */
public class ChunkGenerator {
    private final int minY;

    public ChunkGenerator(int minY) {
        this.minY = minY;
    }

    /** getMinY */
    public int m_142062_() {
        return this.minY;
    }

    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState randomState) {
        return new NoiseColumn(height.m_141937_(), new BlockState[0]);
    }
}
