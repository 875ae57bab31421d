/*
 * Registers this mod's black market trades with JEI. Two categories, buy and sell, are built from
 * JEI's GUI helper and filled with recipes loaded by BlackMarketJeiRecipes. Both are tied to the
 * black market contact item as catalyst.
 */
package com.brivitia.Tacz_morelevel.integration.jei;

import com.brivitia.Tacz_morelevel.item.ModItems;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * 注册 JEI 插件与黑市配方。
 */
@JeiPlugin
public final class TaczMorelevelJeiPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // A fixed id under the mod's namespace that identifies this plugin to JEI; it must stay
        // stable and distinct from other plugins.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(
                new BlackMarketBuyRecipeCategory(guiHelper),
                new BlackMarketSellRecipeCategory(guiHelper)
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // These recipe types must correspond to the ones the two categories above declare, so the
        // loaded buy and sell recipes land in the right category.
        registration.addRecipes(BlackMarketJeiRecipeTypes.BLACK_MARKET_BUY, BlackMarketJeiRecipes.loadBuyRecipes());
        registration.addRecipes(BlackMarketJeiRecipeTypes.BLACK_MARKET_SELL, BlackMarketJeiRecipes.loadSellRecipes());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // One stack instance serves as catalyst for both recipe types.
        var catalyst = new ItemStack(ModItems.BLACK_MARKET_CONTACT.get());
        registration.addRecipeCatalyst(catalyst, BlackMarketJeiRecipeTypes.BLACK_MARKET_BUY);
        registration.addRecipeCatalyst(catalyst, BlackMarketJeiRecipeTypes.BLACK_MARKET_SELL);
    }
}
