/*
 * Picks as target the nearest living entity of the given type that passes the targeting conditions
 * and has RPG line of sight by WarMachineGunSight. Players for which m_5833_ or m_7500_ is true
 * are skipped. The target is kept only while it is within follow range and not on the mob's team,
 * and, when f_26136_ is set, while RPG sight is not lost for longer than the m_186073_ form of
 * f_26138_. The nested HurtBy applies the same keep rules, always with the sight timeout.
 */
package com.brivitia.Tacz_morelevel.entity.ai.war_machine;

import com.brivitia.Tacz_morelevel.entity.ai.SoldierHurtByTargetGoal;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * 战争机器目标选择：以 RPG 视线筛选与保持目标。
 */
public final class WarMachineTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected LivingEntity target;
    protected final TargetingConditions targetConditions;
    /**
     * Consecutive keep-checks without RPG sight. It is reset when sight returns and when the goal
     * starts.
     */
    private int unseenRpgTicks;

    public WarMachineTargetGoal(Mob mob, Class<T> targetType) {
        // The default interval of 10 and the null predicate pass through to the full constructor.
        this(mob, targetType, 10, null);
    }

    public WarMachineTargetGoal(Mob mob, Class<T> targetType, int randomInterval, @Nullable Predicate<LivingEntity> predicate) {
        super(mob, true, false);
        this.targetType = targetType;
        this.randomInterval = m_186073_(randomInterval);
        this.m_7021_(EnumSet.of(Flag.TARGET));
        // The conditions use this goal's follow range, taken from m_7623_ at construction, and the
        // predicate, which may be null.
        this.targetConditions = TargetingConditions.m_148352_()
                .m_26883_(this.m_7623_())
                .m_148355_()
                .m_26888_(predicate);
    }

    @Override
    public boolean m_8036_() {
        // With an interval n above 0, only about one attempt in n goes on to search; an interval
        // of 0 searches on every attempt.
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        }
        this.findTarget();
        return this.target != null;
    }

    protected AABB getTargetSearchArea(double followRange) {
        // The search box grows by the follow range horizontally and by 4 vertically.
        return this.f_26135_.m_20191_().m_82377_(followRange, 4.0, followRange);
    }

    protected void findTarget() {
        Level level = this.f_26135_.m_9236_();
        double follow = this.m_7623_();
        // ServerPlayer targets are searched as Player.
        if (this.targetType == Player.class || this.targetType == ServerPlayer.class) {
            this.target = this.findNearestRpgSight(level, Player.class, follow);
        } else {
            this.target = this.findNearestRpgSight(level, this.targetType, follow);
        }
    }

    private <E extends LivingEntity> LivingEntity findNearestRpgSight(Level level, Class<E> clazz, double follow) {
        AABB area = this.getTargetSearchArea(follow);
        List<? extends E> list = level.m_6443_(clazz, area, LivingEntity::m_6084_);
        LivingEntity best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (E candidate : list) {
            if (candidate instanceof Player player && (player.m_5833_() || player.m_7500_())) {
                continue;
            }
            if (!this.targetConditions.m_26885_(this.f_26135_, candidate)) {
                continue;
            }
            // Candidates without RPG sight are never picked, even when they are closer.
            if (!WarMachineGunSight.hasRpgLineOfSight(this.f_26135_, candidate)) {
                continue;
            }
            double distSq = this.f_26135_.m_20280_(candidate);
            // The comparison is strict, so on equal distances the candidate listed first is kept.
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                best = candidate;
            }
        }
        return best;
    }

    @Override
    public boolean m_8045_() {
        // Falls back to f_26137_ when the mob currently has no target.
        LivingEntity t = this.f_26135_.m_5448_();
        if (t == null) {
            t = this.f_26137_;
        }
        if (t == null) {
            return false;
        }
        if (!this.f_26135_.m_6779_(t)) {
            return false;
        }
        // Teams are compared by reference, and a mob with no team skips this check.
        if (this.f_26135_.m_5647_() != null && t.m_5647_() == this.f_26135_.m_5647_()) {
            return false;
        }
        double follow = this.m_7623_();
        // Distances are compared squared against follow² to avoid a square root.
        if (this.f_26135_.m_20280_(t) > follow * follow) {
            return false;
        }
        if (this.f_26136_) {
            if (WarMachineGunSight.hasRpgLineOfSight(this.f_26135_, t)) {
                this.unseenRpgTicks = 0;
            } else {
                this.unseenRpgTicks++;
                if (this.unseenRpgTicks > m_186073_(this.f_26138_)) {
                    return false;
                }
            }
        }
        // The kept target is written back to the mob on every passing check, which restores it
        // after a fallback to f_26137_.
        this.f_26135_.m_6710_(t);
        return true;
    }

    @Override
    public void m_8056_() {
        // The found target is set on the mob before super.m_8056_ runs.
        this.f_26135_.m_6710_(this.target);
        super.m_8056_();
        this.unseenRpgTicks = 0;
    }

    /**
     * Unlike the outer goal, HurtBy also rejects dead targets and applies the RPG-sight timeout
     * without checking f_26136_.
     */
    public static final class HurtBy extends SoldierHurtByTargetGoal {
        private int unseenRpgTicks;

        public HurtBy(PathfinderMob mob, Class<?>... ignoreDamageFrom) {
            super(mob, ignoreDamageFrom);
        }

        @Override
        public boolean m_8045_() {
            LivingEntity t = this.f_26135_.m_5448_();
            if (t == null) {
                t = this.f_26137_;
            }
            if (t == null || !t.m_6084_()) {
                return false;
            }
            if (!this.f_26135_.m_6779_(t)) {
                return false;
            }
            if (this.f_26135_.m_5647_() != null && t.m_5647_() == this.f_26135_.m_5647_()) {
                return false;
            }
            double follow = this.m_7623_();
            if (this.f_26135_.m_20280_(t) > follow * follow) {
                return false;
            }
            if (WarMachineGunSight.hasRpgLineOfSight(this.f_26135_, t)) {
                this.unseenRpgTicks = 0;
            } else {
                this.unseenRpgTicks++;
                if (this.unseenRpgTicks > Goal.m_186073_(this.f_26138_)) {
                    return false;
                }
            }
            this.f_26135_.m_6710_(t);
            return true;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            // The counter is cleared after super.m_8056_ so every new target gets a full unseen
            // allowance.
            this.unseenRpgTicks = 0;
        }
    }
}
