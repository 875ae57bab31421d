/*
 * Picks a start for a nether ledge structure in a chunk and hands it to jigsaw assembly. m_214086_
 * takes the chunk's x and z. findLedgeFloorY then scans the generator's noise column downward for
 * the highest block that passes isValidFloor with enough isOpenSpace blocks above it. The jigsaw
 * start goes one block above that floor. The codec builds each instance from data, and m_213658_
 * ties it to the type registered in ModStructureTypes.
 */
package com.brivitia.Tacz_morelevel.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * Nether ledge structure: placed on a solid floor with enough open space above,
 * then assembled from the jigsaw pool starting just above that floor.
 */
public final class NetherLedgeStructure extends Structure {
    private static final int SCAN_MIN_Y = 32;
    private static final int SCAN_MAX_Y = 100;
    /**
     * With a window of 12 and a ratio of 0.5, at least ceil(12 * 0.5) = 6 of the 12 blocks
     * directly above a floor must be open.
     */
    private static final int CLEARANCE_WINDOW = 12;
    private static final float MIN_OPEN_RATIO = 0.5f;

    /**
     * The size is limited to 0..30 and max_distance_from_center to 1..128, so data outside these
     * ranges fails to decode. start_jigsaw_name and project_start_to_heightmap may be absent and
     * then decode as empty Optionals.
     */
    public static final Codec<NetherLedgeStructure> CODEC = RecordCodecBuilder.mapCodec((RecordCodecBuilder.Instance<NetherLedgeStructure> instance) ->
        instance.group(
            m_226567_(instance),
            StructureTemplatePool.f_210555_.fieldOf("start_pool")
                .forGetter(structure -> ((NetherLedgeStructure) structure).startPool),
            ResourceLocation.f_135803_.optionalFieldOf("start_jigsaw_name")
                .forGetter(structure -> ((NetherLedgeStructure) structure).startJigsawName),
            Codec.intRange(0, 30).fieldOf("size")
                .forGetter(structure -> ((NetherLedgeStructure) structure).size),
            HeightProvider.f_161970_.fieldOf("start_height")
                .forGetter(structure -> ((NetherLedgeStructure) structure).startHeight),
            Heightmap.Types.f_64274_.optionalFieldOf("project_start_to_heightmap")
                .forGetter(structure -> ((NetherLedgeStructure) structure).projectStartToHeightmap),
            Codec.intRange(1, 128).fieldOf("max_distance_from_center")
                .forGetter(structure -> ((NetherLedgeStructure) structure).maxDistanceFromCenter)
        ).apply(instance, NetherLedgeStructure::new)
    ).codec();

    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    private final int size;
    private final HeightProvider startHeight;
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;

    public NetherLedgeStructure(Structure.StructureSettings settings,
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

    /**
     * The scan runs from SCAN_MAX_Y down to SCAN_MIN_Y, clipped so the clearance window never
     * reaches the top bound. For example, if m_151558_ gives 128, then maxY = min(100, 128 - 12 -
     * 1) = 100. If m_142062_ gives 0, then minY = max(32, 1) = 32.
     */
    private static Optional<Integer> findLedgeFloorY(Structure.GenerationContext context, int x, int z) {
        int minY = Math.max(SCAN_MIN_Y, context.f_226622_().m_142062_() + 1);
        int maxYExclusive = context.f_226629_().m_151558_() - CLEARANCE_WINDOW;
        int maxY = Math.min(SCAN_MAX_Y, maxYExclusive - 1);
        // An empty or one-row range gives no floor, and the structure is then skipped for this
        // chunk.
        if (minY >= maxY) {
            return Optional.empty();
        }

        NoiseColumn column = context.f_226622_().m_214184_(x, z, context.f_226629_(), context.f_226624_());
        // The scan goes top-down and returns at the first match, so the highest qualifying floor
        // wins over lower ones in the same column.
        for (int y = maxY; y >= minY; y--) {
            BlockState floor = column.m_183556_(y);
            if (!isValidFloor(floor)) {
                continue;
            }

            if (hasEnoughOpenSpace(column, y + 1, CLEARANCE_WINDOW, MIN_OPEN_RATIO)) {
                return Optional.of(y);
            }
        }
        return Optional.empty();
    }

    /**
     * A block that fails the m_60795_ test or holds any fluid is rejected, as are the two listed
     * blocks. Otherwise the m_280555_ result decides.
     */
    private static boolean isValidFloor(BlockState state) {
        if (state.m_60795_() || !state.m_60819_().m_76178_()) {
            return false;
        }
        if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_49991_)) {
            return false;
        }
        return state.m_280555_();
    }

    /**
     * Open blocks are counted anywhere in the window rather than as a run. Six scattered open
     * blocks out of twelve pass just as six stacked ones do.
     */
    private static boolean hasEnoughOpenSpace(NoiseColumn column, int fromY, int height, float minOpenRatio) {
        int open = 0;
        for (int y = fromY; y < fromY + height; y++) {
            if (isOpenSpace(column.m_183556_(y))) {
                open++;
            }
        }
        return open >= Math.ceil((double) height * minOpenRatio);
    }

    /**
     * A block holding fluid counts neither as open nor, in isValidFloor, as a floor. Without
     * fluid, open is the exact opposite of the m_280555_ test.
     */
    private static boolean isOpenSpace(BlockState state) {
        if (!state.m_60819_().m_76178_()) {
            return false;
        }
        return !state.m_280555_();
    }

    @Override
    public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        ChunkPos chunkPos = context.f_226628_();
        int x = chunkPos.m_151390_();
        int z = chunkPos.m_151393_();

        Optional<Integer> floorY = findLedgeFloorY(context, x, z);
        if (floorY.isEmpty()) {
            return Optional.empty();
        }

        // The start sits one block above the found floor, in the first block of the checked
        // clearance window.
        BlockPos blockPos = new BlockPos(x, floorY.get() + 1, z);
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
        return ModStructureTypes.NETHER_LEDGE.get();
    }
}
