/*
 * Holds one black-market buy trade for JEI: the stack paid, the stack received and the required
 * market level. The constructor stores the result of m_41777_ on both stacks.
 */
package com.brivitia.Tacz_morelevel.integration.jei;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class BlackMarketBuyRecipe {

    private final ItemStack input;
    private final ItemStack output;
    private final int marketLevel;
    private final ResourceLocation uid;

    public BlackMarketBuyRecipe(ItemStack input, ItemStack output, int marketLevel, int index) {
        this.input = input.m_41777_();
        this.output = output.m_41777_();
        this.marketLevel = marketLevel;
        // Example: level 2 and index 0 give tacz_morelevel:black_market_buy_2_0; the uid is unique
        // only if the indexes within a level are distinct.
        this.uid = ResourceLocation.fromNamespaceAndPath(
                "tacz_morelevel",
                "black_market_buy_" + marketLevel + "_" + index
        );
    }

    public ItemStack input() {
        return input;
    }

    public ItemStack output() {
        return output;
    }

    public int marketLevel() {
        return marketLevel;
    }

    public ResourceLocation getUid() {
        return uid;
    }
}
