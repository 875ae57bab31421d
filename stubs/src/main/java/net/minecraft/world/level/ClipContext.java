// Stand-in for Minecraft's ClipContext (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

/** A ray from one point to another and what it stops at. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    @Nullable
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }

    /** Whether the ray stops in a cell holding this state. */
    public boolean hits(BlockState state) {
        return block.hits(state) || fluid.hits(state.m_60819_());
    }

    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL,
        FALLDAMAGE_RESETTING;

        boolean hits(BlockState state) {
            // Cells holding fluid never stop the ray as blocks, and no shapes are tested;
            // Minecraft clips the ray against each block's shape.
            if (state.m_60795_() || !state.m_60819_().m_76178_()) {
                return false;
            }
            return this == OUTLINE || this == VISUAL || state.m_60734_().properties().hasCollision();
        }
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY,
        WATER;

        boolean hits(FluidState state) {
            return switch (this) {
                case NONE -> false;
                // SOURCE_ONLY stops at flowing fluid too; Minecraft stops only at sources.
                case SOURCE_ONLY, ANY -> !state.m_76178_();
                case WATER -> state.m_192917_(Fluids.f_76193_);
            };
        }
    }
}
