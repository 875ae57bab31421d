/*
 * Retargets the guard onto what its own m_21188_ returns, once per new value of its m_21213_
 * stamp. m_26150_ must accept the candidate and wantsToAttack must agree, given the marshal owner.
 * m_8056_ applies the lastHurtBy cached by m_8036_, so it must follow m_8036_. It also stores the
 * stamp so one hit cannot fire twice.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.MarshalGuardEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * TargetGoal：将武装小弟的攻击目标设为最近伤害自己的生物。
 */
public class MarshalGuardHurtByTargetGoal extends TargetGoal {

    private final MarshalGuardEntity guard;
    private LivingEntity lastHurtBy;
    /**
     * Starts at 0, so a stamp of 0 never passes the first test.
     */
    private int timestamp;

    public MarshalGuardHurtByTargetGoal(MarshalGuardEntity guard) {
        super(guard, false);
        this.guard = guard;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        this.lastHurtBy = this.guard.m_21188_();
        int hurtTs = this.guard.m_21213_();
        return hurtTs != this.timestamp
                && this.m_26150_(this.lastHurtBy, TargetingConditions.f_26872_)
                && this.guard.wantsToAttack(this.lastHurtBy, this.guard.getMarshalOwner());
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.lastHurtBy);
        this.timestamp = this.guard.m_21213_();
        super.m_8056_();
    }
}
