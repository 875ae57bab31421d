/*
 * Generates the mod's crafting and smithing recipe data from one overridden method that receives a
 * single consumer, pWriter, and passes every finished recipe to it. Shaped recipes come first and
 * are built inline: obsidian gear, the numbered bulletproof armor sets, mech and stealth sets,
 * throwables and devices. Each is laid out as grid rows with character mappings and saved without
 * an explicit id. Four private static helpers, called last with the same consumer, add shapeless
 * and smithing-transform recipes whose ids come from rl under the tacz_morelevel namespace.
 * Nothing is stored between calls; the helpers share only unlock triggers and ingredients they
 * build locally.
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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.conditions.IConditionBuilder;

/**
 * Declares no fields, so every run rebuilds all recipes from scratch, reading ModItems entries
 * through get() and vanilla Items fields at the moment each chain is built.
 */
public class ModRecipesProvider extends RecipeProvider implements IConditionBuilder {
    /**
     * Hands the PackOutput to RecipeProvider unchanged; this class adds nothing at construction,
     * so all behavior lives in the overridden method and its helpers.
     */
    public ModRecipesProvider(PackOutput output) {
        super(output);
    }

    /**
     * Builds each shaped recipe in source order, then calls the four helpers with the same
     * pWriter. Every shaped chain starts from a category and result item, lists grid rows as
     * strings, maps characters to items or tags, attaches one unlock criterion pairing a name with
     * a trigger, and ends by passing pWriter alone. A character used in a row needs a mapping, and
     * each mapping needs its character somewhere in the rows, or ShapedRecipeBuilder rejects the
     * recipe when it is saved. One-column rows such as the sword's "#","#","x" form a shape one
     * cell wide that fits any grid column.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pWriter) {
        //武器合成
        //黑曜石剑
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_SWORD.get())
                .m_126130_("#")
                .m_126130_("#")
                .m_126130_("x")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //黑曜石镐
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_PICKAXE.get())
                .m_126130_("###")
                .m_126130_(" x ")
                .m_126130_(" x ")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //黑曜石斧
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_AXE.get())
                .m_126130_(" ##")
                .m_126130_(" x#")
                .m_126130_(" x ")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //黑曜石铲子
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_SHOVEL.get())
                .m_126130_("#")
                .m_126130_("x")
                .m_126130_("x")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //黑曜石锄
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_HOE.get())
                .m_126130_(" ##")
                .m_126130_(" x ")
                .m_126130_(" x ")
                .m_126127_('#', ModItems.OBSIDIAN_ITEM.get())
                .m_126127_('x', Items.f_42398_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //黑曜石材料
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, ModItems.OBSIDIAN_ITEM.get())
                .m_126130_("xxx")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42418_)
                .m_126127_('x', Items.f_41999_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //黑曜石盔甲
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_HELMET.get())
                .m_126130_("xxx")
                .m_126130_("x x")
                .m_126127_('x', ModItems.OBSIDIAN_ITEM.get())
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // Rows "x x","xxx","xxx" use eight OBSIDIAN_ITEM; the helmet above used five from "xxx","x
        // x", both through the single key 'x'.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126130_("x x")
                .m_126130_("xxx")
                .m_126130_("xxx")
                .m_126127_('x', ModItems.OBSIDIAN_ITEM.get())
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // Rows "xxx","x x","x x" take 3 + 2 + 2 = 7 OBSIDIAN_ITEM, with the spaces left empty so
        // the grid is open in the middle.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126130_("xxx")
                .m_126130_("x x")
                .m_126130_("x x")
                .m_126127_('x', ModItems.OBSIDIAN_ITEM.get())
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // Only two rows, "x x","x x", so four OBSIDIAN_ITEM make the boots, and the two-row shape
        // can sit in the upper or the lower pair of grid rows.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.OBSIDIAN_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("x x")
                .m_126127_('x', ModItems.OBSIDIAN_ITEM.get())
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //一代防弹衣
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIRST_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42407_)
                .m_206416_('x', ItemTags.f_13168_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42647_), m_206406_(ItemTags.f_13168_))
                .m_176498_(pWriter);
        // Like the helmet above, 'x' is mapped with m_206416_ to ItemTags.f_13168_ rather than one
        // item, so any item in that tag can fill those cells, and the unlock uses m_206406_ on the
        // same tag. Rows "z z","x#x","xxx" use 2 'z', 5 tag cells and the centre Items.f_42408_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIRST_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42408_)
                .m_206416_('x', ItemTags.f_13168_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42647_), m_206406_(ItemTags.f_13168_))
                .m_176498_(pWriter);
        // Rows and keys match the chestplate's exactly; only the centre, Items.f_42462_, tells
        // this grid apart, so giving both the same centre would make the two grids identical.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIRST_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42462_)
                .m_206416_('x', ItemTags.f_13168_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42647_), m_206406_(ItemTags.f_13168_))
                .m_176498_(pWriter);
        // Rows "x x","z#z","x x" put the 4 tag cells in the corners, the two Items.f_42401_ cells
        // beside the centre Items.f_42463_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIRST_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42463_)
                .m_206416_('x', ItemTags.f_13168_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42647_), m_206406_(ItemTags.f_13168_))
                .m_176498_(pWriter);
        //二代防弹衣
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SECOND_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42407_)
                .m_126127_('x', Items.f_151052_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_151052_), m_125977_(Items.f_151052_))
                .m_176498_(pWriter);
        // The SECOND set repeats the FIRST set's rows, 'z' item and centre items (f_42407_,
        // f_42408_, f_42462_, f_42463_ for helmet through boots); only 'x' changes, from the tag
        // to Items.f_151052_, and the unlock now tracks that item.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SECOND_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42408_)
                .m_126127_('x', Items.f_151052_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_151052_), m_125977_(Items.f_151052_))
                .m_176498_(pWriter);
        // Five Items.f_151052_ cells plus two 'z' and one centre, the same count as the
        // chestplate; the centre Items.f_42462_ is what separates the two grids.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SECOND_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42462_)
                .m_126127_('x', Items.f_151052_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_151052_), m_125977_(Items.f_151052_))
                .m_176498_(pWriter);
        // Four Items.f_151052_ corner cells, two 'z' cells and the centre Items.f_42463_, matching
        // the FIRST boots except for the 'x' material.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SECOND_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42463_)
                .m_126127_('x', Items.f_151052_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_151052_), m_125977_(Items.f_151052_))
                .m_176498_(pWriter);
        //三代防弹衣
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.THIRD_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42468_)
                .m_126127_('x', Items.f_42416_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(pWriter);
        // The THIRD set changes both the 'x' material, now Items.f_42416_, and the centres, which
        // run f_42468_ to f_42471_ across helmet, chestplate, leggings and boots; the unlock
        // follows the 'x' item.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.THIRD_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42469_)
                .m_126127_('x', Items.f_42416_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(pWriter);
        // Same "z z","x#x","xxx" layout as the chestplate; the centre Items.f_42470_ alone
        // separates the two grids.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.THIRD_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42470_)
                .m_126127_('x', Items.f_42416_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(pWriter);
        // Boots layout again: four Items.f_42416_ corners, two Items.f_42401_ beside the centre
        // Items.f_42471_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.THIRD_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42471_)
                .m_126127_('x', Items.f_42416_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(pWriter);
        //四代防弹衣
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FOURTH_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42472_)
                .m_126127_('x', Items.f_42415_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(pWriter);
        // The FOURTH set uses Items.f_42415_ for 'x' and centres f_42472_ to f_42475_; rows, 'z'
        // and the unlock pattern repeat the THIRD set's.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FOURTH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42473_)
                .m_126127_('x', Items.f_42415_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(pWriter);
        // Leggings share the chestplate's rows; centre Items.f_42474_ is the only difference
        // between these two grids.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FOURTH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42474_)
                .m_126127_('x', Items.f_42415_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(pWriter);
        // Four Items.f_42415_ corners and the centre Items.f_42475_ complete the FOURTH set.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FOURTH_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42475_)
                .m_126127_('x', Items.f_42415_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(pWriter);
        //五代防弹衣
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIFTH_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', Items.f_42480_)
                .m_126127_('x', Items.f_42418_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42418_), m_125977_(Items.f_42418_))
                .m_176498_(pWriter);
        // The FIFTH set's 'x' is Items.f_42418_, the same item used as the centre of the
        // OBSIDIAN_ITEM recipe earlier; centres run f_42480_ to f_42483_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIFTH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42481_)
                .m_126127_('x', Items.f_42418_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42418_), m_125977_(Items.f_42418_))
                .m_176498_(pWriter);
        // Same layout as the chestplate above; the centre Items.f_42482_ keeps the grids distinct.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIFTH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', Items.f_42482_)
                .m_126127_('x', Items.f_42418_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42418_), m_125977_(Items.f_42418_))
                .m_176498_(pWriter);
        // Boots finish the FIFTH set with four Items.f_42418_ corners around the centre
        // Items.f_42483_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FIFTH_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', Items.f_42483_)
                .m_126127_('x', Items.f_42418_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(Items.f_42418_), m_125977_(Items.f_42418_))
                .m_176498_(pWriter);
        //六代防弹衣
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SIXTH_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', ModItems.OBSIDIAN_HELMET.get())
                .m_126127_('x', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // From the SIXTH set on, the centre is the obsidian armor piece of the same slot, so
        // crafting it consumes an OBSIDIAN_CHESTPLATE made by the recipe earlier in this method.
        // The 'x' cells take SIXTH_STEEL_INGOT, whose recipes in this file are the shapeless ones
        // in addSixthSteelCrafting.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SIXTH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126127_('x', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // Five SIXTH_STEEL_INGOT, two Items.f_42401_ and one OBSIDIAN_LEGGINGS; the centre piece
        // again separates this grid from the chestplate's identical rows.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SIXTH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126127_('x', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // Four SIXTH_STEEL_INGOT corners and two Items.f_42401_ around an OBSIDIAN_BOOTS centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SIXTH_BULLETPROOF_BOOTS.get())
                .m_126130_("x x")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_BOOTS.get())
                .m_126127_('x', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //七代防弹衣
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SEVENTH_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', ModItems.OBSIDIAN_HELMET.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.SEVENTH_STEEL_INGOT.get()), m_125977_(ModItems.SEVENTH_STEEL_INGOT.get()))
                .m_176498_(pWriter);
        // The SEVENTH set keeps the SIXTH set's obsidian centres and 'z' item and swaps 'x' to
        // SEVENTH_STEEL_INGOT, which also becomes the unlock item.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.SEVENTH_STEEL_INGOT.get()), m_125977_(ModItems.SEVENTH_STEEL_INGOT.get()))
                .m_176498_(pWriter);
        // Five SEVENTH_STEEL_INGOT, two 'z' and the OBSIDIAN_LEGGINGS centre, on the same rows as
        // the chestplate.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.SEVENTH_STEEL_INGOT.get()), m_125977_(ModItems.SEVENTH_STEEL_INGOT.get()))
                .m_176498_(pWriter);
        // Rows "z z","x#x","x x" hold two Items.f_42401_ on top, four SEVENTH_STEEL_INGOT and the
        // OBSIDIAN_BOOTS centre. These SEVENTH pieces are the base items for all twelve transforms
        // in addSeventhVariantSmithing.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SEVENTH_BULLETPROOF_BOOTS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_BOOTS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.SEVENTH_STEEL_INGOT.get()), m_125977_(ModItems.SEVENTH_STEEL_INGOT.get()))
                .m_176498_(pWriter);
        //时空套装
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SPACETIME_BULLETPROOF_HELMET.get())
                .m_126130_("zxz")
                .m_126130_("x#x")
                .m_126127_('#', ModItems.OBSIDIAN_HELMET.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', ModItems.SPACETIME_STONE.get())
                .m_126132_(m_176602_(ModItems.SPACETIME_STONE.get()), m_125977_(ModItems.SPACETIME_STONE.get()))
                .m_176498_(pWriter);
        // The SPACETIME set shares the SEVENTH set's rows, ingot and obsidian centres; only 'z'
        // differs, being SPACETIME_STONE, which is also the unlock item.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SPACETIME_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', ModItems.SPACETIME_STONE.get())
                .m_126132_(m_176602_(ModItems.SPACETIME_STONE.get()), m_125977_(ModItems.SPACETIME_STONE.get()))
                .m_176498_(pWriter);
        // Two SPACETIME_STONE, five SEVENTH_STEEL_INGOT and the OBSIDIAN_LEGGINGS centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SPACETIME_BULLETPROOF_LEGGINGS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("xxx")
                .m_126127_('#', ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', ModItems.SPACETIME_STONE.get())
                .m_126132_(m_176602_(ModItems.SPACETIME_STONE.get()), m_125977_(ModItems.SPACETIME_STONE.get()))
                .m_176498_(pWriter);
        // Same "z z","x#x","x x" rows as the SEVENTH boots, with SPACETIME_STONE on top in place
        // of Items.f_42401_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SPACETIME_BULLETPROOF_BOOTS.get())
                .m_126130_("z z")
                .m_126130_("x#x")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_BOOTS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('z', ModItems.SPACETIME_STONE.get())
                .m_126132_(m_176602_(ModItems.SPACETIME_STONE.get()), m_125977_(ModItems.SPACETIME_STONE.get()))
                .m_176498_(pWriter);
        //机甲-整理金套
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.POWER_MECH_BULLETPROOF_HELMET.get())
                .m_126130_("xyx")
                .m_126130_("x#x")
                .m_126127_('#', ModItems.OBSIDIAN_HELMET.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.ENERGY_CORE_GOLD.get())
                .m_126132_(m_176602_(ModItems.POWER_THRUSTER_GOLD.get()), m_125977_(ModItems.ENERGY_CORE_GOLD.get()))
                .m_176498_(pWriter);
        // The POWER_MECH set puts ENERGY_CORE_GOLD at top centre; this chestplate also adds two
        // POWER_THRUSTER_GOLD in the bottom corners, for 5 ingots, 1 core, 2 thrusters and the
        // obsidian centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.POWER_MECH_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("xyx")
                .m_126130_("x#x")
                .m_126130_("zxz")
                .m_126127_('#', ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.ENERGY_CORE_GOLD.get())
                .m_126127_('z',ModItems.POWER_THRUSTER_GOLD.get() )
                .m_126132_(m_176602_(ModItems.POWER_THRUSTER_GOLD.get()), m_125977_(ModItems.ENERGY_CORE_GOLD.get()))
                .m_176498_(pWriter);
        // Rows contain no 'z', so no thruster mapping is given; the grid uses 6
        // SEVENTH_STEEL_INGOT, one ENERGY_CORE_GOLD and the OBSIDIAN_LEGGINGS centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.POWER_MECH_BULLETPROOF_LEGGINGS.get())
                .m_126130_("xyx")
                .m_126130_("x#x")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.ENERGY_CORE_GOLD.get())
                .m_126132_(m_176602_(ModItems.POWER_THRUSTER_GOLD.get()), m_125977_(ModItems.ENERGY_CORE_GOLD.get()))
                .m_176498_(pWriter);
        // Rows "zyz","x#x","x x" flank the core with two POWER_THRUSTER_GOLD and use four ingots
        // around the OBSIDIAN_BOOTS centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.POWER_MECH_BULLETPROOF_BOOTS.get())
                .m_126130_("zyz")
                .m_126130_("x#x")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_BOOTS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.ENERGY_CORE_GOLD.get())
                .m_126127_('z',ModItems.POWER_THRUSTER_GOLD.get() )
                .m_126132_(m_176602_(ModItems.POWER_THRUSTER_GOLD.get()), m_125977_(ModItems.ENERGY_CORE_GOLD.get()))
                .m_176498_(pWriter);
        //机甲-沉默战魂
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SHOCKWAVE_BULLETPROOF_HELMET.get())
                .m_126130_("xyx")
                .m_126130_("z#z")
                .m_126127_('#', ModItems.OBSIDIAN_HELMET.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.ENERGY_CORE_RED.get())
                .m_126127_('z',ModItems.POWER_THRUSTER_RED.get() )
                .m_126132_(m_176602_(ModItems.POWER_THRUSTER_RED.get()), m_125977_(ModItems.ENERGY_CORE_RED.get()))
                .m_176498_(pWriter);
        // The SHOCKWAVE set uses the RED core and thruster; rows "zyz","x#x","zxz" take 4
        // POWER_THRUSTER_RED, 1 ENERGY_CORE_RED, 3 ingots and the obsidian centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SHOCKWAVE_BULLETPROOF_CHESTPLATE.get())
                .m_126130_("zyz")
                .m_126130_("x#x")
                .m_126130_("zxz")
                .m_126127_('#', ModItems.OBSIDIAN_CHESTPLATE.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.ENERGY_CORE_RED.get())
                .m_126127_('z',ModItems.POWER_THRUSTER_RED.get() )
                .m_126132_(m_176602_(ModItems.POWER_THRUSTER_RED.get()), m_125977_(ModItems.ENERGY_CORE_RED.get()))
                .m_176498_(pWriter);
        // Rows "zyz","z#z","x x" put four POWER_THRUSTER_RED around one core and the
        // OBSIDIAN_LEGGINGS centre, leaving two ingots on the bottom corners.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SHOCKWAVE_BULLETPROOF_LEGGINGS.get())
                .m_126130_("zyz")
                .m_126130_("z#z")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_LEGGINGS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.ENERGY_CORE_RED.get())
                .m_126127_('z',ModItems.POWER_THRUSTER_RED.get() )
                .m_126132_(m_176602_(ModItems.POWER_THRUSTER_RED.get()), m_125977_(ModItems.ENERGY_CORE_RED.get()))
                .m_176498_(pWriter);
        // Same rows as the POWER_MECH boots, so the RED core and thruster items are what keep
        // these two recipes from matching the same grid.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.SHOCKWAVE_BULLETPROOF_BOOTS.get())
                .m_126130_("zyz")
                .m_126130_("x#x")
                .m_126130_("x x")
                .m_126127_('#', ModItems.OBSIDIAN_BOOTS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.ENERGY_CORE_RED.get())
                .m_126127_('z',ModItems.POWER_THRUSTER_RED.get() )
                .m_126132_(m_176602_(ModItems.POWER_THRUSTER_RED.get()), m_125977_(ModItems.ENERGY_CORE_RED.get()))
                .m_176498_(pWriter);
        //配件的合成
        //隐身的
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.STEALTH_SEVENTH_HELMET.get())
                .m_126130_("xyx")
                .m_126130_("y#y")
                .m_126130_("xyx")
                .m_126127_('#', ModItems.STEALTH_HELMET.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.LIGHT_ABSORBING_TUBE.get())
                .m_126132_(m_176602_(ModItems.LIGHT_ABSORBING_TUBE.get()), m_125977_(ModItems.LIGHT_ABSORBING_TUBE.get()))
                .m_176498_(pWriter);
        // All four stealth upgrades share rows "xyx","y#y","xyx": SEVENTH_STEEL_INGOT in the four
        // corners, LIGHT_ABSORBING_TUBE on the four edges, and a stealth piece in the centre; here
        // the centre is STEALTH_CLOAK.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.STEALTH_SEVENTH_CHESTPLATE.get())
                .m_126130_("xyx")
                .m_126130_("y#y")
                .m_126130_("xyx")
                .m_126127_('#', ModItems.STEALTH_CLOAK.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.LIGHT_ABSORBING_TUBE.get())
                .m_126132_(m_176602_(ModItems.LIGHT_ABSORBING_TUBE.get()), m_125977_(ModItems.LIGHT_ABSORBING_TUBE.get()))
                .m_176498_(pWriter);
        // Same ring of four ingots and four tubes; the centre STEALTH_LEGGINGS is the only input
        // that differs from the chestplate recipe.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.STEALTH_SEVENTH_LEGGINGS.get())
                .m_126130_("xyx")
                .m_126130_("y#y")
                .m_126130_("xyx")
                .m_126127_('#', ModItems.STEALTH_LEGGINGS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.LIGHT_ABSORBING_TUBE.get())
                .m_126132_(m_176602_(ModItems.LIGHT_ABSORBING_TUBE.get()), m_125977_(ModItems.LIGHT_ABSORBING_TUBE.get()))
                .m_176498_(pWriter);
        // Centre STEALTH_BOOTS completes the four stealth upgrades, each turning one stealth piece
        // into its SEVENTH counterpart.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.STEALTH_SEVENTH_BOOTS.get())
                .m_126130_("xyx")
                .m_126130_("y#y")
                .m_126130_("xyx")
                .m_126127_('#', ModItems.STEALTH_BOOTS.get())
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', ModItems.LIGHT_ABSORBING_TUBE.get())
                .m_126132_(m_176602_(ModItems.LIGHT_ABSORBING_TUBE.get()), m_125977_(ModItems.LIGHT_ABSORBING_TUBE.get()))
                .m_176498_(pWriter);
        //投掷物
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.GRENADE.get())
                .m_126130_("zyz")
                .m_126130_("zxz")
                .m_126130_("zzz")
                .m_126127_('x',Items.f_41996_)
                .m_126127_('y',Items.f_42109_)
                .m_126127_('z', Items.f_42416_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // Rows " z ","yyy"," x " use five cells: one Items.f_42401_ on top, three Items.f_42403_
        // across the middle and one Items.f_42590_ below; the four corner cells must stay empty.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.MOLOTOV.get())
                .m_126130_(" z ")
                .m_126130_("yyy")
                .m_126130_(" x ")
                .m_126127_('x',Items.f_42590_)
                .m_126127_('y',Items.f_42403_)
                .m_126127_('z', Items.f_42401_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // Three Items.f_41996_ on the bottom row, the same item that fills the grenade's centre,
        // under three Items.f_42416_ and one Items.f_42150_ at top centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.LANDMINE.get())
                .m_126130_(" z ")
                .m_126130_("yyy")
                .m_126130_("xxx")
                .m_126127_('x',Items.f_41996_)
                .m_126127_('y',Items.f_42416_)
                .m_126127_('z', Items.f_42150_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        // Shares the landmine's top cell Items.f_42150_ and 'y' item, but rows " z ","yxy","yyy"
        // set Items.f_42363_ in the centre and five Items.f_42416_ around it.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.FROZEN_LANDMINE.get())
                .m_126130_(" z ")
                .m_126130_("yxy")
                .m_126130_("yyy")
                .m_126127_('x',Items.f_42363_)
                .m_126127_('y',Items.f_42416_)
                .m_126127_('z', Items.f_42150_)
                .m_126132_(m_176602_(ModItems.OBSIDIAN_ITEM.get()), m_125977_(ModItems.OBSIDIAN_ITEM.get()))
                .m_176498_(pWriter);
        //其他
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.INFINITE_NETWORK_RECEIVER.get())
                .m_126130_("x x")
                .m_126130_("xyx")
                .m_126130_("xxx")
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42350_)
                .m_126132_(m_176602_(Items.f_42350_), m_125977_(Items.f_42350_))
                .m_176498_(pWriter);
        // Rows "xyx","xyx","xzx" take six Items.f_42416_, two Items.f_42451_ down the middle
        // column and Items.f_42153_ at bottom centre; COMPUTER_CASE is later an input to
        // BLACK_MARKET_CONTACT.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.COMPUTER_CASE.get())
                .m_126130_("xyx")
                .m_126130_("xyx")
                .m_126130_("xzx")
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42451_)
                .m_126127_('z', Items.f_42153_)
                .m_126132_(m_176602_(Items.f_42153_), m_125977_(Items.f_42153_))
                .m_176498_(pWriter);
        // Five Items.f_42416_ frame one Items.f_42027_, with Items.f_42451_ (the computer case's
        // 'y' item) at top centre; MONITOR also feeds BLACK_MARKET_CONTACT.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.MONITOR.get())
                .m_126130_("xzx")
                .m_126130_("xyx")
                .m_126130_(" x ")
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42027_)
                .m_126127_('z', Items.f_42451_)
                .m_126132_(m_176602_(Items.f_42451_), m_125977_(Items.f_42451_))
                .m_176498_(pWriter);
        // Consumes the three devices made just above, COMPUTER_CASE, MONITOR and
        // INFINITE_NETWORK_RECEIVER, in that left-to-right order on the top row, over three cells
        // of the ItemTags.f_13175_ tag, so any item from that tag fills the bottom row.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.BLACK_MARKET_CONTACT.get())
                .m_126130_("zxy")
                .m_126130_("sss")
                .m_206416_('s', ItemTags.f_13175_)
                .m_126127_('x', ModItems.MONITOR.get())
                .m_126127_('y',ModItems.INFINITE_NETWORK_RECEIVER.get() )
                .m_126127_('z', ModItems.COMPUTER_CASE.get())
                .m_126132_(m_176602_(ModItems.MONITOR.get()), m_125977_(ModItems.MONITOR.get()))
                .m_176498_(pWriter);
        // Seven Items.f_42416_ surround Items.f_42153_ in the centre, with Items.f_42613_ at
        // bottom centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.SIGNAL_SUMMONING_BLOCK.get())
                .m_126130_("xxx")
                .m_126130_("xzx")
                .m_126130_("xyx")
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42613_)
                .m_126127_('z', Items.f_42153_)
                .m_126132_(m_176602_(Items.f_42153_), m_125977_(Items.f_42153_))
                .m_176498_(pWriter);
        // Seven SEVENTH_STEEL_INGOT frame Items.f_42108_ in the centre, with Items.f_42686_ at top
        // centre; that item is also the star addition in addSeventhVariantSmithing.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, ModItems.BODYGUARD_STORAGE.get())
                .m_126130_("xzx")
                .m_126130_("xyx")
                .m_126130_("xxx")
                .m_126127_('x', ModItems.SEVENTH_STEEL_INGOT.get())
                .m_126127_('y', Items.f_42108_)
                .m_126127_('z', Items.f_42686_)
                .m_126132_(m_176602_(Items.f_42153_), m_125977_(Items.f_42153_))
                .m_176498_(pWriter);
        // Key letters are chosen per recipe, so 'a' appears only here: two SIXTH_STEEL_INGOT
        // beside Items.f_42737_, three Items.f_42416_ and one Items.f_41996_ at top centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, ModItems.DETECTION_GRENADE.get())
                .m_126130_("xzx")
                .m_126130_("aya")
                .m_126130_(" x ")
                .m_126127_('a', ModItems.SIXTH_STEEL_INGOT.get())
                .m_126127_('x', Items.f_42416_)
                .m_126127_('y', Items.f_42737_)
                .m_126127_('z', Items.f_41996_)
                .m_126132_(m_176602_(Items.f_42153_), m_125977_(Items.f_42153_))
                .m_176498_(pWriter);

        //材料
        addSixthSteelCrafting(pWriter);
        //针管
        addNeedleCrafting(pWriter);
        //第7种版本锻造台
        addSeventhVariantSmithing(pWriter);
        //黑市货币
        addBlackUniversalCurrencyRecipes(pWriter);
    }

    /**
     * Adds two shapeless recipes with the same output, SIXTH_STEEL_INGOT; both take Items.f_42417_
     * and differ in the second input. Because they share a result, each gets its own id through
     * rl, so neither overwrites the other.
     */
    private static void addSixthSteelCrafting(Consumer<FinishedRecipe> pWriter) {
        // Built once and passed to both recipes below under the same criterion name, so both
        // unlock on the same inventory change.
        InventoryChangeTrigger.TriggerInstance goldUnlock = m_125977_(Items.f_42417_);

        // One Items.f_42417_ plus one Items.f_42686_; being shapeless, the two may sit in any grid
        // slots.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.SIXTH_STEEL_INGOT.get())
                .m_126209_(Items.f_42417_)
                .m_126209_(Items.f_42686_)
                .m_126132_("has_gold_ingot", goldUnlock)
                .m_126140_(pWriter, rl("sixth_steel_ingot_from_gold_and_star"));

        // Same output and unlock as the recipe above, with Items.f_42104_ in place of
        // Items.f_42686_; its id path ends in dragon_egg to stay distinct.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.SIXTH_STEEL_INGOT.get())
                .m_126209_(Items.f_42417_)
                .m_126209_(Items.f_42104_)
                .m_126132_("has_gold_ingot", goldUnlock)
                .m_126140_(pWriter, rl("sixth_steel_ingot_from_gold_and_dragon_egg"));
    }
    /**
     * Adds six shapeless recipes in two families of three tiers. Each takes one SYRINGE, one
     * family item (Items.f_42104_ for the immunity needles, Items.f_42686_ for the hardening ones)
     * and SLIME_SERUM with a count of 2, 4 or 6. That gives 4, 6 or 8 inputs per recipe, within
     * the nine grid slots; a count above 7 would leave a recipe that cannot fit the grid.
     */
    private static void addNeedleCrafting(Consumer<FinishedRecipe> pWriter) {
        // One trigger, keyed to SYRINGE, is shared by all six needle recipes under the name
        // "has_syringe".
        InventoryChangeTrigger.TriggerInstance syringeUnlock = m_125977_(ModItems.SYRINGE.get());

        // Smallest tier: 1 SYRINGE + 1 Items.f_42104_ + 2 SLIME_SERUM = 4 inputs.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.COMPREHENSIVE_IMMUNITY_NEEDLE_JUNIOR.get())
                .m_126209_(ModItems.SYRINGE.get())
                .m_126209_(Items.f_42104_)
                .m_126211_(ModItems.SLIME_SERUM.get(), 2)
                .m_126132_("has_syringe", syringeUnlock)
                .m_126140_(pWriter, rl("comprehensive_immunity_needle_junior"));

        // Middle tier doubles the serum: 1 + 1 + 4 = 6 inputs for the same syringe and family
        // item.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.COMPREHENSIVE_IMMUNITY_NEEDLE_MEDIUM.get())
                .m_126209_(ModItems.SYRINGE.get())
                .m_126209_(Items.f_42104_)
                .m_126211_(ModItems.SLIME_SERUM.get(), 4)
                .m_126132_("has_syringe", syringeUnlock)
                .m_126140_(pWriter, rl("comprehensive_immunity_needle_medium"));

        // Top tier: 1 + 1 + 6 = 8 inputs, leaving one of the nine slots free.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.COMPREHENSIVE_IMMUNITY_NEEDLE_ADVANCED.get())
                .m_126209_(ModItems.SYRINGE.get())
                .m_126209_(Items.f_42104_)
                .m_126211_(ModItems.SLIME_SERUM.get(), 6)
                .m_126132_("has_syringe", syringeUnlock)
                .m_126140_(pWriter, rl("comprehensive_immunity_needle_advanced"));

        // Hardening family begins; it mirrors the immunity tiers exactly but swaps Items.f_42104_
        // for Items.f_42686_, so the family item decides which needle is made.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.HARDENING_NEEDLE_JUNIOR.get())
                .m_126209_(ModItems.SYRINGE.get())
                .m_126209_(Items.f_42686_)
                .m_126211_(ModItems.SLIME_SERUM.get(), 2)
                .m_126132_("has_syringe", syringeUnlock)
                .m_126140_(pWriter, rl("hardening_needle_junior"));

        // 1 SYRINGE + 1 Items.f_42686_ + 4 SLIME_SERUM = 6 inputs, the same count as the middle
        // immunity tier.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.HARDENING_NEEDLE_MEDIUM.get())
                .m_126209_(ModItems.SYRINGE.get())
                .m_126209_(Items.f_42686_)
                .m_126211_(ModItems.SLIME_SERUM.get(), 4)
                .m_126132_("has_syringe", syringeUnlock)
                .m_126140_(pWriter, rl("hardening_needle_medium"));

        // Eight inputs again; this and the other top tier differ only in the family item.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, ModItems.HARDENING_NEEDLE_ADVANCED.get())
                .m_126209_(ModItems.SYRINGE.get())
                .m_126209_(Items.f_42686_)
                .m_126211_(ModItems.SLIME_SERUM.get(), 6)
                .m_126132_("has_syringe", syringeUnlock)
                .m_126140_(pWriter, rl("hardening_needle_advanced"));
    }
    /**
     * Builds three combine/split pairs linking four currency tiers at a ratio of 8 to 1 each way.
     * Combining takes a lower tier with a count of 8 for one of the next tier; splitting passes 8
     * after the result item for eight of the lower tier. Traced down: 1 DIGIT_4 → 8 DIGIT_3 → 64
     * DIGIT_2 → 512 DIGIT_1, and combining climbs back at the same ratio with no remainder. Ids
     * sit under the currency/ path.
     */
    private static void addBlackUniversalCurrencyRecipes(Consumer<FinishedRecipe> pWriter) {
        // One trigger keyed to DIGIT_1 is shared by all six recipes, so even the DIGIT_3 and
        // DIGIT_4 recipes unlock when DIGIT_1 is obtained.
        InventoryChangeTrigger.TriggerInstance blackUnlock =
                m_125977_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get());

        // Combine step one: DIGIT_1 with count 8 in, one DIGIT_2 out.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get())
                .m_126211_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get(), 8)
                .m_126132_("has_black_universal_currency_digit_1", blackUnlock)
                .m_126140_(pWriter, rl("currency/digit_1_combine_to_2"));

        // m_246517_ takes the result count 8 after the item, so one DIGIT_2 gives back eight
        // DIGIT_1, undoing the recipe above.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_1.get(), 8)
                .m_126209_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get())
                .m_126132_("has_black_universal_currency_digit_1", blackUnlock)
                .m_126140_(pWriter, rl("currency/digit_2_split_to_1"));

        // DIGIT_2 with count 8 makes one DIGIT_3, the same 8 to 1 ratio as the first step.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get())
                .m_126211_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get(), 8)
                .m_126132_("has_black_universal_currency_digit_1", blackUnlock)
                .m_126140_(pWriter, rl("currency/digit_2_combine_to_3"));

        // One DIGIT_3 splits into eight DIGIT_2, pairing with the recipe above.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_2.get(), 8)
                .m_126209_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get())
                .m_126132_("has_black_universal_currency_digit_1", blackUnlock)
                .m_126140_(pWriter, rl("currency/digit_3_split_to_2"));

        // Top combine: DIGIT_3 with count 8 makes one DIGIT_4; no higher tier is built here.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get())
                .m_126211_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get(), 8)
                .m_126132_("has_black_universal_currency_digit_1", blackUnlock)
                .m_126140_(pWriter, rl("currency/digit_3_combine_to_4"));

        // One DIGIT_4 splits into eight DIGIT_3, closing the last pair.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC,
                        ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_3.get(), 8)
                .m_126209_(ModItems.BLACK_UNIVERSAL_CURRENCY_DIGIT_4.get())
                .m_126132_("has_black_universal_currency_digit_1", blackUnlock)
                .m_126140_(pWriter, rl("currency/digit_4_split_to_3"));
    }
    /**
     * Adds twelve smithing-transform recipes: each of the four SEVENTH armor pieces is upgraded
     * three ways, and the third ingredient picks the variant. For example, SUPER_UPGRADE_TEMPLATE
     * plus SEVENTH_BULLETPROOF_HELMET plus star gives the BLAZEFLAME helmet, while the same two
     * with dragonEgg give the ABYSS helmet. Every recipe shares the template ingredient and unlock
     * trigger, and ids sit under the smithing/ path.
     */
    private static void addSeventhVariantSmithing(Consumer<FinishedRecipe> pWriter) {
        // The template Ingredient is created once and passed as the first argument to all twelve
        // recipes.
        Ingredient template = Ingredient.m_43929_(ModItems.SUPER_UPGRADE_TEMPLATE.get());
        // Items.f_42686_ here is the same item used in addSixthSteelCrafting and the hardening
        // needles; it selects the BLAZEFLAME outputs.
        Ingredient star = Ingredient.m_43929_(Items.f_42686_);
        // Items.f_42104_, also used by addSixthSteelCrafting and the immunity needles, selects the
        // ABYSS outputs.
        Ingredient dragonEgg = Ingredient.m_43929_(Items.f_42104_);
        // Items.f_220194_ appears only in this method and selects the SCULK outputs.
        Ingredient sculkCatalyst = Ingredient.m_43929_(Items.f_220194_);

        // A single trigger keyed to SUPER_UPGRADE_TEMPLATE, registered under
        // "has_super_upgrade_template" on each of the twelve recipes.
        InventoryChangeTrigger.TriggerInstance unlock =
                m_125977_(ModItems.SUPER_UPGRADE_TEMPLATE.get());

        // BLAZEFLAME group: template, SEVENTH helmet base and star yield
        // SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET; the base Ingredient is built fresh for each
        // recipe.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_HELMET.get()), star, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_HELMET.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_blazeflame_helmet"));

        // Same template and star, with the SEVENTH chestplate as base, giving the BLAZEFLAME
        // chestplate.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get()), star, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_CHESTPLATE.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_blazeflame_chestplate"));

        // Leggings base with star gives the BLAZEFLAME leggings; the id path names the slot so
        // each of the twelve ids is distinct.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get()), star, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_LEGGINGS.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_blazeflame_leggings"));

        // Boots base with star completes the BLAZEFLAME group of four.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_BOOTS.get()), star, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_BOOTS.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_blazeflame_boots"));

        // ABYSS group: the same SEVENTH helmet base as the BLAZEFLAME helmet, but dragonEgg as the
        // addition, so only that ingredient separates the two recipes.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_HELMET.get()), dragonEgg, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_HELMET.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_abyss_helmet"));

        // SEVENTH chestplate plus dragonEgg gives the ABYSS chestplate.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get()), dragonEgg, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_CHESTPLATE.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_abyss_chestplate"));

        // SEVENTH leggings plus dragonEgg gives the ABYSS leggings.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get()), dragonEgg, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_LEGGINGS.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_abyss_leggings"));

        // SEVENTH boots plus dragonEgg completes the ABYSS group of four.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_BOOTS.get()), dragonEgg, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_ABYSS_BULLETPROOF_BOOTS.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_abyss_boots"));

        // SCULK group: the third use of the SEVENTH helmet as a base, distinguished from the other
        // two by sculkCatalyst.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_HELMET.get()), sculkCatalyst, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_SCULK_BULLETPROOF_HELMET.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_sculk_helmet"));

        // SEVENTH chestplate plus sculkCatalyst gives the SCULK chestplate.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_CHESTPLATE.get()), sculkCatalyst, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_SCULK_BULLETPROOF_CHESTPLATE.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_sculk_chestplate"));

        // SEVENTH leggings plus sculkCatalyst gives the SCULK leggings.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_LEGGINGS.get()), sculkCatalyst, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_SCULK_BULLETPROOF_LEGGINGS.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_sculk_leggings"));

        // SEVENTH boots plus sculkCatalyst, the last of the twelve transforms.
        SmithingTransformRecipeBuilder.m_266555_(template,
                        Ingredient.m_43929_(ModItems.SEVENTH_BULLETPROOF_BOOTS.get()), sculkCatalyst, RecipeCategory.COMBAT,
                        ModItems.SEVENTH_SCULK_BULLETPROOF_BOOTS.get())
                .m_266439_("has_super_upgrade_template", unlock)
                .m_266371_(pWriter, rl("smithing/seventh_to_sculk_boots"));
    }
    /**
     * Builds the ids for all shapeless and smithing recipes by pairing the fixed namespace with
     * the given path; a slash in the path, as in "smithing/seventh_to_sculk_boots", stays part of
     * the id path. Characters outside those ResourceLocation accepts make the constructor throw.
     */
    private static ResourceLocation rl(String path) {
        // Changing this namespace string moves every id built through rl, but not the shaped
        // recipes, which are saved without an id from here.
        return ResourceLocation.fromNamespaceAndPath("tacz_morelevel", path);
    }
}
