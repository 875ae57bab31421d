/*
 * Holds per-level buy and sell trade pools and the refresh config for the black market. As a
 * reload listener, it reads buy_N.json and sell_N.json for levels 1..5 plus refresh.json during
 * prepare, then swaps them into the singleton during apply. A classpath copy of the same files can
 * fill the pools once if the reload left them all empty. rollOffers turns a level into a fixed
 * five-slot list: three buy offers, then two sell offers, padded with empty offers. Missing or
 * unreadable files become empty pools or a default config, never errors.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 黑市 JSON 数据管理器。
 * <p>
 * 在服务端加载 {@code tacz_morelevel:black_market/} 下的交易池与刷新配置。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BlackMarketDataManager extends SimplePreparableReloadListener<BlackMarketDataManager.LoadedData> {

    /**
     * Slot layout of rolled offers: the first BUY_OFFER_COUNT entries are buy trades and the next
     * SELL_OFFER_COUNT are sell trades.
     */
    public static final int BUY_OFFER_COUNT = 3;
    public static final int SELL_OFFER_COUNT = 2;
    public static final int TOTAL_OFFER_COUNT = BUY_OFFER_COUNT + SELL_OFFER_COUNT;
    /**
     * Pool lists are indexed by level minus one, so every outer list must hold exactly this many
     * inner lists.
     */
    public static final int MAX_MARKET_LEVEL = 5;

    private static final Gson GSON = new GsonBuilder().create();
    /**
     * The single shared instance registered as the reload listener; every caller reads the same
     * pools through get().
     */
    private static final BlackMarketDataManager INSTANCE = new BlackMarketDataManager();

    /**
     * Starts as five immutable empty lists. applyData replaces the inner lists wholesale and never
     * mutates them in place.
     */
    private final List<List<BlackMarketTradeEntryJson>> buyEntriesByLevel = emptyLevelLists();
    private final List<List<BlackMarketTradeEntryJson>> sellEntriesByLevel = emptyLevelLists();
    private BlackMarketRefreshConfigJson refreshConfig = new BlackMarketRefreshConfigJson();
    /**
     * Set before the classpath load, so the fallback is attempted at most once, even if it finds
     * nothing.
     */
    private boolean fallbackLoaded;

    public static BlackMarketDataManager get() {
        return INSTANCE;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }

    /**
     * 若交易池均为空且尚未兜底加载，则从类路径内置 JSON 填充交易池。
     */
    public void ensureFallbackLoaded() {
        // Loaded data takes priority; the fallback only runs while every level of both pools is
        // empty.
        if (hasAnyTradePool()) {
            return;
        }
        if (fallbackLoaded) {
            return;
        }
        fallbackLoaded = true;
        LoadedData data = loadFromClasspath();
        applyData(data);
    }

    public List<BlackMarketTradeEntryJson> buyEntries(int marketLevel) {
        return entriesForLevel(buyEntriesByLevel, marketLevel);
    }

    public List<BlackMarketTradeEntryJson> sellEntries(int marketLevel) {
        return entriesForLevel(sellEntriesByLevel, marketLevel);
    }

    /**
     * 计算已付费刷新 {@code timesAlreadyPaid} 次后，下一次手动刷新所需材料。
     */
    public ItemStack manualRefreshCost(int timesAlreadyPaid) {
        return refreshConfig.manualRefreshCost(timesAlreadyPaid);
    }

    /** 自动刷新间隔（tick）。 */
    public long refreshIntervalTicks() {
        // Converts minutes to ticks at 20 per second; for example, 10 minutes gives 12000. The 60L
        // literal makes the arithmetic long.
        return refreshConfig.refreshIntervalMinutes() * 60L * 20L;
    }

    /**
     * 按当前市场等级随机抽取 5 条固定槽位报价。
     */
    public List<BlackMarketTradeOffer> rollOffers(int marketLevel, RandomSource random) {
        // A level of zero or below yields five empty offers, not an empty list.
        if (marketLevel <= 0) {
            return emptyOffers();
        }
        // Levels above the cap use the top pool; for example, level 7 reads index 4.
        int levelIndex = Math.min(marketLevel, MAX_MARKET_LEVEL) - 1;
        List<BlackMarketTradeEntryJson> buyPool = buyEntriesByLevel.get(levelIndex);
        List<BlackMarketTradeEntryJson> sellPool = sellEntriesByLevel.get(levelIndex);

        List<BlackMarketTradeOffer> offers = new ArrayList<>(TOTAL_OFFER_COUNT);
        offers.addAll(pickRandom(buyPool, BUY_OFFER_COUNT, random));
        offers.addAll(pickRandom(sellPool, SELL_OFFER_COUNT, random));
        while (offers.size() < TOTAL_OFFER_COUNT) {
            offers.add(new BlackMarketTradeOffer(ItemStack.f_41583_, ItemStack.f_41583_));
        }
        return offers;
    }

    private static List<BlackMarketTradeOffer> emptyOffers() {
        List<BlackMarketTradeOffer> offers = new ArrayList<>(TOTAL_OFFER_COUNT);
        for (int i = 0; i < TOTAL_OFFER_COUNT; i++) {
            offers.add(new BlackMarketTradeOffer(ItemStack.f_41583_, ItemStack.f_41583_));
        }
        return offers;
    }

    private static List<BlackMarketTradeOffer> pickRandom(
            List<BlackMarketTradeEntryJson> pool,
            int count,
            RandomSource random) {
        // An empty pool gives count copies of one shared empty offer.
        if (pool.isEmpty()) {
            return Collections.nCopies(count, new BlackMarketTradeOffer(ItemStack.f_41583_, ItemStack.f_41583_));
        }
        // Works on a copy so removing each pick prevents duplicates without touching the stored
        // pool. For example, a two-entry pool asked for three offers gives two distinct offers and
        // one empty offer.
        List<BlackMarketTradeEntryJson> copy = new ArrayList<>(pool);
        List<BlackMarketTradeOffer> picked = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            if (copy.isEmpty()) {
                picked.add(new BlackMarketTradeOffer(ItemStack.f_41583_, ItemStack.f_41583_));
                continue;
            }
            // Draws from the shrinking copy, so each entry can be picked only once per roll.
            int index = random.m_188503_(copy.size());
            picked.add(copy.remove(index).toOffer());
        }
        return picked;
    }

    private boolean hasAnyTradePool() {
        for (int i = 0; i < MAX_MARKET_LEVEL; i++) {
            if (!buyEntriesByLevel.get(i).isEmpty() || !sellEntriesByLevel.get(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static List<BlackMarketTradeEntryJson> entriesForLevel(
            List<List<BlackMarketTradeEntryJson>> byLevel,
            int marketLevel) {
        // Out-of-range levels get an immutable empty list rather than an index error.
        if (marketLevel <= 0 || marketLevel > MAX_MARKET_LEVEL) {
            return Collections.emptyList();
        }
        return byLevel.get(marketLevel - 1);
    }

    private static List<List<BlackMarketTradeEntryJson>> emptyLevelLists() {
        List<List<BlackMarketTradeEntryJson>> lists = new ArrayList<>(MAX_MARKET_LEVEL);
        for (int i = 0; i < MAX_MARKET_LEVEL; i++) {
            lists.add(Collections.emptyList());
        }
        return lists;
    }

    @Override
    protected LoadedData m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        List<List<BlackMarketTradeEntryJson>> buyByLevel = new ArrayList<>(MAX_MARKET_LEVEL);
        List<List<BlackMarketTradeEntryJson>> sellByLevel = new ArrayList<>(MAX_MARKET_LEVEL);
        for (int level = 1; level <= MAX_MARKET_LEVEL; level++) {
            buyByLevel.add(loadPool(resourceManager, poolFileName("buy", level)));
            sellByLevel.add(loadPool(resourceManager, poolFileName("sell", level)));
        }
        return new LoadedData(
                buyByLevel,
                sellByLevel,
                loadRefreshConfig(resourceManager));
    }

    @Override
    protected void m_5787_(LoadedData data, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Runs the apply step, publishing the prepared data into the shared instance.
        applyData(data);
    }

    private void applyData(LoadedData data) {
        // Clears and refills the final outer lists, so callers holding the same outer list objects
        // see the new pools.
        buyEntriesByLevel.clear();
        buyEntriesByLevel.addAll(data.buyEntriesByLevel());
        sellEntriesByLevel.clear();
        sellEntriesByLevel.addAll(data.sellEntriesByLevel());
        refreshConfig = data.refreshConfig();
    }

    /**
     * Mirrors the resource-manager load but reads the files bundled at
     * /data/tacz_morelevel/black_market/ on the classpath.
     */
    private static LoadedData loadFromClasspath() {
        List<List<BlackMarketTradeEntryJson>> buyByLevel = new ArrayList<>(MAX_MARKET_LEVEL);
        List<List<BlackMarketTradeEntryJson>> sellByLevel = new ArrayList<>(MAX_MARKET_LEVEL);
        for (int level = 1; level <= MAX_MARKET_LEVEL; level++) {
            buyByLevel.add(loadPoolFromClasspath(poolFileName("buy", level)));
            sellByLevel.add(loadPoolFromClasspath(poolFileName("sell", level)));
        }
        return new LoadedData(buyByLevel, sellByLevel, loadRefreshFromClasspath());
    }

    private static String poolFileName(String kind, int level) {
        // For example, ("sell", 3) gives "sell_3.json".
        return kind + "_" + level + ".json";
    }

    private static List<BlackMarketTradeEntryJson> loadPool(ResourceManager resourceManager, String fileName) {
        BlackMarketTradePoolJson pool = readJson(resourceManager, fileName, BlackMarketTradePoolJson.class);
        // A missing or unparsable file leaves that level's pool empty.
        return pool != null ? pool.allEntries() : Collections.emptyList();
    }

    private static List<BlackMarketTradeEntryJson> loadPoolFromClasspath(String fileName) {
        BlackMarketTradePoolJson pool = readClasspathJson(fileName, BlackMarketTradePoolJson.class);
        return pool != null ? pool.allEntries() : Collections.emptyList();
    }

    private static BlackMarketRefreshConfigJson loadRefreshConfig(ResourceManager resourceManager) {
        BlackMarketRefreshConfigJson config = readJson(resourceManager, "refresh.json", BlackMarketRefreshConfigJson.class);
        // Falls back to a default config, with a 10-minute interval and the default manual cost.
        return config != null ? config : new BlackMarketRefreshConfigJson();
    }

    private static BlackMarketRefreshConfigJson loadRefreshFromClasspath() {
        BlackMarketRefreshConfigJson config = readClasspathJson("refresh.json", BlackMarketRefreshConfigJson.class);
        return config != null ? config : new BlackMarketRefreshConfigJson();
    }

    private static <T> T readJson(ResourceManager resourceManager, String fileName, Class<T> type) {
        // Files live under the tacz_morelevel namespace, in black_market/.
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "black_market/" + fileName);
        try {
            Resource resource = resourceManager.m_215593_(location);
            try (InputStream stream = resource.m_215507_();
                    InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, type);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    private static <T> T readClasspathJson(String fileName, Class<T> type) {
        String path = "/data/tacz_morelevel/black_market/" + fileName;
        try (InputStream stream = BlackMarketDataManager.class.getResourceAsStream(path)) {
            // getResourceAsStream returns null when the path is absent from the classpath.
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, type);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Carries the prepare result to applyData: five buy lists, five sell lists and the refresh
     * config.
     */
    record LoadedData(
            List<List<BlackMarketTradeEntryJson>> buyEntriesByLevel,
            List<List<BlackMarketTradeEntryJson>> sellEntriesByLevel,
            BlackMarketRefreshConfigJson refreshConfig) {
    }
}
