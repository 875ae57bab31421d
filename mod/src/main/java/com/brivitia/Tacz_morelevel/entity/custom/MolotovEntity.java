/*
 * A thrown projectile that, when it hits a block or an entity, plays a sound, spreads
 * ModBlocks.MOLOTOV_FIRE over nearby ground and then calls m_146870_ on itself. Both hit handlers
 * act only when the level flag f_46443_ is false, and both lead into spreadFire, either directly
 * or through shatterAndSpreadFire. spreadFire searches outward from the impact block
 * breadth-first. It breaks fragile plants and blocks with tag f_13103_, and places fire above each
 * reached position that has a supporting block below. In flight, m_8119_ spawns particles when the
 * flag is set and plays a flight sound otherwise.
 */
package com.brivitia.Tacz_morelevel.entity.custom;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.brivitia.Tacz_morelevel.sound.ModSounds;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class MolotovEntity extends ThrowableItemProjectile {
    /**
     * The highest path count a search node may carry. Face steps stop at 6, so plain spreading
     * reaches blocks up to six face steps (Manhattan distance 6) from the start.
     */
    private static final int BFS_MAX_PATH = 6;

    public MolotovEntity(EntityType<? extends MolotovEntity> pType, Level pLevel) {
        super(pType, pLevel);
    }

    public MolotovEntity(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.MOLOTOV.get(), pShooter, pLevel);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.MOLOTOV.get();
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Once m_213877_ reports true after the superclass step, nothing else is done.
        if (this.m_213877_()) {
            return;
        }

        Level level = this.m_9236_();
        if (level.f_46443_) {
            double x = this.m_20185_();
            double y = this.m_20186_() + 0.5D;
            double z = this.m_20189_();
            // Horizontal drift is centred on zero: a random value of 0.75 gives (0.75 - 0.5) *
            // 0.02 = 0.005. Vertical drift is the random value times 0.03, with no centring.
            double vx = (this.f_19796_.m_188500_() - 0.5D) * 0.02D;
            double vy = this.f_19796_.m_188500_() * 0.03D;
            double vz = (this.f_19796_.m_188500_() - 0.5D) * 0.02D;
            level.m_7106_(ParticleTypes.f_123744_, x, y, z, vx, vy, vz);
        } else {
            this.m_5496_(ModSounds.SOUND_FIREBOTTLE_FLY.get(), 0.2f, 0.92f);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            // An entity hit has no face to step off, so the spread starts at the block that
            // contains the hit location.
            shatterAndSpreadFire(BlockPos.m_274446_(result.m_82450_()));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }

        Level level = this.m_9236_();
        BlockPos hitPos = result.m_82425_();
        BlockState hitState = level.m_8055_(hitPos);

        // A tagged block that is hit directly is broken and becomes the search start itself. This
        // branch does its own sound and m_146870_ call, so it returns before reaching
        // shatterAndSpreadFire.
        if (hitState.m_204336_(BlockTags.f_13103_)) {
            // Pitch is 0.85 plus a random factor times 0.25, so a factor of 0.4 gives 0.95.
            this.m_5496_(SoundEvents.f_11983_, 1.0f, 0.85f + level.f_46441_.m_188501_() * 0.25f);
            level.m_46953_(hitPos, false, this);
            spreadFire(hitPos);
            this.m_146870_();
            return;
        }

        // In every other case the search starts from the neighbour on the side named by the hit
        // result's direction.
        BlockPos impact = hitPos.m_121945_(result.m_82434_());
        shatterAndSpreadFire(impact);
    }

    private void shatterAndSpreadFire(BlockPos start) {
        this.m_5496_(SoundEvents.f_11983_, 1.0f, 0.85f + this.f_19796_.m_188501_() * 0.25f);
        spreadFire(start);
        this.m_146870_();
    }

    private void spreadFire(BlockPos start) {
        Level level = this.m_9236_();

        // Nodes are added at the tail and popped from the head, so the search runs
        // breadth-first. Each position is handled once, with the path count it has when first
        // popped.
        ArrayDeque<Node> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        // push puts this single node at the head; every later node is added with addLast.
        queue.push(new Node(start.m_7949_(), 0));

        while (!queue.isEmpty()) {
            Node cur = queue.pop();
            // Nodes over the limit are dropped here rather than at insertion, because pushCube can
            // queue path 7 from a node at path 6. A false result from visited.add marks a repeat,
            // so each position is processed only once.
            if (cur.path > BFS_MAX_PATH || !visited.add(cur.pos)) {
                continue;
            }

            BlockState state = level.m_8055_(cur.pos);

            // Destroy fragile plants and spread into the surrounding cube.
            if (isFragilePlant(state)) {
                level.m_46953_(cur.pos, false, this);
                // The cube includes diagonal cells, so spreading through vegetation covers more
                // ground per step than face steps do.
                pushCube(queue, cur.pos, cur.path + 1);
            }

            // Destroy blocks of this tag and spread into the surrounding cube.
            if (state.m_204336_(BlockTags.f_13103_)) {
                level.m_46953_(cur.pos, false, this);
                pushCube(queue, cur.pos, cur.path + 1);
            }

            // Face neighbours are queued only below the limit, so a path-6 node ends its branch,
            // though it can still get fire above it.
            if (cur.path < BFS_MAX_PATH) {
                for (Direction d : Direction.values()) {
                    queue.addLast(new Node(cur.pos.m_121945_(d).m_7949_(), cur.path + 1));
                }
            }

            // Fire is placed in the cell above the current position, so the search lights the tops
            // of the blocks it reaches.
            BlockPos firePos = cur.pos.m_7494_();
            if (canPlaceMolotovFire(level, firePos)) {
                level.m_7731_(firePos, ModBlocks.MOLOTOV_FIRE.get().m_49966_(), 3);
            }
        }
    }

    private static void pushCube(ArrayDeque<Node> queue, BlockPos center, int path) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    queue.addLast(new Node(center.m_7918_(dx, dy, dz).m_7949_(), path));
                }
            }
        }
    }

    private static boolean isFragilePlant(BlockState state) {
        return state.m_204336_(BlockTags.f_13041_)
                || state.m_204336_(BlockTags.f_278411_)
                || state.m_60713_(Blocks.f_50034_)
                || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_)
                || state.m_60713_(Blocks.f_50360_)
                || state.m_60713_(Blocks.f_50036_);
    }

    private static boolean canPlaceMolotovFire(Level level, BlockPos pos) {
        // Fire is placed only if the target passes m_46859_, and the block below fails m_60795_
        // and passes m_60783_ toward UP.
        if (!level.m_46859_(pos)) {
            return false;
        }
        BlockPos below = pos.m_7495_();
        BlockState belowState = level.m_8055_(below);
        if (belowState.m_60795_()) {
            return false;
        }
        return belowState.m_60783_(level, below, Direction.UP);
    }

    /**
     * A search entry: a block position plus the number of steps taken from the start.
     */
    private record Node(BlockPos pos, int path) {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }
}
