/*
 * Declares the two JEI recipe types, buy and sell, under the tacz_morelevel namespace, binding
 * each id to the record class that its category displays and the loader produces.
 */
package com.brivitia.Tacz_morelevel.integration.jei;

import mezz.jei.api.recipe.RecipeType;

public final class BlackMarketJeiRecipeTypes {

    public static final RecipeType<BlackMarketBuyRecipe> BLACK_MARKET_BUY =
            RecipeType.create("tacz_morelevel", "black_market_buy", BlackMarketBuyRecipe.class);

    public static final RecipeType<BlackMarketSellRecipe> BLACK_MARKET_SELL =
            RecipeType.create("tacz_morelevel", "black_market_sell", BlackMarketSellRecipe.class);

    private BlackMarketJeiRecipeTypes() {
    }
}
