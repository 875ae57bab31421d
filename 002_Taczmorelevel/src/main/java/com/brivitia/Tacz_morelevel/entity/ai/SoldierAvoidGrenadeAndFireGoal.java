/*
 * Makes a soldier flee from the nearest grenade, Molotov entity or fire block within 9 blocks.
 * findNearestThreat always scans for fire when called from m_8036_ and m_8045_. When called from
 * m_8037_ it scans for fire only on alternate ticks. Each search overwrites threatPos, and
 * tryMoveAway moves the mob away from that point. m_8041_ stops navigation and drops threatPos.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;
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
 * 军人：附近有手雷、燃烧瓶或火方块时逃离。
 */
public final class SoldierAvoidGrenadeAndFireGoal extends Goal {

    /** 威胁检测半径（格） */
    private static final double TRIGGER_DISTANCE = 9.0;
    /**
     * Distances are compared squared, so 9 blocks becomes 81.0.
     */
    private static final double TRIGGER_DIST_SQ = TRIGGER_DISTANCE * TRIGGER_DISTANCE;
    /** 火焰格子扫描：以脚部为中心的水平范围 */
    private static final int FIRE_SCAN_RADIUS = 4;

    private final AbstractPlayerLikeSoldierEntity mob;
    @Nullable
    private Vec3 threatPos;

    public SoldierAvoidGrenadeAndFireGoal(AbstractPlayerLikeSoldierEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // The m_21515_ requirement applies only to starting; m_8045_ does not check it.
        if (this.mob.m_9236_().m_5776_() || !this.mob.m_21515_()) {
            return false;
        }
        this.threatPos = findNearestThreat(this.mob, true);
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
        this.tryMoveAway();
    }

    @Override
    public void m_8037_() {
        // Searches again when m_26571_ is true, or when f_19797_ is a multiple of 15, for example
        // at 15, 30 and 45. If nothing is found, the current path is left running.
        if (this.mob.m_21573_().m_26571_() || (this.mob.f_19797_ % 15) == 0) {
            this.threatPos = findNearestThreat(this.mob, false);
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
        // Speed 1.25 is used both for this random destination and for the fallback below.
        Vec3 dest = DefaultRandomPos.m_148407_(this.mob, 16, 7, this.threatPos);
        if (dest != null) {
            this.mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.25);
        } else {
            // Fallback: move 10 blocks along threat-to-mob. A mob at (0,64,0) with the threat at
            // (3,64,4) gives (-3,0,-4), normalised to (-0.6,0,-0.8), and a target of (-6,64,-8). A
            // near-zero vector is replaced by +Z so normalising has a direction.
            Vec3 away = this.mob.m_20182_().m_82546_(this.threatPos);
            if (away.m_82556_() < 1.0e-6) {
                away = new Vec3(0.0, 0.0, 1.0);
            }
            away = away.m_82541_().m_82490_(10.0);
            Vec3 manual = this.mob.m_20182_().m_82549_(away);
            this.mob.m_21573_().m_26519_(manual.f_82479_, manual.f_82480_, manual.f_82481_, 1.25);
        }
    }

    @Nullable
    private static Vec3 findNearestThreat(AbstractPlayerLikeSoldierEntity mob, boolean scanFire) {
        Level level = mob.m_9236_();
        // Distances are measured from 0.35 of m_20206_ above m_20182_, not from the feet.
        Vec3 core = mob.m_20182_().m_82520_(0.0, mob.m_20206_() * 0.35, 0.0);
        Vec3 best = null;
        // Starting at 81 keeps only threats strictly nearer than 9 blocks, although the box
        // corners reach farther.
        double bestSq = TRIGGER_DIST_SQ;
        AABB box = mob.m_20191_().m_82400_(TRIGGER_DISTANCE);

        for (GrenadeEntity g : level.m_6443_(GrenadeEntity.class, box,
                e -> e.m_6084_() && !e.m_213877_())) {
            double d2 = core.m_82557_(g.m_20182_());
            if (d2 < bestSq) {
                bestSq = d2;
                best = g.m_20182_();
            }
        }
        for (MolotovEntity m : level.m_6443_(MolotovEntity.class, box,
                e -> e.m_6084_() && !e.m_213877_())) {
            double d2 = core.m_82557_(m.m_20182_());
            if (d2 < bestSq) {
                bestSq = d2;
                best = m.m_20182_();
            }
        }

        // Scans 9×9 columns × 5 heights = 405 blocks for the start and continue checks, and on
        // alternate ticks for the repath in tick; the id parity splits soldiers across the two.
        if (scanFire || shouldScanFireThisTick(mob)) {
            BlockPos origin = mob.m_20183_();
            for (int dx = -FIRE_SCAN_RADIUS; dx <= FIRE_SCAN_RADIUS; dx++) {
                for (int dz = -FIRE_SCAN_RADIUS; dz <= FIRE_SCAN_RADIUS; dz++) {
                    for (int dy = -1; dy <= 3; dy++) {
                        BlockPos p = origin.m_7918_(dx, dy, dz);
                        // Positions failing m_46805_ are skipped, so their block state is never
                        // read.
                        if (!level.m_46805_(p)) {
                            continue;
                        }
                        BlockState s = level.m_8055_(p);
                        if (isDangerFire(s)) {
                            // Fire is measured to the block centre, so it competes with entities
                            // on the same distance scale.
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
        }
        return best;
    }

    private static boolean shouldScanFireThisTick(AbstractPlayerLikeSoldierEntity mob) {
        // Adding m_19879_ to the tick count splits soldiers by parity. For example, at tick 10 an
        // id of 7 gives 17 and skips the scan, while an id of 8 scans.
        return ((mob.f_19797_ + mob.m_19879_()) % 2) == 0;
    }

    private static boolean isDangerFire(BlockState s) {
        // Two vanilla Blocks entries plus the mod's MOLOTOV_FIRE block count as danger.
        return s.m_60713_(Blocks.f_50083_)
                || s.m_60713_(Blocks.f_50084_)
                || s.m_60713_((Block) ModBlocks.MOLOTOV_FIRE.get());
    }
}
