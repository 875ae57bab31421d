/*
 * Checks the JEI plugin's registration calls against market trade files written into a world data
 * pack. The test writes level-1 buy and sell trades and reloads. It then builds the plugin through
 * its no-argument constructor and calls registerCategories, registerRecipes and
 * registerRecipeCatalysts in that order. Each call gets a minimal registration that only records
 * what the plugin hands over. The recorded category types, recipe lists and catalyst stacks are
 * compared with each other and with the trades in the files. The pack is removed after each test,
 * so later reloads see only the shipped market data.
 */
package com.brivitia.Tacz_morelevel.integration.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brivitia.Tacz_morelevel.WorldDataPack;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.tacz.guns.api.item.IGun;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;

/** JEI's plugin calls give a buy and a sell category, the market's trades per level, and the terminal as catalyst. */
class TaczMorelevelJeiPluginTest {
    /**
     * The currency item id is the paid input of every buy trade and the payout of the sell trade.
     */
    private static final String CURRENCY = "tacz_morelevel:black_universal_currency_digit_1";
    private static Game game;
    /**
     * Created once for the class; files are written into it per test and removed by dropPack
     * afterwards.
     */
    private static WorldDataPack pack;

    @BeforeAll
    static void boot() {
        game = Launcher.boot(Dist.CLIENT);
        pack = new WorldDataPack(game, "black_market");
    }

    @AfterEach
    void dropPack() throws IOException {
        pack.remove();
    }

    @Test
    void pluginShowsTheMarketTradesOfEachLevel() throws Exception {
        // Three buy trades: one paying out a gun, one naming an item that does not exist, and one
        // with an item output count of 3. Only the first and third are expected to come out as
        // recipes.
        write("buy_1.json", "{\"trades\": ["
                + "{\"input\": {\"item\": \"" + CURRENCY + "\", \"count\": 5}, \"output\": {\"gun\": \"tacz:ak47\"}},"
                + "{\"input\": {\"item\": \"" + CURRENCY + "\"}, \"output\": {\"item\": \"tacz_morelevel:no_such_item\"}},"
                + "{\"input\": {\"item\": \"" + CURRENCY + "\", \"count\": 2}, \"output\": {\"item\": \"tacz_morelevel:obsidian_item\", \"count\": 3}}]}");
        // A single sell trade: an AK-47 in, four currency items out.
        write("sell_1.json", "{\"trades\": [{\"input\": {\"gun\": \"tacz:ak47\"}, \"output\": {\"item\": \"" + CURRENCY + "\", \"count\": 4}}]}");
        game.reload();

        // JEI finds the plugin by its annotation and calls it in this order.
        assertNotNull(TaczMorelevelJeiPlugin.class.getAnnotation(JeiPlugin.class));
        IModPlugin plugin = TaczMorelevelJeiPlugin.class.getDeclaredConstructor().newInstance();
        List<RecipeType<?>> categories = new ArrayList<>();
        // Every drawable the plugin asks for is a fixed 16 by 16 one, whatever item the lambda is
        // given.
        IGuiHelper gui = item -> new IDrawable() {
            public int getWidth() {
                return 16;
            }

            public int getHeight() {
                return 16;
            }
        };
        // Records the recipe type of each category in the order the plugin adds them, so the
        // buy-then-sell order can be asserted.
        plugin.registerCategories(new IRecipeCategoryRegistration() {
            public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
                for (IRecipeCategory<?> category : recipeCategories) {
                    categories.add(category.getRecipeType());
                }
            }

            // The only helper handed to the plugin is the lambda returning the gui helper above.
            public IJeiHelpers getJeiHelpers() {
                return () -> gui;
            }
        });
        // LinkedHashMap keeps insertion order, so its key set can be compared with the category
        // order.
        Map<RecipeType<?>, List<?>> recipes = new LinkedHashMap<>();
        plugin.registerRecipes(new IRecipeRegistration() {
            // A second call with the same recipe type would replace the earlier list rather than
            // append to it.
            public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
                recipes.put(recipeType, list);
            }
        });
        Map<RecipeType<?>, ItemStack> catalysts = new LinkedHashMap<>();
        // Maps every type in a call to that call's stack; a type given twice keeps the later
        // stack.
        plugin.registerRecipeCatalysts((stack, types) -> {
            for (RecipeType<?> type : types) {
                catalysts.put(type, stack);
            }
        });

        // Exactly two categories, buy before sell; recipes and catalysts must then cover the same
        // types in the same order.
        assertEquals(List.of(BlackMarketJeiRecipeTypes.BLACK_MARKET_BUY, BlackMarketJeiRecipeTypes.BLACK_MARKET_SELL), categories);
        assertEquals(categories, List.copyOf(recipes.keySet()));
        assertEquals(categories, List.copyOf(catalysts.keySet()));
        catalysts.values().forEach(stack -> assertSame(ModItems.BLACK_MARKET_CONTACT.get(), stack.m_41720_()));

        // Levels the test pack leaves alone come from the mod's shipped market data.
        assertEquals(Set.of(1, 2, 3, 4, 5), recipes.get(BlackMarketJeiRecipeTypes.BLACK_MARKET_BUY).stream()
                .map(r -> ((BlackMarketBuyRecipe) r).marketLevel()).collect(Collectors.toSet()));
        // Only level 1 comes from the test pack, so filtering keeps the shipped levels out of the
        // counts below.
        List<BlackMarketBuyRecipe> buys = recipes.get(BlackMarketJeiRecipeTypes.BLACK_MARKET_BUY).stream()
                .map(BlackMarketBuyRecipe.class::cast).filter(r -> r.marketLevel() == 1).toList();
        // The trade with the unknown item is dropped, and the two that remain keep their file
        // order.
        assertEquals(2, buys.size());
        assertEquals(5, buys.get(0).input().m_41613_());
        assertEquals(ResourceLocation.m_135820_("tacz:ak47"), IGun.getIGunOrNull(buys.get(0).output()).getGunId(buys.get(0).output()));
        assertSame(ModItems.OBSIDIAN_ITEM.get(), buys.get(1).output().m_41720_());
        assertEquals(3, buys.get(1).output().m_41613_());
        // The second kept level-1 buy must carry exactly this id.
        assertEquals(ResourceLocation.m_135820_("tacz_morelevel:black_market_buy_1_1"), buys.get(1).getUid());

        List<BlackMarketSellRecipe> sells = recipes.get(BlackMarketJeiRecipeTypes.BLACK_MARKET_SELL).stream()
                .map(BlackMarketSellRecipe.class::cast).filter(r -> r.marketLevel() == 1).toList();
        assertEquals(1, sells.size());
        assertEquals(ResourceLocation.m_135820_("tacz:ak47"), IGun.getIGunOrNull(sells.get(0).input()).getGunId(sells.get(0).input()));
        assertEquals(4, sells.get(0).output().m_41613_());
    }

    /**
     * Every market file goes under black_market/ inside the test pack.
     */
    private static void write(String file, String json) throws IOException {
        pack.write("black_market/" + file, json);
    }
}
