/*
 * Moves a pathfinding mob away from the nearest grenade, molotov entity or danger-fire block
 * closer than 9 blocks to a point 35% up its body. m_8036_ (server side, while m_21515_ holds) and
 * m_8045_ rescan with fire blocks included and store the result in threatPos. m_8056_ paths away
 * at once. m_8037_ rescans and repaths when the navigation's m_26571_ is true or on every 15th
 * f_19797_ tick, scanning fire only on alternate ticks. m_8041_ stops navigation and clears
 * threatPos. The goal claims only the MOVE flag.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MolotovEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 触发距离 9 格，优先逃出炸弹/火海威胁范围。
 */
public final class SoldierAvoidGrenadeAndFireGoal extends Goal {
    private static final double TRIGGER_DISTANCE = 9.0;
    private static final double TRIGGER_DIST_SQ = TRIGGER_DISTANCE * TRIGGER_DISTANCE;
    private static final int FIRE_SCAN_RADIUS = 4;

    private final PathfinderMob mob;
    @Nullable
    private Vec3 threatPos;

    public SoldierAvoidGrenadeAndFireGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_9236_().m_5776_() || !this.mob.m_21515_()) {
            return false;
        }
        this.threatPos = findNearestThreat(mob, true);
        return this.threatPos != null;
    }

    @Override
    public boolean m_8045_() {
        if (this.mob.m_9236_().m_5776_()) {
            return false;
        }
        this.threatPos = findNearestThreat(this.mob, true);
        return this.threatPos != null;
    }

    @Override
    public void m_8056_() {
        tryMoveAway();
    }

    @Override
    public void m_8037_() {
        if (this.mob.m_21573_().m_26571_() || this.mob.f_19797_ % 15 == 0) {
            this.threatPos = findNearestThreat(mob, false);
            // When the lighter rescan finds nothing, the current path is kept, and whether the
            // goal stops is left to the next full scan in m_8045_.
            if (threatPos != null) {
                tryMoveAway();
            }
        }
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
        this.threatPos = null;
    }

    private void tryMoveAway() {
        if (threatPos == null) {
            return;
        }
        Vec3 escape = DefaultRandomPos.m_148407_(this.mob, 16, 7, this.threatPos);
        if (escape != null) {
            this.mob.m_21573_().m_26519_(escape.f_82479_, escape.f_82480_, escape.f_82481_, 1.25);
            return;
        }
        // 找不到随机逃离点时，直接沿远离威胁的方向走 10 格
        Vec3 away = this.mob.m_20182_().m_82546_(threatPos);
        // If the mob stands exactly on the threat, the difference is near zero and cannot be
        // normalized, so +z is used as the direction.
        if (away.m_82556_() < 1.0E-6) {
            away = new Vec3(0, 0, 1);
        }
        // Example: away (3, 0, 4) normalizes to (0.6, 0, 0.8) and scales to (6, 0, 8), a target 10
        // blocks from the mob. The vertical part is kept, so the point can lie above or below the
        // mob.
        away = away.m_82541_().m_82490_(10.0);
        Vec3 manual = this.mob.m_20182_().m_82549_(away);
        this.mob.m_21573_().m_26519_(manual.f_82479_, manual.f_82480_, manual.f_82481_, 1.25);
    }

    @Nullable
    private static Vec3 findNearestThreat(PathfinderMob mob, boolean scanFire) {
        Level level = mob.m_9236_();
        Vec3 core = mob.m_20182_().m_82520_(0, mob.m_20206_() * 0.35, 0);
        Vec3 best = null;
        // Starting at 81 means only threats strictly closer than 9 blocks count. Because grenades,
        // molotovs and fire share this bound, the nearest of all three kinds wins.
        double bestSq = TRIGGER_DIST_SQ;

        AABB box = mob.m_20191_().m_82400_(TRIGGER_DISTANCE);
        for (GrenadeEntity g : level.m_6443_(GrenadeEntity.class, box, e -> e.m_6084_() && !e.m_213877_())) {
            double d2 = core.m_82557_(g.m_20182_());
            if (d2 < bestSq) {
                bestSq = d2;
                best = g.m_20182_();
            }
        }
        for (MolotovEntity m : level.m_6443_(MolotovEntity.class, box, e -> e.m_6084_() && !e.m_213877_())) {
            double d2 = core.m_82557_(m.m_20182_());
            if (d2 < bestSq) {
                bestSq = d2;
                best = m.m_20182_();
            }
        }

        // Start and continue checks always scan fire. Repaths in tick() scan fire only on
        // alternating ticks; otherwise only grenade and molotov entities count there.
        if (scanFire || shouldScanFireThisTick(mob)) {
            BlockPos origin = mob.m_20183_();
            // Scans a 9 by 9 area in 5 layers, from one below to three above the mob's block
            // position, for 405 positions in all. Any position that fails m_46805_ is skipped
            // before its state is read.
            for (int dx = -FIRE_SCAN_RADIUS; dx <= FIRE_SCAN_RADIUS; dx++) {
                for (int dz = -FIRE_SCAN_RADIUS; dz <= FIRE_SCAN_RADIUS; dz++) {
                    for (int dy = -1; dy <= 3; dy++) {
                        BlockPos p = origin.m_7918_(dx, dy, dz);
                        if (!level.m_46805_(p)) {
                            continue;
                        }
                        BlockState st = level.m_8055_(p);
                        if (!isDangerFire(st)) {
                            continue;
                        }
                        Vec3 fp = Vec3.m_82512_(p);
                        double d2 = core.m_82557_(fp);
                        if (d2 < bestSq) {
                            bestSq = d2;
                            best = fp;
                        }
                    }
                }
            }
        }
        return best;
    }

    /**
     * Example: tick count 10 and id 7 sum to 17, so this mob skips the fire scan while a mob with
     * id 8 scans.
     */
    private static boolean shouldScanFireThisTick(PathfinderMob mob) {
        // 按实体 id 交错，避免同 tickCount 的实体一起扫方块。
        return (mob.f_19797_ + mob.m_19879_()) % 2 == 0;
    }

    private static boolean isDangerFire(BlockState state) {
        return state.m_60713_(Blocks.f_50083_)
                || state.m_60713_(Blocks.f_50084_)
                || state.m_60713_(ModBlocks.MOLOTOV_FIRE.get());
    }
}
