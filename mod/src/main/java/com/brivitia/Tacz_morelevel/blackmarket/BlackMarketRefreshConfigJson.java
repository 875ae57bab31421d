/*
 * Holds the refresh.json settings: the automatic refresh interval and the manual refresh cost. The
 * manual cost comes from manual_refresh_cost if present, otherwise the legacy cost entry,
 * otherwise built-in defaults.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.google.gson.annotations.SerializedName;

import net.minecraft.world.item.ItemStack;

/**
 * 黑市刷新 JSON 配置（refresh.json）。
 */
public final class BlackMarketRefreshConfigJson {

    /**
     * Defaults to 10 when absent; the getter raises configured values below 1 to 1.
     */
    @SerializedName("refresh_interval_minutes")
    private int refreshIntervalMinutes = 10;

    /** 旧字段；未配置 manual_refresh_cost 时作为手动刷新消耗的兼容读取 */
    @SerializedName("cost")
    private BlackMarketItemStackJson legacyCost;

    @SerializedName("manual_refresh_cost")
    private BlackMarketManualRefreshCostJson manualRefreshCost;

    public int refreshIntervalMinutes() {
        return Math.max(1, refreshIntervalMinutes);
    }

    /**
     * A legacy cost is a fixed stack that ignores timesAlreadyPaid. Only manual_refresh_cost and
     * the defaults grow with repeated paid refreshes.
     */
    public ItemStack manualRefreshCost(int timesAlreadyPaid) {
        if (manualRefreshCost != null) {
            return manualRefreshCost.costForPaidCount(timesAlreadyPaid);
        }
        if (legacyCost != null) {
            return legacyCost.toStack();
        }
        return new BlackMarketManualRefreshCostJson().costForPaidCount(timesAlreadyPaid);
    }
}
