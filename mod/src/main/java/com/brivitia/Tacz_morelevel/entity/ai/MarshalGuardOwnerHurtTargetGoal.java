/*
 * Gives the guard the entity its marshal owner's m_21214_ returns, once per new value of the
 * owner's m_21215_ stamp. m_26150_ must accept that entity and wantsToAttack must agree. The
 * candidate cached in m_8036_ is what m_8056_ passes to m_6710_, so the two must run in that
 * order. m_8056_ then records the owner's stamp, skipping that step when the owner is null.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.MarshalGuardEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * TargetGoal：当主人攻击某目标时，将武装小弟的攻击目标也设为该目标。
 */
public class MarshalGuardOwnerHurtTargetGoal extends TargetGoal {

    private final MarshalGuardEntity guard;
    private LivingEntity ownerLastHurt;
    /**
     * Starts at 0, so an owner stamp of 0 never passes the first test.
     */
    private int timestamp;

    public MarshalGuardOwnerHurtTargetGoal(MarshalGuardEntity guard) {
        super(guard, false);
        this.guard = guard;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = this.guard.getMarshalOwner();
        if (owner == null) {
            return false;
        }
        this.ownerLastHurt = owner.m_21214_();
        int hurtTs = owner.m_21215_();
        return hurtTs != this.timestamp
                && this.m_26150_(this.ownerLastHurt, TargetingConditions.f_26872_)
                && this.guard.wantsToAttack(this.ownerLastHurt, owner);
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.ownerLastHurt);
        LivingEntity owner = this.guard.getMarshalOwner();
        if (owner != null) {
            this.timestamp = owner.m_21215_();
        }
        super.m_8056_();
    }
}
