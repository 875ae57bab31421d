// Stand-in for Minecraft's LookAtPlayerGoal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * Now and then (chance 0.02 per check) looks for 40 to 79 ticks at the mob's target, or else at the
 * nearest living entity of the given class within the look distance.
 */
public class LookAtPlayerGoal extends Goal {
    public static final float DEFAULT_PROBABILITY = 0.02F;
    protected final Mob mob;
    /** lookAt */
    @Nullable
    protected Entity f_25513_;
    protected final float lookDistance;
    protected final float probability;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final TargetingConditions lookAtContext;
    private final boolean onlyHorizontal;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, DEFAULT_PROBABILITY, false);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this(mob, lookAtType, lookDistance, probability, false);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability,
            boolean onlyHorizontal) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.probability = probability;
        this.onlyHorizontal = onlyHorizontal;
        this.lookAtContext = TargetingConditions.forNonCombat().m_26883_(lookDistance).m_148355_();
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_217043_().m_188501_() >= this.probability) {
            return false;
        }
        // When the mob has a target, this stub looks at that target and skips the search.
        // Minecraft also sets the target here, but then always overwrites it with the nearest
        // entity of lookAtType that it finds, or null if there is none. So in Minecraft a target
        // alone never makes the goal start.
        if (this.mob.m_5448_() != null) {
            this.f_25513_ = this.mob.m_5448_();
        } else {
            this.f_25513_ = this.findNearest();
        }
        return this.f_25513_ != null;
    }

    @Nullable
    private LivingEntity findNearest() {
        double d = this.lookDistance;
        List<? extends LivingEntity> candidates = this.mob.m_9236_().m_6443_(this.lookAtType,
                this.mob.m_20191_().m_82377_(d, 3.0D, d), e -> true);
        LivingEntity nearest = null;
        double nearestDistSq = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            if (!this.lookAtContext.m_26885_(this.mob, candidate)) {
                continue;
            }
            double distSq = this.mob.m_20280_(candidate);
            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                nearest = candidate;
            }
        }
        return nearest;
    }

    @Override
    public boolean m_8045_() {
        if (this.f_25513_ == null || !this.f_25513_.m_6084_()) {
            return false;
        }
        if (this.mob.m_20280_(this.f_25513_) > (double) (this.lookDistance * this.lookDistance)) {
            return false;
        }
        return this.lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = this.m_183277_(40 + this.mob.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        this.f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        if (this.f_25513_ != null && this.f_25513_.m_6084_()) {
            double y = this.onlyHorizontal ? this.mob.m_20188_() : this.f_25513_.m_20188_();
            this.mob.m_21563_().m_24950_(this.f_25513_.m_20185_(), y, this.f_25513_.m_20189_(),
                    (float) this.mob.getHeadRotSpeed(), (float) this.mob.getMaxHeadXRot());
            this.lookTime--;
        }
    }
}
