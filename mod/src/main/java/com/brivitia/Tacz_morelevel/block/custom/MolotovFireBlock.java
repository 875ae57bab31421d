/*
 * A short-lived fire patch: living entities inside it take periodic fire damage and are set
 * alight, each placed copy removes itself after a fixed delay, and random ticks copy it onto
 * neighbouring floor cells. Spreading first destroys certain soft blocks in the way, then places
 * the block only in an empty cell resting on a sturdy top face. Each new copy schedules its own
 * removal when placed, so a patch lasts as long as it keeps spreading. Client-side animation ticks
 * only draw particles and an occasional sound.
 */
package com.brivitia.Tacz_morelevel.block.custom;

import com.brivitia.Tacz_morelevel.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MolotovFireBlock extends Block {
    /**
     * Damage is dealt once every this many of the entity's own ticks, which is four times a second
     * at 20 ticks per second.
     */
    private static final int PERIOD_TICKS = 5;
    /**
     * Ticks from placement to removal; 200 ticks is 10 seconds.
     */
    private static final int LIFETIME_TICKS = 200;
    /**
     * Spread chances are read as one in N: a horizontal neighbour is tried with chance 1/3 and up
     * or down with 1/5 on each random tick.
     */
    private static final int SPREAD_CHANCE_HORIZONTAL = 3;
    private static final int SPREAD_CHANCE_VERTICAL = 5;

    public MolotovFireBlock(final BlockBehaviour.Properties properties) {
        // No collision, instant breaking, light level 10 and random ticking; random ticking is
        // what drives spreading.
        super(properties
                .m_60910_()
                .m_60966_()
                .m_60953_(state -> 10)
                .m_280170_()
                .m_60977_());
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos,
            final CollisionContext context) {
        // Returns an empty shape for this block.
        return Shapes.m_83040_();
    }

    @Override
    public void m_7892_(final BlockState state, final Level level, final BlockPos pos, final Entity entity) {
        if (level.f_46443_) {
            return;
        }
        // The timer is the entity's own tick counter, so the block stores no state; each hit also
        // sets the entity burning for 3 seconds.
        if (entity instanceof LivingEntity living && living.f_19797_ % PERIOD_TICKS == 0) {
            living.m_6469_(level.m_269111_().m_269387_(), Config.molotovFireDamage);
            living.m_20254_(3);
        }
    }

    @Override
    public void m_6807_(final BlockState state, final Level level, final BlockPos pos, final BlockState oldState,
            final boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        if (!level.f_46443_) {
            // Scheduled on the server only; copies placed by spreading also pass through here, so
            // each copy gets its own 10-second lifetime.
            level.m_186460_(pos, this, LIFETIME_TICKS);
        }
    }

    @Override
    public void m_213897_(final BlockState state, final net.minecraft.server.level.ServerLevel level,
            final BlockPos pos, final net.minecraft.util.RandomSource random) {
        // The scheduled tick ends this cell by removing the block.
        level.m_7471_(pos, false);
    }

    @Override
    public void m_213898_(final BlockState state, final net.minecraft.server.level.ServerLevel level,
            final BlockPos pos, final net.minecraft.util.RandomSource random) {
        // Each of the six directions rolls on its own, so one random tick can spread in several
        // directions at once.
        for (Direction direction : Direction.values()) {
            final int chance = direction.m_122434_().m_122479_()
                    ? SPREAD_CHANCE_HORIZONTAL
                    : SPREAD_CHANCE_VERTICAL;
            if (random.m_188503_(chance) == 0) {
                trySpreadTowardNeighbor(level, pos, direction);
            }
        }
        // Then 0 to 2 extra attempts in random directions, which may repeat a direction already
        // tried.
        final int extraNeighbors = random.m_188503_(3);
        for (int i = 0; i < extraNeighbors; i++) {
            trySpreadTowardNeighbor(level, pos, Direction.m_235672_(random));
        }
    }

    private void trySpreadTowardNeighbor(final net.minecraft.server.level.ServerLevel level, final BlockPos origin,
            final Direction direction) {
        final BlockPos candidate = origin.m_121945_(direction);
        if (tryClaimFireCell(level, candidate)) {
            return;
        }
        // For a horizontal direction, a blocked neighbour falls back to the cell above it, letting
        // fire climb a one-block step.
        if (direction.m_122434_().m_122479_()) {
            final BlockPos lip = candidate.m_7494_();
            if (tryClaimFireCell(level, lip)) {
                return;
            }
            tryClaimFireCell(level, origin.m_7494_().m_121945_(direction));
        }
    }

    private boolean tryClaimFireCell(final net.minecraft.server.level.ServerLevel level, final BlockPos pos) {
        // The soft obstacle is destroyed even when placement then fails, for example when the cell
        // below it is air.
        clearSoftObstacle(level, pos);
        if (canPlaceOnSurface(level, pos)) {
            // Flag 3 updates neighbours and sends the change to clients; placing also runs the new
            // block's lifetime scheduling.
            level.m_7731_(pos, m_49966_(), 3);
            return true;
        }
        return false;
    }

    private void clearSoftObstacle(final net.minecraft.server.level.ServerLevel level, final BlockPos pos) {
        final BlockState state = level.m_8055_(pos);
        if (!isSpreadConsumable(state)) {
            return;
        }
        level.m_46961_(pos, false);
    }

    /**
     * Blocks the fire burns through while spreading: anything in three block tags or one of five
     * listed blocks.
     */
    private static boolean isSpreadConsumable(final BlockState state) {
        if (state.m_204336_(BlockTags.f_13103_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_13041_) || state.m_204336_(BlockTags.f_278411_)) {
            return true;
        }
        return state.m_60713_(Blocks.f_50034_)
                || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_)
                || state.m_60713_(Blocks.f_50360_)
                || state.m_60713_(Blocks.f_50036_);
    }

    @Override
    public void m_214162_(final BlockState state, final Level level, final BlockPos pos,
            final net.minecraft.util.RandomSource random) {
        // About one animation tick in 24 plays a local crackle, with volume between 1 and 2 and
        // pitch between 0.3 and 1.0.
        if (random.m_188503_(24) == 0) {
            level.m_7785_(
                    (double) pos.m_123341_() + 0.5D,
                    (double) pos.m_123342_() + 0.5D,
                    (double) pos.m_123343_() + 0.5D,
                    SoundEvents.f_11936_,
                    SoundSource.BLOCKS,
                    1.0F + random.m_188501_(),
                    random.m_188501_() * 0.7F + 0.3F,
                    false
            );
        }
        // Three random points inside the cell each get two particles, the second drifting upward
        // at 0.01 per tick.
        for (int i = 0; i < 3; i++) {
            final double x = (double) pos.m_123341_() + (double) random.m_188500_();
            final double y = (double) pos.m_123342_() + (double) random.m_188500_();
            final double z = (double) pos.m_123343_() + (double) random.m_188500_();
            level.m_7106_(ParticleTypes.f_123755_, x, y, z, 0.0D, 0.0D, 0.0D);
            level.m_7106_(ParticleTypes.f_123744_, x, y, z, 0.0D, 0.01D, 0.0D);
        }
    }

    private boolean canPlaceOnSurface(final Level level, final BlockPos pos) {
        if (!level.m_46859_(pos)) {
            return false;
        }
        if (level.m_8055_(pos).m_60713_(this) || level.m_8055_(pos).m_60713_(Blocks.f_50083_)) {
            return false;
        }
        final BlockPos below = pos.m_7495_();
        final BlockState belowState = level.m_8055_(below);
        // The target must sit on a non-air block whose top face is sturdy, so fire never floats in
        // mid-air.
        return !belowState.m_60795_() && belowState.m_60783_(level, below, Direction.UP);
    }
}
