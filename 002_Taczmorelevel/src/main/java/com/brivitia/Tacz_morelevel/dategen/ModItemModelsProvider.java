/*
 * Generates item model files under the tacz_morelevel namespace during data generation. Spawn eggs
 * get models parented on the vanilla spawn egg template. Bulletproof armor, ingots, currencies and
 * other flat items get a generated model with one texture layer named after the item. The obsidian
 * tools are parented on the handheld model, and the two landmine items reuse their block models as
 * parents. Each model file takes its name from the registry path of its item.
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
        super(output, "tacz_morelevel", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // Spawn egg lists go through spawnEggItem, which looks up the item's registry key instead
        // of using the holder id.
        ModItems.ALL_SOLDIER_SPAWN_EGGS.forEach(registryObject ->
                this.spawnEggItem(registryObject.get())
        );

        ModItems.ALL_BODYGUARD_SPAWN_EGGS.forEach(registryObject ->
                this.spawnEggItem(registryObject.get())
        );

        // basicItem expects a texture at item/<registry path> in this namespace; if that texture
        // cannot be found, the data run stops with an error.
        ModItems.ALL_BULLETPROOF_ITEMS.forEach(registryObject ->
                this.basicItem(registryObject.get())
        );

        ModItems.SEVENTH_BLAZEFLAME_BULLETPROOF_ITEMS.forEach(registryObject ->
                this.basicItem(registryObject.get())
        );

        ModItems.SEVENTH_ABYSS_BULLETPROOF_ITEMS.forEach(registryObject ->
                this.basicItem(registryObject.get())
        );

        ModItems.SEVENTH_SCULK_BULLETPROOF_ITEMS.forEach(registryObject ->
                this.basicItem(registryObject.get())
        );

        // The handheld parent makes the tool render held like a vanilla tool. Only the path part
        // of the item id is used, so the file lands in this mod's namespace. The layer0 texture is
        // named explicitly rather than derived from the item.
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

        // Obsidian armor and the plain obsidian item use the flat one-layer model, unlike the
        // tools above.
        this.basicItem(ModItems.OBSIDIAN_ITEM.get());
        this.basicItem(ModItems.OBSIDIAN_HELMET.get());
        this.basicItem(ModItems.OBSIDIAN_CHESTPLATE.get());
        this.basicItem(ModItems.OBSIDIAN_LEGGINGS.get());
        this.basicItem(ModItems.OBSIDIAN_BOOTS.get());

        this.basicItem(ModItems.SIXTH_STEEL_INGOT.get());
        this.basicItem(ModItems.SEVENTH_STEEL_INGOT.get());

        this.basicItem(ModItems.SUPER_UPGRADE_TEMPLATE.get());

        // Currency items get the same flat model as the armor lists above.
        ModItems.ALL_BLACK_UNIVERSAL_CURRENCIES.forEach(registryObject ->
                this.basicItem(registryObject.get())
        );

        this.basicItem(ModItems.SUPERPOTIONBOTTLE.get());

        // 地雷使用方块模型
        withExistingParent(ModItems.LANDMINE.getId().m_135815_(), modLoc("block/" + ModBlocks.LANDMINE.getId().m_135815_()));
        // 冰冻地雷使用方块模型
        withExistingParent(ModItems.FROZEN_LANDMINE.getId().m_135815_(), modLoc("block/" + ModBlocks.FROZEN_LANDMINE.getId().m_135815_()));
    }

    private void spawnEggItem(Item item) {
        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(item);
        // When the registry has no key for the item, the item is skipped silently: no model is
        // written and the data run goes on.
        if (registryName == null) {
            return;
        }
        // Only the parent is set; no texture layer is added for the egg.
        withExistingParent(registryName.m_135815_(), mcLoc("item/template_spawn_egg"));
    }
}
