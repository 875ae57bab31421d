// Stand-in for Minecraft's StructureType (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructureType<S extends Structure> {
    Codec<S> m_226559_();
}
