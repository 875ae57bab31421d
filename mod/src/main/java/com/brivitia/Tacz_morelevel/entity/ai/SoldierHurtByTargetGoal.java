/*
 * Targets the entity that last hurt the mob and, after setAlertOthers, hands that attacker to
 * nearby mobs of the same runtime class. m_8036_ compares m_21213_ with the value stored at the
 * last start, so each hurt is acted on once. It rejects a missing attacker, an attacker of
 * EntityType.f_20532_ while GameRules.f_46127_ is on, attackers assignable to a toIgnoreDamage
 * class, and any attacker failing m_26150_ with HURT_BY_TARGETING. m_8056_ sets the target, stores
 * the new timestamp, sets f_26138_ to 300 and runs alertOthers when enabled.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;

public class SoldierHurtByTargetGoal extends TargetGoal {
    private static final int ALERT_RANGE_Y = 10;
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.m_148352_().m_148355_().m_26893_();
    private final Class<?>[] toIgnoreDamage;
    /**
     * Sets the horizontal reach of the alert box around the mob. The second constructor replaces
     * it, and only alertOthers reads it.
     */
    private double followDistance = 25;
    private boolean alertSameType;
    private int timestamp;
    @Nullable
    private Class<?>[] toIgnoreAlert;

    public SoldierHurtByTargetGoal(PathfinderMob pMob, Class<?>... pToIgnoreDamage) {
        super(pMob, true);
        this.toIgnoreDamage = pToIgnoreDamage;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    public SoldierHurtByTargetGoal(PathfinderMob pMob, double followDistance,Class<?>... pToIgnoreDamage) {
        super(pMob, true);
        this.toIgnoreDamage = pToIgnoreDamage;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        this.followDistance = followDistance;
    }

    @Override
    public boolean m_8036_() {
        int i = this.f_26135_.m_21213_();
        LivingEntity livingentity = this.f_26135_.m_21188_();
        // Example: if the last start stored 120 and m_21213_ still returns 120, the goal stays
        // idle until the mob is hurt again.
        if (i == this.timestamp || livingentity == null) {
            return false;
        } else if (livingentity.m_6095_() == EntityType.f_20532_ && this.f_26135_.m_9236_().m_46469_().m_46207_(GameRules.f_46127_)) {
            return false;
        } else {
            for (Class<?> oclass : this.toIgnoreDamage) {
                if (oclass.isAssignableFrom(livingentity.getClass())) {
                    return false;
                }
            }

            return this.m_26150_(livingentity, HURT_BY_TARGETING);
        }
    }

    public SoldierHurtByTargetGoal setAlertOthers(Class<?>... pReinforcementTypes) {
        this.alertSameType = true;
        this.toIgnoreAlert = pReinforcementTypes;
        return this;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        // Reads the target back after m_6710_ so f_26137_ holds what was actually set.
        this.f_26137_ = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.f_26138_ = 300;
        if (this.alertSameType) {
            this.alertOthers();
        }

        super.m_8056_();
    }

    protected void alertOthers() {
        double range = this.followDistance;
        AABB aabb = AABB.m_82333_(this.f_26135_.m_20182_()).m_82377_(range, ALERT_RANGE_Y, range);
        List<? extends Mob> list = this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), aabb, EntitySelector.f_20408_);

        for (Mob mob : list) {
            // A candidate is alerted only if it is another mob with no current target. It must
            // also have the same m_269323_ value when the mob is a TamableAnimal, and give false
            // for m_7307_ with the attacker.
            if (this.f_26135_ != mob
                    && mob.m_5448_() == null
                    && (!(this.f_26135_ instanceof TamableAnimal) || ((TamableAnimal) (Object) this.f_26135_).m_269323_() == ((TamableAnimal) (Object) mob).m_269323_())
                    && !mob.m_7307_(this.f_26135_.m_21188_())) {
                boolean flag = false;
                if (this.toIgnoreAlert != null) {
                    for (Class<?> oclass : this.toIgnoreAlert) {
                        // Uses exact class equality, so subclasses of a listed class are still
                        // alerted, unlike toIgnoreDamage, which uses isAssignableFrom.
                        if (((Object) mob).getClass() == oclass) {
                            flag = true;
                            break;
                        }
                    }
                }

                if (!flag) {
                    this.alertOther(mob, this.f_26135_.m_21188_());
                }
            }
        }
    }

    protected void alertOther(Mob pMob, LivingEntity pTarget) {
        pMob.m_6710_(pTarget);
    }
}
