/*
 * Generates block loot tables during data generation; m_245660_ registers a table through
 * m_245724_ for each of six blocks, and getKnownBlocks returns those same six.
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
        // Set.of() gives the parent an empty item set, and the flag set is taken from
        // FeatureFlags.
        super(Set.of(), FeatureFlags.f_244280_.m_247355_());
    }

    @Override
    protected void m_245660_() {
        this.m_245724_(ModBlocks.LANDMINE.get());
        this.m_245724_(ModBlocks.FROZEN_LANDMINE.get());
        this.m_245724_(ModBlocks.SIGNAL_SUMMONING_BLOCK.get());
        this.m_245724_(ModBlocks.BLACK_MARKET_CONTACT.get());
        this.m_245724_(ModBlocks.LIMITED_SPAWNER.get());
        this.m_245724_(ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get());
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // This list must name exactly the blocks given to m_245724_ above, since the parent's
        // generation pass throws when a known block has no table or a table has no known block.
        return List.of(
            ModBlocks.LANDMINE.get(),
            ModBlocks.FROZEN_LANDMINE.get(),
            ModBlocks.SIGNAL_SUMMONING_BLOCK.get(),
            ModBlocks.BLACK_MARKET_CONTACT.get(),
            ModBlocks.LIMITED_SPAWNER.get(),
            ModBlocks.EXPLOSION_PROOF_STEEL_BLOCK.get()
        );
    }
}
