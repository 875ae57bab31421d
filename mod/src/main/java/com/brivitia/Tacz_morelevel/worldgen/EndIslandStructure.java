package com.brivitia.Tacz_morelevel.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * End island structure: placed on the top surface of an island in the void,
 * then assembled from the jigsaw pool starting just above that surface.
 */
public final class EndIslandStructure extends Structure {
    private static final int CLEARANCE_WINDOW = 12;

    /**
     * Field order must match the constructor parameters, since apply passes them by position; size
     * is limited to 0–30 and max_distance_from_center to 1–128. The lambda parameter's declared type is
     * what lets the getters and codec() see EndIslandStructure rather than Object.
     */
    public static final Codec<EndIslandStructure> CODEC = RecordCodecBuilder.mapCodec(
        (RecordCodecBuilder.Instance<EndIslandStructure> instance) ->
        instance.group(
            m_226567_(instance),
            StructureTemplatePool.f_210555_.fieldOf("start_pool")
                .forGetter(structure -> structure.startPool),
            ResourceLocation.f_135803_.optionalFieldOf("start_jigsaw_name")
                .forGetter(structure -> structure.startJigsawName),
            Codec.intRange(0, 30).fieldOf("size")
                .forGetter(structure -> structure.size),
            HeightProvider.f_161970_.fieldOf("start_height")
                .forGetter(structure -> structure.startHeight),
            Heightmap.Types.f_64274_.optionalFieldOf("project_start_to_heightmap")
                .forGetter(structure -> structure.projectStartToHeightmap),
            Codec.intRange(1, 128).fieldOf("max_distance_from_center")
                .forGetter(structure -> structure.maxDistanceFromCenter)
        ).apply(instance, EndIslandStructure::new)
    ).codec();

    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    private final int size;
    private final HeightProvider startHeight;
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;

    public EndIslandStructure(Structure.StructureSettings settings,
                              Holder<StructureTemplatePool> startPool,
                              Optional<ResourceLocation> startJigsawName,
                              int size,
                              HeightProvider startHeight,
                              Optional<Heightmap.Types> projectStartToHeightmap,
                              int maxDistanceFromCenter) {
        super(settings);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.size = size;
        this.startHeight = startHeight;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
    }

    private static Optional<Integer> findIslandSurfaceY(Structure.GenerationContext context, int x, int z) {
        // The top bound keeps the clearance window above the surface inside the world height.
        int minY = context.f_226622_().m_142062_() + 1;
        int maxY = context.f_226629_().m_151558_() - CLEARANCE_WINDOW - 1;
        if (minY >= maxY) {
            return Optional.empty();
        }

        NoiseColumn column = context.f_226622_().m_214184_(x, z, context.f_226629_(), context.f_226624_());
        // Scanning downward, the first solid block is the island's top surface; open void above it
        // is guaranteed by the scan order. A column of only void has no island and yields nothing.
        for (int y = maxY; y >= minY; y--) {
            if (isIslandSurface(column.m_183556_(y))) {
                return Optional.of(y);
            }
        }
        return Optional.empty();
    }

    private static boolean isIslandSurface(BlockState state) {
        if (state.m_60795_() || !state.m_60819_().m_76178_()) {
            return false;
        }
        return state.m_280555_();
    }

    @Override
    public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        ChunkPos chunkPos = context.f_226628_();
        int x = chunkPos.m_151390_();
        int z = chunkPos.m_151393_();

        // A chunk centre over the void produces no structure for this chunk.
        Optional<Integer> surfaceY = findIslandSurfaceY(context, x, z);
        if (surfaceY.isEmpty()) {
            return Optional.empty();
        }

        // The start sits one level above the surface block.
        BlockPos blockPos = new BlockPos(x, surfaceY.get() + 1, z);
        return JigsawPlacement.m_227238_(
            context,
            this.startPool,
            this.startJigsawName,
            this.size,
            blockPos,
            false,
            Optional.empty(),
            this.maxDistanceFromCenter
        );
    }

    @Override
    public StructureType<?> m_213658_() {
        // get() depends on ModStructureTypes.register having run, since the entry is filled in
        // during registration.
        return ModStructureTypes.END_ISLAND.get();
    }
}
