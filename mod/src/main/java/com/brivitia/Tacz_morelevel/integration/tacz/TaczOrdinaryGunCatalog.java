/*
 * Builds per-pool lists of TACZ gun ids for troop spawning and serves random picks from them. On
 * each data reload, one override reads troop_guns/<pool>.json for every pool id derived from a
 * profile plus four extra ids, keeping only ids that TACZ has a gun index for. The other override
 * stores that result in both maps. Every static lookup except get() first calls
 * ensureFallbackLoaded, which loads the same files from the classpath once when no pool holds a
 * gun. All state lives in INSTANCE, which is also the registered listener.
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
 * TACZ 兵队生成用枪池：优先读取数据包 {@code data/tacz_morelevel/troop_guns/*.json}，
 * 尚无任何可用枪池时回退到模组内置 {@code /data/tacz_morelevel/troop_guns/}（classpath）。
 * 仅保留已注册的枪械 id；AUG 为最终回退。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczOrdinaryGunCatalog extends SimplePreparableReloadListener<Map<String, ImmutableList<ResourceLocation>>> {
    public static final String TACZ_NAMESPACE = "tacz";

    private static final TaczOrdinaryGunCatalog INSTANCE = new TaczOrdinaryGunCatalog();

    /**
     * pickRandomForPoolId returns this directly for a missing or empty pool, even when TACZ has no
     * index for it. fallbackPool, by contrast, includes it only when it is indexed.
     */
    public static final ResourceLocation FALLBACK_GUN_ID = ResourceLocation.fromNamespaceAndPath(TACZ_NAMESPACE, "aug");

    private static final String POOL_FOLDER = "troop_guns";
    private static final String[] EXTRA_POOL_IDS = {
            "lurker",
            "marshal_guard",
            "slime_commander",
            "slime_warrior"
    };

    /**
     * After applyPools, every pool id from allPoolIds maps to a non-null list, which may be empty.
     */
    private final Map<String, ImmutableList<ResourceLocation>> gunsByPoolId = new HashMap<>();
    /**
     * Rebuilt together with gunsByPoolId, so each profile constant has an entry.
     */
    private final Map<SoldierSpawnArmorProfile, ImmutableList<ResourceLocation>> gunsByProfile = new EnumMap<>(SoldierSpawnArmorProfile.class);

    /**
     * Prevents repeated classpath loads. After each reload it is reset to whether that reload
     * produced any non-empty pool, so an empty reload allows one more classpath attempt.
     */
    private boolean fallbackLoaded;

    public static TaczOrdinaryGunCatalog get() {
        return INSTANCE;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Registering INSTANCE ties the reload result to the state that every static lookup reads.
        event.addListener(INSTANCE);
    }

    public static ResourceLocation pickRandomForPoolId(RandomSource random, String poolId) {
        INSTANCE.ensureFallbackLoaded();
        ImmutableList<ResourceLocation> list = poolId == null ? null : INSTANCE.gunsByPoolId.get(poolId);
        if (list == null || list.isEmpty()) {
            return FALLBACK_GUN_ID;
        }
        // The list is non-empty here, so the bound passed to random.m_188503_ is at least 1.
        return list.get(random.m_188503_(list.size()));
    }

    public static ResourceLocation pickRandomForProfile(RandomSource random, SoldierSpawnArmorProfile profile) {
        return pickRandomForPoolId(random, profilePoolId(profile));
    }

    public static ImmutableList<ResourceLocation> getGunIdsForProfile(SoldierSpawnArmorProfile profile) {
        INSTANCE.ensureFallbackLoaded();
        ImmutableList<ResourceLocation> list = INSTANCE.gunsByProfile.get(profile);
        // Returns an empty list instead of null for a profile with no entry.
        return list != null ? list : ImmutableList.of();
    }

    public static ImmutableList<ResourceLocation> getGunIdsForPoolId(String poolId) {
        INSTANCE.ensureFallbackLoaded();
        ImmutableList<ResourceLocation> list = INSTANCE.gunsByPoolId.get(poolId);
        return list != null ? list : ImmutableList.of();
    }

    private void ensureFallbackLoaded() {
        // A non-empty pool from either a reload or an earlier classpath load counts as loaded.
        if (hasAnyPool()) {
            return;
        }
        if (fallbackLoaded) {
            return;
        }
        // The flag is set before loading, so a classpath load that yields only empty pools, or
        // that throws, is tried at most once until the next reload resets it.
        fallbackLoaded = true;
        applyPools(loadFromClasspath());
    }

    private boolean hasAnyPool() {
        return gunsByPoolId.values().stream().anyMatch(list -> list != null && !list.isEmpty());
    }

    @Override
    protected Map<String, ImmutableList<ResourceLocation>> m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        // Every pool id gets an entry; a file that is missing, unreadable or has no guns still
        // maps to the result of fallbackPool.
        Map<String, ImmutableList<ResourceLocation>> pools = new HashMap<>();
        for (String poolId : allPoolIds()) {
            pools.put(poolId, resolvePool(readGunIds(resourceManager, poolId + ".json")));
        }
        return pools;
    }

    @Override
    protected void m_5787_(Map<String, ImmutableList<ResourceLocation>> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        applyPools(data);
        fallbackLoaded = hasAnyPool();
    }

    private void applyPools(Map<String, ImmutableList<ResourceLocation>> data) {
        gunsByPoolId.clear();
        gunsByPoolId.putAll(data);
        gunsByProfile.clear();
        // Profiles with no pool in the data get an empty list, which keeps gunsByProfile complete.
        for (SoldierSpawnArmorProfile profile : SoldierSpawnArmorProfile.values()) {
            ImmutableList<ResourceLocation> list = data.get(profilePoolId(profile));
            gunsByProfile.put(profile, list != null ? list : ImmutableList.of());
        }
    }

    private static Map<String, ImmutableList<ResourceLocation>> loadFromClasspath() {
        Map<String, ImmutableList<ResourceLocation>> pools = new HashMap<>();
        for (String poolId : allPoolIds()) {
            pools.put(poolId, resolvePool(readClasspathGunIds(poolId + ".json")));
        }
        return pools;
    }

    private static List<String> allPoolIds() {
        List<String> ids = new ArrayList<>();
        for (SoldierSpawnArmorProfile profile : SoldierSpawnArmorProfile.values()) {
            ids.add(profilePoolId(profile));
        }
        for (String extra : EXTRA_POOL_IDS) {
            ids.add(extra);
        }
        return ids;
    }

    private static String profilePoolId(SoldierSpawnArmorProfile profile) {
        // Locale.ROOT makes the lowercasing independent of the default locale, so a constant FOO
        // always maps to foo.json.
        return profile.name().toLowerCase(Locale.ROOT);
    }

    private static List<String> readGunIds(ResourceManager resourceManager, String fileName) {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("tacz_morelevel",
                POOL_FOLDER + "/" + fileName);
        try {
            Resource resource = resourceManager.m_215593_(location);
            try (InputStream stream = resource.m_215507_();
                    InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                return parseGunIdStrings(root);
            }
        } catch (Exception ignored) {
            // Any exception from the resource lookup, the stream or the JSON parsing becomes null,
            // which resolvePool treats as a missing file.
            return null;
        }
    }

    private static List<String> readClasspathGunIds(String fileName) {
        String path = "/data/tacz_morelevel/" + POOL_FOLDER + "/" + fileName;
        try (InputStream stream = TaczOrdinaryGunCatalog.class.getResourceAsStream(path)) {
            // getResourceAsStream returns null for a file that is absent; that is handled the same
            // way as a missing pool.
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                return parseGunIdStrings(root);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    private static List<String> parseGunIdStrings(JsonElement root) {
        // The expected shape is an object holding a guns array of strings. For example, {"guns":
        // ["tacz:aug", 5]} yields only tacz:aug, because non-string elements are skipped.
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
        // An array with no string entries is reported as null, the same as an absent file.
        return ids.isEmpty() ? null : ids;
    }

    /**
     * Keeps entries whose parseGunId result is non-null and has a TACZ common gun index, and falls
     * back when nothing survives. Example: [" ", "tacz:aug", "tacz:other"] keeps tacz:aug if it is
     * indexed, and gives fallbackPool() if neither id is indexed.
     */
    private static ImmutableList<ResourceLocation> resolvePool(List<String> gunIds) {
        if (gunIds == null || gunIds.isEmpty()) {
            return fallbackPool();
        }
        ImmutableList.Builder<ResourceLocation> builder = ImmutableList.builder();
        for (String raw : gunIds) {
            ResourceLocation id = parseGunId(raw);
            if (id == null) {
                continue;
            }
            if (TimelessAPI.getCommonGunIndex(id).isPresent()) {
                builder.add(id);
            }
        }
        ImmutableList<ResourceLocation> resolved = builder.build();
        return resolved.isEmpty() ? fallbackPool() : resolved;
    }

    /**
     * Holds the AUG id only if TACZ has an index for it and is otherwise empty, so a pool can end
     * up with no guns.
     */
    private static ImmutableList<ResourceLocation> fallbackPool() {
        return TimelessAPI.getCommonGunIndex(FALLBACK_GUN_ID).isPresent()
                ? ImmutableList.of(FALLBACK_GUN_ID)
                : ImmutableList.of();
    }

    private static ResourceLocation parseGunId(String raw) {
        // Null or blank input gives null. Otherwise the trimmed text goes to
        // ResourceLocation.m_135820_, and resolvePool skips any null result.
        if (raw == null || raw.isBlank()) {
            return null;
        }
        return ResourceLocation.m_135820_(raw.trim());
    }
}
