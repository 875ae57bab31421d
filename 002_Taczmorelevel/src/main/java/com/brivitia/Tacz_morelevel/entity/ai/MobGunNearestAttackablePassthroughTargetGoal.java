/*
 * Target selection modelled on the vanilla nearest-attackable goal, except that both picking and
 * keeping a target use SoldierGunPassthroughSight.hasLineOfSight instead of ordinary sight.
 * m_8036_ runs a random gate, then findTarget stores the nearest qualifying entity in target.
 * m_8056_ hands that candidate to the mob, and m_8045_ re-validates the mob's current target each
 * tick, counting ticks of lost passthrough sight in unseenPassthroughTicks.
 */
package com.brivitia.Tacz_morelevel.entity.ai;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Team;

/**
 * 类比 {@link net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal}，
 * 允许在走位侧障碍时以透枪视线继续锁定目标（与 {@link net.minecraft.world.entity.ai.targeting.TargetingConditions}
 * 非 LOS 路径对齐为 {@link SoldierGunPassthroughSight#hasLineOfSight}）。
 */
public class MobGunNearestAttackablePassthroughTargetGoal<T extends LivingEntity> extends TargetGoal {

    protected final Class<T> targetType;
    protected final int randomInterval;
    protected LivingEntity target;
    protected final TargetingConditions targetConditions;
    private int unseenPassthroughTicks;

    public MobGunNearestAttackablePassthroughTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public MobGunNearestAttackablePassthroughTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, @Nullable Predicate<LivingEntity> predicate) {
        this(mob, targetType, 10, mustSee, false, predicate);
    }

    public MobGunNearestAttackablePassthroughTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    /**
     * The shorter constructors fix randomInterval at 10 and fill the remaining flags with false
     * and a null predicate; the interval is passed through Goal.m_186073_ before being stored.
     */
    public MobGunNearestAttackablePassthroughTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> predicate) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = Goal.m_186073_(randomInterval);
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        this.targetConditions = TargetingConditions.m_148352_().m_26883_(this.m_7623_()).m_148355_().m_26888_(predicate);
    }

    public boolean m_8036_() {
        // With a positive interval, a search happens only on calls where the roll against
        // randomInterval is zero, which spreads the cost of the entity query; a zero or negative
        // interval searches on every call.
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        } else {
            this.findTarget();
            return this.target != null;
        }
    }

    protected AABB getTargetSearchArea(double range) {
        return this.f_26135_.m_20191_().m_82377_(range, 4.0D, range);
    }

    protected void findTarget() {
        Level world = this.f_26135_.m_9236_();
        double followRange = this.m_7623_();

        // ServerPlayer requests are widened to Player.class so the query matches the same entities
        // either way.
        if (this.targetType == Player.class || this.targetType == ServerPlayer.class) {
            this.target = findNearestPassing(world, Player.class, followRange);
        } else {
            this.target = findNearestPassing(world, this.targetType, followRange);
        }
    }

    private <E extends LivingEntity> LivingEntity findNearestPassing(Level world, Class<E> cls, double followRange) {
        AABB box = this.getTargetSearchArea(followRange);
        // Only entities passing LivingEntity::m_6084_ are listed; an empty list leaves best null,
        // so the goal does not start.
        List<? extends E> list = world.m_6443_(cls, box, LivingEntity::m_6084_);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (E e : list) {
            if (e instanceof Player p && p.m_5833_()) {
                continue;
            }
            if (!this.targetConditions.m_26885_(this.f_26135_, e)) {
                continue;
            }
            // The sight test runs last, so it is only paid for entities that already passed the
            // cheaper condition checks.
            if (!SoldierGunPassthroughSight.hasLineOfSight(this.f_26135_, e)) {
                continue;
            }
            double d = this.f_26135_.m_20280_(e);
            // Strict comparison keeps the first of equally distant candidates; this value is
            // compared to the range squared in m_8045_.
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    public boolean m_8045_() {
        // Prefers the mob's live target and falls back to f_26137_, so a target changed by other
        // code is the one that gets validated.
        LivingEntity livingEntity = this.f_26135_.m_5448_();
        if (livingEntity == null) {
            livingEntity = this.f_26137_;
        }

        if (livingEntity == null) {
            return false;
        } else if (!this.f_26135_.m_6779_(livingEntity)) {
            return false;
        } else {
            Team team = this.f_26135_.m_5647_();
            Team team2 = livingEntity.m_5647_();
            // Only a shared non-null team rejects; two teamless entities may still fight.
            if (team != null && team2 == team) {
                return false;
            } else {
                double d = this.m_7623_();
                if (this.f_26135_.m_20280_(livingEntity) > d * d) {
                    return false;
                } else {
                    if (this.f_26136_) {
                        if (SoldierGunPassthroughSight.hasLineOfSight(this.f_26135_, livingEntity)) {
                            this.unseenPassthroughTicks = 0;
                        } else if (++this.unseenPassthroughTicks > Goal.m_186073_(this.f_26138_)) {
                            return false;
                        }
                    }

                    this.f_26135_.m_6710_(livingEntity);
                    return true;
                }
            }
        }
    }

    @Override
    public void m_8056_() {
        // The target must be set before super.m_8056_ runs, and the counter is cleared afterwards
        // so unseen ticks from an earlier run do not shorten this one.
        this.f_26135_.m_6710_(this.target);
        super.m_8056_();
        this.unseenPassthroughTicks = 0;
    }

    /**
     * Replaces the stored candidate that the next m_8056_ applies; it does not change the mob's
     * current target directly.
     */
    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }
}
