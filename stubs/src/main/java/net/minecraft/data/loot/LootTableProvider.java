// Stand-in for Minecraft's LootTableProvider (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.loot;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

/**
 * Runs the loot sub-providers and writes each table to data/&lt;ns&gt;/loot_tables/&lt;path&gt;.json with its
 * context kind as "type". A table made twice, or a required table nobody made, fails the run.
 */
public class LootTableProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final Set<ResourceLocation> requiredTables;
    private final List<SubProviderEntry> subProviders;

    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "loot_tables");
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        Map<ResourceLocation, JsonObject> tables = new LinkedHashMap<>();
        for (SubProviderEntry entry : subProviders) {
            ResourceLocation type = LootContextParamSets.m_81426_(entry.paramSet());
            entry.provider().get().generate((id, builder) -> {
                JsonObject json = new JsonObject();
                if (type != null) {
                    json.addProperty("type", type.toString());
                }
                builder.build().toJson().entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
                if (tables.put(id, json) != null) {
                    throw new IllegalStateException("Duplicate loot table " + id);
                }
            });
        }
        // No table is validated against its context parameters here, unlike Minecraft's
        // LootTableProvider, which runs a validation pass and fails the run when any problem is
        // found.
        for (ResourceLocation required : requiredTables) {
            if (!tables.containsKey(required)) {
                throw new IllegalStateException("Missing built-in table: " + required);
            }
        }
        List<CompletableFuture<?>> writes = new ArrayList<>();
        tables.forEach((id, json) -> writes.add(DataProvider.m_253162_(output, json, pathProvider.m_245731_(id))));
        return CompletableFuture.allOf(writes.toArray(new CompletableFuture<?>[0]));
    }

    @Override
    public String m_6055_() {
        return "Loot Tables";
    }

    public record SubProviderEntry(Supplier<LootTableSubProvider> provider, LootContextParamSet paramSet) {
    }
}
