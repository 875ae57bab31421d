/*
 * Keeps the server's black market trade tables as saved world data. It holds five offer lists, one
 * for each market level from 1 to 5, along with the last automatic refresh time and a count of
 * paid manual refreshes. Empty tables are rolled lazily from BlackMarketDataManager, either by
 * ensureInitialized (called from serverTick) or by ensureLevelTableReady on demand. An automatic
 * refresh rerolls every level and zeroes the paid count; performManualRefresh rerolls one level
 * and raises the count, which is what refreshCost reads. Every roll and every load passes stacks
 * through rematerializeGunOffers, and refreshes sync viewers through BlackMarketMenuBroadcaster.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public final class BlackMarketSavedData extends SavedData {
    private static final String DATA_ID = "tacz_morelevel_black_market";
    /**
     * Holds the same string as TAG_LEVEL_OFFERS, but it is read at the top level of the tag, where
     * the legacy layout kept one flat list. The per-level key lives inside each OffersByLevel
     * entry instead.
     */
    private static final String TAG_OFFERS_LEGACY = "Offers";
    private static final String TAG_OFFERS_BY_LEVEL = "OffersByLevel";
    private static final String TAG_LEVEL_OFFERS = "Offers";
    private static final String TAG_LAST_REFRESH = "LastRefreshTick";
    private static final String TAG_MANUAL_REFRESH_PAID_COUNT = "ManualRefreshPaidCount";

    /**
     * Always holds exactly five lists: index 0 is market level 1 and index 4 is level 5. The lists
     * are cleared and refilled in place and never replaced, so indexes from levelIndex always stay
     * valid.
     */
    private final List<List<BlackMarketTradeOffer>> offersByLevel = createEmptyOffersByLevel();
    private long lastRefreshGameTime;
    private int manualRefreshPaidCount;
    /**
     * Starts at -1 and is not written by m_7176_. serverTick compares it with m_46467_ so that it
     * does its work at most once per value.
     */
    private long lastTickProcessed = -1L;

    public static BlackMarketSavedData get(ServerLevel level) {
        // Passes load, the private constructor and DATA_ID to m_164861_. Either path yields five
        // tables, which may stay empty until ensureInitialized runs.
        return level.m_8895_().m_164861_(BlackMarketSavedData::load, BlackMarketSavedData::new, DATA_ID);
    }

    private static List<List<BlackMarketTradeOffer>> createEmptyOffersByLevel() {
        List<List<BlackMarketTradeOffer>> byLevel = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            byLevel.add(new ArrayList<>());
        }
        return byLevel;
    }

    private BlackMarketSavedData() {
    }

    private static BlackMarketSavedData load(CompoundTag tag) {
        BlackMarketSavedData data = new BlackMarketSavedData();
        // When m_128456_ holds, the instance comes back with five empty tables and both counters
        // at zero, and the tables are rolled later by ensureInitialized.
        if (tag.m_128456_()) {
            return data;
        }
        // OffersByLevel is checked first, so when both layouts are present the legacy flat list is
        // ignored. A legacy list fills only the level 1 table.
        if (tag.m_128441_(TAG_OFFERS_BY_LEVEL)) {
            loadOffersByLevel(data, tag.m_128437_(TAG_OFFERS_BY_LEVEL, 10));
        } else if (tag.m_128441_(TAG_OFFERS_LEGACY)) {
            loadLegacyOffers(data, tag.m_128437_(TAG_OFFERS_LEGACY, 10));
        }
        data.lastRefreshGameTime = tag.m_128454_(TAG_LAST_REFRESH);
        data.manualRefreshPaidCount = tag.m_128451_(TAG_MANUAL_REFRESH_PAID_COUNT);
        // Loaded stacks pass through rematerializeGunStack again, so gun offers are rebuilt before
        // anything reads them.
        data.rematerializeAllGunOffers();
        return data;
    }

    private static void loadOffersByLevel(BlackMarketSavedData data, ListTag levelList) {
        // Reads at most five level entries and ignores any extras. Levels missing from a shorter
        // list keep an empty table, which ensureInitialized rolls later.
        for (int i = 0; i < 5 && i < levelList.size(); i++) {
            readOfferList(data.offersByLevel.get(i), levelList.m_128728_(i).m_128437_(TAG_LEVEL_OFFERS, 10));
        }
    }

    private static void loadLegacyOffers(BlackMarketSavedData data, ListTag offerList) {
        readOfferList(data.offersByLevel.get(0), offerList);
    }

    private static void readOfferList(List<BlackMarketTradeOffer> target, ListTag offerList) {
        target.clear();
        for (int i = 0; i < offerList.size(); i++) {
            target.add(BlackMarketTradeOffer.read(offerList.m_128728_(i)));
        }
    }

    /**
     * Clamps any int into 1..5, for example 0 becomes 1, 3 stays 3 and 9 becomes 5. levelIndex
     * then subtracts one, so every caller lands on an index from 0 to 4.
     */
    private static int normalizeMarketLevel(int level) {
        if (level <= 0) {
            return 1;
        }
        return Math.min(level, 5);
    }

    private static int levelIndex(int marketLevel) {
        return normalizeMarketLevel(marketLevel) - 1;
    }

    private List<BlackMarketTradeOffer> tableForLevel(int marketLevel) {
        return offersByLevel.get(levelIndex(marketLevel));
    }

    /**
     * 每个游戏刻最多处理一次；到达刷新间隔后自动刷新所有等级。不保存 {@link ServerLevel} 引用。
     */
    public void serverTick(ServerLevel level) {
        long gameTime = level.m_46467_();
        if (lastTickProcessed == gameTime) {
            return;
        }
        lastTickProcessed = gameTime;
        ensureInitialized(level);
        // The interval is fetched from the manager on every processed tick. For example, with
        // lastRefreshGameTime 1000 and an interval of 24000, the refresh fires once m_46467_
        // reaches 25000.
        long interval = BlackMarketDataManager.get().refreshIntervalTicks();
        if (level.m_46467_() - lastRefreshGameTime >= interval) {
            refreshOffersAutomatic(level, BlackMarketFeedback.REFRESH_SUCCESS);
        }
    }

    /** 按需 roll 指定等级的交易表。 */
    public void ensureLevelTableReady(ServerLevel level, int marketLevel) {
        ensureInitialized(level);
        if (ensureLevelTable(level, marketLevel)) {
            this.m_77762_();
        }
    }

    public void ensureInitialized(ServerLevel level) {
        BlackMarketDataManager.get().ensureFallbackLoaded();
        boolean anyRolled = false;
        for (int marketLevel = 1; marketLevel <= 5; marketLevel++) {
            if (ensureLevelTable(level, marketLevel)) {
                anyRolled = true;
            }
        }
        // The refresh clock starts at the first roll only while it is still 0, so a stored time
        // survives loading. If it stays 0, serverTick measures its interval from 0.
        if (anyRolled && lastRefreshGameTime == 0L) {
            lastRefreshGameTime = level.m_46467_();
        }
        if (anyRolled) {
            this.m_77762_();
        }
    }

    /** 仅刷新指定等级；费用同一套，次数全局共用一条递增曲线。 */
    public void performManualRefresh(ServerLevel level, int marketLevel) {
        BlackMarketDataManager.get().ensureFallbackLoaded();
        // Passing feedback NONE keeps rollLevelOffers from broadcasting. Viewers therefore get a
        // single REFRESH_SUCCESS sync, and it arrives after the paid count has been raised, so
        // they see the new cost.
        rollLevelOffers(level, marketLevel, BlackMarketFeedback.NONE, false);
        manualRefreshPaidCount++;
        this.m_77762_();
        BlackMarketMenuBroadcaster.syncAllViewers(level, BlackMarketFeedback.REFRESH_SUCCESS);
    }

    /**
     * Rerolls all five levels without any per-level broadcast. It then restarts the interval at
     * the current m_46467_ value and zeroes the paid count, so manual pricing starts over. One
     * sync follows unless feedback is NONE.
     */
    private void refreshOffersAutomatic(ServerLevel level, BlackMarketFeedback feedback) {
        BlackMarketDataManager.get().ensureFallbackLoaded();
        for (int marketLevel = 1; marketLevel <= 5; marketLevel++) {
            rollLevelOffers(level, marketLevel, BlackMarketFeedback.NONE, false);
        }
        lastRefreshGameTime = level.m_46467_();
        manualRefreshPaidCount = 0;
        this.m_77762_();
        if (feedback != BlackMarketFeedback.NONE) {
            BlackMarketMenuBroadcaster.syncAllViewers(level, feedback);
        }
    }

    /**
     * Replaces the table in place with a fresh roll for the clamped level. Both callers in this
     * class pass NONE and false, so broadcasting and resetting the count are left to them.
     */
    private void rollLevelOffers(ServerLevel serverLevel, int marketLevel, BlackMarketFeedback feedback, boolean resetManualRefreshCost) {
        int normalizedLevel = normalizeMarketLevel(marketLevel);
        List<BlackMarketTradeOffer> table = tableForLevel(normalizedLevel);
        table.clear();
        table.addAll(BlackMarketDataManager.get().rollOffers(normalizedLevel, serverLevel.m_213780_()));
        rematerializeGunOffers(table);
        if (resetManualRefreshCost) {
            manualRefreshPaidCount = 0;
        }
        this.m_77762_();
        if (feedback != BlackMarketFeedback.NONE) {
            BlackMarketMenuBroadcaster.syncAllViewers(serverLevel, feedback);
        }
    }

    /** @return true 若该等级刚完成首次 roll */
    private boolean ensureLevelTable(ServerLevel level, int marketLevel) {
        List<BlackMarketTradeOffer> table = tableForLevel(marketLevel);
        // An empty table counts as never rolled. A level whose roll yields no offers is therefore
        // rolled again at every later check.
        if (!table.isEmpty()) {
            return false;
        }
        table.addAll(BlackMarketDataManager.get().rollOffers(marketLevel, level.m_213780_()));
        rematerializeGunOffers(table);
        return true;
    }

    private void rematerializeAllGunOffers() {
        for (List<BlackMarketTradeOffer> table : offersByLevel) {
            rematerializeGunOffers(table);
        }
    }

    /**
     * An offer is rebuilt only when either stack fails the m_41728_ comparison after
     * rematerializeGunStack, so unchanged offers keep their instances. The list is updated by
     * index, in place.
     */
    private static void rematerializeGunOffers(List<BlackMarketTradeOffer> offers) {
        for (int i = 0; i < offers.size(); i++) {
            BlackMarketTradeOffer offer = offers.get(i);
            ItemStack input = BlackMarketItemStackJson.rematerializeGunStack(offer.input());
            ItemStack output = BlackMarketItemStackJson.rematerializeGunStack(offer.output());
            if (!ItemStack.m_41728_(input, offer.input()) || !ItemStack.m_41728_(output, offer.output())) {
                offers.set(i, new BlackMarketTradeOffer(input, output));
            }
        }
    }

    public List<BlackMarketTradeOffer> offersForLevel(int marketLevel) {
        // Returns an immutable copy, so callers cannot change the stored table. An out-of-range
        // level is clamped, as it is everywhere else.
        return List.copyOf(tableForLevel(marketLevel));
    }

    public BlackMarketTradeOffer offerForLevel(int marketLevel, int index) {
        List<BlackMarketTradeOffer> table = tableForLevel(marketLevel);
        // The level is clamped but the index is not. An index outside the table returns null
        // instead of throwing, for example index 3 on a table of 3 offers.
        if (index < 0 || index >= table.size()) {
            return null;
        }
        return table.get(index);
    }

    public ItemStack refreshCost() {
        // The price depends on the current paid count, so it follows each manual refresh and goes
        // back to the count-0 price after an automatic refresh.
        return BlackMarketDataManager.get().manualRefreshCost(manualRefreshPaidCount).m_41777_();
    }

    public int manualRefreshPaidCount() {
        return manualRefreshPaidCount;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Always writes the per-level layout with all five tables, even empty ones. The legacy
        // top-level Offers key is never written, and lastTickProcessed is left out.
        ListTag levelList = new ListTag();
        for (List<BlackMarketTradeOffer> table : offersByLevel) {
            CompoundTag levelTag = new CompoundTag();
            ListTag offerList = new ListTag();
            for (BlackMarketTradeOffer offer : table) {
                CompoundTag offerTag = new CompoundTag();
                offer.write(offerTag);
                offerList.add(offerTag);
            }
            levelTag.m_128365_(TAG_LEVEL_OFFERS, offerList);
            levelList.add(levelTag);
        }
        tag.m_128365_(TAG_OFFERS_BY_LEVEL, levelList);
        tag.m_128356_(TAG_LAST_REFRESH, lastRefreshGameTime);
        tag.m_128405_(TAG_MANUAL_REFRESH_PAID_COUNT, manualRefreshPaidCount);
        return tag;
    }
}
