// Stand-in for Minecraft's BlockEntity (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Data kept at a block position: its type, level, position, state and what subclasses save in NBT. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean remove;
    private int changeCount;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    @Nullable
    public Level getLevel() {
        return f_58857_;
    }

    /** getLevel */
    @Nullable
    public Level m_58904_() {
        return f_58857_;
    }

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    public boolean hasLevel() {
        return f_58857_ != null;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** Forge: the client's side of getUpdateTag. */
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    @Nullable
    public Packet<?> m_58483_() {
        return null;
    }

    /** Marks the block entity as changed (counted, so a caller can see it happened). */
    public void m_6596_() {
        changeCount++;
    }

    public int changeCount() {
        return changeCount;
    }

    public boolean isRemoved() {
        return remove;
    }

    public void m_7651_() {
        this.remove = true;
    }

    public void clearRemoved() {
        this.remove = false;
    }

    public boolean m_7531_(int id, int param) {
        return false;
    }

    public boolean m_6326_() {
        return false;
    }
}
