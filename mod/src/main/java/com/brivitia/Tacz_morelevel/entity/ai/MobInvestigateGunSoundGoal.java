/*
 * Walks a mob that has no target toward a pending gun-sound position until it is within 3.5 blocks
 * of that block's centre horizontally, then clears the investigation. Start and continue share the
 * same server-side checks, and continue also needs the mob not to have arrived yet. Tick requests
 * a new path whenever navigation finishes before arrival.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.api.TaczGunSoundInvestigatingMob;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;

/**
 * 无目标时听到枪声后走到声源附近搜索。
 */
public final class MobInvestigateGunSoundGoal extends Goal {
    private final PathfinderMob navigatorMob;
    private final TaczGunSoundInvestigatingMob mob;
    private static final double SPEED_MODIFIER = 1.05D;
    /**
     * This is 3.5 squared, so arrival means within 3.5 blocks on the horizontal plane, with height
     * ignored.
     */
    private static final double ARRIVE_HORIZONTAL_DIST_SQ = 12.25D;

    public MobInvestigateGunSoundGoal(PathfinderMob mob) {
        // The constructor fails at once, so the same object can be kept both as the navigator and
        // as the investigation holder.
        if (!(mob instanceof TaczGunSoundInvestigatingMob investigating)) {
            throw new IllegalArgumentException("Mob must implement TaczGunSoundInvestigatingMob");
        }
        this.navigatorMob = mob;
        this.mob = investigating;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return !navigatorMob.m_9236_().m_5776_()
                && navigatorMob.m_5448_() == null
                && mob.hasPendingGunSoundInvestigation()
                && mob.getGunSoundInvestigatePos() != null;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_() && !this.arrivedCloseEnough();
    }

    @Override
    public void m_8056_() {
        this.tryMoveTowardSound();
    }

    private void tryMoveTowardSound() {
        BlockPos pos = mob.getGunSoundInvestigatePos();
        if (pos == null) {
            return;
        }
        // The path targets a point within 1 block of the sound. If no path is found the mob stays
        // put until tick retries.
        Path path = navigatorMob.m_21573_().m_7864_(pos, 1);
        if (path != null) {
            navigatorMob.m_21573_().m_26536_(path, SPEED_MODIFIER);
        }
    }

    @Override
    public void m_8037_() {
        if (this.arrivedCloseEnough()) {
            mob.clearGunSoundInvestigation();
            navigatorMob.m_21573_().m_26573_();
            return;
        }
        // Navigation can end short of the sound or fail. In that case a new path is requested on
        // each tick this holds.
        if (navigatorMob.m_21573_().m_26571_()) {
            tryMoveTowardSound();
        }
    }

    private boolean arrivedCloseEnough() {
        BlockPos pos = mob.getGunSoundInvestigatePos();
        if (pos == null) {
            // A missing position counts as arrived, so tick clears the investigation and continue
            // stops.
            return true;
        }
        // Distance is measured from the block centre. A mob at x 10.0, z 10.0 with the sound at
        // block (12, 64, 12) gives dx -2.5 and dz -2.5, which is 12.5. That is above 12.25, so it
        // has not arrived.
        double dx = navigatorMob.m_20185_() - (pos.m_123341_() + 0.5D);
        double dz = navigatorMob.m_20189_() - (pos.m_123343_() + 0.5D);
        return dx * dx + dz * dz <= ARRIVE_HORIZONTAL_DIST_SQ;
    }
}
