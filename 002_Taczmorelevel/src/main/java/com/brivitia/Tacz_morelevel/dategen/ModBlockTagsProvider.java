/*
 * Generates block tags under the tacz_morelevel namespace that set which tool mines each of the
 * four mod blocks and the lowest tool tier it needs. All four join the pickaxe tag, three join the
 * stone tier and only the contact block joins the iron tier.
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

    public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                               @Nullable ExistingFileHelper existingFileHelper) {
        // The mod id given here is the namespace of the generated tag files; the existing-file
        // helper may be null.
        super(output, lookupProvider, "tacz_morelevel", existingFileHelper);
    }

    /**
     * Each block lands in exactly one tier tag here, so adding a block means adding it to the
     * pickaxe chain and to one of the two tier chains below.
     */
    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // 标记所有自定义方块为可用镐采集
        this.m_206424_(BlockTags.f_144282_)
                .m_255245_(ModBlocks.LANDMINE.get())
                .m_255245_(ModBlocks.FROZEN_LANDMINE.get())
                .m_255245_(ModBlocks.SIGNAL_SUMMONING_BLOCK.get())
                .m_255245_(ModBlocks.BLACK_MARKET_CONTACT.get());

        // 标记需要石制或更好工具采集的方块
        this.m_206424_(BlockTags.f_144286_)
                .m_255245_(ModBlocks.LANDMINE.get())
                .m_255245_(ModBlocks.FROZEN_LANDMINE.get())
                .m_255245_(ModBlocks.SIGNAL_SUMMONING_BLOCK.get());

        // 标记需要铁制或更好工具采集的方块
        this.m_206424_(BlockTags.f_144285_)
                .m_255245_(ModBlocks.BLACK_MARKET_CONTACT.get());
    }
}
