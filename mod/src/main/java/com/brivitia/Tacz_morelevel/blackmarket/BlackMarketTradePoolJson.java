/*
 * Gson-mapped list of trade entries under the trades key. allEntries drops null entries into a new
 * list, or returns an empty list when trades is null or empty, so callers never iterate the field
 * itself.
 */
package com.brivitia.Tacz_morelevel.blackmarket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BlackMarketTradePoolJson {
    @SerializedName("trades")
    private List<BlackMarketTradeEntryJson> trades = Collections.emptyList();

    public List<BlackMarketTradeEntryJson> allEntries() {
        if (trades == null || trades.isEmpty()) {
            return Collections.emptyList();
        }
        List<BlackMarketTradeEntryJson> entries = new ArrayList<>();
        for (BlackMarketTradeEntryJson entry : trades) {
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
