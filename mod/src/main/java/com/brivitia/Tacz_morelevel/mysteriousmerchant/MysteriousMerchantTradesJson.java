/*
 * Gson-bound config for the merchant pools. The field initializers supply the defaults when keys
 * are absent, and the accessors guard against bad values.
 */
package com.brivitia.Tacz_morelevel.mysteriousmerchant;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * 神秘商人交易配置：普通池多抽 + 稀有池 1 条。
 */
public final class MysteriousMerchantTradesJson {
    @SerializedName("common_roll_count")
    private int commonRollCount = 5;

    @SerializedName("rare_roll_count")
    private int rareRollCount = 1;

    @SerializedName("common")
    private List<MysteriousMerchantTradeEntryJson> common = Collections.emptyList();

    @SerializedName("rare")
    private List<MysteriousMerchantTradeEntryJson> rare = Collections.emptyList();

    /**
     * Negative counts are clamped, so -2 becomes 0, which turns off that pool's draws.
     */
    public int commonRollCount() {
        return Math.max(0, this.commonRollCount);
    }

    public int rareRollCount() {
        return Math.max(0, this.rareRollCount);
    }

    /**
     * An explicit JSON null replaces the empty-list default with null, so both list accessors map
     * it back to an empty list.
     */
    public List<MysteriousMerchantTradeEntryJson> commonEntries() {
        return this.common != null ? this.common : Collections.emptyList();
    }

    public List<MysteriousMerchantTradeEntryJson> rareEntries() {
        return this.rare != null ? this.rare : Collections.emptyList();
    }
}
