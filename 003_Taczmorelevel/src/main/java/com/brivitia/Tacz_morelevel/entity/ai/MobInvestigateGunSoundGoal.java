/*
 * Walks a pathfinding mob toward a gun-sound position that the mob itself stores through
 * TaczGunSoundInvestigatingMob, but only while it has no target. m_8036_ requires a pending
 * investigation and a non-null position. m_8045_ reuses that test and adds the arrival check.
 * m_8037_ clears the investigation on arrival, so the mob's own state decides when the goal ends.
 * A path is requested once in m_8056_ and again from m_8037_ whenever m_26571_ holds.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.api.TaczGunSoundInvestigatingMob;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;

public final class MobInvestigateGunSoundGoal extends Goal {

    private final PathfinderMob navigatorMob;
    private final TaczGunSoundInvestigatingMob mob;
    private static final double SPEED_MODIFIER = 1.05;

    /**
     * Arrival radius of 3.5 blocks, stored squared so it can be compared with dx*dx + dz*dz
     * without a square root; height plays no part.
     */
    private static final double ARRIVE_HORIZONTAL_DIST_SQ = 3.5 * 3.5;

    public MobInvestigateGunSoundGoal(PathfinderMob mob) {
        // The same object is kept under two types: the PathfinderMob for navigation and position,
        // and the interface for the sound state.
        if (!(mob instanceof TaczGunSoundInvestigatingMob investigating)) {
            throw new IllegalArgumentException("Mob must implement TaczGunSoundInvestigatingMob");
        }
        this.navigatorMob = mob;
        this.mob = investigating;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (navigatorMob.m_9236_().m_5776_()) {
            return false;
        }
        if (navigatorMob.m_5448_() != null) {
            return false;
        }
        if (!mob.hasPendingGunSoundInvestigation()) {
            return false;
        }
        return mob.getGunSoundInvestigatePos() != null;
    }

    @Override
    public boolean m_8045_() {
        if (!m_8036_()) {
            return false;
        }
        return !arrivedCloseEnough();
    }

    @Override
    public void m_8056_() {
        tryMoveTowardSound();
    }

    private void tryMoveTowardSound() {
        BlockPos target = mob.getGunSoundInvestigatePos();
        if (target == null) {
            return;
        }
        int nodeReach = 1;
        Path p = navigatorMob.m_21573_().m_7864_(target, nodeReach);
        // A null path leaves navigation untouched; m_8037_ tries again on a later tick while
        // m_26571_ holds.
        if (p != null) {
            navigatorMob.m_21573_().m_26536_(p, SPEED_MODIFIER);
        }
    }

    @Override
    public void m_8037_() {
        if (arrivedCloseEnough()) {
            mob.clearGunSoundInvestigation();
            navigatorMob.m_21573_().m_26573_();
            return;
        }
        if (navigatorMob.m_21573_().m_26571_()) {
            tryMoveTowardSound();
        }
    }

    private boolean arrivedCloseEnough() {
        BlockPos t = mob.getGunSoundInvestigatePos();
        if (t == null) {
            // With no position left, this counts as arrived, so m_8045_ fails and m_8037_ clears
            // any leftover state.
            return true;
        }
        // Measures to the block centre. For example, a mob at x 10.0 and a target block at x 12
        // gives dx -2.5 and dx² 6.25.
        double dx = navigatorMob.m_20185_() - (t.m_123341_() + 0.5);
        double dz = navigatorMob.m_20189_() - (t.m_123343_() + 0.5);
        return dx * dx + dz * dz <= ARRIVE_HORIZONTAL_DIST_SQ;
    }
}
