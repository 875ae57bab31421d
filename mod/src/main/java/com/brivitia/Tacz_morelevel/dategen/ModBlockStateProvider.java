/*
 * Generates the block state, a cube_all block model and a matching item model for
 * EXPLOSION_PROOF_STEEL_BLOCK, whose single texture is taken from block/ plus the block's name in
 * the mod namespace.
 */
package com.brivitia.Tacz_morelevel.dategen;

import com.brivitia.Tacz_morelevel.block.ModBlocks;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "tacz_morelevel", existingFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        simpleBlockWithItem(ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get(), cubeAll(ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get()));
    }
}
