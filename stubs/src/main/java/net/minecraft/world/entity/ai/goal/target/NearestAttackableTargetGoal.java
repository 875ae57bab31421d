// Stand-in for Minecraft's NearestAttackableTargetGoal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/**
 * Now and then (one call in randomInterval) picks the nearest living entity of the target class in the
 * mob's level within the follow range (4 blocks up and down) that passes the conditions, and makes it
 * the mob's target.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee,
            @Nullable Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = m_186073_(randomInterval);
        this.m_7021_(EnumSet.of(Flag.TARGET));
        TargetingConditions conditions = TargetingConditions.m_148352_().m_26888_(selector);
        // Minecraft keeps the line-of-sight test in these conditions whatever mustSee is, while
        // this stub drops it when mustSee is false.
        this.targetConditions = mustSee ? conditions : conditions.m_148355_();
    }

    @Override
    public boolean m_8036_() {
        if (this.randomInterval > 0 && this.f_26135_.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        }
        this.findTarget();
        return this.target != null;
    }

    protected AABB getTargetSearchArea(double distance) {
        return this.f_26135_.m_20191_().m_82377_(distance, 4.0D, distance);
    }

    protected void findTarget() {
        double follow = this.m_7623_();
        TargetingConditions conditions = this.targetConditions.m_26883_(follow);
        // When the target class is a player class, Minecraft searches every player in the level
        // rather than this box. So this stub's 4-block vertical limit applies to players too,
        // unlike in Minecraft.
        List<T> candidates = this.f_26135_.m_9236_().m_6443_(this.targetType, this.getTargetSearchArea(follow),
                e -> true);
        LivingEntity nearest = null;
        double nearestDistSq = Double.MAX_VALUE;
        for (T candidate : candidates) {
            if (!conditions.m_26885_(this.f_26135_, candidate)) {
                continue;
            }
            double distSq = this.f_26135_.m_20280_(candidate);
            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                nearest = candidate;
            }
        }
        this.target = nearest;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.target);
        super.m_8056_();
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }
}
