package com.brivitia.Tacz_morelevel.spawn;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SoldierSpawnArmorCatalog
    extends SimplePreparableReloadListener<Map<String, ImmutableList<ArmorSpawnOption>>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SoldierSpawnArmorCatalog.class);
    /**
     * Single shared instance: the static pick method reads its map, and the same object is
     * registered as the reload listener.
     */
    private static final SoldierSpawnArmorCatalog INSTANCE = new SoldierSpawnArmorCatalog();

    private static final String POOL_FOLDER = "troop_armor";
    private static final String POOL_PREFIX = POOL_FOLDER + "/";

    /**
     * Pool id (file name without folder and .json, e.g. militia) mapped to its non-empty option
     * list; applyPools replaces it wholesale.
     */
    private final Map<String, ImmutableList<ArmorSpawnOption>> poolsById = new HashMap<>();
    /**
     * Set once the classpath fallback has been attempted, so a fallback that finds nothing is not
     * retried on every pick; each reload resets it to whether pools were loaded.
     */
    private boolean classpathFallbackLoaded;

    public static SoldierSpawnArmorCatalog get() {
        return INSTANCE;
    }

    @Nullable
    public static SpawnArmorPick pick(RandomSource random, String poolId) {
        // Runs before the id check so the fallback loads on the first pick, whatever id is passed.
        INSTANCE.ensureClasspathFallback();
        if (poolId == null || poolId.isBlank()) {
            return null;
        }

        ImmutableList<ArmorSpawnOption> pool = INSTANCE.poolsById.get(poolId);
        if (pool == null || pool.isEmpty()) {
            return null;
        }

        int sum = 0;
        for (ArmorSpawnOption option : pool) {
            sum += option.weight();
        }
        if (sum <= 0) {
            return null;
        }

        // Each option claims weight/sum of the unit interval in list order; with weights 3 and 1
        // the boundaries are 0.75 and 1.0, so a target of 0.8 selects the second option.
        double target = random.m_188500_();
        double cumulative = 0.0D;
        ArmorSpawnOption last = null;
        for (ArmorSpawnOption option : pool) {
            last = option;
            cumulative += (double) option.weight() / sum;
            if (target < cumulative) {
                return option.toPick();
            }
        }
        // Reached when the target is not below the final cumulative value, for example through
        // rounding; the last option then takes the remainder.
        return last != null ? last.toPick() : null;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }

    private void ensureClasspathFallback() {
        // A map already filled, by a reload or an earlier fallback, makes this a no-op.
        if (!poolsById.isEmpty()) {
            return;
        }
        if (classpathFallbackLoaded) {
            return;
        }
        // The flag is set before loading so a failing or empty load still counts as attempted.
        classpathFallbackLoaded = true;

        applyPools(loadClasspathPools());
    }

    @Override
    protected Map<String, ImmutableList<ArmorSpawnOption>> m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<String, ImmutableList<ArmorSpawnOption>> pools = new HashMap<>();
        Map<ResourceLocation, Resource> resources =
            resourceManager.m_214159_(POOL_FOLDER, id -> id.m_135815_().endsWith(".json"));

        for (ResourceLocation location : resources.keySet()) {
            if (!"tacz_morelevel".equals(location.m_135827_())) {
                continue;
            }
            String path = location.m_135815_();
            // Requires at least one character between the folder prefix and the extension, so
            // troop_armor/.json is skipped.
            if (!path.startsWith(POOL_PREFIX) || path.length() <= POOL_PREFIX.length() + ".json".length()) {
                continue;
            }

            // troop_armor/assault.json becomes assault; ids that still contain a slash come from
            // nested folders and are skipped.
            String poolId = path.substring(POOL_PREFIX.length(), path.length() - ".json".length());
            if (poolId.isEmpty() || poolId.contains("/")) {
                continue;
            }

            // A read or JSON error in one file is logged and only that pool is dropped.
            try {
                Resource resource = resourceManager.m_215593_(location);
                try (InputStream stream = resource.m_215507_();
                     InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                    ImmutableList<ArmorSpawnOption> parsed = parsePool(poolId, JsonParser.parseReader(reader));
                    if (parsed != null && !parsed.isEmpty()) {
                        pools.put(poolId, parsed);
                    }
                }
            } catch (Exception e) {
                LOGGER.warn("Failed to load troop armor pool {}: {}", location, e.getMessage());
            }
        }

        return pools;
    }

    @Override
    protected void m_5787_(Map<String, ImmutableList<ArmorSpawnOption>> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        applyPools(data);
        // A reload that yields no pools clears the flag, letting the next pick fall back to the
        // classpath files.
        classpathFallbackLoaded = !poolsById.isEmpty();
    }

    private void applyPools(Map<String, ImmutableList<ArmorSpawnOption>> data) {
        poolsById.clear();
        poolsById.putAll(data);
    }

    private static Map<String, ImmutableList<ArmorSpawnOption>> loadClasspathPools() {
        Map<String, ImmutableList<ArmorSpawnOption>> pools = new HashMap<>();
        // Only these six pool ids are tried in the fallback; any other file in the folder is
        // ignored here.
        String[] knownPools = {"militia", "mercenary", "assault", "special_forces", "super_special", "refugee"};
        for (String poolId : knownPools) {
            String path = "/data/tacz_morelevel/" + POOL_PREFIX + poolId + ".json";
            try (InputStream stream = SoldierSpawnArmorCatalog.class.getResourceAsStream(path)) {
                if (stream == null) {
                    continue;
                }
                try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                    ImmutableList<ArmorSpawnOption> parsed = parsePool(poolId, JsonParser.parseReader(reader));
                    if (parsed != null && !parsed.isEmpty()) {
                        pools.put(poolId, parsed);
                    }
                }
            } catch (Exception e) {
                LOGGER.warn("Failed to load classpath troop armor pool {}: {}", poolId, e.getMessage());
            }
        }
        return pools;
    }

    @Nullable
    private static ImmutableList<ArmorSpawnOption> parsePool(String poolId, JsonElement root) {
        // Expected shape: an object with an "armor" array of entry objects; non-object array
        // elements are skipped silently.
        if (root == null || !root.isJsonObject()) {
            LOGGER.warn("troop_armor/{}.json: root must be an object", poolId);
            return null;
        }

        JsonObject obj = root.getAsJsonObject();
        if (!obj.has("armor") || !obj.get("armor").isJsonArray()) {
            LOGGER.warn("troop_armor/{}.json: missing \"armor\" array", poolId);
            return null;
        }

        JsonArray arr = obj.getAsJsonArray("armor");
        ImmutableList.Builder<ArmorSpawnOption> builder = ImmutableList.builder();

        for (JsonElement element : arr) {
            if (!element.isJsonObject()) {
                continue;
            }
            ArmorSpawnOption option = parseEntry(poolId, element.getAsJsonObject());
            if (option != null) {
                builder.add(option);
            }
        }

        ImmutableList<ArmorSpawnOption> list = builder.build();
        return list.isEmpty() ? null : list;
    }

    @Nullable
    private static ArmorSpawnOption parseEntry(String poolId, JsonObject entry) {
        if (!entry.has("weight") || !entry.get("weight").isJsonPrimitive()) {
            LOGGER.warn("troop_armor/{}.json: entry missing numeric weight", poolId);
            return null;
        }

        // A non-numeric primitive makes getAsInt throw, which the loader's catch reports as a
        // failed file.
        int weight = entry.get("weight").getAsInt();
        // Zero or negative weights drop the entry silently; weights above 100 are dropped with a
        // warning.
        if (weight <= 0) {
            return null;
        }
        if (weight > 100) {
            LOGGER.warn("troop_armor/{}.json: weight {} out of range 1-100, skipping entry", poolId, weight);
            return null;
        }

        Item helmet = resolveArmorItem(entry.get("helmet"), poolId);
        Item chest = resolveArmorItem(entry.get("chestplate"), poolId);
        Item legs = resolveArmorItem(entry.get("leggings"), poolId);
        Item boots = resolveArmorItem(entry.get("boots"), poolId);

        // All four slots null, missing or blank make a bare option, meaning the mob spawns with no
        // armor.
        if (helmet == null && chest == null && legs == null && boots == null) {
            return new ArmorSpawnOption(weight, true, null, null, null, null);
        }

        // Entries with only some slots filled are rejected as a whole.
        if (helmet == null || chest == null || legs == null || boots == null) {
            LOGGER.warn("troop_armor/{}.json: armor entry must have all four slots or all null", poolId);
            return null;
        }

        return new ArmorSpawnOption(weight, false, helmet, chest, legs, boots);
    }

    @Nullable
    private static Item resolveArmorItem(@Nullable JsonElement element, String poolId) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            LOGGER.warn("troop_armor/{}.json: armor id must be a string or null", poolId);
            return null;
        }

        String raw = element.getAsString();
        // A blank string counts as an empty slot, the same as null.
        if (raw == null || raw.isBlank()) {
            return null;
        }

        // Surrounding whitespace is trimmed before parsing; a null result means the id string
        // could not be parsed.
        ResourceLocation id = ResourceLocation.m_135820_(raw.trim());
        if (id == null) {
            LOGGER.warn("troop_armor/{}.json: invalid item id '{}'", poolId, raw);
            return null;
        }

        Item item = BuiltInRegistries.f_257033_.m_7745_(id);
        // A null lookup or Items.f_41852_ is treated as an unknown item.
        if (item == null || item == Items.f_41852_) {
            LOGGER.warn("troop_armor/{}.json: unknown item '{}'", poolId, id);
            return null;
        }
        if (!(item instanceof ArmorItem)) {
            LOGGER.warn("troop_armor/{}.json: '{}' is not armor", poolId, id);
            return null;
        }
        return item;
    }
}
