/*
 * Moves a companion away from the nearest grenade, molotov or listed fire block within 9 blocks.
 * findNearestThreat is the one scan used by m_8036_, by m_8045_ and by the periodic refresh in
 * m_8037_. It stores its result in threatPos, and tryMoveAway reads that to pick a destination.
 * The goal claims the MOVE flag, and m_8041_ halts navigation and clears threatPos.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendEntity;
import com.brivitia.Tacz_morelevel.entity.custom.GrenadeEntity;
import com.brivitia.Tacz_morelevel.entity.custom.MolotovEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 同伴：靠近手雷、燃烧瓶或火焰方块（普通火、灵魂火、燃烧瓶火）时跑开。
 * 寻路速度为 {@code 1.25}。
 */
public final class CompanionAvoidGrenadeAndFireGoal extends Goal {
    private static final double TRIGGER_DISTANCE = 9.0;
    private static final double TRIGGER_DIST_SQ = TRIGGER_DISTANCE * TRIGGER_DISTANCE;
    /** 火焰方块的水平扫描半径。 */
    private static final int FIRE_SCAN_RADIUS = 4;

    private final AbstractFriendEntity mob;
    /**
     * Holds the nearest threat found by the last scan, or null when there is none. Every
     * findNearestThreat call overwrites it.
     */
    @Nullable
    private Vec3 threatPos;

    public CompanionAvoidGrenadeAndFireGoal(AbstractFriendEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_()) {
            return false;
        }
        // Only the start check tests m_21515_. Once the goal is running, this condition no longer
        // stops it.
        if (!mob.m_21515_()) {
            return false;
        }
        this.threatPos = findNearestThreat(mob);
        return this.threatPos != null;
    }

    @Override
    public boolean m_8045_() {
        if (mob.m_9236_().m_5776_()) {
            return false;
        }
        this.threatPos = findNearestThreat(mob);
        return this.threatPos != null;
    }

    @Override
    public void m_8056_() {
        this.tryMoveAway();
    }

    @Override
    public void m_8037_() {
        // Re-scans when navigation reports m_26571_ or on every 15th value of f_19797_, so a new
        // or moving threat redirects the path. If nothing is found here, the path is left as it
        // is.
        if (mob.m_21573_().m_26571_() || mob.f_19797_ % 15 == 0) {
            this.threatPos = findNearestThreat(mob);
            if (this.threatPos != null) {
                this.tryMoveAway();
            }
        }
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
        this.threatPos = null;
    }

    private void tryMoveAway() {
        if (this.threatPos == null) {
            return;
        }
        // 先用随机寻路找远离威胁的点；失败则沿远离方向取 10 格外的点。
        final double speed = 1.25;
        // First asks DefaultRandomPos for a point away from threatPos, with 16 and 7 as its range
        // arguments. A null result falls through to the manual direction below.
        Vec3 dest = DefaultRandomPos.m_148407_(this.mob, 16, 7, this.threatPos);
        if (dest != null) {
            this.mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, speed);
            return;
        }
        Vec3 away = this.mob.m_20182_().m_82546_(this.threatPos);
        // If the companion sits exactly on the threat, the difference is too short to normalize,
        // so a fixed +Z direction is used instead.
        if (away.m_82556_() < 1.0E-6) {
            away = new Vec3(0.0, 0.0, 1.0);
        }
        // Example: companion at (0,64,0) and threat at (3,64,4) give away = (-3,0,-4), length 5.
        // Normalized it is (-0.6,0,-0.8), scaled to (-6,0,-8), so the target is (-6,64,-8).
        away = away.m_82541_().m_82490_(10.0);
        Vec3 manual = this.mob.m_20182_().m_82549_(away);
        this.mob.m_21573_().m_26519_(manual.f_82479_, manual.f_82480_, manual.f_82481_, speed);
    }

    @Nullable
    private static Vec3 findNearestThreat(AbstractFriendEntity mob) {
        Level level = mob.m_9236_();
        // Distances are measured from a point 35 percent up the body height, not from the feet.
        Vec3 core = mob.m_20182_().m_82520_(0, mob.m_20206_() * 0.35, 0);
        Vec3 best = null;
        // Starting bestSq at 81 keeps only threats strictly closer than 9 blocks. Entities in the
        // corners of the inflated box, farther than 9 blocks away, are dropped.
        double bestSq = TRIGGER_DIST_SQ;
        AABB box = mob.m_20191_().m_82400_(TRIGGER_DISTANCE);
        for (GrenadeEntity grenade : level.m_6443_(
                GrenadeEntity.class, box,
                e -> e.m_6084_() && !e.m_213877_()
        )) {
            double d2 = core.m_82557_(grenade.m_20182_());
            if (d2 < bestSq) {
                bestSq = d2;
                best = grenade.m_20182_();
            }
        }
        for (MolotovEntity molotov : level.m_6443_(
                MolotovEntity.class, box,
                e -> e.m_6084_() && !e.m_213877_()
        )) {
            double d2 = core.m_82557_(molotov.m_20182_());
            if (d2 < bestSq) {
                bestSq = d2;
                best = molotov.m_20182_();
            }
        }

        // 方块扫描开销较大，每隔一 tick 做一次。
        if (shouldScanFireThisTick(mob)) {
            BlockPos origin = mob.m_20183_();
            // Covers 9 by 9 columns over 5 layers, from one below the feet to three above, which
            // is 405 positions.
            for (int dx = -FIRE_SCAN_RADIUS; dx <= FIRE_SCAN_RADIUS; dx++) {
                for (int dz = -FIRE_SCAN_RADIUS; dz <= FIRE_SCAN_RADIUS; dz++) {
                    for (int dy = -1; dy <= 3; dy++) {
                        BlockPos pos = origin.m_7918_(dx, dy, dz);
                        if (!level.m_46805_(pos)) {
                            continue;
                        }
                        BlockState state = level.m_8055_(pos);
                        if (!isDangerFire(state)) {
                            continue;
                        }
                        // Fire competes on its block centre against the same bestSq as the
                        // entities, so the single nearest threat of any kind wins.
                        Vec3 fireCenter = Vec3.m_82512_(pos);
                        double d2 = core.m_82557_(fireCenter);
                        if (d2 < bestSq) {
                            bestSq = d2;
                            best = fireCenter;
                        }
                    }
                }
            }
        }
        return best;
    }

    /** 以实体 id 错开 {@code f_19797_}，分散各友军的扫描帧。 */
    private static boolean shouldScanFireThisTick(AbstractFriendEntity mob) {
        // Example: at tick 10, id 3 gives 13, which is odd, so no scan. Tick 11 gives 14, so it
        // scans. Companions whose ids differ in parity scan on alternate ticks.
        return (mob.f_19797_ + mob.m_19879_()) % 2 == 0;
    }

    /**
     * Exactly three block types count, the two Blocks constants and ModBlocks.MOLOTOV_FIRE. Any
     * other block is ignored.
     */
    private static boolean isDangerFire(BlockState s) {
        return s.m_60713_(Blocks.f_50083_) || s.m_60713_(Blocks.f_50084_)
                || s.m_60713_((Block) ModBlocks.MOLOTOV_FIRE.get());
    }
}
