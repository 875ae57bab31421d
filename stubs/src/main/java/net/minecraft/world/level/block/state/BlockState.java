// Stand-in for Minecraft's BlockState (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

/** A block's state. The mod uses no block state properties, so each block has exactly one state. */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.standInTags().contains(tag);
    }

    public boolean m_60795_() {
        return block.properties().isAir();
    }

    public FluidState m_60819_() {
        return block.properties().fluid().defaultFluidState();
    }

    public boolean canBeReplaced() {
        return block.properties().isReplaceable();
    }

    public boolean hasBlockEntity() {
        return block instanceof EntityBlock;
    }

    public boolean isRandomlyTicking() {
        return block.properties().isRandomlyTicking();
    }

    /** Solid: has collision and is neither air, fluid nor replaceable. */
    public boolean m_280555_() {
        BlockBehaviour.Properties p = block.properties();
        return p.hasCollision() && !p.isAir() && !p.isReplaceable() && p.fluid().defaultFluidState().m_76178_();
    }

    /** A face is sturdy when the block is solid (shapes are not rebuilt: every solid block is a full cube). */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return m_280555_();
    }

    public NoteBlockInstrument m_280603_() {
        return block.properties().getInstrument();
    }

    /** A player using (right-clicking) the block: the block's use hook answers. */
    public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    public int getLightEmission() {
        return block.properties().lightEmission().applyAsInt(this);
    }

    public float getDestroySpeed() {
        return block.properties().destroyTime();
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
