/*
 * Generates item model files in the "tacz_morelevel" namespace during data generation.
 * registerModels walks groups of item holders from ModItems and gives each item one kind of model.
 * Most items get a flat basicItem model, and most spawn eggs are parented to the vanilla spawn egg
 * template. Obsidian tools use the handheld parent with their own texture, and the two landmine
 * items reuse their block models. Model file names come from each item's registry id, so every
 * holder must already be registered when this runs.
 */
package com.brivitia.Tacz_morelevel.dategen;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.item.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public class ModItemModelsProvider extends ItemModelProvider {
    /**
     * The mod id passed here is the namespace that modLoc resolves against. If it differs from the
     * id the items are registered under, textures and parent models point into the wrong folder.
     */
    public ModItemModelsProvider(PackOutput output , ExistingFileHelper existingFileHelper) {
        super(output,"tacz_morelevel",existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // 生物蛋
        ModItems.ALL_SPAWN_EGGS.forEach(item -> {
            // The two eggs are matched by holder identity. They get a flat model that needs their
            // own item texture, not the shared egg template.
            if (item == ModItems.LURKER_SPAWN_EGG || item == ModItems.SCORPION_SPAWN_EGG) {
                // 使用basicItem处理这两个特殊物品
                basicItem(item.get());
            } else {
                // 使用spawnEggItem处理其他生成蛋
                spawnEggItem(item.get());
            }
        });
        // The guard egg is handled on its own here, outside the loop over ALL_SPAWN_EGGS.
        spawnEggItem(ModItems.GUARD_SPAWN_EGG.get());
        // 护甲
        ModItems.ALL_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        // Each armor family is a separate collection. A new family needs its own forEach line
        // here, or its pieces get no model.
        ModItems.SEVENTH_BLAST_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.SHOCKWAVE_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.POWER_MECH_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.OFFICER_UNIFORM_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.JOKER_SEVENTH_HELMET_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.SPACETIME_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.SPECIAL_OPS_BULLETPROOF_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.STEALTH_CLOAK_ITEMS.forEach(item -> basicItem(item.get()));
        ModItems.STEALTH_SEVENTH_ITEMS.forEach(item -> basicItem(item.get()));

        // 自定义模型
        withExistingParent(ModItems.OBSIDIAN_SWORD.getId().m_135815_(), mcLoc("item/handheld"))
                .texture("layer0", modLoc("item/obsidian_sword"));

        // The handheld parent makes a tool render held like a vanilla tool. Each texture path is
        // written out by hand and must match the texture file name.
        withExistingParent(ModItems.OBSIDIAN_PICKAXE.getId().m_135815_(), mcLoc("item/handheld"))
                .texture("layer0", modLoc("item/obsidian_pickaxe"));

        withExistingParent(ModItems.OBSIDIAN_AXE.getId().m_135815_(), mcLoc("item/handheld"))
                .texture("layer0", modLoc("item/obsidian_axe"));

        withExistingParent(ModItems.OBSIDIAN_SHOVEL.getId().m_135815_(), mcLoc("item/handheld"))
                .texture("layer0", modLoc("item/obsidian_shovel"));

        withExistingParent(ModItems.OBSIDIAN_HOE.getId().m_135815_(), mcLoc("item/handheld"))
                .texture("layer0", modLoc("item/obsidian_hoe"));

        //注册其他物品
        basicItem(ModItems.OBSIDIAN_ITEM.get());
        // Obsidian armor pieces are listed one by one, not taken from a collection.
        basicItem(ModItems.OBSIDIAN_HELMET.get());
        basicItem(ModItems.OBSIDIAN_CHESTPLATE.get());
        basicItem(ModItems.OBSIDIAN_LEGGINGS.get());
        basicItem(ModItems.OBSIDIAN_BOOTS.get());
        basicItem(ModItems.SIXTH_STEEL_INGOT.get());
        basicItem(ModItems.SEVENTH_STEEL_INGOT.get());
        basicItem(ModItems.EXPLOSION_PROOF_STEEL_INGOT.get());
        basicItem(ModItems.SUPER_UPGRADE_TEMPLATE.get());
        // Only the currency items are looped over here; every other item in this block is named
        // directly.
        ModItems.ALL_BLACK_UNIVERSAL_CURRENCIES.forEach(item -> basicItem(item.get()));
        basicItem(ModItems.SUPERPOTIONBOTTLE.get());

        //地雷方块物品使用方块模型
        withExistingParent(ModItems.LANDMINE.getId().m_135815_(),
                modLoc("block/" + ModBlocks.LANDMINE.getId().m_135815_()));
        // withExistingParent checks its parent against the ExistingFileHelper. The block model for
        // each landmine must therefore exist or be generated, or this step fails.
        withExistingParent(ModItems.FROZEN_LANDMINE.getId().m_135815_(),
                modLoc("block/" + ModBlocks.FROZEN_LANDMINE.getId().m_135815_()));
    }
    /**
     * Gives one item a model whose only content is the vanilla spawn egg template parent.
     */
    private void spawnEggItem(Item item) {
        ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(item);
        // An item with no registry key is skipped without any error, so a missing registration
        // shows up only as an absent model.
        if (itemKey == null) return;

        // 使用模板生成蛋模型
        withExistingParent(itemKey.m_135815_(), mcLoc("item/template_spawn_egg"));
    }
}
