/*
 * Turns black-market trade entries into the buy and sell recipe lists that JEI shows. Each load
 * method walks market levels 1 to 5 and gets each level's entries. It turns each entry into an
 * offer, drops null entries and offers with an empty side, and numbers the rest per level.
 */
package com.brivitia.Tacz_morelevel.integration.jei;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketDataManager;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketItemStackJson;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketTradeEntryJson;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketTradePoolJson;
import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Builds JEI recipes from the entries of {@link com.brivitia.Tacz_morelevel.blackmarket.BlackMarketDataManager},
 * falling back to classpath JSON for levels that have none.
 */
public final class BlackMarketJeiRecipes {

    private static final Gson GSON = new GsonBuilder().create();

    private BlackMarketJeiRecipes() {
    }

    public static List<BlackMarketBuyRecipe> loadBuyRecipes() {
        // Called before any per-level lookup in each load.
        BlackMarketDataManager.get().ensureFallbackLoaded();
        List<BlackMarketBuyRecipe> recipes = new ArrayList<>();
        for (int level = 1; level <= 5; level++) {
            List<BlackMarketTradeEntryJson> entries = buyEntriesForLevel(level);
            // index counts only accepted recipes: entries [null, A, B with an empty output, C]
            // give index 0 to A and 1 to C.
            int index = 0;
            for (BlackMarketTradeEntryJson entry : entries) {
                if (entry == null) {
                    continue;
                }
                BlackMarketTradeOffer offer = entry.toOffer();
                // Buy recipes show resolvedOutput rather than output; an empty side, per m_41619_,
                // drops the entry.
                if (offer.input().m_41619_() || offer.resolvedOutput().m_41619_()) {
                    continue;
                }
                recipes.add(new BlackMarketBuyRecipe(offer.input(), offer.resolvedOutput(), level, index++));
            }
        }
        return recipes;
    }

    public static List<BlackMarketSellRecipe> loadSellRecipes() {
        BlackMarketDataManager.get().ensureFallbackLoaded();
        List<BlackMarketSellRecipe> recipes = new ArrayList<>();
        for (int level = 1; level <= 5; level++) {
            List<BlackMarketTradeEntryJson> entries = sellEntriesForLevel(level);
            int index = 0;
            for (BlackMarketTradeEntryJson entry : entries) {
                if (entry == null) {
                    continue;
                }
                BlackMarketTradeOffer offer = entry.toOffer();
                // Sell inputs pass through rematerializeGunStack before the emptiness test, so
                // both the test and the displayed stack use the rebuilt stack; outputs are used as
                // given.
                ItemStack input = BlackMarketItemStackJson.rematerializeGunStack(offer.input());
                if (input.m_41619_() || offer.output().m_41619_()) {
                    continue;
                }
                recipes.add(new BlackMarketSellRecipe(input, offer.output(), level, index++));
            }
        }
        return recipes;
    }

    private static List<BlackMarketTradeEntryJson> buyEntriesForLevel(int level) {
        List<BlackMarketTradeEntryJson> fromManager = BlackMarketDataManager.get().buyEntries(level);
        // A non-empty manager list wins outright. Classpath JSON is read only when the manager has
        // nothing for the level, e.g. buy level 3 then reads
        // /data/tacz_morelevel/black_market/buy_3.json.
        if (!fromManager.isEmpty()) {
            return fromManager;
        }
        BlackMarketTradePoolJson pool = readClasspathJson(
                "buy_" + level + ".json",
                BlackMarketTradePoolJson.class
        );
        // A missing or unreadable file gives an empty list, so that level adds no recipes.
        return pool != null ? pool.allEntries() : Collections.emptyList();
    }

    private static List<BlackMarketTradeEntryJson> sellEntriesForLevel(int level) {
        List<BlackMarketTradeEntryJson> fromManager = BlackMarketDataManager.get().sellEntries(level);
        if (!fromManager.isEmpty()) {
            return fromManager;
        }
        BlackMarketTradePoolJson pool = readClasspathJson(
                "sell_" + level + ".json",
                BlackMarketTradePoolJson.class
        );
        return pool != null ? pool.allEntries() : Collections.emptyList();
    }

    private static <T> T readClasspathJson(String fileName, Class<T> type) {
        String path = "/data/tacz_morelevel/black_market/" + fileName;
        // The leading slash makes the path absolute from the classpath root, not relative to this
        // class's package.
        try (InputStream stream = BlackMarketJeiRecipes.class.getResourceAsStream(path)) {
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
}
