/*
 * Makes this pathfinding mob target whatever last hurt it, and can also send nearby mobs of the
 * same class after that attacker. m_8036_ fires only for a hurt event newer than the one recorded
 * at the last start. m_8056_ then sets the target, stores that hurt timestamp and calls
 * alertOthers if setAlertOthers was called beforehand. Two ignore lists shape the result:
 * toIgnoreDamage stops the goal reacting to attackers of those classes or their subclasses, while
 * toIgnoreAlert only skips helpers whose class matches exactly.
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
    /**
     * Combat conditions that skip line-of-sight and invisibility checks, so an attacker hiding out
     * of view still passes m_26150_.
     */
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.m_148352_().m_148355_()
            .m_26893_();
    private static final int ALERT_RANGE_Y = 10;
    /**
     * Horizontal half-width of the alert box in alertOthers; the vertical reach there is a fixed
     * 10.
     */
    private double followDistance = 25.0D;
    private boolean alertSameType;
    /**
     * Hurt timestamp recorded by m_8056_; m_8036_ only fires again once the mob's last-hurt
     * timestamp differs from it.
     */
    private int timestamp;
    private final Class<?>[] toIgnoreDamage;
    @Nullable
    private Class<?>[] toIgnoreAlert;

    public SoldierHurtByTargetGoal(PathfinderMob pMob, Class<?>... pToIgnoreDamage) {
        super(pMob, true);
        this.toIgnoreDamage = pToIgnoreDamage;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    public SoldierHurtByTargetGoal(PathfinderMob pMob, double pFollowDistance, Class<?>... pToIgnoreDamage) {
        super(pMob, true);
        this.toIgnoreDamage = pToIgnoreDamage;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        this.followDistance = pFollowDistance;
    }

    public boolean m_8036_() {
        int lastHurtTimestamp = this.f_26135_.m_21213_();
        LivingEntity attacker = this.f_26135_.m_21188_();
        if (lastHurtTimestamp != this.timestamp && attacker != null) {
            // When the attacker is a player and the game rule read here is on, the goal refuses to
            // retaliate.
            if (attacker.m_6095_() == EntityType.f_20532_
                    && this.f_26135_.m_9236_().m_46469_().m_46207_(GameRules.f_46127_)) {
                return false;
            }
            for (Class<?> ignoredClass : this.toIgnoreDamage) {
                // isAssignableFrom also matches subclasses, so ignoring a base class ignores every
                // attacker derived from it.
                if (ignoredClass.isAssignableFrom(attacker.getClass())) {
                    return false;
                }
            }
            return this.m_26150_(attacker, HURT_BY_TARGETING);
        }
        return false;
    }

    /**
     * Call this before the goal starts; it returns this so it can be chained after the
     * constructor. With no arguments the ignore list is empty and every eligible neighbour gets
     * alerted.
     */
    public SoldierHurtByTargetGoal setAlertOthers(Class<?>... pReinforcementTypes) {
        this.alertSameType = true;
        this.toIgnoreAlert = pReinforcementTypes;
        return this;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.f_26137_ = this.f_26135_.m_5448_();
        // Recording the timestamp here stops the same hit from restarting the goal on the next
        // check.
        this.timestamp = this.f_26135_.m_21213_();
        this.f_26138_ = 300;
        if (this.alertSameType) {
            this.alertOthers();
        }
        super.m_8056_();
    }

    protected void alertOthers() {
        double range = this.followDistance;
        // The box starts as a 1×1×1 cube at the mob's position and grows by range on x and z and
        // by 10 on y. With the default 25 it spans 51 × 21 × 51 blocks.
        AABB aabb = AABB.m_82333_(this.f_26135_.m_20182_()).m_82377_(range, 10.0D, range);
        // The query uses this mob's runtime class, so only mobs of that class or its subclasses
        // are candidates.
        List<? extends Mob> list = this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), aabb,
                EntitySelector.f_20408_);
        for (Mob mob : list) {
            // Skips the mob itself and any mob that already has a target, so fights in progress
            // are not redirected.
            if (this.f_26135_ == mob || mob.m_5448_() != null) {
                continue;
            }
            // A tamable mob only rallies mobs with the same owner. The cast holds because every
            // candidate shares this mob's class.
            if (this.f_26135_ instanceof TamableAnimal tamable
                    && tamable.m_269323_() != ((TamableAnimal) mob).m_269323_()) {
                continue;
            }
            // Mobs allied with the attacker are never turned against it.
            if (!mob.m_7307_(this.f_26135_.m_21188_())) {
                if (this.toIgnoreAlert != null) {
                    boolean ignored = false;
                    for (Class<?> ignoredClass : this.toIgnoreAlert) {
                        // Exact class equality: unlike toIgnoreDamage, subclasses of a listed
                        // class are still alerted.
                        if (mob.getClass() == ignoredClass) {
                            ignored = true;
                            break;
                        }
                    }
                    if (ignored) {
                        continue;
                    }
                }
                this.alertOther(mob, this.f_26135_.m_21188_());
            }
        }
    }

    /**
     * Override point for subclasses; by default the helper just takes the attacker as its target.
     */
    protected void alertOther(Mob pMob, LivingEntity pTarget) {
        pMob.m_6710_(pTarget);
    }
}
