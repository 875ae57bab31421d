/*
 * Describes one merchant trade as read from JSON and turns it into a MerchantOffer. It returns
 * null when either side converts to an empty stack, so the catalog skips the entry.
 */
package com.brivitia.Tacz_morelevel.mysteriousmerchant;

import com.google.gson.annotations.SerializedName;
import com.brivitia.Tacz_morelevel.blackmarket.BlackMarketItemStackJson;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public final class MysteriousMerchantTradeEntryJson {
    @SerializedName("input")
    private BlackMarketItemStackJson input;

    @SerializedName("output")
    private BlackMarketItemStackJson output;

    @SerializedName("max_uses")
    private int maxUses = 12;

    public MerchantOffer toMerchantOffer() {
        BlackMarketItemStackJson in = this.input != null ? this.input : new BlackMarketItemStackJson();
        BlackMarketItemStackJson out = this.output != null ? this.output : new BlackMarketItemStackJson();

        ItemStack cost = in.toStack();
        ItemStack result = BlackMarketItemStackJson.rematerializeGunStack(out.toStack());
        if (cost.m_41619_() || result.m_41619_()) {
            return null;
        }

        // A max_uses of 0 or -3 becomes 1, and when the key is absent the default of 12 stands.
        // The offer gives 1 xp with a 0.05 price multiplier.
        int uses = Math.max(1, this.maxUses);
        return new MerchantOffer(cost, result, uses, 1, 0.05F);
    }
}
