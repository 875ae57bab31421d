/*
 * Reads the attacker from the marshal owner's m_21188_. It acts only when the owner's m_21213_
 * stamp differs from the stored one, m_26150_ accepts the attacker and wantsToAttack agrees.
 * m_8036_ caches the attacker, and m_8056_ applies it with m_6710_, then re-reads the owner to
 * store the stamp. If the owner is null by then, the stored stamp keeps its old value.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import com.brivitia.Tacz_morelevel.entity.custom.MarshalGuardEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * TargetGoal：当主人受到伤害时，将武装小弟的攻击目标设为伤害主人的单位。
 */
public class MarshalGuardOwnerHurtByTargetGoal extends TargetGoal {

    private final MarshalGuardEntity guard;
    private LivingEntity ownerLastHurtBy;
    /**
     * Starts at 0, so an owner stamp of 0 never counts as new.
     */
    private int timestamp;

    public MarshalGuardOwnerHurtByTargetGoal(MarshalGuardEntity guard) {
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
        this.ownerLastHurtBy = owner.m_21188_();
        int hurtTs = owner.m_21213_();
        return hurtTs != this.timestamp
                && this.m_26150_(this.ownerLastHurtBy, TargetingConditions.f_26872_)
                && this.guard.wantsToAttack(this.ownerLastHurtBy, owner);
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.ownerLastHurtBy);
        LivingEntity owner = this.guard.getMarshalOwner();
        if (owner != null) {
            this.timestamp = owner.m_21213_();
        }
        super.m_8056_();
    }
}
