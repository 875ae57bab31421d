// Stand-in for Minecraft's SpawnData (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.InclusiveRange;
import net.minecraft.util.random.SimpleWeightedRandomList;

/**
 * What a spawner spawns next: the entity's NBT (with its "id") and optional light rules. Its codec writes
 * {"entity": tag} and reads it back; the entity tag is carried as NBT, so it works with NBT ops only.
 */
public class SpawnData {
    public static final Codec<SpawnData> f_186559_ = Codec.of(SpawnData::encode, SpawnData::decode);
    public static final Codec<SimpleWeightedRandomList<SpawnData>> f_186560_ =
            SimpleWeightedRandomList.wrappedCodec(f_186559_);

    private final CompoundTag entityToSpawn;
    private final Optional<CustomSpawnRules> customSpawnRules;

    public SpawnData() {
        this(new CompoundTag(), Optional.empty());
    }

    public SpawnData(CompoundTag entityToSpawn, Optional<CustomSpawnRules> customSpawnRules) {
        this.entityToSpawn = entityToSpawn;
        this.customSpawnRules = customSpawnRules;
    }

    public CompoundTag m_186567_() {
        return entityToSpawn;
    }

    public Optional<CustomSpawnRules> m_186574_() {
        return customSpawnRules;
    }

    @SuppressWarnings("unchecked")
    private static <T> DataResult<T> encode(com.mojang.serialization.DynamicOps<T> ops, SpawnData data) {
        if (!(ops.empty() instanceof net.minecraft.nbt.Tag)) {
            return DataResult.error("SpawnData is kept as NBT only");
        }
        return DataResult.success(ops.createMap(Map.of("entity", (T) data.entityToSpawn.m_6426_())));
    }

    private static <T> DataResult<SpawnData> decode(com.mojang.serialization.DynamicOps<T> ops, T input) {
        return ops.getMap(input).flatMap(map -> {
            Object entity = map.get("entity");
            if (entity instanceof CompoundTag tag) {
                return DataResult.success(new SpawnData(tag.m_6426_(), Optional.empty()));
            }
            return DataResult.error("SpawnData needs an \"entity\" compound");
        });
    }

    public record CustomSpawnRules(InclusiveRange<Integer> f_186584_, InclusiveRange<Integer> f_186585_) {
    }
}
