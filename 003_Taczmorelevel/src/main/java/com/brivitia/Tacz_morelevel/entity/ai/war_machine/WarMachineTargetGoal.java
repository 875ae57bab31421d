/*
 * Target selection for the war machine, accepting only candidates that pass WarMachineGunSight's
 * RPG line-of-sight test. The randomized start check scans living entities of the target type in a
 * box spanning the follow range horizontally and 4 blocks vertically. It skips spectators,
 * entities failing the targeting conditions and entities out of sight, and keeps the nearest by
 * squared distance. Starting hands that entity to the mob. Each continuation re-checks the mob's
 * current target for attackability, team, range and consecutive ticks without sight. HurtBy
 * applies the same continuation rules to retaliation targets and always requires sight.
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
 * 只选取 RPG 可通视目标的索敌 Goal。
 */
public final class WarMachineTargetGoal<T extends LivingEntity> extends TargetGoal {

    protected final Class<T> targetType;
    protected final int randomInterval;
    protected LivingEntity target;
    protected final TargetingConditions targetConditions;
    /**
     * Consecutive continuation checks in which the target lacked RPG sight. Any tick with sight
     * resets it to 0.
     */
    private int unseenRpgTicks;

    public WarMachineTargetGoal(Mob mob, Class<T> targetType) {
        this(mob, targetType, 10, null);
    }

    public WarMachineTargetGoal(Mob mob, Class<T> targetType, int randomInterval, @Nullable Predicate<LivingEntity> predicate) {
        super(mob, true, false);
        this.targetType = targetType;
        // The interval is passed through m_186073_ once here. The start check then passes only
        // when a random int below it is 0, about one attempt in randomInterval.
        this.randomInterval = m_186073_(randomInterval);
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
        // The conditions carry the follow range and the optional predicate. Visibility is decided
        // separately by the RPG sight test in the scan.
        this.targetConditions = TargetingConditions.m_148352_().m_26883_(this.m_7623_()).m_148355_().m_26888_(predicate);
    }

    @Override
    public boolean m_8036_() {
        // An interval of 0 or less skips the roll and scans on every attempt.
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        }

        this.findTarget();
        return this.target != null;
    }

    protected AABB getTargetSearchArea(double followRange) {
        return this.f_26135_.m_20191_().m_82377_(followRange, 4.0D, followRange);
    }

    protected void findTarget() {
        Level level = this.f_26135_.m_9236_();
        double follow = this.m_7623_();
        // Both player classes query Player.class, so any player subtype in range can be chosen.
        if (this.targetType == Player.class || this.targetType == ServerPlayer.class) {
            this.target = findNearestRpgSight(level, Player.class, follow);
        } else {
            this.target = findNearestRpgSight(level, this.targetType, follow);
        }
    }

    private <E extends LivingEntity> LivingEntity findNearestRpgSight(Level level, Class<E> clazz, double follow) {
        AABB area = this.getTargetSearchArea(follow);
        // Only entities passing m_6084_ are returned, so dead entities never enter the scan.
        List<? extends E> list = level.m_6443_(clazz, area, LivingEntity::m_6084_);
        LivingEntity best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (E candidate : list) {
            if (candidate instanceof Player p && p.m_5833_()) {
                continue;
            }
            if (!this.targetConditions.m_26885_(this.f_26135_, candidate)) {
                continue;
            }
            if (!WarMachineGunSight.hasRpgLineOfSight(this.f_26135_, candidate)) {
                continue;
            }
            // Squared distances avoid a square root. On a tie the earlier candidate in the list is
            // kept.
            double d = this.f_26135_.m_20280_(candidate);
            if (d < bestDistSq) {
                bestDistSq = d;
                best = candidate;
            }
        }
        return best;
    }

    @Override
    public boolean m_8045_() {
        // The mob's current target wins, and the goal's stored target is only a fallback.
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
        // A mob with no team never drops a target on team grounds.
        if (this.f_26135_.m_5647_() != null && t.m_5647_() == this.f_26135_.m_5647_()) {
            return false;
        }

        double follow = this.m_7623_();
        // Squared distance is compared with the squared follow range, so a follow range of 32
        // allows up to 1024.
        if (this.f_26135_.m_20280_(t) > follow * follow) {
            return false;
        }
        // This constructor passes true to the base, so this branch runs unless the base flag is
        // changed elsewhere.
        if (this.f_26136_) {
            if (WarMachineGunSight.hasRpgLineOfSight(this.f_26135_, t)) {
                this.unseenRpgTicks = 0;
            } else {
                this.unseenRpgTicks++;
                // The run ends only after more consecutive unseen checks than the scaled memory
                // ticks. A single glimpse resets the count.
                if (this.unseenRpgTicks > m_186073_(this.f_26138_)) {
                    return false;
                }
            }
        }

        // The target is written back to the mob on every passing check.
        this.f_26135_.m_6710_(t);
        return true;
    }

    @Override
    public void m_8056_() {
        // The mob gets the scan result before the base start runs. The counter is reset so unseen
        // ticks from an earlier chase cannot end this one.
        this.f_26135_.m_6710_(this.target);
        super.m_8056_();
        this.unseenRpgTicks = 0;
    }

    /** 反击目标：继续追击时要求 RPG 通视 */
    public static final class HurtBy extends SoldierHurtByTargetGoal {

        /**
         * Kept separate from the outer goal's counter, so the two goals count sight loss
         * independently.
         */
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
            // A missing or dead target ends retaliation at once.
            if (t != null && t.m_6084_()) {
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
                // Unlike the outer goal, sight is checked without consulting any flag.
                if (WarMachineGunSight.hasRpgLineOfSight(this.f_26135_, t)) {
                    this.unseenRpgTicks = 0;
                } else {
                    this.unseenRpgTicks++;
                    if (this.unseenRpgTicks > m_186073_(this.f_26138_)) {
                        return false;
                    }
                }
                this.f_26135_.m_6710_(t);
                return true;
            }
            return false;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            this.unseenRpgTicks = 0;
        }
    }
}
