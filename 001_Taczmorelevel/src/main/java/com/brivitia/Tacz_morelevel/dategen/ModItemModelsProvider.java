/*
 * Generates the mod's item model JSON files during data generation. registerModels emits one model
 * per item: spawn eggs inherit the vanilla spawn-egg template, and armor, ingots, currencies and
 * similar items get flat basicItem models. Obsidian tools inherit the handheld parent with their
 * own layer0 texture, and the two landmine items reuse their block models. Every model name comes
 * from the item's registry id, read through m_135815_, so models and items stay matched by name.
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
    public ModItemModelsProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The namespace given here is what modLoc resolves against, so it decides where textures
        // and parent block models are looked up.
        super(output, "tacz_morelevel", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // Spawn eggs go through spawnEggItem below rather than basicItem, so they need no texture
        // of their own.
        ModItems.ALL_SPAWN_EGGS.forEach(i -> this.spawnEggItem(i.get()));

        // Each list is iterated in full, so an item added to one of these lists gets a model
        // without a change here.
        ModItems.ALL_BULLETPROOF_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.POWER_MECH_BULLETPROOF_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.MYSTERIOUS_MERCHANT_BULLETPROOF_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.OFFICER_UNIFORM_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.JOKER_SEVENTH_HELMET_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.SPACETIME_BULLETPROOF_ITEMS.forEach(i -> this.basicItem(i.get()));
        ModItems.SPECIAL_OPS_BULLETPROOF_ITEMS.forEach(i -> this.basicItem(i.get()));

        // The texture path is written out by hand rather than taken from the id, so renaming a
        // tool means renaming this path and the texture file together.
        withExistingParent(ModItems.OBSIDIAN_SWORD.getId().m_135815_(), mcLoc("item/handheld"))
            .texture("layer0", modLoc("item/obsidian_sword"));
        withExistingParent(ModItems.OBSIDIAN_PICKAXE.getId().m_135815_(), mcLoc("item/handheld"))
            .texture("layer0", modLoc("item/obsidian_pickaxe"));
        withExistingParent(ModItems.OBSIDIAN_AXE.getId().m_135815_(), mcLoc("item/handheld"))
            .texture("layer0", modLoc("item/obsidian_axe"));
        withExistingParent(ModItems.OBSIDIAN_SHOVEL.getId().m_135815_(), mcLoc("item/handheld"))
            .texture("layer0", modLoc("item/obsidian_shovel"));
        withExistingParent(ModItems.OBSIDIAN_HOE.getId().m_135815_(), mcLoc("item/handheld"))
            .texture("layer0", modLoc("item/obsidian_hoe"));

        this.basicItem(ModItems.OBSIDIAN_ITEM.get());
        this.basicItem(ModItems.OBSIDIAN_HELMET.get());
        this.basicItem(ModItems.OBSIDIAN_CHESTPLATE.get());
        this.basicItem(ModItems.OBSIDIAN_LEGGINGS.get());
        this.basicItem(ModItems.OBSIDIAN_BOOTS.get());

        this.basicItem(ModItems.SIXTH_STEEL_INGOT.get());
        this.basicItem(ModItems.SEVENTH_STEEL_INGOT.get());
        this.basicItem(ModItems.EXPLOSION_PROOF_STEEL_INGOT.get());

        this.basicItem(ModItems.SUPER_UPGRADE_TEMPLATE.get());
        ModItems.ALL_BLACK_UNIVERSAL_CURRENCIES.forEach(i -> this.basicItem(i.get()));
        this.basicItem(ModItems.SUPERPOTIONBOTTLE.get());

        // The item model takes as its parent the block model at block/ plus the block's id name,
        // so the LANDMINE item shows whatever that block model shows.
        withExistingParent(ModItems.LANDMINE.getId().m_135815_(), this.modLoc("block/" + ModBlocks.LANDMINE.getId().m_135815_()));
        withExistingParent(ModItems.FROZEN_LANDMINE.getId().m_135815_(), this.modLoc("block/" + ModBlocks.FROZEN_LANDMINE.getId().m_135815_()));
    }

    /**
     * Builds a model whose only parent is the vanilla template_spawn_egg; an item with no registry
     * key is skipped silently and gets no model.
     */
    private void spawnEggItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) {
            return;
        }
        withExistingParent(id.m_135815_(), mcLoc("item/template_spawn_egg"));
    }
}
