/*
 * Decides whether a gun line between two entities reaches its end point, letting listed
 * see-through blocks pass. Both public checks build a segment, either eye to eye or from just
 * above each entity's feet, and pass it to hasPassthroughLine. That method clips against block
 * colliders with fluids ignored. After each passthrough hit it restarts just beyond that block,
 * and stops on a miss, on reaching the end or when the iteration cap runs out.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractGlassBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.TintedGlassBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 枪械视线判定：玻璃、铁栏杆、栅栏、墙、锁链及部分标签方块视为可穿过，其他阻挡方块视为无视线。
 */
public final class SoldierGunPassthroughSight {

    /**
     * A line that needs more than 96 re-casts through passthrough blocks is reported as blocked.
     */
    private static final int MAX_CLIP_ITERATIONS = 96;
    /**
     * Each re-cast starts 1/16 block past where the line leaves the last hit block.
     */
    private static final double STEP_EPS = 0.0625D;

    private SoldierGunPassthroughSight() {
    }

    /**
     * 使用眼睛高度做视线检测（通用场景）。
     */
    public static boolean hasLineOfSight(Entity viewer, Entity target) {
        // A non-living viewer, a null target, a target failing m_6084_, or entities in different
        // levels all give no sight.
        if (!(viewer instanceof LivingEntity living) || target == null || !target.m_6084_()) {
            return false;
        }
        if (living.m_9236_() != target.m_9236_()) {
            return false;
        }
        return hasPassthroughLine(
                living.m_9236_(),
                living,
                living.m_20299_(1.0F),
                target.m_20299_(1.0F)
        );
    }

    /**
     * 使用碰撞箱底部上方 0.1 格的高度做视线检测。
     */
    public static boolean hasLineOfSightFromFoot(Entity viewer, Entity target) {
        if (!(viewer instanceof LivingEntity living) || target == null || !target.m_6084_()) {
            return false;
        }
        if (living.m_9236_() != target.m_9236_()) {
            return false;
        }
        Vec3 from = new Vec3(living.m_20185_(), living.m_20191_().f_82289_ + 0.1D, living.m_20189_());
        Vec3 to = new Vec3(target.m_20185_(), target.m_20191_().f_82289_ + 0.1D, target.m_20189_());
        return hasPassthroughLine(living.m_9236_(), living, from, to);
    }

    private static boolean hasPassthroughLine(Level level, LivingEntity living, Vec3 from, Vec3 to) {
        if (level != living.m_9236_()) {
            return false;
        }
        Vec3 delta = to.m_82546_(from);
        double segLen = delta.m_82553_();
        // A segment shorter than 1.0e-4 counts as clear, which also avoids normalising by a
        // near-zero length.
        if (segLen < 1.0e-4D) {
            return true;
        }
        Vec3 dir = delta.m_82490_(1.0D / segLen);
        Vec3 rayStart = from;
        for (int i = 0; i < MAX_CLIP_ITERATIONS; i++) {
            BlockHitResult hit = level.m_45547_(
                    new ClipContext(
                            rayStart,
                            to,
                            ClipContext.Block.COLLIDER,
                            ClipContext.Fluid.NONE,
                            living
                    )
            );
            if (hit.m_6662_() == HitResult.Type.MISS) {
                return true;
            }
            BlockPos pos = hit.m_82425_();
            BlockState state = level.m_8055_(pos);
            if (!isPassthroughForGunSight(state, level, pos)) {
                return false;
            }
            // The next clip starts past the far side of the hit block, not inside it again.
            Vec3 hitV = hit.m_82450_();
            // Example: a hit at x 10.0 in block x 10 with direction (1, 0, 0) gives an exit
            // distance of 1.0, so the next start is x 11.0625.
            rayStart = hitV.m_82549_(dir.m_82490_(exitDistance(pos, hitV, dir) + STEP_EPS));
            // Within 0.125 blocks of the end point (squared 0.015625) counts as arrived.
            if (rayStart.m_82557_(to) < 0.015625D) {
                return true;
            }
            // The step can jump past the end point. Comparing squared distances from the origin
            // catches that and counts it as clear.
            if (rayStart.m_82557_(from) >= to.m_82557_(from) - 1.0e-6D) {
                return true;
            }
        }
        return false;
    }

    private static double exitDistance(BlockPos pos, Vec3 from, Vec3 dir) {
        // Takes the nearest axis exit of the block's cell along the ray and clamps it at 0, so a
        // start already past a face never steps backwards.
        double t = Math.min(axisExit(from.f_82479_, dir.f_82479_, pos.m_123341_()),
                Math.min(axisExit(from.f_82480_, dir.f_82480_, pos.m_123342_()),
                        axisExit(from.f_82481_, dir.f_82481_, pos.m_123343_())));
        return Math.max(0.0, t);
    }

    /**
     * Distance along d to the far face of cell b: moving up exits at b + 1, moving down at b. For
     * example, p 10.5, d -0.5 and b 10 give 1.0. A zero component never exits, so MAX_VALUE loses
     * the min.
     */
    private static double axisExit(double p, double d, int b) {
        if (d > 0.0) {
            return (b + 1 - p) / d;
        }
        if (d < 0.0) {
            return (b - p) / d;
        }
        return Double.MAX_VALUE;
    }

    public static boolean isPassthroughForGunSight(BlockState state, BlockGetter level, BlockPos pos) {
        if (state.m_60795_()) {
            return true;
        }
        Block b = state.m_60734_();
        if (b instanceof AbstractGlassBlock
                || b instanceof HalfTransparentBlock
                || b instanceof TintedGlassBlock
                || b instanceof IronBarsBlock
                || b instanceof FenceBlock
                || b instanceof FenceGateBlock
                || b instanceof WallBlock
                || b instanceof ChainBlock
        ) {
            return true;
        }
        // Three block tags are accepted as well; a state that passes none of these checks blocks
        // sight.
        if (state.m_204336_(BlockTags.f_13039_) || state.m_204336_(BlockTags.f_13032_) || state.m_204336_(BlockTags.f_13035_)) {
            return true;
        }
        return false;
    }
}
