/*
 * Holds a LimitedBaseSpawner for a placed limited spawner block and connects it to the block
 * entity lifecycle. clientTick and serverTick forward each tick to the spawner, m_142466_ and
 * m_183515_ move the spawner's state in and out of the block's NBT, and block events raised by the
 * spawner come back through m_7531_. After each successful spawn batch the anonymous subclass
 * marks the block entity changed, then, while m_5776_ is false, either calls m_7471_ on the
 * position once no spawns remain or sends a block update.
 */
package com.brivitia.Tacz_morelevel.block.entity;

import com.brivitia.Tacz_morelevel.block.ModBlockEntities;
import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.spawner.LimitedBaseSpawner;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 行为与 {@link net.minecraft.world.level.block.entity.SpawnerBlockEntity} 类似，
 * 剩余召唤次数耗尽后移除方块。
 */
public final class LimitedSpawnerBlockEntity extends BlockEntity {
    private final LimitedBaseSpawner spawner = new LimitedBaseSpawner() {
        @Override
        public void broadcastEvent(Level level, BlockPos pos, int id) {
            // Events are queued against LIMITED_SPAWNER with the event id and a parameter of 0;
            // m_7531_ later hands that id back to onEventTriggered.
            level.m_7696_(pos, ModBlocks.LIMITED_SPAWNER.get(), id, 0);
        }

        @Override
        protected void setNextSpawnData(@Nullable Level level, BlockPos pos, SpawnData nextSpawn) {
            // super runs first so the stored spawn data has already changed when the block update
            // below is sent; with a null level only the data is stored.
            super.setNextSpawnData(level, pos, nextSpawn);
            if (level != null) {
                BlockState blockstate = level.m_8055_(pos);
                level.m_7260_(pos, blockstate, blockstate, 4);
            }
        }

        @Override
        protected void onSpawnBatchSuccess() {
            super.onSpawnBatchSuccess();
            LimitedSpawnerBlockEntity.this.m_6596_();
            Level level = LimitedSpawnerBlockEntity.this.f_58857_;
            if (level != null && !level.m_5776_()) {
                // A remaining count of zero or below takes the m_7471_ branch instead of the
                // update, so the last batch ends the spawner.
                if (this.getSpawnsRemaining() <= 0) {
                    level.m_7471_(LimitedSpawnerBlockEntity.this.f_58858_, false);
                } else {
                    BlockState blockstate = LimitedSpawnerBlockEntity.this.m_58900_();
                    level.m_7260_(
                        LimitedSpawnerBlockEntity.this.f_58858_,
                        blockstate,
                        blockstate,
                        3
                    );
                }
            }
        }
    };

    public LimitedSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LIMITED_SPAWNER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.spawner.load(this.f_58857_, this.f_58858_, tag);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        this.spawner.save(tag);
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, LimitedSpawnerBlockEntity blockEntity) {
        blockEntity.spawner.clientTick(level, pos);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, LimitedSpawnerBlockEntity blockEntity) {
        // The cast requires this ticker to run only with a ServerLevel; any other Level throws
        // ClassCastException.
        blockEntity.spawner.serverTick((ServerLevel) level, pos);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag starts from m_187482_ and drops SpawnPotentials, so that key never
        // reaches the client through this tag.
        CompoundTag nbt = this.m_187482_();
        nbt.m_128473_("SpawnPotentials");
        return nbt;
    }

    @Override
    public boolean m_7531_(int id, int type) {
        // Short-circuit order: when the spawner claims the event id, super is never asked.
        return this.spawner.onEventTriggered(this.f_58857_, id) || super.m_7531_(id, type);
    }

    @Override
    public boolean m_6326_() {
        return true;
    }

    public void setEntityId(EntityType<?> type, RandomSource random) {
        this.spawner.setEntityId(type, this.f_58857_, random, this.f_58858_);
    }

    public LimitedBaseSpawner getSpawner() {
        return this.spawner;
    }

    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
