/*
 * Tests the two structure types, NETHER_LEDGE and END_ISLAND, through the codec from m_226559_.
 * JSON must parse, encode back to identical JSON and give a structure whose m_213658_ is that
 * type. A size of 31 or a missing max_distance_from_center must fail to parse. A second test hands
 * the END_ISLAND structure a generator with one fixed column and checks where the start lands.
 */
package com.brivitia.Tacz_morelevel.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Launcher;

/** The registered structure types read a structure JSON and write it back unchanged; bad sizes are refused. */
class ModStructureTypesTest {
    /**
     * The bad variants are made by replacing text in this string, so "\"size\":7" and
     * ",\"max_distance_from_center\":80" must stay exactly as written.
     */
    private static final String JSON = "{\"start_pool\":\"tacz_morelevel:ledge/start\",\"start_jigsaw_name\":\"tacz_morelevel:anchor\","
            + "\"size\":7,\"start_height\":0,\"project_start_to_heightmap\":\"world_surface_wg\",\"max_distance_from_center\":80}";

    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    @Test
    void structureJsonRoundTripsThroughEachType() {
        for (StructureType<?> type : List.of(ModStructureTypes.NETHER_LEDGE.get(), ModStructureTypes.END_ISLAND.get())) {
            Structure structure = roundTrip(type.m_226559_());
            assertSame(type, structure.m_213658_());
            // Size 7 parses and 31 does not, so the accepted top lies between them.
            JsonElement tooBig = JsonParser.parseString(JSON.replace("\"size\":7", "\"size\":31"));
            assertFalse(type.m_226559_().parse(JsonOps.INSTANCE, tooBig).isSuccess());
            // Removing the key together with its leading comma keeps the JSON valid, so the
            // failure can only come from the codec needing the field.
            JsonElement noDistance = JsonParser.parseString(JSON.replace(",\"max_distance_from_center\":80", ""));
            assertFalse(type.m_226559_().parse(JsonOps.INSTANCE, noDistance).isSuccess());
        }
    }

    @Test
    void endIslandStartsOnAnIslandBelowSeaLevel() {
        // Every column it reports has null at indices 0 to 29 and f_50201_'s m_49966_ at 30 to 40.
        ChunkGenerator end = new ChunkGenerator(0) {
            @Override
            public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState randomState) {
                BlockState[] island = new BlockState[41];
                Arrays.fill(island, 30, 41, Blocks.f_50201_.m_49966_());
                return new NoiseColumn(0, island);
            }
        };
        Structure island = roundTrip(ModStructureTypes.END_ISLAND.get().m_226559_());
        Structure.GenerationContext context = new Structure.GenerationContext(end, new RandomState(), new ChunkPos(0, 0),
                new LevelHeightAccessor() { });
        // Expected start: x and z of 8 within chunk 0,0, and y 41, one above the top filled index
        // 40.
        assertEquals(new BlockPos(8, 41, 8), island.m_214086_(context).orElseThrow().position());
    }

    private static <S extends Structure> S roundTrip(Codec<S> codec) {
        JsonElement json = JsonParser.parseString(JSON);
        // With false and an empty handler, a failed parse throws here and fails the test.
        S structure = codec.parse(JsonOps.INSTANCE, json).getOrThrow(false, message -> { });
        // Encoding must give back exactly the input JSON, so no field may be dropped, added or
        // written with another default.
        assertEquals(json, codec.encodeStart(JsonOps.INSTANCE, structure).getOrThrow(false, message -> { }));
        return structure;
    }
}
