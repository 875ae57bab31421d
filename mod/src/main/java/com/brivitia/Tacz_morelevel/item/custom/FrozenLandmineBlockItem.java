/*
 * Item form of ModBlocks.FROZEN_LANDMINE that overrides m_40576_. Only when context.m_43719_() is
 * Direction.UP does the call reach BlockItem; any other direction returns InteractionResult.FAIL.
 */
package com.brivitia.Tacz_morelevel.item.custom;

import com.brivitia.Tacz_morelevel.block.ModBlocks;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;

public final class FrozenLandmineBlockItem extends BlockItem {
    public FrozenLandmineBlockItem(Item.Properties properties) {
        // Calls ModBlocks.FROZEN_LANDMINE.get() during construction, so that value must already be
        // obtainable when this item is built.
        super(ModBlocks.FROZEN_LANDMINE.get(), properties);
    }

    @Override
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (context.m_43719_() != Direction.UP) {
            return InteractionResult.FAIL;
        }
        return super.m_40576_(context);
    }
}
