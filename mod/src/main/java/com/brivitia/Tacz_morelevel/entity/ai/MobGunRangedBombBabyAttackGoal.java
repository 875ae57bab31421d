/*
 * Adapts MobGunRangedPassthroughAttackGoal to BombBabyEntity and passes every threshold through
 * unchanged. Start and continue also require isHoldingPreferredPrimaryGun. The sight test is
 * swapped for BombBabySight.hasLineOfSight, which then drives seeTime, strafing and the firing
 * bands in the parent tick.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.BombBabyEntity;

import net.minecraft.world.entity.LivingEntity;

/**
 * BombBaby 專用遠程槍枝 goal：僅在持有首選主武器時啟用，並使用 BombBaby 自身的見線判定。
 */
public final class MobGunRangedBombBabyAttackGoal extends MobGunRangedPassthroughAttackGoal<BombBabyEntity> {

    public MobGunRangedBombBabyAttackGoal(BombBabyEntity mob, double speedModifier, int attackIntervalMin,
            float attackRadius, float meleeLinearFracOfRadius, int seeTimeToStopMove,
            float strafeOuterRingAttackRadiusSqFraction, float strafeInnerRingAttackRadiusSqFraction,
            int seeTimeToShoot) {
        super(
                mob,
                speedModifier,
                attackIntervalMin,
                attackRadius,
                meleeLinearFracOfRadius,
                seeTimeToStopMove,
                strafeOuterRingAttackRadiusSqFraction,
                strafeInnerRingAttackRadiusSqFraction,
                seeTimeToShoot);
    }

    @Override
    public boolean m_8036_() {
        return super.m_8036_() && mob().isHoldingPreferredPrimaryGun();
    }

    @Override
    public boolean m_8045_() {
        // Checked on continue as well, so switching away from the preferred gun ends the goal and
        // runs the parent's stop reset.
        return super.m_8045_() && mob().isHoldingPreferredPrimaryGun();
    }

    @Override
    protected boolean hasGunLineOfSight(LivingEntity target) {
        return BombBabySight.hasLineOfSight(mob(), target);
    }
}
