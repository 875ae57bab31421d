package com.brivitia.Tacz_morelevel.block.custom;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.entity.BlackMarketContactBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraftforge.network.NetworkHooks;

/**
 * Black market terminal. Using it opens the trade menu of its block entity; the block entity's
 * server tick keeps the level-wide market and the beacon-derived level up to date.
 */
public final class BlackMarketContactBlock extends BaseEntityBlock {
    public BlackMarketContactBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BlackMarketContactBlockEntity(pos, state);
    }

    /**
     * Only server levels get a ticker, since BlackMarketContactBlockEntity.serverTick does nothing
     * on the client.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        if (level.m_5776_()) {
            return null;
        }
        return m_152132_(type, ModBlockEntities.BLACK_MARKET_CONTACT_BLOCK_ENTITY.get(),
                BlackMarketContactBlockEntity::serverTick);
    }

    /**
     * The block itself draws nothing: the GeckoLib block renderer draws the animated model.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // The client only reports success. The menu is opened from the server, which sends the
        // screen to the client.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof BlackMarketContactBlockEntity blockEntity)
                || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        // The offer tables are rolled before writeMenuData reads them for the client's copy of the
        // menu.
        blockEntity.ensureInitialized((ServerLevel) level);
        // The extra data is the block entity's wire format, read back by the menu's buffer
        // constructor: position, offers, refresh cost and paid-refresh count.
        NetworkHooks.openScreen(serverPlayer, blockEntity, blockEntity::writeMenuData);
        return InteractionResult.CONSUME;
    }
}
