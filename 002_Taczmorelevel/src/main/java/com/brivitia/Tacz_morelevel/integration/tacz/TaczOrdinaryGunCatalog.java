/*
 * Keeps one gun-id pool per SoldierSpawnArmorProfile and picks guns from it at random. The pools
 * come from data/tacz_morelevel/troop_guns/<profile>.json, read through a resource reload listener
 * that Forge registers on the single INSTANCE. If no reload has produced a non-empty pool yet, the
 * first query loads the same JSON files from the classpath instead. Each pool keeps only ids that
 * TimelessAPI knows as guns, and a pool with no such id falls back to the aug id, or to an empty
 * list if aug itself is unknown.
 */
package com.brivitia.Tacz_morelevel.integration.tacz;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivitia.Tacz_morelevel.SoldierSpawnArmorProfile;
import com.tacz.guns.api.TimelessAPI;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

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
 * 运行时各 {@link SoldierSpawnArmorProfile} 对应的枪 ID 列表。
 * 读取 {@code data/tacz_morelevel/troop_guns/<profile>.json}，
 * 无有效枪时以 {@link #FALLBACK_GUN_ID} 兜底。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczOrdinaryGunCatalog extends SimplePreparableReloadListener<Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>>> {
    public static final String TACZ_NAMESPACE = "tacz";
    /**
     * Only this instance is registered and queried, so all lookups and reloads share its map and
     * flag.
     */
    private static final TaczOrdinaryGunCatalog INSTANCE = new TaczOrdinaryGunCatalog();

    public static final ResourceLocation FALLBACK_GUN_ID =
            ResourceLocation.fromNamespaceAndPath(TACZ_NAMESPACE, "aug");

    private static final String POOL_FOLDER = "troop_guns";

    /**
     * Replaced wholesale by applyPools. A profile missing from the map is handled by callers as an
     * empty pool.
     */
    private final Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>> gunsByProfile =
            new EnumMap<>(SoldierSpawnArmorProfile.class);
    /** 资源重载尚未提供任何枪池时，是否已从 classpath 加载过兜底枪池 */
    private boolean fallbackLoaded;

    public static TaczOrdinaryGunCatalog get() {
        return INSTANCE;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }

    /**
     * Even when a profile's pool is empty, for example because the aug id is unknown too, this
     * still returns FALLBACK_GUN_ID, so callers always get a non-null id. Ids listed twice in the
     * JSON survive resolvePool, which doubles their chance of being picked.
     */
    public static ResourceLocation pickRandomForProfile(RandomSource random, SoldierSpawnArmorProfile profile) {
        INSTANCE.ensureFallbackLoaded();
        ImmutableList<ResourceLocation> list = INSTANCE.gunsByProfile.get(profile);
        if (list == null || list.isEmpty()) {
            return FALLBACK_GUN_ID;
        }
        return list.get(random.m_188503_(list.size()));
    }

    /**
     * Unlike pickRandomForProfile, an empty or missing pool comes back as an empty list, with no
     * fallback id added.
     */
    public static ImmutableList<ResourceLocation> getGunIdsForProfile(SoldierSpawnArmorProfile profile) {
        INSTANCE.ensureFallbackLoaded();
        ImmutableList<ResourceLocation> list = INSTANCE.gunsByProfile.get(profile);
        return list != null ? list : ImmutableList.of();
    }

    private void ensureFallbackLoaded() {
        if (hasAnyPool()) {
            return;
        }
        if (fallbackLoaded) {
            return;
        }
        fallbackLoaded = true;
        applyPools(loadFromClasspath());
    }

    private boolean hasAnyPool() {
        for (ImmutableList<ResourceLocation> list : gunsByProfile.values()) {
            if (!list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>> m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>> pools = new EnumMap<>(SoldierSpawnArmorProfile.class);
        for (SoldierSpawnArmorProfile profile : SoldierSpawnArmorProfile.values()) {
            pools.put(profile, resolvePool(readGunIds(resourceManager, profileJsonName(profile))));
        }
        return pools;
    }

    @Override
    protected void m_5787_(Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        applyPools(data);
        fallbackLoaded = hasAnyPool();
    }

    private void applyPools(Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>> data) {
        gunsByProfile.clear();
        gunsByProfile.putAll(data);
    }

    private static Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>> loadFromClasspath() {
        Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>> pools = new EnumMap<>(SoldierSpawnArmorProfile.class);
        for (SoldierSpawnArmorProfile profile : SoldierSpawnArmorProfile.values()) {
            pools.put(profile, resolvePool(readClasspathGunIds(profileJsonName(profile))));
        }
        return pools;
    }

    private static String profileJsonName(SoldierSpawnArmorProfile profile) {
        // The enum constant name, lower-cased with .json appended, gives the file read for that
        // profile.
        return profile.name().toLowerCase() + ".json";
    }

    /**
     * Any failure, such as a missing resource or malformed JSON, returns null, and resolvePool
     * turns null into the fallback pool.
     */
    private static List<String> readGunIds(ResourceManager resourceManager, String fileName) {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel", POOL_FOLDER + "/" + fileName);
        try {
            Resource resource = resourceManager.m_215593_(location);
            try (InputStream stream = resource.m_215507_();
                 InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return parseGunIdStrings(JsonParser.parseReader(reader));
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    private static List<String> readClasspathGunIds(String fileName) {
        // The leading slash makes the path absolute within the mod's own jar, matching the
        // data-pack path used by readGunIds.
        String path = "/data/tacz_morelevel/" + POOL_FOLDER + "/" + fileName;
        try (InputStream stream = TaczOrdinaryGunCatalog.class.getResourceAsStream(path)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return parseGunIdStrings(JsonParser.parseReader(reader));
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Expects an object of the form {"guns": ["tacz:aug", ...]}. Entries that aren't strings are
     * skipped, and null is returned when the root or the guns array is missing or holds no
     * strings.
     */
    private static List<String> parseGunIdStrings(JsonElement root) {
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
     * Drops ids that don't parse or have no common gun index. The order and any duplicates of the
     * JSON list are kept.
     */
    private static ImmutableList<ResourceLocation> resolvePool(List<String> gunIds) {
        if (gunIds == null || gunIds.isEmpty()) {
            return fallbackPool();
        }
        ImmutableList.Builder<ResourceLocation> builder = ImmutableList.builder();
        for (String raw : gunIds) {
            ResourceLocation id = parseGunId(raw);
            if (id != null && TimelessAPI.getCommonGunIndex(id).isPresent()) {
                builder.add(id);
            }
        }
        ImmutableList<ResourceLocation> resolved = builder.build();
        return resolved.isEmpty() ? fallbackPool() : resolved;
    }

    private static ImmutableList<ResourceLocation> fallbackPool() {
        return TimelessAPI.getCommonGunIndex(FALLBACK_GUN_ID).isPresent()
                ? ImmutableList.of(FALLBACK_GUN_ID)
                : ImmutableList.of();
    }

    /**
     * Surrounding whitespace is trimmed before parsing; a null parse result is discarded by
     * resolvePool.
     */
    private static ResourceLocation parseGunId(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }
        return ResourceLocation.m_135820_(raw.trim());
    }
}
