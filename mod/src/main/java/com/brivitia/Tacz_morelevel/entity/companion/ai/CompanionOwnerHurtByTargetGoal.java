/*
 * Target goal that makes a tame, non-sitting companion attack the entity recorded on its owner by
 * m_21188_. It fires only when the owner's m_21213_ timestamp differs from the one saved at the
 * last start, that entity passes the targeting test, and the companion's wantsToAttack agrees.
 * Starting sets the mob's target and saves the timestamp, so the same record does not trigger
 * again.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.api.CompanionMob;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class CompanionOwnerHurtByTargetGoal extends TargetGoal {
    private final CompanionMob companion;
    private LivingEntity ownerLastHurtBy;
    /**
     * Owner timestamp saved at the last start. It begins at 0, so an owner timestamp of 0 never
     * triggers the goal.
     */
    private int timestamp;

    public CompanionOwnerHurtByTargetGoal(CompanionMob companion) {
        super((Mob)companion, false);
        this.companion = companion;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    public boolean m_8036_() {
        if (this.companion.isTame() && !this.companion.isOrderedToSit()) {
            LivingEntity owner = this.companion.m_269323_();
            if (owner == null) {
                return false;
            } else {
                // Cached here and used by the start method, so it must run before that method
                // does.
                this.ownerLastHurtBy = owner.m_21188_();
                int ownerHurtTimestamp = owner.m_21213_();
                return ownerHurtTimestamp != this.timestamp && this.m_26150_(this.ownerLastHurtBy, TargetingConditions.f_26872_) && this.companion.wantsToAttack(this.ownerLastHurtBy, owner);
            }
        } else {
            return false;
        }
    }

    public void m_8056_() {
        this.f_26135_.m_6710_(this.ownerLastHurtBy);
        LivingEntity owner = this.companion.m_269323_();
        if (owner != null) {
            this.timestamp = owner.m_21213_();
        }
        super.m_8056_();
    }
}
