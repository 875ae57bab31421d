/*
 * Holds two random gun pools, keyed PRIMARY_POOL and BACK_POOL, that are filled from the
 * troop_guns JSON files through the resource manager when Forge runs this reload listener. If a
 * pick comes before any reload has filled them, the pools are loaded from the classpath copies
 * instead. Each file must be an object with a guns array of string ids. Ids that fail to parse or
 * are missing from TimelessAPI's common gun index are dropped, and a pool with nothing left
 * becomes the single FALLBACK_GUN_ID pool, or an empty one if that gun is not indexed either. All
 * state lives in the one INSTANCE shared by the event hook and the static pickRandom.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.TimelessAPI;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Random TACZ gun pools for dual-gun loadouts (see {@code data/tacz_morelevel/troop_guns}).
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DualGunCatalog extends SimplePreparableReloadListener<Map<String, ImmutableList<ResourceLocation>>> {

    public static final String PRIMARY_POOL = "dual_gun_primary";
    public static final String BACK_POOL = "dual_gun_back";

    /**
     * Single shared instance; the same object is registered on every AddReloadListenerEvent and
     * read by pickRandom.
     */
    private static final DualGunCatalog INSTANCE = new DualGunCatalog();
    private static final String POOL_FOLDER = "troop_guns";
    /**
     * Cleared and refilled as a whole by each load, never merged with earlier contents.
     */
    private final Map<String, ImmutableList<ResourceLocation>> pools = new HashMap<>();
    /**
     * Marks that the classpath load has been tried, so it is not repeated on each pick.
     */
    private boolean fallbackLoaded;

    public static DualGunCatalog get() {
        return INSTANCE;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }

    /**
     * Draws the index from random.m_188503_ with the list size, so duplicate ids in a pool raise
     * their share. A missing or empty pool returns FALLBACK_GUN_ID even when fallbackPool found
     * that gun absent from the index.
     */
    public static ResourceLocation pickRandom(String poolId, RandomSource random) {
        INSTANCE.ensureFallbackLoaded();
        ImmutableList<ResourceLocation> list = INSTANCE.pools.get(poolId);
        if (list == null || list.isEmpty()) {
            return TaczOrdinaryGunCatalog.FALLBACK_GUN_ID;
        }
        return list.get(random.m_188503_(list.size()));
    }

    /**
     * Loads from the classpath at most once while pools is empty. Both loaders always store both
     * keys, so after one call pools is non-empty even if both lists are empty, and the first check
     * then returns early.
     */
    private void ensureFallbackLoaded() {
        if (!this.pools.isEmpty()) {
            return;
        }
        if (this.fallbackLoaded) {
            return;
        }
        this.fallbackLoaded = true;
        this.applyPools(loadFromClasspath());
    }

    @Override
    protected Map<String, ImmutableList<ResourceLocation>> m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<String, ImmutableList<ResourceLocation>> loaded = new HashMap<>();
        loaded.put(PRIMARY_POOL, resolvePool(readGunIds(resourceManager, "dual_gun_primary.json")));
        loaded.put(BACK_POOL, resolvePool(readGunIds(resourceManager, "dual_gun_back.json")));
        return loaded;
    }

    @Override
    protected void m_5787_(Map<String, ImmutableList<ResourceLocation>> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        this.pools.clear();
        this.pools.putAll(data);
        this.fallbackLoaded = !this.pools.isEmpty();
    }

    private void applyPools(Map<String, ImmutableList<ResourceLocation>> data) {
        this.pools.clear();
        this.pools.putAll(data);
    }

    /**
     * Same shape as the resource-manager load, with both pools read from the classpath.
     */
    private static Map<String, ImmutableList<ResourceLocation>> loadFromClasspath() {
        Map<String, ImmutableList<ResourceLocation>> loaded = new HashMap<>();
        loaded.put(PRIMARY_POOL, resolvePool(readClasspathGunIds("dual_gun_primary.json")));
        loaded.put(BACK_POOL, resolvePool(readClasspathGunIds("dual_gun_back.json")));
        return loaded;
    }

    @Nullable
    private static List<String> readGunIds(ResourceManager resourceManager, String fileName) {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", POOL_FOLDER + "/" + fileName);
        try {
            Resource resource = resourceManager.m_215593_(location);
            try (InputStream stream = resource.m_215507_();
                 InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return parseGunIdStrings(JsonParser.parseReader(reader));
            }
        } catch (Exception ignored) {
            // missing or malformed file
        }
        return null;
    }

    @Nullable
    private static List<String> readClasspathGunIds(String fileName) {
        // The leading slash makes getResourceAsStream resolve from the classpath root rather than
        // relative to this class's package.
        String path = "/data/tacz_morelevel/" + POOL_FOLDER + "/" + fileName;
        try (InputStream stream = DualGunCatalog.class.getResourceAsStream(path)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return parseGunIdStrings(JsonParser.parseReader(reader));
            }
        } catch (Exception ignored) {
            // missing or malformed file
        }
        return null;
    }

    @Nullable
    private static List<String> parseGunIdStrings(@Nullable JsonElement root) {
        if (root == null || !root.isJsonObject()) {
            return null;
        }
        JsonObject obj = root.getAsJsonObject();
        if (!obj.has("guns") || !obj.get("guns").isJsonArray()) {
            return null;
        }
        JsonArray arr = obj.getAsJsonArray("guns");
        List<String> ids = new ArrayList<>(arr.size());
        for (JsonElement element : arr) {
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                ids.add(element.getAsString());
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    /**
     * Each id is trimmed before parsing. Entries for which m_135820_ returns null, or which the
     * common gun index lacks, are dropped. Duplicates are kept in order.
     */
    private static ImmutableList<ResourceLocation> resolvePool(@Nullable List<String> gunIds) {
        if (gunIds == null || gunIds.isEmpty()) {
            return fallbackPool();
        }
        ImmutableList.Builder<ResourceLocation> builder = ImmutableList.builder();
        for (String raw : gunIds) {
            ResourceLocation id = ResourceLocation.m_135820_(raw.trim());
            if (id != null && TimelessAPI.getCommonGunIndex(id).isPresent()) {
                builder.add(id);
            }
        }
        ImmutableList<ResourceLocation> resolved = builder.build();
        return resolved.isEmpty() ? fallbackPool() : resolved;
    }

    /**
     * Returns an empty list when even the fallback gun is not indexed; pickRandom then still hands
     * out the fallback id.
     */
    private static ImmutableList<ResourceLocation> fallbackPool() {
        return TimelessAPI.getCommonGunIndex(TaczOrdinaryGunCatalog.FALLBACK_GUN_ID).isPresent()
                ? ImmutableList.of(TaczOrdinaryGunCatalog.FALLBACK_GUN_ID)
                : ImmutableList.of();
    }
}
