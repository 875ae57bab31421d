/*
 * Keeps one gun pool for the merchant. It is read from troop_guns/mysterious_merchant.json through
 * the resource manager on Forge reloads, and from the same path on the classpath when nothing has
 * been loaded yet. Parsing and filtering match the dual-gun pools: an object with a guns string
 * array, with ids kept only if TimelessAPI's common gun index has them. When nothing survives, the
 * single FALLBACK_GUN_ID pool is used, or an empty one. pickRandom and getGunIds both run the
 * one-time classpath load before reading the list held by the shared INSTANCE.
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
import java.util.List;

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
 * TACZ gun pool for the Mysterious Merchant.
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MysteriousMerchantGunCatalog extends SimplePreparableReloadListener<ImmutableList<ResourceLocation>> {

    public static final String POOL_ID = "mysterious_merchant";

    private static final MysteriousMerchantGunCatalog INSTANCE = new MysteriousMerchantGunCatalog();
    private static final String POOL_FOLDER = "troop_guns";
    private static final String FILE_NAME = POOL_ID + ".json";

    /**
     * Starts empty so the first pickRandom or getGunIds call triggers the classpath load; replaced
     * as a whole on each apply.
     */
    private ImmutableList<ResourceLocation> guns = ImmutableList.of();
    /**
     * An empty resolved list leaves hasPool false, so this flag alone stops the classpath from
     * being re-read on every call when even the fallback gun is not indexed.
     */
    private boolean fallbackLoaded;

    public static MysteriousMerchantGunCatalog get() {
        return INSTANCE;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }

    /**
     * An empty pool yields FALLBACK_GUN_ID, which may not be in the common gun index; otherwise
     * the index comes from random.m_188503_ with the pool size.
     */
    public static ResourceLocation pickRandom(RandomSource random) {
        INSTANCE.ensureFallbackLoaded();
        if (INSTANCE.guns.isEmpty()) {
            return TaczOrdinaryGunCatalog.FALLBACK_GUN_ID;
        }
        return INSTANCE.guns.get(random.m_188503_(INSTANCE.guns.size()));
    }

    /**
     * Returns the shared immutable list itself, which is empty when neither the files nor the
     * fallback gun resolve.
     */
    public static ImmutableList<ResourceLocation> getGunIds() {
        INSTANCE.ensureFallbackLoaded();
        return INSTANCE.guns;
    }

    /**
     * hasPool is checked first so a filled pool returns without reading the flag.
     */
    private void ensureFallbackLoaded() {
        if (this.hasPool()) {
            return;
        }
        if (this.fallbackLoaded) {
            return;
        }
        this.fallbackLoaded = true;
        this.applyGuns(loadFromClasspath());
    }

    private boolean hasPool() {
        return !this.guns.isEmpty();
    }

    @Override
    protected ImmutableList<ResourceLocation> m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        return resolvePool(readGunIds(resourceManager));
    }

    @Override
    protected void m_5787_(ImmutableList<ResourceLocation> data, ResourceManager resourceManager, ProfilerFiller profiler) {
        // The flag mirrors whether the pool is non-empty, so a reload that yields an empty list
        // allows one more classpath attempt on the next pick or getGunIds call.
        this.applyGuns(data);
        this.fallbackLoaded = this.hasPool();
    }

    private void applyGuns(ImmutableList<ResourceLocation> data) {
        this.guns = data;
    }

    private static ImmutableList<ResourceLocation> loadFromClasspath() {
        return resolvePool(readClasspathGunIds());
    }

    @Nullable
    private static List<String> readGunIds(ResourceManager resourceManager) {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", POOL_FOLDER + "/" + FILE_NAME);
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
    private static List<String> readClasspathGunIds() {
        // The leading slash resolves from the classpath root rather than this class's package.
        String path = "/data/tacz_morelevel/" + POOL_FOLDER + "/" + FILE_NAME;
        try (InputStream stream = MysteriousMerchantGunCatalog.class.getResourceAsStream(path)) {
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
     * Duplicates are kept, so a repeated id is picked more often; unparsable or unindexed ids are
     * dropped.
     */
    private static ImmutableList<ResourceLocation> resolvePool(@Nullable List<String> gunIds) {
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

    /**
     * Empty when the fallback gun is not indexed, which leaves hasPool false.
     */
    private static ImmutableList<ResourceLocation> fallbackPool() {
        return TimelessAPI.getCommonGunIndex(TaczOrdinaryGunCatalog.FALLBACK_GUN_ID).isPresent()
                ? ImmutableList.of(TaczOrdinaryGunCatalog.FALLBACK_GUN_ID)
                : ImmutableList.of();
    }

    @Nullable
    private static ResourceLocation parseGunId(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }
        return ResourceLocation.m_135820_(raw.trim());
    }
}
