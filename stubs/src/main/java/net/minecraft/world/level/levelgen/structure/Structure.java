// Stand-in for Minecraft's Structure (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

/** World generation is not rebuilt: a structure keeps its settings and answers where it would start. */
public abstract class Structure {
    /**
     * Reads an optional step string, drops it and writes nothing back; Minecraft's settings codec
     * also reads and keeps biomes, spawn overrides, step and terrain adaptation.
     */
    private static final MapCodec<StructureSettings> SETTINGS_CODEC =
            Codec.STRING.optionalFieldOf("step").xmap(step -> new StructureSettings(), settings -> Optional.empty());

    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    protected static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(
            RecordCodecBuilder.Instance<S> instance) {
        return RecordCodecBuilder.of(structure -> structure.settings, SETTINGS_CODEC);
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    public static class StructureSettings {
    }

    public record GenerationStub(BlockPos position) {
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, ChunkPos f_226628_,
            LevelHeightAccessor f_226629_) {
    }
}
