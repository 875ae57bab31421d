// Stand-in for Minecraft's EntityLootSubProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Entity loot tables: generate() adds a table per entity type (id entities/&lt;path&gt; in the type's
 * namespace); every known type must get one and no other type may.
 */
public abstract class EntityLootSubProvider implements LootTableSubProvider {
    private final FeatureFlagSet enabledFeatures;
    private final Map<ResourceLocation, LootTable.Builder> tables = new LinkedHashMap<>();

    protected EntityLootSubProvider(FeatureFlagSet enabledFeatures) {
        this.enabledFeatures = enabledFeatures;
    }

    /** generate: the subclass adds its tables here. */
    public abstract void m_246942_();

    /** The entity types that must each get a table (Forge): every registered type by default. */
    protected Stream<EntityType<?>> getKnownEntityTypes() {
        return ForgeRegistries.ENTITY_TYPES.getValues().stream();
    }

    @Override
    public void generate(BiConsumer<ResourceLocation, LootTable.Builder> output) {
        tables.clear();
        m_246942_();
        Map<ResourceLocation, LootTable.Builder> left = new LinkedHashMap<>(tables);
        getKnownEntityTypes().forEach(type -> {
            ResourceLocation id = lootTableId(type);
            LootTable.Builder table = left.remove(id);
            if (table == null) {
                throw new IllegalStateException("Missing loottable '" + id + "' for '"
                        + ForgeRegistries.ENTITY_TYPES.getKey(type) + "'");
            }
            output.accept(id, table);
        });
        if (!left.isEmpty()) {
            throw new IllegalStateException("Created loot tables for entities not supported by datapack: " + left.keySet());
        }
    }

    /** add: the type's table; a second table for one type is an error. */
    protected void m_245309_(EntityType<?> type, LootTable.Builder table) {
        ResourceLocation id = lootTableId(type);
        if (tables.put(id, table) != null) {
            throw new IllegalStateException("Duplicate loot table " + id);
        }
    }

    private static ResourceLocation lootTableId(EntityType<?> type) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return ResourceLocation.fromNamespaceAndPath(id.m_135827_(), "entities/" + id.m_135815_());
    }
}
