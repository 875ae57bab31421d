/*
 * Shows each black-market sell recipe in JEI as an input slot, an arrow and an output slot, with
 * the required market level written underneath. The BLACK_MARKET_SELL type ties the category to
 * BlackMarketSellRecipe, and the contact item is its icon. JEI calls setRecipe to lay out the
 * slots and createRecipeExtras for the arrow and the text.
 */
package com.brivitia.Tacz_morelevel.integration.jei;

import com.brivitia.Tacz_morelevel.item.ModItems;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public final class BlackMarketSellRecipeCategory extends AbstractRecipeCategory<BlackMarketSellRecipe> {

    public BlackMarketSellRecipeCategory(IGuiHelper guiHelper) {
        // The area is 82 wide and 38 high: one row of slots and the arrow at y 1, with room for a
        // line of text from y 22.
        super(
                BlackMarketJeiRecipeTypes.BLACK_MARKET_SELL,
                Component.m_237115_("jei.tacz_morelevel.black_market.sell"),
                guiHelper.createDrawableItemLike(ModItems.BLACK_MARKET_CONTACT.get()),
                82,
                38
        );
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, BlackMarketSellRecipe recipe, IFocusGroup focuses) {
        builder.addInputSlot(1, 1)
                .addItemStack(recipe.input())
                .setStandardSlotBackground();
        // Input at x 1, arrow at x 26 and output at x 58 keep the three widgets in one row at y 1.
        builder.addOutputSlot(58, 1)
                .addItemStack(recipe.output())
                .setOutputSlotBackground();
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, BlackMarketSellRecipe recipe, IFocusGroup focuses) {
        builder.addRecipeArrow().setPosition(26, 1);
        Component levelText = Component.m_237110_("jei.tacz_morelevel.black_market.required_level", recipe.marketLevel());
        // The text box spans the full category width and is 10 high; 0xFF808080 is opaque grey in
        // ARGB.
        builder.addText(levelText, getWidth(), 10)
                .setPosition(0, 22)
                .setColor(0xFF808080);
    }

    @Override
    public void draw(BlackMarketSellRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Level text is rendered via JEI addText below the arrow.
    }

    @Override
    @Nullable
    public ResourceLocation getRegistryName(BlackMarketSellRecipe recipe) {
        // Gives JEI a distinct name per recipe, such as tacz_morelevel:black_market_sell_2_0.
        return recipe.getUid();
    }
}
