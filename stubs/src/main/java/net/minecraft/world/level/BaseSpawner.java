// Stand-in for Minecraft's BaseSpawner (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;

/** A spawner's logic as the Forge spawn events see it: it reports events and takes its next spawn data. */
public abstract class BaseSpawner {
    @Nullable
    private SpawnData nextSpawnData;

    public BaseSpawner() {
    }

    public abstract void m_142523_(Level level, BlockPos pos, int eventId);

    public void m_142667_(@Nullable Level level, BlockPos pos, SpawnData spawnData) {
        this.nextSpawnData = spawnData;
    }

    @Nullable
    public SpawnData getNextSpawnData() {
        return nextSpawnData;
    }
}
