// Stand-in for Minecraft's TargetGoal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * Base of the target goals: keeps the mob's target while it stays alive, attackable, not a teammate,
 * within the follow range and (with mustSee) not unseen for longer than the memory allows; clears the
 * target when it stops.
 */
public abstract class TargetGoal extends Goal {
    /** mob */
    protected final Mob f_26135_;
    /** mustSee */
    protected final boolean f_26136_;
    private final boolean mustReach;
    /** targetMob */
    @Nullable
    protected LivingEntity f_26137_;
    /** unseenMemoryTicks */
    protected int f_26138_ = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) {
            target = this.f_26137_;
        }
        if (target == null || !target.m_6084_() || target.m_5833_() || !this.f_26135_.m_6779_(target)) {
            return false;
        }
        Object team = this.f_26135_.m_5647_();
        if (team != null && target.m_5647_() == team) {
            return false;
        }
        double follow = this.m_7623_();
        if (this.f_26135_.m_20280_(target) > follow * follow) {
            return false;
        }
        if (this.f_26136_) {
            if (this.f_26135_.m_21574_().m_148306_(target)) {
                this.unseenTicks = 0;
            } else if (++this.unseenTicks > m_186073_(this.f_26138_)) {
                return false;
            }
        }
        this.f_26135_.m_6710_(target);
        return true;
    }

    /** getFollowDistance: the mob's follow range attribute. */
    public double m_7623_() {
        return this.f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        this.unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        this.f_26135_.m_6710_(null);
        this.f_26137_ = null;
    }

    /** canAttack(target, conditions): the conditions hold. No path finding, so mustReach never rules a
     * target out. */
    public boolean m_26150_(@Nullable LivingEntity target, TargetingConditions conditions) {
        if (target == null) {
            return false;
        }
        return conditions.m_26885_(this.f_26135_, target);
    }

    public boolean mustReach() {
        return this.mustReach;
    }

    public TargetGoal setUnseenMemoryTicks(int ticks) {
        this.f_26138_ = ticks;
        return this;
    }
}
