/*
 * Holds the signal summoning settings: a map from an item's registry id to the mob type and count
 * range it summons, plus a search radius, upward search height, air-block count and countdown in
 * ticks. One shared instance is added as a reload listener through the Forge event, so each data
 * pack reload reads offerings.json, parses it in the preparation step and swaps the parsed values
 * in during the apply step. If the data pack file is missing or fails to load, the copy bundled on
 * the classpath is parsed instead. Every getter first calls ensureClasspathFallback, so lookups
 * made before any reload, or after a reload that produced no offerings, still see the bundled
 * settings. Parsing skips bad offering entries with a warning and uses defaults for missing
 * numbers.
 */
package com.brivitia.Tacz_morelevel.signal;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SignalSummoningCatalog extends SimplePreparableReloadListener<SignalSummoningCatalog.LoadedConfig> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SignalSummoningCatalog.class);

    /**
     * The same object is registered for reloads and returned by get(), so reloaded values reach
     * every caller.
     */
    private static final SignalSummoningCatalog INSTANCE = new SignalSummoningCatalog();

    private static final String FOLDER = "signal_summoning";
    private static final ResourceLocation OFFERINGS_ID =
            ResourceLocation.fromNamespaceAndPath("tacz_morelevel", FOLDER + "/offerings.json");
    /**
     * Same relative path as the data pack resource, read from the mod jar when the resource
     * manager cannot supply a usable file.
     */
    private static final String CLASSPATH_FALLBACK = "/data/tacz_morelevel/" + FOLDER + "/offerings.json";

    private static final int DEFAULT_SEARCH_RADIUS = 32;
    private static final int DEFAULT_SEARCH_UP = 4;
    private static final int DEFAULT_AIR_BLOCKS = 2;
    private static final int DEFAULT_COUNTDOWN_TICKS = 200;

    /**
     * Replaced as a whole by applyConfig; while it is empty, ensureClasspathFallback may load the
     * bundled copy.
     */
    private ImmutableMap<ResourceLocation, Offering> offeringsByItem = ImmutableMap.of();
    private int searchRadius = DEFAULT_SEARCH_RADIUS;
    private int searchUpBlocks = DEFAULT_SEARCH_UP;
    private int airBlocks = DEFAULT_AIR_BLOCKS;
    private int countdownTicks = DEFAULT_COUNTDOWN_TICKS;
    /**
     * Stops the bundled copy from being reread on every getter call when it too yields no
     * offerings.
     */
    private boolean classpathFallbackLoaded;

    public record Offering(EntityType<? extends Mob> entityType, int min, int max) {

        /**
         * Reversed bounds are swapped, so min 5 and max 3 give lo 3 and hi 5, and the draw covers
         * 3 values for a result of 3 to 5. Equal bounds return that value, and Math.max keeps the
         * result at 1 or more even for an Offering built with zero or negative bounds.
         */
        public int rollCount(RandomSource random) {
            int lo = Math.min(min, max);
            int hi = Math.max(min, max);
            if (hi <= lo) {
                return Math.max(1, lo);
            }
            return lo + random.m_188503_(hi - lo + 1);
        }
    }

    public record LoadedConfig(
            int searchRadius,
            int searchUpBlocks,
            int airBlocks,
            int countdownTicks,
            ImmutableMap<ResourceLocation, Offering> offerings
    ) {
    }

    public static SignalSummoningCatalog get() {
        return INSTANCE;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }

    public int searchRadius() {
        ensureClasspathFallback();
        return searchRadius;
    }

    public int searchUpBlocks() {
        ensureClasspathFallback();
        return searchUpBlocks;
    }

    public int airBlocks() {
        ensureClasspathFallback();
        return airBlocks;
    }

    public int countdownTicks() {
        ensureClasspathFallback();
        return countdownTicks;
    }

    public Optional<Offering> findOffering(ItemStack stack) {
        // An empty stack is answered without a registry lookup.
        if (stack.m_41619_()) {
            return Optional.empty();
        }
        return findOffering(stack.m_41720_());
    }

    public Optional<Offering> findOffering(Item item) {
        ensureClasspathFallback();
        // Offerings are keyed by the item's registry id, the same form as the keys in
        // offerings.json.
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        if (id == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(offeringsByItem.get(id));
    }

    // Loads the bundled config once if no data pack reload has supplied offerings yet.
    private void ensureClasspathFallback() {
        if (!offeringsByItem.isEmpty()) {
            return;
        }
        if (classpathFallbackLoaded) {
            return;
        }
        // The flag is set before loading, so an empty or failed bundled load is attempted only
        // once.
        classpathFallbackLoaded = true;
        applyConfig(loadClasspathConfig());
    }

    @Override
    protected LoadedConfig m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        // A missing resource and any read or parse exception both fall back to the bundled copy,
        // so a broken data pack file still gives the bundled offerings.
        Optional<Resource> resource = resourceManager.m_213713_(OFFERINGS_ID);
        if (resource.isEmpty()) {
            LOGGER.warn("Missing {}, using classpath fallback", OFFERINGS_ID);
            return loadClasspathConfig();
        }
        try (InputStream stream = resource.get().m_215507_();
             InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return parseConfig(JsonParser.parseReader(reader));
        } catch (Exception e) {
            LOGGER.warn("Failed to load {}: {}", OFFERINGS_ID, e.getMessage());
            return loadClasspathConfig();
        }
    }

    @Override
    protected void m_5787_(LoadedConfig data, ResourceManager resourceManager, ProfilerFiller profiler) {
        applyConfig(data);
        // The flag is left false when the reload brought no offerings, so the next getter loads
        // the bundled copy, which also replaces the reloaded radius, height, air and countdown
        // values.
        classpathFallbackLoaded = !offeringsByItem.isEmpty();
    }

    private void applyConfig(LoadedConfig data) {
        // Radius and height may be 0, while air blocks and countdown must be at least 1;
        // parseConfig clamps the last two already, and this also covers values from emptyConfig.
        this.searchRadius = Math.max(0, data.searchRadius());
        this.searchUpBlocks = Math.max(0, data.searchUpBlocks());
        this.airBlocks = Math.max(1, data.airBlocks());
        this.countdownTicks = Math.max(1, data.countdownTicks());
        this.offeringsByItem = data.offerings();
    }

    private static LoadedConfig loadClasspathConfig() {
        // A missing resource gives a null stream rather than an exception; the outer try closes
        // the stream and the inner one closes the reader.
        try (InputStream stream = SignalSummoningCatalog.class.getResourceAsStream(CLASSPATH_FALLBACK)) {
            if (stream == null) {
                LOGGER.warn("Classpath fallback missing: {}", CLASSPATH_FALLBACK);
                return emptyConfig();
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return parseConfig(JsonParser.parseReader(reader));
            }
        } catch (Exception e) {
            LOGGER.warn("Failed classpath fallback for signal summoning: {}", e.getMessage());
            return emptyConfig();
        }
    }

    private static LoadedConfig emptyConfig() {
        return new LoadedConfig(
                DEFAULT_SEARCH_RADIUS,
                DEFAULT_SEARCH_UP,
                DEFAULT_AIR_BLOCKS,
                DEFAULT_COUNTDOWN_TICKS,
                ImmutableMap.of()
        );
    }

    private static LoadedConfig parseConfig(JsonElement root) {
        // A root that is not an object, such as an array, yields the defaults with no offerings.
        if (root == null || !root.isJsonObject()) {
            return emptyConfig();
        }
        JsonObject obj = root.getAsJsonObject();
        int searchRadius = readInt(obj, "search_radius", DEFAULT_SEARCH_RADIUS);
        int searchUp = readInt(obj, "search_up_blocks", DEFAULT_SEARCH_UP);
        int airBlocks = Math.max(1, readInt(obj, "air_blocks", DEFAULT_AIR_BLOCKS));
        int countdown = Math.max(1, readInt(obj, "countdown_ticks", DEFAULT_COUNTDOWN_TICKS));

        Map<ResourceLocation, Offering> offerings = new HashMap<>();
        // Offerings must be an object keyed by item id, for example "mymod:relic": {"entity":
        // "minecraft:zombie", "min": 2, "max": 4}; any other shape yields an empty map.
        if (obj.has("offerings") && obj.get("offerings").isJsonObject()) {
            JsonObject map = obj.getAsJsonObject("offerings");
            for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
                // Each bad entry is skipped on its own, so one malformed offering does not drop
                // the rest.
                Offering offering = parseOffering(entry.getKey(), entry.getValue());
                if (offering == null) {
                    continue;
                }
                // A null result is treated as an id that cannot be parsed and is logged and
                // skipped.
                ResourceLocation itemId = ResourceLocation.m_135820_(entry.getKey());
                if (itemId == null) {
                    LOGGER.warn("Invalid offering item id: {}", entry.getKey());
                    continue;
                }
                offerings.put(itemId, offering);
            }
        }
        // copyOf gives the map that applyConfig installs as is; it cannot be changed afterwards.
        return new LoadedConfig(
                searchRadius,
                searchUp,
                airBlocks,
                countdown,
                ImmutableMap.copyOf(offerings)
        );
    }

    @Nullable
    private static Offering parseOffering(String itemKey, JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            LOGGER.warn("Offering for {} must be an object", itemKey);
            return null;
        }
        JsonObject obj = element.getAsJsonObject();
        if (!obj.has("entity") || !obj.get("entity").isJsonPrimitive()) {
            LOGGER.warn("Offering {} missing entity", itemKey);
            return null;
        }
        ResourceLocation entityId = ResourceLocation.m_135820_(obj.get("entity").getAsString());
        if (entityId == null) {
            LOGGER.warn("Offering {} has invalid entity id", itemKey);
            return null;
        }
        // An id that parses but is not registered is rejected here, so every stored Offering
        // points to a registered entity type.
        Optional<EntityType<?>> typeOpt = BuiltInRegistries.f_256780_.m_6612_(entityId);
        if (typeOpt.isEmpty()) {
            LOGGER.warn("Offering {} unknown entity: {}", itemKey, entityId);
            return null;
        }
        @SuppressWarnings("unchecked")
        EntityType<? extends Mob> mobType = (EntityType<? extends Mob>) typeOpt.get();

        // Defaults are 3 and 5. A non-numeric value makes getAsInt throw, which leaves
        // parseConfig, so the whole file falls back to the bundled copy or to defaults. After
        // clamping, "min": 0 and "max": 2 become 1 and 2.
        int min = obj.has("min") ? obj.get("min").getAsInt() : 3;
        int max = obj.has("max") ? obj.get("max").getAsInt() : 5;
        min = Math.max(1, min);
        max = Math.max(1, max);
        return new Offering(mobType, min, max);
    }

    private static int readInt(JsonObject obj, String key, int fallback) {
        // Objects, arrays and values that do not parse as an int all give the fallback; for
        // example "search_radius": "abc" yields 32.
        if (obj.has(key) && obj.get(key).isJsonPrimitive()) {
            try {
                return obj.get(key).getAsInt();
            } catch (Exception ignored) {
                return fallback;
            }
        }
        return fallback;
    }
}
