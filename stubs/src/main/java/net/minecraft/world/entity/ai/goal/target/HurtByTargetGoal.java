// Stand-in for Minecraft's HurtByTargetGoal (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/**
 * Targets whoever last hurt the mob, once per hit (the hurt timestamp must change), unless the
 * attacker's class is ignored; may alert other mobs of the same class nearby.
 */
public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.m_148352_().m_148355_().m_26893_();
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;
    @Nullable
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.f_26135_.m_21188_();
        if (attacker == null || this.f_26135_.m_21213_() == this.timestamp) {
            return false;
        }
        // Minecraft also refuses a player attacker while the universalAnger game rule is on, and
        // this stub has no such check.
        for (Class<?> ignored : this.toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return this.m_26150_(attacker, HURT_BY_TARGETING);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.f_26137_ = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.f_26138_ = 300;
        if (this.alertSameType) {
            this.alertOthers();
        }
        super.m_8056_();
    }

    protected void alertOthers() {
        double range = this.m_7623_();
        AABB box = AABB.m_82333_(this.f_26135_.m_20182_()).m_82377_(range, 10.0D, range);
        List<? extends Mob> mobs = this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), box, e -> true);
        LivingEntity attacker = this.f_26135_.m_21188_();
        for (Mob other : mobs) {
            // When the mob is tamable, Minecraft also skips mobs with a different owner, while
            // this stub alerts them.
            if (other == this.f_26135_ || other.m_5448_() != null || other.m_7307_(attacker)) {
                continue;
            }
            boolean ignored = false;
            if (this.toIgnoreAlert != null) {
                for (Class<?> type : this.toIgnoreAlert) {
                    if (other.getClass() == type) {
                        ignored = true;
                        break;
                    }
                }
            }
            if (!ignored) {
                this.alertOther(other, attacker);
            }
        }
    }

    protected void alertOther(Mob mob, LivingEntity target) {
        mob.m_6710_(target);
    }
}
