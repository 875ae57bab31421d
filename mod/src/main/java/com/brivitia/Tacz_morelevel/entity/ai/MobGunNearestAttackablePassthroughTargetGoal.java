/*
 * Picks the nearest living entity of targetType that passes targetConditions and that
 * SoldierGunPassthroughSight.hasLineOfSight reports visible, then keeps it while it stays valid.
 * m_8036_ runs the scan only on a random roll and stores the result in target, and m_8056_ hands
 * it to the mob through m_6710_. m_8045_ re-reads the mob's current target on each call and ends
 * the goal in several cases. These are an m_6779_ failure, a shared m_5647_ value and a distance
 * beyond m_7623_. When f_26136_ is set, too many consecutive calls without passthrough sight also
 * end it.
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

public class MobGunNearestAttackablePassthroughTargetGoal<T extends LivingEntity> extends TargetGoal {

    protected final Class<T> targetType;
    protected final int randomInterval;
    /**
     * Result of the latest scan, null when nothing qualified. setTarget can replace it before
     * m_8056_ applies it.
     */
    protected LivingEntity target;
    protected final TargetingConditions targetConditions;
    /**
     * Consecutive m_8045_ calls without passthrough sight. It is reset whenever sight returns and
     * at m_8056_.
     */
    private int unseenPassthroughTicks;

    public MobGunNearestAttackablePassthroughTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        // The shorter constructors default randomInterval to 10, and to mustReach false or a null
        // predicate where that argument is absent.
        this(mob, targetType, 10, mustSee, false, null);
    }

    public MobGunNearestAttackablePassthroughTargetGoal(Mob mob, Class<T> targetType, boolean mustSee,
            @Nullable Predicate<LivingEntity> targetPredicate) {
        this(mob, targetType, 10, mustSee, false, targetPredicate);
    }

    public MobGunNearestAttackablePassthroughTargetGoal(Mob mob, Class<T> targetType, boolean mustSee,
            boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public MobGunNearestAttackablePassthroughTargetGoal(Mob mob, Class<T> targetType, int randomInterval,
            boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> targetPredicate) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        // The raw interval is stored after passing through Goal.m_186073_. A stored value of 0 or
        // less disables the random roll in m_8036_.
        this.randomInterval = Goal.m_186073_(randomInterval);
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        // The conditions use m_7623_ as their range and attach targetPredicate, which some
        // constructors pass as null.
        this.targetConditions = TargetingConditions.m_148352_()
                .m_26883_(this.m_7623_())
                .m_148355_()
                .m_26888_(targetPredicate);
    }

    @Override
    public boolean m_8036_() {
        // The scan runs only when m_188503_ of randomInterval returns 0; any other roll skips it.
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        }
        this.findTarget();
        return this.target != null;
    }

    protected AABB getTargetSearchArea(double distance) {
        // The box grows by the range horizontally but only 4.0 up and down. With range 16, an
        // entity 5 blocks above the box is never a candidate.
        return this.f_26135_.m_20191_().m_82377_(distance, 4.0D, distance);
    }

    protected void findTarget() {
        Level level = this.f_26135_.m_9236_();
        double range = this.m_7623_();
        // A request for ServerPlayer also queries by Player.class, so both player types go through
        // the same search.
        if (this.targetType == Player.class || this.targetType == ServerPlayer.class) {
            this.target = this.findNearestPassing(level, Player.class, range);
            return;
        }
        this.target = this.findNearestPassing(level, this.targetType, range);
    }

    private <E extends LivingEntity> LivingEntity findNearestPassing(Level level, Class<E> entityClass, double range) {
        AABB searchBox = this.getTargetSearchArea(range);
        // The query's filter keeps only entities for which m_6084_ is true.
        List<? extends E> candidates = level.m_6443_(
                entityClass,
                searchBox,
                LivingEntity::m_6084_);
        LivingEntity nearest = null;
        double nearestDistSq = Double.MAX_VALUE;
        for (E candidate : candidates) {
            // Players for which m_5833_ or m_7500_ is true are skipped before any other test.
            if (candidate instanceof Player player && (player.m_5833_() || player.m_7500_())) {
                continue;
            }
            if (!this.targetConditions.m_26885_(this.f_26135_, candidate)) {
                continue;
            }
            // The condition test runs before the sight test. Only entities passing both compete on
            // m_20280_, and the strict comparison keeps the first one found on a tie.
            if (SoldierGunPassthroughSight.hasLineOfSight(this.f_26135_, candidate)) {
                double distSq = this.f_26135_.m_20280_(candidate);
                if (distSq < nearestDistSq) {
                    nearestDistSq = distSq;
                    nearest = candidate;
                }
            }
        }
        return nearest;
    }

    @Override
    public boolean m_8045_() {
        // Prefers the mob's m_5448_ and falls back to f_26137_. Whatever passes every check below
        // is written back with m_6710_.
        LivingEntity current = this.f_26135_.m_5448_();
        if (current == null) {
            current = this.f_26137_;
        }
        if (current == null) {
            return false;
        }
        if (!this.f_26135_.m_6779_(current)) {
            return false;
        }
        // The goal ends when both sides have the same m_5647_ value; a null on the mob's side
        // skips this check.
        if (this.f_26135_.m_5647_() != null && current.m_5647_() == this.f_26135_.m_5647_()) {
            return false;
        }
        double range = this.m_7623_();
        // The comparison uses squared values, so with range 16 anything beyond 256 from m_20280_
        // ends the goal.
        if (this.f_26135_.m_20280_(current) > range * range) {
            return false;
        }
        if (this.f_26136_) {
            if (SoldierGunPassthroughSight.hasLineOfSight(this.f_26135_, current)) {
                this.unseenPassthroughTicks = 0;
            } else {
                this.unseenPassthroughTicks++;
                // The limit is f_26138_ converted by m_186073_. The counter must exceed it, so
                // reaching the limit exactly is still tolerated.
                if (this.unseenPassthroughTicks > Goal.m_186073_(this.f_26138_)) {
                    return false;
                }
            }
        }
        this.f_26135_.m_6710_(current);
        return true;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.target);
        super.m_8056_();
        // Reset after super.m_8056_ so each new target starts with no unseen streak.
        this.unseenPassthroughTicks = 0;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }
}
