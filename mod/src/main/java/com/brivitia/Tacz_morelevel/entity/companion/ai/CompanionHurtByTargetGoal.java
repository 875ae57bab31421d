/*
 * Lets a tamed companion with an owner strike back at whoever last hurt it. m_8036_ reads the
 * attacker and its timestamp, then requires three things: a timestamp not yet handled, a target
 * the parent accepts, and wantsToAttack approval with the owner. m_8056_ then sets the attacker as
 * the mob's target and stores the timestamp.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.api.CompanionMob;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class CompanionHurtByTargetGoal extends TargetGoal {
    private final CompanionMob companion;
    private LivingEntity lastHurtBy;
    private int timestamp;

    public CompanionHurtByTargetGoal(CompanionMob companion) {
        super((Mob) companion, false);
        this.companion = companion;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    public boolean m_8036_() {
        if (!this.companion.isTame()) {
            return false;
        }
        LivingEntity owner = this.companion.m_269323_();
        if (owner == null) {
            return false;
        }
        LivingEntity self = (LivingEntity) this.companion;
        this.lastHurtBy = self.m_21188_();
        int currentTimestamp = self.m_21213_();
        // Because m_8056_ stores the timestamp, one hit triggers this goal once. A new hit changes
        // the timestamp and arms it again.
        return currentTimestamp != this.timestamp
                && this.m_26150_(this.lastHurtBy, TargetingConditions.f_26872_)
                && this.companion.wantsToAttack(this.lastHurtBy, owner);
    }

    public void m_8056_() {
        this.f_26135_.m_6710_(this.lastHurtBy);
        this.timestamp = ((LivingEntity) this.companion).m_21213_();
        super.m_8056_();
    }
}
