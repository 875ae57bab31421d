/*
 * Holds a tame companion in place while it is ordered to sit. It claims the movement and jump
 * flags, so other goals needing them are blocked. Starting needs the companion tame, m_20072_
 * false, m_20096_ true, and no owner within 12 blocks that has a recorded attacker. Continuing
 * needs only the sit order. Starting stops navigation, and the stop method does nothing.
 */
package com.brivitia.Tacz_morelevel.entity.companion.ai;

import com.brivitia.Tacz_morelevel.api.CompanionMob;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Makes a tamed mob stay still whenever it's ordered to sit.
 */
public class CompanionSitWhenOrderedGoal extends Goal {
    private final CompanionMob companion;

    public CompanionSitWhenOrderedGoal(CompanionMob companion) {
        this.companion = companion;
        this.m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    public boolean m_8045_() {
        // Continuing skips the ground and owner-danger checks, so a sit already in progress holds
        // even if the owner is attacked nearby afterwards.
        return this.companion.isOrderedToSit();
    }

    public boolean m_8036_() {
        if (!this.companion.isTame()) {
            return false;
        } else {
            Mob mob = (Mob)this.companion;
            if (mob.m_20072_()) {
                return false;
            } else if (!mob.m_20096_()) {
                return false;
            } else {
                LivingEntity owner = this.companion.m_269323_();
                // 144 is a squared distance, so this exception applies only when the owner is
                // within 12 blocks.
                if (owner != null && ((Entity) this.companion).m_20280_(owner) < 144.0D
                    && owner.m_21188_() != null) {
                    return false;
                } else {
                    return this.companion.isOrderedToSit();
                }
            }
        }
    }

    public void m_8056_() {
        ((Mob)this.companion).m_21573_().m_26573_();
    }

    public void m_8041_() {
    }
}
