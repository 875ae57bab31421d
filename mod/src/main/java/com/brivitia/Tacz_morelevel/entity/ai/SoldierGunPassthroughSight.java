/*
 * Tests whether an entity could shoot a target along a line, treating blocks that tacz bullets
 * pass through as open. hasLineOfSight joins eye positions, hasLineOfSightFromFoot joins points
 * 0.1 above each bounding box's bottom, and hasPassthroughLineFromEye takes an explicit end point.
 * All three call hasPassthroughLine. That method clips from a moving origin toward the end and
 * asks isPassthroughForGunSight about each block hit. On a passable block it moves the origin just
 * past the block's far face using exitDistance, so the first non-passable block returns false.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.tacz.guns.config.common.AmmoConfig;
import com.tacz.guns.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractGlassBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 枪械视线检测：{@link net.minecraft.world.level.ClipContext.Fluid#NONE}，沿途可穿透方块继续前进。
 */
public final class SoldierGunPassthroughSight {
    /**
     * Each passable block costs one clip, so a line crossing 96 of them fails even if nothing
     * solid follows.
     */
    private static final int MAX_CLIP_ITERATIONS = 96;
    /** 穿过可穿透方块后沿视线前进的步长，避免在同一命中点反复 clip */
    private static final double STEP_EPS = 1.0 / 16.0;

    private SoldierGunPassthroughSight() {
    }

    public static boolean hasLineOfSight(Entity viewer, Entity target) {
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
                target.m_20299_(1.0F));
    }

    /**
     * 从脚部向目标脚部采样视线。
     */
    public static boolean hasLineOfSightFromFoot(Entity viewer, Entity target) {
        if (!(viewer instanceof LivingEntity living) || target == null || !target.m_6084_()) {
            return false;
        }
        if (living.m_9236_() != target.m_9236_()) {
            return false;
        }
        Vec3 start = new Vec3(living.m_20185_(), living.m_20191_().f_82289_ + 0.1, living.m_20189_());
        Vec3 end = new Vec3(target.m_20185_(), target.m_20191_().f_82289_ + 0.1, target.m_20189_());
        return hasPassthroughLine(living.m_9236_(), living, start, end);
    }

    public static boolean hasPassthroughLineFromEye(LivingEntity living, Vec3 target) {
        if (living == null || target == null) {
            return false;
        }
        return hasPassthroughLine(living.m_9236_(), living, living.m_20299_(1.0F), target);
    }

    /**
     * 跳过可穿透方块后继续 clip，直到到达终点或被实心方块挡住。
     */
    public static boolean hasPassthroughLine(Level level, LivingEntity living, Vec3 start, Vec3 end) {
        if (level != living.m_9236_()) {
            return false;
        }
        Vec3 d = end.m_82546_(start);
        double len = d.m_82553_();
        // Start and end within 0.0001 count as visible. This also keeps the division that builds
        // the unit step from dividing by nearly zero.
        if (len < 1.0e-4) {
            return true;
        }
        Vec3 step = d.m_82490_(1.0 / len);
        Vec3 origin = start;
        for (int i = 0; i < MAX_CLIP_ITERATIONS; i++) {
            BlockHitResult hit = level.m_45547_(
                    new ClipContext(origin, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, living));
            if (hit.m_6662_() == HitResult.Type.MISS) {
                return true;
            }
            BlockPos pos = hit.m_82425_();
            BlockState state = level.m_8055_(pos);
            if (!isPassthroughForGunSight(state, level, pos)) {
                return false;
            }
            Vec3 hitPos = hit.m_82450_();
            // Moves 1/16 block past where the line leaves the hit block, so the next clip doesn't
            // return the same block again.
            origin = hitPos.m_82549_(step.m_82490_(exitDistance(pos, hitPos, step) + STEP_EPS));
            if (origin.m_82557_(end) < 0.125 * 0.125) {
                return true;
            }
            // Also succeeds when the origin has been pushed past the end, measured by squared
            // distance from start.
            if (origin.m_82557_(start) >= end.m_82557_(start) - 1.0e-6) {
                return true;
            }
        }
        return false;
    }

    /** Distance along dir from the point to where the line leaves the block at pos. */
    public static double exitDistance(BlockPos pos, Vec3 from, Vec3 dir) {
        // Each axisExit gives how far along dir the line travels to that axis's far face, and the
        // smallest is the exit. Example: block (2, 0, 0), point (2.3, 0.5, 0.5) and dir (1, 0, 0)
        // give 0.7 on x and MAX_VALUE on y and z, so the result is 0.7.
        double t = Math.min(axisExit(from.f_82479_, dir.f_82479_, pos.m_123341_()),
                Math.min(axisExit(from.f_82480_, dir.f_82480_, pos.m_123342_()),
                        axisExit(from.f_82481_, dir.f_82481_, pos.m_123343_())));
        // Clamped at 0 so a point already on or past the exit face never moves the origin
        // backwards.
        return Math.max(0.0, t);
    }

    private static double axisExit(double p, double d, int b) {
        // Moving in the + direction, the line exits at b + 1; moving in the - direction, it exits
        // at b. For example, p 5.4, d -0.5 and b 5 give 0.8. With d 0 the line never exits through
        // that axis, so MAX_VALUE drops out of the minimum.
        if (d > 0.0) {
            return (b + 1 - p) / d;
        }
        if (d < 0.0) {
            return (b - p) / d;
        }
        return Double.MAX_VALUE;
    }

    /**
     * 按枪械子弹的穿透配置判断方块是否不挡视线，供枪械 AI 使用。
     */
    public static boolean isPassthroughForGunSight(BlockState state, BlockGetter level, BlockPos pos) {
        // Passes a state for which m_60795_ holds, then the BULLET_IGNORE_BLOCKS tag, then glass
        // when glass breaking is enabled, then a block whose registry id is in
        // PASS_THROUGH_BLOCKS. A block with no registry key blocks sight.
        if (state.m_60795_()) {
            return true;
        }
        if (state.m_204336_(ModBlocks.BULLET_IGNORE_BLOCKS)) {
            return true;
        }
        if (isDestroyableGlassForGunSight(state)) {
            return true;
        }
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return blockId != null && AmmoConfig.PASS_THROUGH_BLOCKS.get().contains(blockId.toString());
    }

    private static boolean isDestroyableGlassForGunSight(BlockState state) {
        if (!AmmoConfig.DESTROY_GLASS.get()) {
            return false;
        }
        Block block = state.m_60734_();
        if (block instanceof AbstractGlassBlock || block instanceof StainedGlassPaneBlock) {
            return true;
        }
        return block instanceof IronBarsBlock
                && state.m_280603_() == NoteBlockInstrument.HAT;
    }
}
