/*
 * Decides line of sight from the viewer's m_20299_(1.0F) point to the target's by counting the
 * non-passthrough blocks crossed, so both sight flags come from one trace. trace repeats block
 * clips, each starting just past the far side of the last hit block. It stops when a clip misses,
 * the cursor reaches or passes the end point, the solid limit is exceeded, or the iteration cap
 * runs out. SoldierGunPassthroughSight decides which blocks are passthrough and supplies the exit
 * distance.
 */
package com.brivitia.Tacz_morelevel.entity.ai.war_machine;

import com.brivitia.Tacz_morelevel.entity.ai.SoldierGunPassthroughSight;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * WarMachine 服务端视线：从观察者视点向目标视点逐段射线检测；经过**可穿透**地形（{@link SoldierGunPassthroughSight}）时继续追及目标，
 * 只有**不可穿透**的固体块才算墙。
 * <ul>
 *   <li><strong>strictLineOfSight</strong>：路径上无不可穿透的墙。</li>
 *   <li><strong>rpgLineOfSight</strong>：不可穿透块数不超 {@link #RPG_MAX_SOLID_BLOCKS}。</li>
 * </ul>
 * 起止点几乎重合时两者都为真；连续可视 tick 数由 Goal 累计（见
 * {@link WarMachineGunAttackGoal#RPG_SEE_TICKS_TO_SHOOT}）。
 */
public final class WarMachineGunSight {
	/** RPG 视线所允许穿过的**不可穿透**固体块数上限。 */
	public static final int RPG_MAX_SOLID_BLOCKS = 30;

	/**
	 * Running out of clips returns no sight at all, even when fewer than RPG_MAX_SOLID_BLOCKS
	 * solid blocks were counted.
	 */
	private static final int MAX_CLIP_ITERATIONS = 96;
	/** 每次命中后沿射线前进的距离，越过命中点继续检测 */
	private static final double STEP_EPS = 0.0625;

	private WarMachineGunSight() {}

	/**
	 * solidBlockCount is also 0 in the early all-false result, so 0 alone does not mean clear
	 * sight.
	 */
	public record Result(boolean strictLineOfSight, boolean rpgLineOfSight, int solidBlockCount) {
	}

	/**
	 * A null viewer or target, a false m_6084_ on the target, or different levels give an
	 * all-false result without tracing.
	 */
	public static Result evaluate(LivingEntity viewer, LivingEntity target) {
		if (viewer == null || target == null || !target.m_6084_() || viewer.m_9236_() != target.m_9236_()) {
			return new Result(false, false, 0);
		}
		return trace(viewer.m_9236_(), viewer, viewer.m_20299_(1.0F), target.m_20299_(1.0F));
	}

	/**
	 * Each helper runs its own full trace, so calling both traces twice.
	 */
	public static boolean hasStrictLineOfSight(LivingEntity viewer, LivingEntity target) {
		return evaluate(viewer, target).strictLineOfSight();
	}

	public static boolean hasRpgLineOfSight(LivingEntity viewer, LivingEntity target) {
		return evaluate(viewer, target).rpgLineOfSight();
	}

	private static Result trace(Level level, LivingEntity living, Vec3 start, Vec3 end) {
		Vec3 toEnd = end.m_82546_(start);
		double maxLen = toEnd.m_82553_();
		if (maxLen < 1e-4) {
			return new Result(true, true, 0);
		}
		Vec3 dir = toEnd.m_82490_(1.0 / maxLen);
		Vec3 cursor = start;
		int solidCount = 0;

		for (int i = 0; i < MAX_CLIP_ITERATIONS; i++) {
			BlockHitResult hit = level.m_45547_(
				new ClipContext(cursor, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, living)
			);
			// A miss means nothing more stands before the end: 0 solid blocks gives strict sight,
			// and up to 30 gives RPG sight.
			if (hit.m_6662_() == HitResult.Type.MISS) {
				return new Result(solidCount == 0, solidCount <= RPG_MAX_SOLID_BLOCKS, solidCount);
			}

			BlockPos pos = hit.m_82425_();
			BlockState state = level.m_8055_(pos);
			// Passthrough blocks are stepped over without counting; the 31st solid block ends the
			// trace as blind for both flags.
			if (!SoldierGunPassthroughSight.isPassthroughForGunSight(state, level, pos)) {
				solidCount++;
				if (solidCount > RPG_MAX_SOLID_BLOCKS) {
					return new Result(false, false, solidCount);
				}
			}
			Vec3 at = hit.m_82450_();
			// The next clip starts 0.0625 beyond the far side of the hit block's cell.
			cursor = at.m_82549_(dir.m_82490_(SoldierGunPassthroughSight.exitDistance(pos, at, dir) + STEP_EPS));
			// Within 0.125 of the end, or at or past the end's distance from start, the remaining
			// gap counts as clear; the 1e-6 slack makes an exact landing count as reached.
			if (cursor.m_82557_(end) < 0.125 * 0.125) {
				return new Result(solidCount == 0, solidCount <= RPG_MAX_SOLID_BLOCKS, solidCount);
			}
			if (cursor.m_82557_(start) >= end.m_82557_(start) - 1.0e-6) {
				return new Result(solidCount == 0, solidCount <= RPG_MAX_SOLID_BLOCKS, solidCount);
			}
		}
		return new Result(false, false, solidCount);
	}
}
