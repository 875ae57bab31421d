/*
 * Turns the shared gun ranged passthrough goal into movement-only strafing for the BASE phase with
 * skill 100. It claims only the MOVE flag, returns false for performsRangedAttack and gives a
 * fixed strafe axis. Starting calls enterBaseFresh on the boss before the parent's own start, and
 * both checks add the phase gate in front of the parent's conditions.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.base.classic;

import com.brivitia.Tacz_morelevel.entity.ai.MobGunRangedPassthroughAttackGoal;
import com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel.CeilingDuelManeuverPhase;
import com.brivitia.Tacz_morelevel.entity.custom.CeilingDuelEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 天花板决斗：在 BASE 阶段且技能 id 为 100 时执行的游走 strafe，不进行远程射击。
 */
public final class CeilingDuelClassicGunStrafeGoal extends MobGunRangedPassthroughAttackGoal<CeilingDuelEntity> {

    private final CeilingDuelEntity boss;

    public CeilingDuelClassicGunStrafeGoal(
            CeilingDuelEntity boss,
            double speedModifier,
            int attackIntervalMin,
            float attackRadius,
            float meleeLinearFracOfRadius,
            int seeTimeToStopMove,
            float strafeOuterRingAttackRadiusSqFraction,
            float strafeInnerRingAttackRadiusSqFraction,
            int seeTimeToShoot
    ) {
        super(
                boss,
                speedModifier,
                attackIntervalMin,
                attackRadius,
                meleeLinearFracOfRadius,
                seeTimeToStopMove,
                strafeOuterRingAttackRadiusSqFraction,
                strafeInnerRingAttackRadiusSqFraction,
                seeTimeToShoot
        );
        this.boss = boss;
    }

    /**
     * 仅占用移动标志。
     */
    @Override
    protected EnumSet<Goal.Flag> goalFlags() {
        // Only MOVE is claimed, so other goals can hold the remaining flags at the same time.
        return EnumSet.of(Goal.Flag.MOVE);
    }

    @Override
    protected float strafeAxis() {
        // A fixed value handed to the parent's strafing logic; its meaning is defined there.
        return 2F;
    }

    @Override
    protected boolean performsRangedAttack() {
        // Returning false keeps the parent from firing, though its range and sight parameters
        // still shape the movement.
        return false;
    }

    @Override
    public void m_8056_() {
        // The boss state is reset before the parent's start runs, so the parent sees a fresh BASE
        // state.
        boss.enterBaseFresh();
        super.m_8056_();
    }

    private boolean skillActive() {
        return boss.getManeuverPhase() == CeilingDuelManeuverPhase.BASE && boss.getManeuverSkillId() == 100;
    }

    @Override
    public boolean m_8036_() {
        // The gate is checked first, and && skips the parent's checks outside BASE/100.
        return skillActive() && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return skillActive() && super.m_8045_();
    }

}
