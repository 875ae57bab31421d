package com.brivitia.Tacz_morelevel.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Base of the contact mines: a thin plate lying on the floor. What happens when something enters
 * the mine's cell is left to each mine through m_7892_.
 */
public abstract class AbstractLandmineBlock extends Block {
    /**
     * A 12 by 12 pixel plate, 3 pixels high, centred on the block. LandmineBlock starts its blast
     * 2.5 pixels up, just inside the plate.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 3.0D, 14.0D);

    protected AbstractLandmineBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos,
            final CollisionContext context) {
        return SHAPE;
    }

    /**
     * Called for every entity inside the mine's cell, which includes one standing on the plate.
     * Each mine decides here who sets it off and what it does when triggered.
     */
    @Override
    public abstract void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity);
}
