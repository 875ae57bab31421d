/*
 * Generates the mod's recipe data during data generation. It covers shaped recipes for obsidian
 * tools and armor, seven tiers of bulletproof armor, throwables and network items, then shapeless
 * steel and currency recipes and smithing upgrades for the seventh armor tier. The entry method
 * m_245200_ builds every shaped recipe inline and then calls three static helpers, each handing
 * its recipes to the same writer consumer. Items are read from ModItems suppliers with get() while
 * recipes are built. Shaped recipes are finished with only the writer, while every helper recipe
 * is finished with an explicit id in the tacz_morelevel namespace built by rl.
 */
package com.brivitia.Tacz_morelevel.dategen;

import com.brivitia.Tacz_morelevel.item.ModItems;

import java.util.function.Consumer;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.conditions.IConditionBuilder;

/**
 * Datagen recipes for custom items. Smithing recipes register their own unlock criteria.
 */
public class ModRecipesProvider extends RecipeProvider implements IConditionBuilder {

    /**
     * Only forwards the output to RecipeProvider. The class keeps no fields, so nothing carries
     * over between calls of m_245200_.
     */
    public ModRecipesProvider(PackOutput output) {
        super(output);
    }

    /**
     * Receives the writer that every recipe in this class is passed to. Each shaped chain runs in
     * the same order: create the builder with a category and result, give the grid strings, bind
     * each character in them to an item or tag, add one unlock criterion, then finish into writer.
     * A character that appears in a string must be bound, and a bound character must appear, so
     * strings and bindings have to be edited together. A space is an empty cell.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> writer) {
        // Two '#' stacked over one 'x' cost 2 OBSIDIAN_ITEM and 1 Items.f_42398_. The grid is one
        // cell wide, so it is not tied to a fixed column. Like the other obsidian tools below, it
        // unlocks on OBSIDIAN_ITEM, the same item bound to '#'.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_SWORD.get())
                .m_126130_("#")
                .m_126130_("#")
                .m_126130_("x")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // The top row of three '#' plus 'x' down the middle column costs 3 OBSIDIAN_ITEM and 2
        // Items.f_42398_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_PICKAXE.get())
                .m_126130_("###")
                .m_126130_(" x ")
                .m_126130_(" x ")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // The strings " ##", " x#" and " x " hold 3 '#' and 2 'x', with the handle cells on the
        // centre column.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_AXE.get())
                .m_126130_(" ##")
                .m_126130_(" x#")
                .m_126130_(" x ")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // One '#' over two 'x' gives a one-wide grid: 1 OBSIDIAN_ITEM and 2 Items.f_42398_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_SHOVEL.get())
                .m_126130_("#")
                .m_126130_("x")
                .m_126130_("x")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // Same handle as the axe but only the top two '#' cells, so it costs 2 OBSIDIAN_ITEM and 2
        // Items.f_42398_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_HOE.get())
                .m_126130_(" ##")
                .m_126130_(" x ")
                .m_126130_(" x ")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // Crafts OBSIDIAN_ITEM itself from eight Items.f_41999_ in a ring around one
        // Items.f_42418_ in the centre. Every obsidian tool and armor chain above and below binds
        // this result, so it is the root of that whole line. Its criterion watches the result
        // item.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_ITEM.get())
                .m_126130_("xxx")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42418_)
                .m_126127_('x', Items.f_41999_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // A two-row grid of 5 OBSIDIAN_ITEM with the lower middle cell empty. This helmet and the
        // three pieces after it are later bound as '#' in the sixth and seventh bulletproof tiers,
        // so those recipes consume them.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_HELMET.get())
                .m_126130_("xxx")
                .m_126130_("x x")
                .m_126127_('x', ModItems.OBSIDIAN_ITEM.get())
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // The empty top-middle cell leaves 8 OBSIDIAN_ITEM.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126130_("x x")
                .m_126130_("xxx")
                .m_126130_("xxx")
                .m_126127_('x', ModItems.OBSIDIAN_ITEM.get())
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // 7 OBSIDIAN_ITEM, with the middle column empty below the top row.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126130_("xxx")
                .m_126130_("x x")
                .m_126130_("x x")
                .m_126127_('x', ModItems.OBSIDIAN_ITEM.get())
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // Two rows of "x x" use 4 OBSIDIAN_ITEM.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("x x")
                .m_126127_('x', ModItems.OBSIDIAN_ITEM.get())
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // The first bulletproof tier binds 'x' with m_206416_ to the tag ItemTags.f_13168_, so any
        // member of that tag fills those cells. Its criterion uses m_206406_ on the same tag,
        // while its name comes from Items.f_42647_. The helmet grid "zxz"/"x#x" takes 2 'z', 3 'x'
        // and 1 '#'.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIRST_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42407_)
                .m_206416_('x', ItemTags.f_13168_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42647_), m_206406_(ItemTags.f_13168_))
                .m_176498_(writer);
        // "z z"/"x#x"/"xxx" takes 2 'z', 5 'x' and one Items.f_42408_ as the centre '#'.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIRST_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42408_)
                .m_206416_('x', ItemTags.f_13168_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42647_), m_206406_(ItemTags.f_13168_))
                .m_176498_(writer);
        // Same shape and counts as the chestplate; only the centre '#' changes, to Items.f_42462_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIRST_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42462_)
                .m_206416_('x', ItemTags.f_13168_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42647_), m_206406_(ItemTags.f_13168_))
                .m_176498_(writer);
        // Boots turn the shape: "x x"/"z#z"/"x x" takes 4 'x', 2 'z' and 1 '#'.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIRST_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42463_)
                .m_206416_('x', ItemTags.f_13168_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42647_), m_206406_(ItemTags.f_13168_))
                .m_176498_(writer);

        // The second tier repeats the first tier's four shapes and its '#' centres Items.f_42407_,
        // f_42408_, f_42462_ and f_42463_. Only 'x' differs: it is the single item Items.f_151052_
        // instead of the tag, and the criterion watches that item. In every tier 'z' is
        // Items.f_42401_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SECOND_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42407_)
                .m_126127_('x', Items.f_151052_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_151052_), m_125977_(Items.f_151052_))
                .m_176498_(writer);
        // 5 Items.f_151052_, 2 Items.f_42401_ and one Items.f_42408_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SECOND_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42408_)
                .m_126127_('x', Items.f_151052_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_151052_), m_125977_(Items.f_151052_))
                .m_176498_(writer);
        // Same counts as the chestplate above, with Items.f_42462_ in the centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SECOND_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42462_)
                .m_126127_('x', Items.f_151052_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_151052_), m_125977_(Items.f_151052_))
                .m_176498_(writer);
        // 4 Items.f_151052_ at the corners, with the two 'z' flanking the centre '#'.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SECOND_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42463_)
                .m_126127_('x', Items.f_151052_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_151052_), m_125977_(Items.f_151052_))
                .m_176498_(writer);

        // The third tier keeps the four shapes but changes both 'x' (Items.f_42416_) and the
        // centres (Items.f_42468_ to Items.f_42471_ across the four pieces). The criterion follows
        // 'x'. A full set costs 3+5+5+4 = 17 Items.f_42416_ and 8 Items.f_42401_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.THIRD_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42468_)
                .m_126127_('x', Items.f_42416_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(writer);
        // 5 'x' and 2 'z' around Items.f_42469_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.THIRD_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42469_)
                .m_126127_('x', Items.f_42416_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(writer);
        // 5 'x' and 2 'z' around Items.f_42470_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.THIRD_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42470_)
                .m_126127_('x', Items.f_42416_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(writer);
        // 4 'x' and 2 'z' around Items.f_42471_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.THIRD_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42471_)
                .m_126127_('x', Items.f_42416_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(writer);

        // The fourth tier uses Items.f_42415_ for 'x' and for its criterion, with centres
        // Items.f_42472_ to Items.f_42475_. The shapes and counts match the tiers above.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FOURTH_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42472_)
                .m_126127_('x', Items.f_42415_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(writer);
        // Chestplate centre is Items.f_42473_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FOURTH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42473_)
                .m_126127_('x', Items.f_42415_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(writer);
        // Leggings centre is Items.f_42474_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FOURTH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42474_)
                .m_126127_('x', Items.f_42415_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(writer);
        // Boots centre is Items.f_42475_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FOURTH_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42475_)
                .m_126127_('x', Items.f_42415_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(writer);

        // The fifth tier uses Items.f_42418_ for 'x', the same item that sits in the centre of the
        // OBSIDIAN_ITEM recipe. Its centres are Items.f_42480_ to Items.f_42483_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIFTH_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42480_)
                .m_126127_('x', Items.f_42418_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42418_), m_125977_(Items.f_42418_))
                .m_176498_(writer);
        // Chestplate centre is Items.f_42481_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42481_)
                .m_126127_('x', Items.f_42418_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42418_), m_125977_(Items.f_42418_))
                .m_176498_(writer);
        // Leggings centre is Items.f_42482_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIFTH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42482_)
                .m_126127_('x', Items.f_42418_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42418_), m_125977_(Items.f_42418_))
                .m_176498_(writer);
        // Boots centre is Items.f_42483_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIFTH_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42483_)
                .m_126127_('x', Items.f_42418_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42418_), m_125977_(Items.f_42418_))
                .m_176498_(writer);

        // From the sixth tier on, the centre '#' is the matching OBSIDIAN armor piece, so crafting
        // uses up that piece. 'x' is SIXTH_STEEL_INGOT, which addSixthSteelCrafting produces. The
        // criterion still watches OBSIDIAN_ITEM. A full set takes 17 ingots, 8 Items.f_42401_ and
        // all four obsidian pieces.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SIXTH_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', ModItems.OBSIDIAN_HELMET.get())
                .m_126127_('x', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // Uses up OBSIDIAN_CHESTPLATE plus 5 SIXTH_STEEL_INGOT.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SIXTH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126127_('x', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // Uses up OBSIDIAN_LEGGINGS plus 5 SIXTH_STEEL_INGOT.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SIXTH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126127_('x', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // Uses up OBSIDIAN_BOOTS plus 4 SIXTH_STEEL_INGOT in the corners.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SIXTH_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_BOOTS.get())
                .m_126127_('x', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // The seventh tier takes the same obsidian centres with SEVENTH_STEEL_INGOT as 'x', and
        // the criterion watches that ingot. Its four results are the bases that
        // addSeventhVariantSmithing upgrades. Renaming or removing one of them therefore breaks
        // three smithing recipes.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SEVENTH_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', ModItems.OBSIDIAN_HELMET.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.SEVENTH_STEEL_INGOT.get()), m_125977_(
                        ModItems.SEVENTH_STEEL_INGOT.get()))
                .m_176498_(writer);
        // Uses up OBSIDIAN_CHESTPLATE plus 5 SEVENTH_STEEL_INGOT.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.SEVENTH_STEEL_INGOT.get()), m_125977_(
                        ModItems.SEVENTH_STEEL_INGOT.get()))
                .m_176498_(writer);
        // Uses up OBSIDIAN_LEGGINGS plus 5 SEVENTH_STEEL_INGOT.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.SEVENTH_STEEL_INGOT.get()), m_125977_(
                        ModItems.SEVENTH_STEEL_INGOT.get()))
                .m_176498_(writer);
        // This layout uses 4 SEVENTH_STEEL_INGOT, 2 z and the boots as '#'.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SEVENTH_BULLETPROOF_BOOTS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_BOOTS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.SEVENTH_STEEL_INGOT.get()), m_125977_(
                        ModItems.SEVENTH_STEEL_INGOT.get()))
                .m_176498_(writer);

        // Seven Items.f_42416_ ('z') enclose Items.f_41996_ in the centre, with Items.f_42109_ in
        // the top middle (2+2+3 = 7 'z'). This recipe and the next three all unlock on
        // OBSIDIAN_ITEM.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.GRENADE.get())
                .m_126130_("zyz")
                .m_126130_("zxz")
                .m_126130_("zzz")
                .m_126127_('x', Items.f_41996_)
                .m_126127_('y', Items.f_42109_)
                .m_126127_('z', Items.f_42416_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // A plus shape: one 'z' on top, a row of three Items.f_42403_, and one Items.f_42590_
        // below, with the four corners empty.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.MOLOTOV.get())
                .m_126130_(" z ")
                .m_126130_("yyy")
                .m_126130_(" x ")
                .m_126127_('x', Items.f_42590_)
                .m_126127_('y', Items.f_42403_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // One Items.f_42150_ on top, a row of three Items.f_42416_, and a bottom row of three
        // Items.f_41996_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.LANDMINE.get())
                .m_126130_(" z ")
                .m_126130_("yyy")
                .m_126130_("xxx")
                .m_126127_('x', Items.f_41996_)
                .m_126127_('y', Items.f_42416_)
                .m_126127_('z', Items.f_42150_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);
        // Shares the top cell and the 'y' item with LANDMINE. The grid "yxy"/"yyy" instead uses 5
        // Items.f_42416_ around a single Items.f_42363_, so the two landmines differ in both the
        // item and the count.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FROZEN_LANDMINE.get())
                .m_126130_(" z ")
                .m_126130_("yxy")
                .m_126130_("yyy")
                .m_126127_('x', Items.f_42363_)
                .m_126127_('y', Items.f_42416_)
                .m_126127_('z', Items.f_42150_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(writer);

        // Seven Items.f_42416_ frame one Items.f_42350_, with the top middle empty (2+2+3 = 7).
        // This result is one of the three parts consumed by BLACK_MARKET_CONTACT.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.INFINITE_NETWORK_RECEIVER.get())
                .m_126130_("x x")
                .m_126130_("xyx")
                .m_126130_("xxx")
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42350_)
                .m_126132_(m_176602_(Items.f_42350_), m_125977_(Items.f_42350_))
                .m_176498_(writer);
        // Six Items.f_42416_ fill the outer columns; the middle column holds two Items.f_42451_
        // above one Items.f_42153_. The criterion watches the single 'z' item.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.COMPUTER_CASE.get())
                .m_126130_("xyx")
                .m_126130_("xyx")
                .m_126130_("xzx")
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42451_)
                .m_126127_('z', Items.f_42153_)
                .m_126132_(m_176602_(Items.f_42153_), m_125977_(Items.f_42153_))
                .m_176498_(writer);
        // "xzx"/"xyx"/" x " uses 5 Items.f_42416_, with Items.f_42451_ on top of Items.f_42027_ in
        // the middle column.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.MONITOR.get())
                .m_126130_("xzx")
                .m_126130_("xyx")
                .m_126130_(" x ")
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42027_)
                .m_126127_('z', Items.f_42451_)
                .m_126132_(m_176602_(Items.f_42451_), m_125977_(Items.f_42451_))
                .m_176498_(writer);
        // The top row takes COMPUTER_CASE, MONITOR and INFINITE_NETWORK_RECEIVER in that
        // left-to-right order. Below it are three cells of the tag ItemTags.f_13175_. The recipe
        // therefore depends on the three recipes just above it, and it unlocks once a MONITOR is
        // held.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.BLACK_MARKET_CONTACT.get())
                .m_126130_("zxy")
                .m_126130_("sss")
                .m_206416_('s', ItemTags.f_13175_)
                .m_126127_('x', ModItems.MONITOR.get())
                .m_126127_('y', ModItems.INFINITE_NETWORK_RECEIVER.get())
                .m_126127_('z', ModItems.COMPUTER_CASE.get())
                .m_126132_(m_176602_(ModItems.MONITOR.get()), m_125977_(ModItems.MONITOR.get()))
                .m_176498_(writer);
        // Seven Items.f_42416_ form a frame. The middle column holds Items.f_42153_ above
        // Items.f_42613_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.SIGNAL_SUMMONING_BLOCK.get())
                .m_126130_("xxx")
                .m_126130_("xzx")
                .m_126130_("xyx")
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42613_)
                .m_126127_('z', Items.f_42153_)
                .m_126132_(m_176602_(Items.f_42153_), m_125977_(Items.f_42153_))
                .m_176498_(writer);
        // Seven SEVENTH_STEEL_INGOT enclose Items.f_42108_, with Items.f_42686_ in the top middle.
        // The criterion watches Items.f_42153_, which is not in this grid.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.BODYGUARD_STORAGE.get())
                .m_126130_("xzx")
                .m_126130_("xyx")
                .m_126130_("xxx")
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', Items.f_42108_)
                .m_126127_('z', Items.f_42686_)
                .m_126132_(m_176602_(Items.f_42153_), m_125977_(Items.f_42153_))
                .m_176498_(writer);
        // Uses four characters: 3 Items.f_42416_, 2 SIXTH_STEEL_INGOT flanking Items.f_42737_ in
        // the centre, and Items.f_41996_ in the top middle. As with BODYGUARD_STORAGE, the
        // criterion watches Items.f_42153_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.DETECTION_GRENADE.get())
                .m_126130_("xzx")
                .m_126130_("aya")
                .m_126130_(" x ")
                .m_126127_('a', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42737_)
                .m_126127_('z', Items.f_41996_)
                .m_126132_(m_176602_(Items.f_42153_), m_125977_(Items.f_42153_))
                .m_176498_(writer);

        // The helpers run after all shaped recipes and share only writer. Their order decides only
        // when their recipes are written, not what is produced.
        addSixthSteelCrafting(writer);
        addSeventhVariantSmithing(writer);
        addBlackUniversalCurrencyRecipes(writer);
    }

    /**
     * Adds two shapeless routes to SIXTH_STEEL_INGOT, the 'x' of the sixth tier and the 'a' of
     * DETECTION_GRENADE. Both results are the same item, so each recipe gets its own id from rl.
     * If both were saved under one name they would clash.
     */
    private static void addSixthSteelCrafting(Consumer<FinishedRecipe> writer) {
        // Built once and attached to both recipes, so both unlock when Items.f_42417_ enters the
        // inventory.
        InventoryChangeTrigger.TriggerInstance hasGold = m_125977_(Items.f_42417_);
        // One Items.f_42417_ plus one Items.f_42686_ in any cells yields one ingot; a shapeless
        // recipe ignores positions.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.SIXTH_STEEL_INGOT.get())
                .m_126209_(Items.f_42417_)
                .m_126209_(Items.f_42686_)
                .m_126132_("has_gold_ingot", hasGold)
                .m_126140_(writer, rl("sixth_steel_ingot_from_gold_and_star"));
        // The second route swaps Items.f_42686_ for Items.f_42104_ and keeps the same trigger,
        // under a different id.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.SIXTH_STEEL_INGOT.get())
                .m_126209_(Items.f_42417_)
                .m_126209_(Items.f_42104_)
                .m_126132_("has_gold_ingot", hasGold)
                .m_126140_(writer, rl("sixth_steel_ingot_from_gold_and_dragon_egg"));
    }

    /**
     * Chains four currency tiers, DIGIT_1 to DIGIT_4. Each step has a combine recipe (8 of the
     * lower tier make 1 of the higher) and a split recipe (1 higher gives back 8 lower). So one
     * DIGIT_4 equals 8 DIGIT_3, 64 DIGIT_2 and 512 DIGIT_1, and a combine followed by a split
     * returns exactly what went in. The ids sit under the currency/ path so they don't collide
     * with each other.
     */
    private static void addBlackUniversalCurrencyRecipes(Consumer<FinishedRecipe> writer) {
        // All six recipes share this trigger on DIGIT_1, including those that never use DIGIT_1,
        // so the whole chain unlocks on the first DIGIT_1 picked up.
        InventoryChangeTrigger.TriggerInstance hasCurrency = m_125977_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get());

        // Eight DIGIT_1 as separate shapeless ingredients fit within the nine crafting cells.
        // Raising the 8 past nine would make the recipe impossible to craft.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get())
                .m_126211_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get(), 8)
                .m_126132_("has_black_universal_currency_digit_1", hasCurrency)
                .m_126140_(writer, rl("currency/digit_1_combine_to_2"));
        // The reverse of the combine above: one DIGIT_2 returns a stack of 8 DIGIT_1, matching the
        // 8 consumed so the rate stays 1:8 both ways.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get(), 8)
                .m_126209_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get())
                .m_126132_("has_black_universal_currency_digit_1", hasCurrency)
                .m_126140_(writer, rl("currency/digit_2_split_to_1"));

        // Eight DIGIT_2 combine into one DIGIT_3.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get())
                .m_126211_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get(), 8)
                .m_126132_("has_black_universal_currency_digit_1", hasCurrency)
                .m_126140_(writer, rl("currency/digit_2_combine_to_3"));
        // One DIGIT_3 splits back into 8 DIGIT_2.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get(), 8)
                .m_126209_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get())
                .m_126132_("has_black_universal_currency_digit_1", hasCurrency)
                .m_126140_(writer, rl("currency/digit_3_split_to_2"));

        // Eight DIGIT_3 combine into one DIGIT_4, the top tier; nothing here combines DIGIT_4
        // further.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get())
                .m_126211_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get(), 8)
                .m_126132_("has_black_universal_currency_digit_1", hasCurrency)
                .m_126140_(writer, rl("currency/digit_3_combine_to_4"));
        // One DIGIT_4 splits into 8 DIGIT_3, the last step of the chain.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get(), 8)
                .m_126209_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get())
                .m_126132_("has_black_universal_currency_digit_1", hasCurrency)
                .m_126140_(writer, rl("currency/digit_4_split_to_3"));
    }

    /**
     * Turns each of the four seventh-tier armor pieces into three variants, giving 4×3 = 12
     * smithing recipes. Each one takes SUPER_UPGRADE_TEMPLATE as template, the seventh-tier piece
     * as base, and one addition that picks the variant family. The same base can therefore become
     * any of the three variants, depending on which addition is placed. Every recipe unlocks on
     * the template and has its own id under smithing/.
     */
    private static void addSeventhVariantSmithing(Consumer<FinishedRecipe> writer) {
        // Built once and shared by all twelve recipes, along with the three addition ingredients
        // below.
        Ingredient template = Ingredient.m_43929_(ModItems.SUPER_UPGRADE_TEMPLATE.get());
        // Addition for the BLAZEFLAME results; Items.f_42686_ is also used in the sixth steel
        // recipe and BODYGUARD_STORAGE.
        Ingredient star = Ingredient.m_43929_(Items.f_42686_);
        // Addition for the ABYSS results; Items.f_42104_ is the same item as in the second sixth
        // steel route.
        Ingredient dragonEgg = Ingredient.m_43929_(Items.f_42104_);
        // Addition for the SCULK results.
        Ingredient sculkCatalyst = Ingredient.m_43929_(Items.f_220194_);
        // One trigger reused by all twelve recipes; holding the template unlocks every variant at
        // once.
        InventoryChangeTrigger.TriggerInstance hasTemplate = m_125977_(ModItems.SUPER_UPGRADE_TEMPLATE.get());

        // With star as addition, SEVENTH_BULLETPROOF_HELMET becomes the BLAZEFLAME helmet. The
        // template is the first argument and the addition the third, so swapping them changes
        // which slot each item must sit in.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_HELMET.get()), star,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_blazeflame_helmet"));
        // Same star upgrade for the chestplate.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get()), star,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_blazeflame_chestplate"));
        // Same star upgrade for the leggings.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get()), star,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_blazeflame_leggings"));
        // Same star upgrade for the boots.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_BOOTS.get()), star,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_blazeflame_boots"));

        // With dragonEgg as addition, the same seventh-tier base becomes the ABYSS helmet instead.
        // It shares template and base with the BLAZEFLAME recipe and differs only in the addition.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_HELMET.get()), dragonEgg,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_ABYSS_BULLETPROOF_HELMET.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_abyss_helmet"));
        // ABYSS upgrade for the chestplate.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get()), dragonEgg,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_abyss_chestplate"));
        // ABYSS upgrade for the leggings.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get()), dragonEgg,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_ABYSS_BULLETPROOF_LEGGINGS.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_abyss_leggings"));
        // ABYSS upgrade for the boots.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_BOOTS.get()), dragonEgg,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_ABYSS_BULLETPROOF_BOOTS.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_abyss_boots"));

        // With sculkCatalyst as addition, the seventh-tier helmet becomes the SCULK helmet. This
        // completes the third family for the same four bases.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_HELMET.get()), sculkCatalyst,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_SCULK_BULLETPROOF_HELMET.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_sculk_helmet"));
        // SCULK upgrade for the chestplate.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get()), sculkCatalyst,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_SCULK_BULLETPROOF_CHESTPLATE.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_sculk_chestplate"));
        // SCULK upgrade for the leggings.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get()), sculkCatalyst,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_SCULK_BULLETPROOF_LEGGINGS.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_sculk_leggings"));
        // SCULK upgrade for the boots; its id closes the set of twelve under smithing/.
        SmithingTransformRecipeBuilder.m_266555_(template, Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_BOOTS.get()), sculkCatalyst,
                        RecipeCategory.COMBAT, ModItems.SEVENTH_SCULK_BULLETPROOF_BOOTS.get())
                .m_266439_("has_super_upgrade_template", hasTemplate)
                .m_266371_(writer, rl("smithing/seventh_to_sculk_boots"));
    }

    /**
     * Builds recipe ids in the tacz_morelevel namespace. For example,
     * rl("currency/digit_1_combine_to_2") gives tacz_morelevel:currency/digit_1_combine_to_2.
     * Every helper-built recipe gets its id here, so the path strings must be unique across this
     * provider.
     */
    private static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", path);
    }
}
