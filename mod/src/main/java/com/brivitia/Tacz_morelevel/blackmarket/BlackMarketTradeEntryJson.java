/*
 * Gson-mapped trade entry that converts into a BlackMarketTradeOffer. A missing input or output
 * side falls back to a freshly constructed BlackMarketItemStackJson before toStack is called, so
 * toOffer never calls toStack on null.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.google.gson.annotations.SerializedName;
import com.brivitia.Tacz_morelevel.menu.BlackMarketTradeOffer;

/** JSON 中一条交易的输入与输出。 */
public final class BlackMarketTradeEntryJson {
    @SerializedName("input")
    private BlackMarketItemStackJson input;
    @SerializedName("output")
    private BlackMarketItemStackJson output;

    public BlackMarketTradeOffer toOffer() {
        BlackMarketItemStackJson in = input != null ? input : new BlackMarketItemStackJson();
        BlackMarketItemStackJson out = output != null ? output : new BlackMarketItemStackJson();
        return new BlackMarketTradeOffer(in.toStack(), out.toStack());
    }
}
