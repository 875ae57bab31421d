/*
 * Walks the mob toward its pending gun-sound position while m_5448_ is null, and clears that
 * investigation once it is close enough horizontally. m_8036_ checks the mob's pending flag and
 * position. m_8045_ adds the arrival test. m_8056_ requests a path, and m_8037_ requests a new one
 * whenever m_26571_ is true.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.AbstractPlayerLikeSoldierEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;

/**
 * 无攻击目标时，靠近待调查的枪声位置（{@link AbstractPlayerLikeSoldierEntity#hasPendingGunSoundInvestigation}）。
 */
public final class MobInvestigateGunSoundGoal extends Goal {
    private final AbstractPlayerLikeSoldierEntity mob;
    private static final double SPEED_MODIFIER = 1.05;
    /** 水平距离 ≤3.5 格视为抵达。 */
    private static final double ARRIVE_HORIZONTAL_DIST_SQ = 12.25;

    public MobInvestigateGunSoundGoal(AbstractPlayerLikeSoldierEntity mob) {
        this.mob = mob;
        // Claims both MOVE and LOOK, so the goal selector won't run it alongside goals that need
        // either flag.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return !this.mob.m_9236_().m_5776_()
                && this.mob.m_5448_() == null
                && this.mob.hasPendingGunSoundInvestigation()
                && this.mob.getGunSoundInvestigatePos() != null;
    }

    @Override
    public boolean m_8045_() {
        // Ends as soon as arrivedCloseEnough holds, even on a tick where m_8037_ has not yet
        // cleared the investigation.
        return this.m_8036_() && !this.arrivedCloseEnough();
    }

    @Override
    public void m_8056_() {
        this.tryMoveTowardSound();
    }

    private void tryMoveTowardSound() {
        BlockPos target = this.mob.getGunSoundInvestigatePos();
        if (target == null) {
            return;
        }
        // If no path is returned the mob stays put, and m_8037_ retries on a later tick when
        // m_26571_ is true.
        Path p = this.mob.m_21573_().m_7864_(target, 1);
        if (p != null) {
            this.mob.m_21573_().m_26536_(p, SPEED_MODIFIER);
        }
    }

    @Override
    public void m_8037_() {
        if (this.arrivedCloseEnough()) {
            // Clearing the investigation makes m_8036_ false, which ends the goal at its next
            // continue check.
            this.mob.clearGunSoundInvestigation();
            this.mob.m_21573_().m_26573_();
            return;
        }
        if (this.mob.m_21573_().m_26571_()) {
            this.tryMoveTowardSound();
        }
    }

    private boolean arrivedCloseEnough() {
        BlockPos target = this.mob.getGunSoundInvestigatePos();
        if (target == null) {
            // A null target counts as arrived, so the goal ends instead of chasing nothing.
            return true;
        }
        // Aims at the block centre and ignores height. For example, a mob at x 10.5, z 13.0 with
        // target block (10, y, 10) gives 0 + 6.25 ≤ 12.25, so it has arrived.
        double dx = this.mob.m_20185_() - (target.m_123341_() + 0.5);
        double dz = this.mob.m_20189_() - (target.m_123343_() + 0.5);
        return dx * dx + dz * dz <= ARRIVE_HORIZONTAL_DIST_SQ;
    }
}
