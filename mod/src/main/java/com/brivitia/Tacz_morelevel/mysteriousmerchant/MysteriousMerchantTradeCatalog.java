/*
 * Holds the mysterious merchant's trade pools and rolls fresh offer lists from them. Pools come
 * from trades.json through the resource reload, which prefers the resource manager's copy and
 * falls back to the bundled classpath file. If offers are rolled before any reload has applied,
 * the bundled file is read once instead. A roll draws several distinct common entries plus at most
 * one rare entry, and skips entries that fail to convert. All state sits on the shared INSTANCE,
 * which is registered as a reload listener.
 */
package com.brivitia.Tacz_morelevel.mysteriousmerchant;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 神秘商人：按 {@code mysterious_merchant/trades.json}（可被数据包覆盖）配置普通池多抽 + 稀有池 1 条。
 */
@Mod.EventBusSubscriber(modid = "tacz_morelevel", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MysteriousMerchantTradeCatalog extends SimplePreparableReloadListener<MysteriousMerchantTradesJson> {
    private static final MysteriousMerchantTradeCatalog INSTANCE = new MysteriousMerchantTradeCatalog();
    private static final Gson GSON = new GsonBuilder().create();
    private static final ResourceLocation TRADES_LOCATION = ResourceLocation.fromNamespaceAndPath(
            "tacz_morelevel", "mysterious_merchant/trades.json");

    private MysteriousMerchantTradesJson trades = new MysteriousMerchantTradesJson();
    /**
     * True after the first fallback attempt or any applied reload. From then on
     * ensureFallbackLoaded does not read the classpath, so a fallback cannot override reloaded
     * data.
     */
    private boolean fallbackLoaded;

    public static MysteriousMerchantTradeCatalog get() {
        return INSTANCE;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }

    /** 生成新的报价（普通多抽 + 稀有 1 抽，受 {@code trades.json} 配置）。 */
    public static MerchantOffers rollOffers(RandomSource random) {
        INSTANCE.ensureFallbackLoaded();
        return INSTANCE.rollOffersInternal(random);
    }

    /**
     * Once the flag is set this returns at once. Otherwise it sets the flag before reading, so a
     * missing or broken bundled file is not retried, and it keeps the current trades if the read
     * yields null.
     */
    private void ensureFallbackLoaded() {
        if (this.fallbackLoaded && (!this.commonPool().isEmpty() || !this.rarePool().isEmpty())) {
            return;
        }
        if (this.fallbackLoaded) {
            return;
        }
        this.fallbackLoaded = true;
        MysteriousMerchantTradesJson fromClasspath = readClasspath();
        if (fromClasspath != null) {
            this.trades = fromClasspath;
        }
    }

    private MerchantOffers rollOffersInternal(RandomSource random) {
        MerchantOffers offers = new MerchantOffers();
        addRandomOffers(offers, this.commonPool(), this.trades.commonRollCount(), random);
        // Any positive rare_roll_count gives one draw, so a count of 3 still adds at most one rare
        // offer. The rare offer always comes after the common ones.
        if (!this.rarePool().isEmpty() && this.trades.rareRollCount() > 0) {
            int index = random.m_188503_(this.rarePool().size());
            MerchantOffer offer = this.rarePool().get(index).toMerchantOffer();
            if (offer != null) {
                offers.add(offer);
            }
        }
        return offers;
    }

    /** 从池内抽至多 {@code count} 条不重复报价（池内条目不足时全收）。 */
    private static void addRandomOffers(MerchantOffers target, List<MysteriousMerchantTradeEntryJson> pool, int count,
            RandomSource random) {
        if (pool.isEmpty() || count <= 0) {
            return;
        }

        // With pool size 8 and count 5, random indices are drawn until five distinct ones are
        // held, and the set absorbs repeats. With size 3 and count 5, all three indices are taken,
        // because the loop could never reach five.
        Set<Integer> picked = new HashSet<>();
        if (pool.size() > count) {
            while (picked.size() < count) {
                picked.add(random.m_188503_(pool.size()));
            }
        } else {
            for (int i = 0; i < pool.size(); i++) {
                picked.add(i);
            }
        }

        // Offers are added in the set's iteration order, not draw order. A null from
        // toMerchantOffer drops that slot, so fewer than count offers can come back.
        for (int index : picked) {
            MerchantOffer offer = pool.get(index).toMerchantOffer();
            if (offer != null) {
                target.add(offer);
            }
        }
    }

    private List<MysteriousMerchantTradeEntryJson> commonPool() {
        return this.trades.commonEntries();
    }

    private List<MysteriousMerchantTradeEntryJson> rarePool() {
        return this.trades.rareEntries();
    }

    @Override
    protected MysteriousMerchantTradesJson m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        // Any failure reading the resource-manager copy, such as a missing file or malformed JSON,
        // yields null, and the classpath copy is used instead.
        MysteriousMerchantTradesJson loaded = readFromManager(resourceManager);
        return loaded != null ? loaded : readClasspath();
    }

    @Override
    protected void m_5787_(MysteriousMerchantTradesJson data, ResourceManager resourceManager, ProfilerFiller profiler) {
        // A null result keeps the previous trades instead of clearing them. The flag is still set,
        // so the classpath fallback is not attempted afterwards.
        if (data != null) {
            this.trades = data;
        }
        this.fallbackLoaded = true;
    }

    @Nullable
    private static MysteriousMerchantTradesJson readFromManager(ResourceManager resourceManager) {
        try {
            Resource resource = resourceManager.m_215593_(TRADES_LOCATION);
            try (InputStream stream = resource.m_215507_();
                    InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, MysteriousMerchantTradesJson.class);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    @Nullable
    private static MysteriousMerchantTradesJson readClasspath() {
        String path = "/data/tacz_morelevel/mysterious_merchant/trades.json";
        try (InputStream stream = MysteriousMerchantTradeCatalog.class.getResourceAsStream(path)) {
            if (stream == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, MysteriousMerchantTradesJson.class);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /** 调试：当前普通池（只读副本）。 */
    public static ImmutableList<MysteriousMerchantTradeEntryJson> debugCommonPool() {
        INSTANCE.ensureFallbackLoaded();
        return ImmutableList.copyOf(INSTANCE.commonPool());
    }
}
