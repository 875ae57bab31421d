/*
 * A spawner-style block that owns a LimitedSpawnerBlockEntity and wires separate client and server
 * tickers into it. Using a spawn egg on the placed block retargets the block entity on the server
 * and consumes the egg unless the player has the flag f_35937_ set. Breaking it drops 15 to 43
 * experience. The item tooltip reads the "SpawnData", "SpawnsRemaining" and "SpawnInPeaceful" keys
 * from the stack's block entity tag, falling back to vanilla spawner text and defaults when they
 * are absent.
 */
package com.brivitia.Tacz_morelevel.block.custom;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.entity.LimitedSpawnerBlockEntity;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class LimitedSpawnerBlock extends BaseEntityBlock {
    public LimitedSpawnerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LimitedSpawnerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // The helper returns a ticker only when the requested type is this mod's limited spawner
        // type, so the casts in both lambdas always receive a LimitedSpawnerBlockEntity. Client or
        // server is chosen once, when the ticker is requested for this level.
        return m_152132_(type, ModBlockEntities.LIMITED_SPAWNER_BLOCK_ENTITY.get(),
                level.m_5776_()
                        ? (tickerLevel, tickerPos, tickerState, blockEntity) -> LimitedSpawnerBlockEntity.clientTick(tickerLevel, tickerPos, tickerState, (LimitedSpawnerBlockEntity) blockEntity)
                        : (tickerLevel, tickerPos, tickerState, blockEntity) -> LimitedSpawnerBlockEntity.serverTick(tickerLevel, tickerPos, tickerState, (LimitedSpawnerBlockEntity) blockEntity));
    }

    @Override
    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        // Delegates unchanged to the superclass; the experience amount itself comes from
        // getExpDrop.
        super.m_213646_(state, level, pos, tool, dropExperience);
    }

    @Override
    public int getExpDrop(BlockState state, LevelReader reader, RandomSource random, BlockPos pos, int fortune,
            int silkTouch) {
        // Each nextInt(15) yields 0 to 14, so drops range from 15 to 43; rolls of 3 and 10 give
        // 28. Fortune and silk touch are ignored.
        return 15 + random.m_188503_(15) + random.m_188503_(15);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders as invisible by default, so without this override the block
        // model would not draw.
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0F;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        // Any other held item passes, letting normal placement or use continue.
        if (!(stack.m_41720_() instanceof SpawnEggItem spawnEgg)) {
            return InteractionResult.PASS;
        }

        if (!(level.m_7702_(pos) instanceof LimitedSpawnerBlockEntity spawner)) {
            return InteractionResult.PASS;
        }

        // The client only reports success so the hand swings; the spawner is changed solely on the
        // server.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // The egg's own NBT is passed in, so an egg carrying an entity tag can override its
        // default type.
        EntityType<?> entityType = spawnEgg.m_43228_(stack.m_41783_());
        spawner.setEntityId(entityType, level.m_213780_());
        spawner.m_6596_();
        // The same state is passed as old and new with flag 3, so only the block entity data
        // changes.
        level.m_7260_(pos, state, state, 3);

        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        // CONSUME on the server after the client already returned SUCCESS avoids a second swing.
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        super.m_5871_(stack, level, tooltip, flag);
        Optional<Component> spawnName = getSpawnEntityDisplayName(stack);
        // With a stored entity only its name is shown; otherwise the vanilla spawner description
        // lines appear, with desc2 indented.
        if (spawnName.isPresent()) {
            tooltip.add(spawnName.get());
        } else {
            tooltip.add(CommonComponents.f_237098_);
            tooltip.add(Component.m_237115_("block.minecraft.spawner.desc1").m_130940_(ChatFormatting.GRAY));
            tooltip.add(CommonComponents.m_264333_().m_7220_(Component.m_237115_("block.minecraft.spawner.desc2").m_130940_(ChatFormatting.BLUE)));
        }

        CompoundTag blockEntityTag = BlockItem.m_186336_(stack);
        // A stack without the tag or the key reports 1 remaining spawn, so a freshly crafted item
        // shows 1.
        int spawnsRemaining = blockEntityTag != null && blockEntityTag.m_128441_("SpawnsRemaining")
                ? blockEntityTag.m_128451_("SpawnsRemaining")
                : 1;
        tooltip.add(Component.m_237110_("block.tacz_morelevel.limited_spawner.spawns_remaining", spawnsRemaining)
                .m_130940_(ChatFormatting.GRAY));
        // Missing tag or key reads as false, showing the "peaceful_no" line.
        boolean spawnInPeaceful = blockEntityTag != null && blockEntityTag.m_128471_("SpawnInPeaceful");
        tooltip.add(Component.m_237115_(spawnInPeaceful
                        ? "block.tacz_morelevel.limited_spawner.peaceful_yes"
                        : "block.tacz_morelevel.limited_spawner.peaceful_no")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    private static Optional<Component> getSpawnEntityDisplayName(ItemStack stack) {
        CompoundTag blockEntityTag = BlockItem.m_186336_(stack);
        // Type 10 is a compound tag, so "SpawnData" stored as any other type counts as absent.
        if (blockEntityTag == null || !blockEntityTag.m_128425_("SpawnData", 10)) {
            return Optional.empty();
        }

        CompoundTag spawnData = blockEntityTag.m_128469_("SpawnData");
        CompoundTag entityTag = spawnData.m_128469_("entity");
        String entityId = entityTag.m_128461_("id");
        // An id that fails to parse yields null and therefore no name line.
        ResourceLocation entityKey = ResourceLocation.m_135820_(entityId);
        if (entityKey == null) {
            return Optional.empty();
        }

        // An id missing from the entity registry also gives an empty result, and the tooltip falls
        // back to the vanilla description.
        return BuiltInRegistries.f_256780_.m_6612_(entityKey)
                .map(entityType -> Component.m_237115_(entityType.m_20675_()).m_130940_(ChatFormatting.GRAY));
    }
}
