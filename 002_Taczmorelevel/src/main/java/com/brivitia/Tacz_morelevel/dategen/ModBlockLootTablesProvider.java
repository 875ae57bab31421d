/*
 * Declares the loot tables generated for this mod's four blocks. The base class calls the
 * table-building method and then checks its result against the known-block list.
 */
package com.brivitia.Tacz_morelevel.dategen;

import com.brivitia.Tacz_morelevel.block.ModBlocks;

import java.util.List;
import java.util.Set;

import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;

public class ModBlockLootTablesProvider extends BlockLootSubProvider {
    public ModBlockLootTablesProvider() {
        super(Set.of(), FeatureFlags.f_244280_.m_247355_());
    }

    @Override
    protected void m_245660_() {
        // 为每个方块创建自掉落表
        this.m_245724_(ModBlocks.LANDMINE.get()); // 地雷
        this.m_245724_(ModBlocks.FROZEN_LANDMINE.get()); // 冰冻地雷
        this.m_245724_(ModBlocks.SIGNAL_SUMMONING_BLOCK.get()); // 信号召唤方块
        this.m_245724_(ModBlocks.BLACK_MARKET_CONTACT.get()); // 黑市接头人
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // This list must name exactly the blocks given tables above: a listed block with no table,
        // or a table for an unlisted block, makes the data run throw.
        return List.of(
                ModBlocks.LANDMINE.get(),
                ModBlocks.FROZEN_LANDMINE.get(),
                ModBlocks.SIGNAL_SUMMONING_BLOCK.get(),
                ModBlocks.BLACK_MARKET_CONTACT.get()
        );
    }
}
