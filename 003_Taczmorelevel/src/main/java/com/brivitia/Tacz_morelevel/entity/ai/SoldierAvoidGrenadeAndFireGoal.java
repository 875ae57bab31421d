/*
 * Sends a soldier away from the closest live grenade, molotov or listed fire block within 9 blocks
 * of its body core. findNearestThreat keeps one running best squared distance across all three
 * scans, so the nearest source of any kind wins. The result goes to threatPos, which tryMoveAway
 * flees from. m_8037_ repaths when m_26571_ holds or every 15 ticks, and m_8041_ stops navigation
 * and forgets the threat.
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

public final class SoldierAvoidGrenadeAndFireGoal extends Goal {

    private static final double TRIGGER_DISTANCE = 9.0;
    /**
     * Squared once, so the loops can compare m_82557_ results directly.
     */
    private static final double TRIGGER_DIST_SQ = TRIGGER_DISTANCE * TRIGGER_DISTANCE;
    private static final int FIRE_SCAN_RADIUS = 4;

    private final PathfinderMob mob;
    @Nullable
    private Vec3 threatPos;

    public SoldierAvoidGrenadeAndFireGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_()) {
            return false;
        }
        // m_21515_ is tested only at start; the continue check does not repeat it.
        if (!mob.m_21515_()) {
            return false;
        }
        threatPos = findNearestThreat(mob, true);
        return threatPos != null;
    }

    @Override
    public boolean m_8045_() {
        if (mob.m_9236_().m_5776_()) {
            return false;
        }
        // The continue check rescans, so the goal ends once nothing lies within range.
        threatPos = findNearestThreat(mob, true);
        return threatPos != null;
    }

    @Override
    public void m_8056_() {
        tryMoveAway();
    }

    @Override
    public void m_8037_() {
        if (mob.m_21573_().m_26571_() || (mob.f_19797_ % 15) == 0) {
            threatPos = findNearestThreat(mob, false);
            // When this tick skipped the fire scan and no grenade or molotov remains, threatPos
            // becomes null and no repath happens on this tick.
            if (threatPos != null) tryMoveAway();
        }
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        threatPos = null;
    }

    private void tryMoveAway() {
        if (threatPos == null) return;
        // If DefaultRandomPos returns no spot away from threatPos, the code falls back to a
        // straight-line point.
        Vec3 dest = DefaultRandomPos.m_148407_(mob, 16, 7, threatPos);
        if (dest != null) {
            mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.25);
            return;
        }
        Vec3 away = mob.m_20182_().m_82546_(threatPos);
        // When the mob sits on the threat, the direction is undefined, so +z is used instead. The
        // vector is then scaled to 10, so a threat 3 blocks west gives a destination 10 blocks
        // east.
        if (away.m_82556_() < 1.0E-6) {
            away = new Vec3(0.0, 0.0, 1.0);
        }
        away = away.m_82541_().m_82490_(10.0);
        Vec3 manual = mob.m_20182_().m_82549_(away);
        mob.m_21573_().m_26519_(manual.f_82479_, manual.f_82480_, manual.f_82481_, 1.25);
    }

    @Nullable
    private static Vec3 findNearestThreat(PathfinderMob mob, boolean scanFire) {
        Level level = mob.m_9236_();
        // The core sits at 35% of the mob's height, for example 0.63 above the feet for a mob 1.8
        // tall.
        Vec3 core = mob.m_20182_().m_82520_(0.0, mob.m_20206_() * 0.35, 0.0);
        Vec3 best = null;
        // Starting the best value at 81 means only sources strictly closer than 9 blocks count,
        // even though the box inflated by 9 reaches farther at its corners.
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

        // Scans 9 × 9 × 5 = 405 blocks for the start and continue checks, and for the repath in
        // tick on every other tick, offset by entity id so mobs alternate scanning ticks.
        if (scanFire || shouldScanFireThisTick(mob)) {
            BlockPos origin = mob.m_20183_();
            for (int dx = -FIRE_SCAN_RADIUS; dx <= FIRE_SCAN_RADIUS; dx++) {
                for (int dz = -FIRE_SCAN_RADIUS; dz <= FIRE_SCAN_RADIUS; dz++) {
                    for (int dy = -1; dy <= 3; dy++) {
                        BlockPos p = origin.m_7918_(dx, dy, dz);
                        // Positions that fail m_46805_ are skipped before their block state is
                        // read.
                        if (!level.m_46805_(p)) continue;
                        BlockState s = level.m_8055_(p);
                        if (!isDangerFire(s)) continue;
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

    private static boolean shouldScanFireThisTick(PathfinderMob mob) {
        // For example, at f_19797_ 10 a mob with id 7 sums to 17 and skips, while a mob with id 8
        // sums to 18 and scans.
        return ((mob.f_19797_ + mob.m_19879_()) % 2) == 0;
    }

    private static boolean isDangerFire(BlockState s) {
        return s.m_60713_(Blocks.f_50083_)
                || s.m_60713_(Blocks.f_50084_)
                || s.m_60713_(ModBlocks.MOLOTOV_FIRE.get());
    }
}
