// Stand-in for Minecraft's ServerLevelAccessor (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** A level on the server side; the server's level (ServerLevel) answers with itself. */
public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_();
}
