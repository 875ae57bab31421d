/*
 * Generates block tag files during data generation by adding the mod's blocks to four vanilla
 * BlockTags, with one call taking five blocks, one taking three and two taking a single block.
 */
package com.brivitia.Tacz_morelevel.dategen;

import com.brivitia.Tacz_morelevel.block.ModBlocks;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModBlockTagsProvider extends BlockTagsProvider {
    public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "tacz_morelevel", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // All five blocks go into f_144282_, and each of them is also placed in exactly one of the
        // three tags below, so a block added here needs a matching entry there.
        m_206424_(BlockTags.f_144282_).m_255179_(ModBlocks.LANDMINE.get(), ModBlocks.FROZEN_LANDMINE.get(), ModBlocks.SIGNAL_SUMMONING_BLOCK.get(), ModBlocks.BLACK_MARKET_CONTACT.get(), ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get());

        m_206424_(BlockTags.f_144286_).m_255179_(ModBlocks.LANDMINE.get(), ModBlocks.FROZEN_LANDMINE.get(), ModBlocks.SIGNAL_SUMMONING_BLOCK.get());
        m_206424_(BlockTags.f_144285_).m_255245_(ModBlocks.BLACK_MARKET_CONTACT.get());
        m_206424_(BlockTags.f_144284_).m_255245_(ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get());
    }
}
