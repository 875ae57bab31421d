// Stand-in for Minecraft's JigsawPlacement (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

/** World generation is not rebuilt: the jigsaw start is the given position, no pieces are laid. */
public class JigsawPlacement {
    public static Optional<Structure.GenerationStub> m_227238_(Structure.GenerationContext context,
            Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName, int maxDepth,
            BlockPos pos, boolean useExpansionHack, Optional<Heightmap.Types> projectStartToHeightmap,
            int maxDistanceFromCenter) {
        return Optional.of(new Structure.GenerationStub(pos));
    }
}
