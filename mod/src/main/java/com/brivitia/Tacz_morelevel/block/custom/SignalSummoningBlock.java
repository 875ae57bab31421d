package com.brivitia.Tacz_morelevel.block.custom;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.entity.SignalSummoningBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * 信号乩坛。Using it with an offering item starts a summoning countdown in its block entity, which
 * spawns the offered mobs around the altar when the countdown ends.
 */
public final class SignalSummoningBlock extends BaseEntityBlock {
    public SignalSummoningBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SignalSummoningBlockEntity(pos, state);
    }

    /**
     * The countdown runs only on the server, so client levels get no ticker.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        if (level.m_5776_()) {
            return null;
        }
        return m_152132_(type, ModBlockEntities.SIGNAL_SUMMONING_BLOCK_ENTITY.get(),
                SignalSummoningBlockEntity::serverTick);
    }

    /**
     * The block itself draws nothing: the GeckoLib block renderer draws the animated model.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    /**
     * The held item is offered to the block entity, which decides both sides' results: PASS for an
     * item that is no offering, SUCCESS on the client, CONSUME once the server has handled it.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof SignalSummoningBlockEntity altar)) {
            return InteractionResult.PASS;
        }
        return altar.tryStartSummoning(player, hand);
    }
}
